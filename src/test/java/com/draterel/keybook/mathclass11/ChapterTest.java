/*
 * Tests the chapter flow on Robolectric. It covers downloading a chapter's pages from the
 * ContentServer with progress and toasts, opening a stored chapter at once, the offline and
 * server-error paths, the interstitial shown before a chapter, and the reader's title, banner,
 * full-screen toggle, exit and resume. The static helpers write blank JPEGs where the app looks
 * for pages, so a chapter counts as stored without any download.
 */
package com.draterel.keybook.mathclass11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.draterel.keybook.mathclass11.model.DataContentsProvider;
import com.draterel.keybook.mathclass11.model.DownloadItems;
import com.draterel.keybook.mathclass11.model.GetWebserviceDataTask;
import com.draterel.keybook.mathclass11.util.Constant;
import com.draterel.keybook.mathclass11.util.DownloadItemsQuery;
import com.draterel.keybook.mathclass11.util.TinyDB;
import com.google.android.gms.ads.AdView;

import am.appwise.components.ni.NoInternetDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class ChapterTest extends AppHost {

    /**
     * A blank 40 by 60 RGB image is enough for the app to decode; parent folders are made first so
     * any path can be written.
     */
    static void jpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** Stores pages 0..count-1 of a chapter folder as a finished download would. */
    static void storeChapter(String folder, int count) throws IOException {
        for (int k = 0; k < count; k++) {
            // Pages are named mSubject_page_k.jpg with k from 0, inside
            // Constant.AppDirectory/folder under external storage.
            jpeg(new File(Environment.getExternalStorageDirectory(), Constant.AppDirectory + "/" + folder + "/" + Constant.mSubject + "_page_" + k + ".jpg"));
        }
    }

    ViewPagerFragment reader() {
        // Null until the reader fragment is added under this tag, which the tests use as their
        // check that a chapter opened.
        return (ViewPagerFragment) activity.getSupportFragmentManager().findFragmentByTag("ViewPager_fragment");
    }

    static List<String> names(List<DownloadItems> items) {
        List<String> names = new ArrayList<>();
        for (DownloadItems item : items) {
            names.add(item.getDATA());
        }
        return names;
    }

    @Test
    public void aChapterNotStoredIsDownloadedPageByPageThenOpened() throws Exception {
        for (String name : new String[]{"page 1.jpg", "page 2.jpg", "page 3.jpg"}) {
            // The server folder Maths11_keybook/Chp_1 holds three pages named with spaces; the app
            // must store them locally as pages 0 to 2.
            jpeg(new File(pages.getRoot(), "Maths11_keybook/Chp_1/" + name));
        }
        click(activity.findViewById(R.id.button_start));
        tapChapter(0);
        // The progress dialog must be the latest dialog and already showing right after the tap,
        // before the download ends.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The download runs off the main thread, so waitFor drains the looper until the reader
        // appears.
        waitFor(() -> reader() != null);
        File folder = new File(Environment.getExternalStorageDirectory(), ".Keybookmatclh11/Chp_1");
        for (int k = 0; k < 3; k++) {
            assertTrue(new File(folder, "Keybook_matclh11_page_" + k + ".jpg").length() > 0);
        }
        assertFalse(progress.isShowing());
        assertEquals("Textbook data downloaded successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(3, reader().pagerAdapter.getCount());
        // The sub-image list holds the stored names without the extension, in page order.
        assertEquals(List.of("Keybook_matclh11_page_0", "Keybook_matclh11_page_1", "Keybook_matclh11_page_2"),
                names(DataContentsProvider.getSubImagelist()));
    }

    @Test
    public void aDownloadThatEndsWhileTheAppIsInTheBackgroundOpensTheChapterOnReturn() throws Exception {
        jpeg(new File(pages.getRoot(), "Maths11_keybook/Chp_1/page 1.jpg"));
        click(activity.findViewById(R.id.button_start));
        tapChapter(0);
        // The activity goes to the background before the download ends, and the wait runs while it
        // is stopped; after start and resume the reader's pager must hold the single page.
        controller.pause().stop().saveInstanceState(new Bundle());
        waitFor(() -> reader() != null);
        controller.start().resume();
        idle();
        assertEquals(1, reader().pagerAdapter.getCount());
    }

    @Test
    public void aStoredChapterOpensAtOnceOfflineWhenNoAdIsLoaded() throws IOException {
        storeChapter("Chp_2", 2);
        // The interstitial is initialised and then the network dropped, so no ad is loaded; the
        // stored chapter must open straight away from its files on disk.
        AdsStaticClass.initializeAdBody(activity, activity.getString(R.string.interstitialAd_id));
        offline();
        tapChapter(1);
        assertEquals(2, reader().pagerAdapter.getCount());
    }

    @Test
    public void aLoadedInterstitialShowsFirstThenTheChapterOpensAndTheNextAdIsRequested() throws IOException {
        storeChapter("Chp_2", 2);
        // A one-element array lets the lambda count ad openings.
        int[] opened = {0};
        AdsStaticClass.setOnAdOpenedListener(() -> opened[0]++);
        tapChapter(1);
        // Exactly one ad opened before the chapter, and a new interstitial is already loaded for
        // the next tap.
        assertEquals(1, opened[0]);
        assertEquals(2, reader().pagerAdapter.getCount());
        assertTrue(AdsStaticClass.isInterstitialLoaded());
        // Cleared so the counting listener cannot fire in later tests.
        AdsStaticClass.setOnAdOpenedListener(null);
    }

    @Test
    public void aChapterNotStoredOfflineShowsTheNoInternetDialog() {
        offline();
        // Position 3 has no stored pages, so offline the app must show a NoInternetDialog that
        // cannot be cancelled, and no reader opens.
        tapChapter(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoInternetDialog);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(reader());
    }

    @Test
    public void aServerErrorClosesTheProgressAndSaysTheConnectionIsWeak() throws Exception {
        // Nothing for position 4 is in the pages folder, so the download fails; the test waits for
        // the progress to close, then checks the toast and that no reader opened.
        tapChapter(4);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals("Internet Connection is week. Please retry again.", ShadowToast.getTextOfLatestToast());
        assertNull(reader());
    }

    @Test
    public void readerShowsTitleAndBannerTogglesFullScreenAndStoresThePlaceOnExit() throws IOException {
        storeChapter("Chp_2", 3);
        click(activity.findViewById(R.id.button_start));
        tapChapter(1);
        ViewPagerFragment reader = reader();
        LinearLayout banner = reader.getView().findViewById(R.id.adView1);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        ViewPager pager = reader.getView().findViewById(R.id.viewPager);
        // Jumps to the third page without animation; this is the place stored on exit below.
        pager.setCurrentItem(2, false);
        idle();
        // The action bar title is the chapter name at position 1.
        assertEquals(DataContentsProvider.CHAP_NAME[1], activity.getSupportActionBar().getTitle());

        // Full screen hides the action bar and shows the toggle button; tapping the toggle
        // reverses both.
        shadowOf(activity).clickMenuItem(R.id.menu_fullscreen);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(reader.getView().findViewById(R.id.toggleButton).isShown());
        click(reader.getView().findViewById(R.id.toggleButton));
        assertTrue(activity.getSupportActionBar().isShowing());
        assertFalse(reader.getView().findViewById(R.id.toggleButton).isShown());

        shadowOf(activity).clickMenuItem(R.id.menu_exit);
        idle();
        assertNull(reader());
        // Exit stores chapter 1 and page 2 in preferences, the values menu_resume reads back.
        assertEquals(1, new TinyDB(activity).getInt("chapNumber"));
        assertEquals(2, new TinyDB(activity).getInt("pageNumber"));
    }

    @Test
    public void resumeReopensTheStoredChapterAtTheStoredPageFromLocalFiles() throws IOException {
        storeChapter("Chp_3", 4);
        // Chapter index 2 is folder Chp_3, counting from 0, and page 3 is the last of its four
        // pages; going offline shows the pages come from local files.
        new TinyDB(activity).putInt("chapNumber", 2);
        new TinyDB(activity).putInt("pageNumber", 3);
        offline();
        shadowOf(activity).clickMenuItem(R.id.menu_resume);
        idle();
        ViewPager pager = reader().getView().findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getWebserviceDataTaskReturnsTheLinksOfTheJsonArray() throws Exception {
        File json = new File(pages.getRoot(), "solutions/list.json");
        json.getParentFile().mkdirs();
        Files.write(json.toPath(), ("[{\"id\":\"1\",\"book_sol\":\"s\",\"image_chsol_pic_link\":\"http://host/1.jpg\",\"solchapter_name\":\"c\"},"
                + "{\"id\":\"2\",\"book_sol\":\"s\",\"image_chsol_pic_link\":\"http://host/2.jpg\",\"solchapter_name\":\"c\"}]").getBytes(StandardCharsets.UTF_8));
        List<String> returned = new ArrayList<>();
        AsyncTask task = new GetWebserviceDataTask(activity) {
            @Override
            protected void onPostExecute(Object links) {
                returned.addAll((List<String>) links);
            }
        };
        // Requests go through the proxy port, so the ContentServer answers with the list.json
        // written above.
        task.execute("http://203.0.113.10/pages/solutions/list.json");
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // Only the image_chsol_pic_link values come back, in array order.
        assertEquals(List.of("http://host/1.jpg", "http://host/2.jpg"), returned);
    }

    @Test
    public void storedPagesAreOrderedByPageNumber() throws IOException {
        // Written as 10, 2, 1: a string sort would give 1, 10, 2, so expecting 1, 2, 10 proves the
        // query sorts by page number.
        for (int k : new int[]{10, 2, 1}) {
            jpeg(new File(Environment.getExternalStorageDirectory(), ".Keybookmatclh11/Chp_9/Keybook_matclh11_page_" + k + ".jpg"));
        }
        assertEquals(List.of("Keybook_matclh11_page_1", "Keybook_matclh11_page_2", "Keybook_matclh11_page_10"),
                names(new DownloadItemsQuery(activity).getFromSubjectFolder("Chp_9")));
    }

    @Test
    public void chapterTablesKeepTheirBounds() {
        // getTitle maps a global page index to its chapter: pages 0 to 19 are chapter 0, 20 starts
        // chapter 1, 744 is the last page of chapter 14, and indices outside 0 to 744 give null.
        assertNull(DataContentsProvider.getTitle(-1));
        assertEquals(DataContentsProvider.CHAP_NAME[0], DataContentsProvider.getTitle(19));
        assertEquals(DataContentsProvider.CHAP_NAME[1], DataContentsProvider.getTitle(20));
        assertEquals(DataContentsProvider.CHAP_NAME[14], DataContentsProvider.getTitle(744));
        assertNull(DataContentsProvider.getTitle(745));
        // getFirstPage gives each chapter's first global page, 737 for chapter 14; an index past
        // the last chapter gives 0, while getCurrentUrl gives an empty string.
        assertEquals(0, DataContentsProvider.getFirstPage(0));
        assertEquals(20, DataContentsProvider.getFirstPage(1));
        assertEquals(737, DataContentsProvider.getFirstPage(14));
        assertEquals(0, DataContentsProvider.getFirstPage(15));
        assertEquals(Constant.parentUrl1 + "Maths11_keybook/Chp_1/" + Constant.parentUrl2, Constant.getCurrentUrl(0));
        assertEquals(Constant.parentUrl1 + "Maths11_keybook/Chp_15/" + Constant.parentUrl2, Constant.getCurrentUrl(14));
        assertEquals("", Constant.getCurrentUrl(15));
    }

    @Test
    public void handleMessageSetsThePercentOfPagesDone() throws Exception {
        // The dialog field is private, so reflection reads it.
        Field field = MainActivity.class.getDeclaredField("mProgressDialog");
        field.setAccessible(true);
        ProgressDialog progress = (ProgressDialog) field.get(activity);
        // Set directly so the percent is known: 5 messages over 12 pages gives 5 * 100 / 12 = 41
        // with integer division.
        activity.totalCount = 12;
        for (int k = 0; k < 5; k++) {
            // Each message carries a page index as what and the chapter folder as obj; five stay
            // below the total of 12, so no finish toast appears.
            activity.handleMessage(Message.obtain(null, k, "Chp_1"));
        }
        assertEquals(41, progress.getProgress());
        assertEquals(5, activity.downloadedCount);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
