/*
 * Lets the user draw red strokes over a page image and save them. newInstance copies the page into
 * a mutable bitmap. onCreateView shows that bitmap and draws into it through a Canvas as the
 * finger moves. save compresses the same bitmap twice, indexes the album copy with the media
 * scanner, reports the page index to ViewPagerFragment.updatePaintedImage and pops this fragment
 * off the back stack.
 */
package com.draterel.keybook.mathclass11.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.draterel.keybook.mathclass11.R;
import com.draterel.keybook.mathclass11.ViewPagerFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Paints finger strokes onto a copy of one page. Save writes the page back under its own file,
 * tells the pager, and keeps a copy in the album folder.
 */
public class Paint_fragment extends Fragment {

    /**
     * Mutable ARGB_8888 copy of the page; the canvas draws into it and both saved files are
     * compressed from it, so the caller's bitmap is not drawn on.
     */
    private Bitmap painted;
    private int pageIndex;
    private String imagePath;
    private String chapterFolder;
    /**
     * Last touch point in bitmap coordinates; each non-down event draws a line from here, so a
     * stroke is a chain of short segments.
     */
    private float lastX, lastY;

    /**
     * Like the pager's constructor values, these are kept in fields, not in the arguments bundle.
     */
    public static Paint_fragment newInstance(Bitmap page, int pageIndex, String imagePath, String chapterFolder) {
        Paint_fragment fragment = new Paint_fragment();
        // Bitmap.copy with isMutable true gives a bitmap a Canvas can draw on, even when the
        // source page is immutable.
        fragment.painted = page.copy(Bitmap.Config.ARGB_8888, true);
        fragment.pageIndex = pageIndex;
        fragment.imagePath = imagePath;
        fragment.chapterFolder = chapterFolder;
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_paint, container, false);
        final ImageView surface = rootView.findViewById(R.id.paint_surface);
        surface.setImageBitmap(painted);
        final Canvas canvas = new Canvas(painted);
        final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
        pen.setColor(Color.RED);
        pen.setStrokeWidth(6);
        surface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The surface stretches the page over the whole view, so view points scale to it.
                float x = event.getX() * painted.getWidth() / view.getWidth();
                // Example: a view 400 px wide over a page 800 px wide maps a touch at x = 100 to x
                // = 200 in the bitmap; y scales the same way by height.
                float y = event.getY() * painted.getHeight() / view.getHeight();
                // A down event only sets the start point, so a new stroke never joins the previous
                // one; every other action, up included, draws a segment.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    canvas.drawLine(lastX, lastY, x, y, pen);
                    // Drawing into the bitmap does not refresh the ImageView on its own, so the
                    // view is invalidated after each segment.
                    view.invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            }
        });
        rootView.findViewById(R.id.paint_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        return rootView;
    }

    private void save() {
        try {
            // Same layout as the downloaded pages,
            // Constant.AppDirectory/chapterFolder/imagePath.jpg under external storage, so the
            // chapter's own page file is overwritten.
            File page = new File(Environment.getExternalStorageDirectory(), Constant.AppDirectory + "/" + chapterFolder + "/" + imagePath + ".jpg");
            write(page);
            File album = new File(Environment.getExternalStorageDirectory(), MediaQuery.appDirectoryFolder);
            // Creates the album folder on first save; when it already exists mkdirs returns false,
            // which is ignored here.
            album.mkdirs();
            // Example: chapter folder Chp_1 and page name Keybook_matclh11_page_0 give
            // Chp_1_Keybook_matclh11_page_0.jpg, the form AlbumTest stores.
            File copy = new File(album, chapterFolder + "_" + imagePath + ".jpg");
            write(copy);
            // Only the album copy is scanned, so only it is added to the media store for queries
            // to find.
            MediaScannerConnection.scanFile(getActivity(), new String[]{copy.getAbsolutePath()}, null, null);
            ViewPagerFragment.updatePaintedImage.updateIndexWithPath(pageIndex, imagePath);
        } catch (IOException e) {
            // A failed write is only logged; the pager is then not told, since the update call
            // comes after both writes.
            Log.i("paint", "save failed", e);
        }
        // Runs after success and failure alike, returning to the pager.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting; try-with-resources closes the stream even
            // when writing fails.
            painted.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
