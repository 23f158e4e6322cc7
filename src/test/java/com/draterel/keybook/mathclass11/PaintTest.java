/*
 * Stores chapter Chp_1 through ChapterTest.storeChapter, opens it in the reader and draws one
 * stroke on page 0 with the pen tool, then saves. The test checks five results of that save. The
 * page file on external storage is rewritten and now holds red pixels. The pager adapter tells its
 * observers once. A copy lands in MediaQuery's app folder, and MediaQuery counts one image. The
 * reader fragment is still showing afterwards.
 */
package com.draterel.keybook.mathclass11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.draterel.keybook.mathclass11.util.MediaQuery;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintTest extends AppHost {

    @Test
    public void penPaintsThePageSavesItBackTellsThePagerAndKeepsAnAlbumCopy() throws Exception {
        ChapterTest.storeChapter("Chp_1", 2);
        File page = new File(Environment.getExternalStorageDirectory(), ".Keybookmatclh11/Chp_1/Keybook_matclh11_page_0.jpg");
        // The page's bytes are read before any painting, so the later comparison proves the save
        // rewrote this same file.
        byte[] before = Files.readAllBytes(page.toPath());
        click(activity.findViewById(R.id.button_start));
        tapChapter(0);
        ViewPagerFragment reader = (ViewPagerFragment) activity.getSupportFragmentManager().findFragmentByTag("ViewPager_fragment");
        // A one-element array lets the anonymous observer bump a counter the test can still read,
        // since captured locals must be effectively final.
        int[] told = {0};
        reader.pagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0]++;
            }
        });

        shadowOf(activity).clickMenuItem(R.id.menu_pen);
        idle();
        View surface = activity.findViewById(R.id.paint_surface);
        // Down, move and up make one stroke from (5,5) to (100,120) on the paint surface, with
        // times 0, 10 and 20 ms.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 120, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 120, 0));
        click(activity.findViewById(R.id.paint_save));

        assertFalse(Arrays.equals(before, Files.readAllBytes(page.toPath())));
        Bitmap painted = BitmapFactory.decodeFile(page.getPath());
        int red = 0;
        for (int x = 0; x < painted.getWidth(); x++) {
            for (int y = 0; y < painted.getHeight(); y++) {
                // A pixel counts as painted when red is above 200 and green below 80, a band
                // rather than an exact colour, so JPEG re-encoding does not hide the stroke.
                red += Color.red(painted.getPixel(x, y)) > 200 && Color.green(painted.getPixel(x, y)) < 80 ? 1 : 0;
            }
        }
        // More than ten such pixels is taken as proof that the stroke reached the saved image.
        assertTrue(red > 10);
        // Exactly one onChanged call is required, so a save that notifies the adapter twice, or
        // not at all, fails here.
        assertEquals(1, told[0]);
        assertTrue(new File(Environment.getExternalStorageDirectory(), MediaQuery.appDirectoryFolder + "/Chp_1_Keybook_matclh11_page_0.jpg").isFile());
        // The album copy is expected to be the only image MediaQuery counts.
        assertEquals(1, new MediaQuery(activity).getImagesCount());
        assertTrue(reader.isVisible());
    }
}
