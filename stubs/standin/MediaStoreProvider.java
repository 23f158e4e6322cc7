// Stand-in for Android's media provider (the host's, absent under Robolectric): registered for
// MediaStore's authority by runs and tests, it indexes the image files on external storage, as the
// media scanner would (hidden folders left out), and answers queries and deletes on that index
// with their own projection, selection and arguments.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Unlike Android's provider, each query and delete builds a new in-memory index by walking
 * external storage, so row ids are assigned afresh per call. The uri is ignored. Insert adds
 * nothing and returns null, and update changes nothing and returns 0.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "images";

    @Override
    public boolean onCreate() {
        return true;
    }

    private SQLiteDatabase index() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (" + MediaStore.Images.Media._ID + " INTEGER PRIMARY KEY, "
                + MediaStore.Images.Media.TITLE + " TEXT, " + MediaStore.Images.Media.DATA + " TEXT, "
                + MediaStore.Images.Media.DISPLAY_NAME + " TEXT)");
        add(db, Environment.getExternalStorageDirectory());
        return db;
    }

    private static void add(SQLiteDatabase db, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory() && !name.startsWith(".")) {
                add(db, file);
            } else if (name.matches("(?i).+\\.(jpe?g|png)")) {
                ContentValues row = new ContentValues();
                row.put(MediaStore.Images.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
                row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                db.insert(TABLE, null, row);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return index().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = index();
        try (Cursor rows = db.query(TABLE, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null, null, null)) {
            while (rows.moveToNext()) {
                new File(rows.getString(0)).delete();
            }
        }
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
