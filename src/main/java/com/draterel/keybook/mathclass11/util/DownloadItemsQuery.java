/*
 * Lists the page files saved in one category folder under the app directory on external storage
 * and returns them ordered by page number. Each file's base name becomes the data of a
 * DownloadItems, and SortFileName orders the list by the number after the saved-file prefix.
 */
package com.draterel.keybook.mathclass11.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import com.draterel.keybook.mathclass11.model.DownloadItems;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.io.FilenameUtils;

public class DownloadItemsQuery {
    private static final String TAG = "book";
    ArrayList<DownloadItems> files1;
    File[] file;
    ArrayList<String> names = new ArrayList<>();
    private Context context;
    private Cursor cursor;
    private int count = 0;

    public DownloadItemsQuery(Context context) {
        this.context = context;
    }

    /**
     * A missing folder gives an empty list; any exception, such as a name with no number at
     * position 22, is printed and the list built so far is returned.
     */
    public ArrayList<DownloadItems> getFromSubjectFolder(String key) {
        try {
            Log.d(TAG, "getFromSubjectFolder: Fetch Category -> "+ key);
            files1 = new ArrayList<>();
            File directory = new File(Environment.getExternalStorageDirectory(), Constant.AppDirectory + "/" + key+"/");
            if (directory.isDirectory()) {
                file = directory.listFiles();
                for (int i = 0; i < file.length; i++) {
                    DownloadItems downloadItems = new DownloadItems();
                    Log.d(TAG, "getFromSubjectFolder: Full File path name -> "+directory.getAbsolutePath());
                    // Drops the extension, so Keybook_matclh11_page_3.jpg becomes
                    // Keybook_matclh11_page_3.
                    downloadItems.setDATA(FilenameUtils.getBaseName(file[i].getName()));
                    files1.add(downloadItems);
                    Collections.sort(files1, new SortFileName());
                }
            } else {
                Log.d(TAG, " directory getFrom not visible");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files1;
    }

    public class SortFileName implements Comparator<DownloadItems> {
        @Override
        public int compare(DownloadItems lhs, DownloadItems rhs) {
            // Skips the first 22 characters, the length of mSubject plus "_page_", and compares
            // the page numbers as integers, so page 3 sorts before page 10 even though "10" would
            // come first as text.
            return Integer.parseInt(lhs.getDATA().substring(22)) - Integer.parseInt(rhs.getDATA().substring(22));
        }
    }
}
