/*
 * Checks the album screen on Robolectric: images in the album folder fill its grid, an opened
 * image can be deleted or shared, back walks opened images off the back stack, and an empty album
 * shows its empty view. Each test builds its own MyAlbum activity on top of the AppHost setup, and
 * the helpers write album images and tap grid cells.
 */
package com.draterel.keybook.mathclass11;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.draterel.keybook.mathclass11.util.MediaQuery;
import com.draterel.keybook.mathclass11.util.MyAlbum;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class AlbumTest extends AppHost {

    /**
     * Writes a small JPEG into the album folder under external storage and returns the file; names
     * follow the folder_page pattern Paint_fragment uses for album copies.
     */
    static File albumImage(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), MediaQuery.appDirectoryFolder + "/" + name);
        ChapterTest.jpeg(file);
        return file;
    }

    static MyAlbum openAlbum() {
        MyAlbum album = Robolectric.buildActivity(MyAlbum.class).setup().get();
        idle();
        return album;
    }

    static void openImage(MyAlbum album, int position) {
        RecyclerView grid = album.findViewById(R.id.album_list);
        // The view holder exists only because openAlbum drained the looper and the grid is laid
        // out; the tap opens the image view whose buttons the tests press.
        click(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void albumShowsThePaintedPagesAndDeleteRemovesOne() throws IOException {
        albumImage("Chp_1_Keybook_matclh11_page_0.jpg");
        albumImage("Chp_2_Keybook_matclh11_page_4.jpg");
        // A stored chapter page lies outside the album folder, so it must not be counted; only the
        // two album images are.
        ChapterTest.storeChapter("Chp_3", 1);
        MyAlbum album = openAlbum();
        RecyclerView grid = album.findViewById(R.id.album_list);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The path is read before deleting so the file itself can be checked afterwards.
        String path = new MediaQuery(album).getAllImages().get(0).getDATA();
        openImage(album, 0);
        click(album.findViewById(R.id.btn_delete_image));
        assertFalse(new File(path).exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        // This count comes from the media provider, so it proves the row was deleted and not only
        // the file.
        assertEquals(1, new MediaQuery(album).getImagesCount());
        // The delete button is gone because the image view went back.
        assertNull(album.findViewById(R.id.btn_delete_image));
    }

    @Test
    public void backStepsThroughTheOpenedImagesThenReturnsToTheGrid() throws IOException {
        for (int k = 0; k < 3; k++) {
            albumImage("Chp_1_Keybook_matclh11_page_" + k + ".jpg");
        }
        MyAlbum album = openAlbum();
        for (int k = 0; k < 3; k++) {
            openImage(album, k);
        }
        // Three opened images put three entries on the back stack; each back press removes one,
        // leaving 2, then 1, then 0.
        for (int open = 2; open >= 0; open--) {
            album.backPress(null);
            idle();
            assertEquals(open, album.getSupportFragmentManager().getBackStackEntryCount());
        }
        assertNull(album.findViewById(R.id.btn_delete_image));
        // After the last entry is popped the activity stays, showing the grid.
        assertFalse(album.isFinishing());
    }

    @Test
    public void anEmptyAlbumSaysSoAndBackLeavesIt() {
        MyAlbum album = openAlbum();
        assertTrue(album.findViewById(R.id.directory_empty).isShown());
        assertFalse(album.findViewById(R.id.album_list).isShown());
        album.backPress(null);
        // With no image opened, back finishes the activity.
        assertTrue(album.isFinishing());
    }

    @Test
    public void shareSendsTheImageThroughAChooser() throws IOException {
        File image = albumImage("Chp_1_Keybook_matclh11_page_0.jpg");
        MyAlbum album = openAlbum();
        openImage(album, 0);
        click(album.findViewById(R.id.btn_share_image));
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Reads through the content URI taken from the send intent and compares bytes with the
        // file, proving the URI resolves to that image.
        try (InputStream shared = album.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), shared.readAllBytes());
        }
    }
}
