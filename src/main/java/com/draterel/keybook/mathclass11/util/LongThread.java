package com.draterel.keybook.mathclass11.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one page image, saves it under DIR_PATH/categoryName, then notifies the handler with
 * the page index as what and the category as obj.
 */
public class LongThread implements Runnable {
    public static final String TAG = "book";
    int index;
    Handler handler;
    String url;
    String categoryName = "";

    public LongThread() {

    }

    public LongThread(int index, String url, Handler handler, String categoryname) {
        this.index = index;
        this.handler = handler;
        this.url = url;
        this.categoryName = categoryname;
        Log.d(TAG, "LongThread: Category Name -> " + categoryName);
    }

    /**
     * Getting Bitmap from the specified url
     *
     * @param urlStr
     */
    private Bitmap getBitmap(String urlStr) {
        Bitmap image = null;
        try {
            URL url = new URL(urlStr);
            // decodeStream returns null for undecodable data; saveBitmap then throws on compress,
            // which is caught here, so null is returned. The network stream is closed either way.
            try (InputStream stream = url.openStream()) {
                image = BitmapFactory.decodeStream(stream);
            }
            saveBitmap(image, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;

    }

    protected Uri saveBitmap(final Bitmap bitmap, int index) {
        // File name follows mSubject_page_<index>.jpg; for example, index 7 gives
        // "Keybook_matclh11_page_7.jpg".
        String fileName = Constant.mSubject + "_page_" + index + ".jpg";
        final File file = new File(Constant.DIR_PATH + categoryName);
        if (!file.exists()) {
            file.mkdirs();
        }

        final File f = new File(file, fileName);
        Log.d(TAG, "file path fill in Long thread : " + f.getAbsolutePath());

        // The file stream is closed even if compress or flush throws.
        try (FileOutputStream ostream = new FileOutputStream(f)) {
            // A JPEG quality of 100 means the least compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Uri.parse(f.getAbsolutePath());
    }

    /**
     * Entry method for the Thread
     */
    @Override
    public void run() {
        Log.i(TAG, "Starting Thread : " + index);
        Log.d(TAG, "LongThread1: Category Name -> " + categoryName);
        try {
            // Spaces are encoded as %20 because URL does not escape them. The completion message
            // is sent even when the download failed, inside getBitmap or here, so the caller's
            // count still reaches the total.
            getBitmap(url.replaceAll(" ", "%20"));
            sendMessage(index, "Thread Completed", categoryName);
            Log.i(TAG, "Thread Completed " + index);
        } catch (OutOfMemoryError e) {
            sendMessage(index, "Thread Failed", categoryName);
        } catch (Exception e) {
            sendMessage(index, "Thread Failed", categoryName);
        }
    }

    /**
     * Writes the details of the Thread Status to the Handler
     *
     * @param i
     * @param message
     * @param category
     */
    public void sendMessage(int i, String message, String category) {
        Message msg = handler.obtainMessage(i, message);
        // This overwrites the message text passed to obtainMessage, so the receiver gets only the
        // category.
        msg.obj = category;
        msg.sendToTarget();
    }
}
