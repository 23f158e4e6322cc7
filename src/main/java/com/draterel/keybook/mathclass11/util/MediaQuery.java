/*
 * Queries the device's image index for pictures whose path contains a folder named
 * Keybookmatclh11, and turns each row into an AlbumItemClass holding its id, title, path and
 * display name. MyAlbum builds its grid from the list that getAllImages returns.
 */
package com.draterel.keybook.mathclass11.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaQuery {
    public static String appDirectoryFolder = "Keybookmatclh11";
    /**
     * Replaced by a new list on each getAllImages call.
     */
    List<AlbumItemClass> items;
    private Context context;
    private Cursor cursor;
    private int count = 0;

    public MediaQuery(Context context) {
        this.context = context;
    }

    public List<AlbumItemClass> getAllImages() {

        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // The getString indexes 0 to 3 below depend on the order of these four columns.
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
        };
        String where = MediaStore.Images.Media.DATA + " like ? ";
        // The pattern "%/Keybookmatclh11/%" matches that folder at any depth. The cursor is closed
        // after the loop, and a null cursor would throw in the loop below.
        cursor = context.getContentResolver().query(mediaUri, projection, where, new String[]{"%/" + appDirectoryFolder + "/%"}, null); // only images inside the app folder

        items = new ArrayList<>();
        // Rows come in the media store's default order, because the query passes no sort order.
        while (cursor.moveToNext()) {
            AlbumItemClass item = new AlbumItemClass();
            item.set_ID(cursor.getString(0));
            item.setTITLE(cursor.getString(1));
            item.setDATA(cursor.getString(2));
            item.setDISPLAY_NAME(cursor.getString(3));
            items.add(item);

        }
        cursor.close();


        return items;


    }

    /**
     * Runs the whole query again and counts the rows rather than reusing the last list.
     */
    public int getImagesCount() {
        return getAllImages().size();
    }

}
