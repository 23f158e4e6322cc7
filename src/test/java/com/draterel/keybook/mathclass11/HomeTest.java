/*
 * Tests MainActivity's home screen on Robolectric. It checks the start screen over a 15-row
 * chapter list, the intents its buttons start, a chapter card tap, the exit dialog opened by back
 * with its promotion rows, and the promotion adapter's text trimming. It also covers the
 * AdsStaticClass callbacks and analytics log, and the album menu item. Started intents are read
 * from the shadow activity, and the tapping helpers come from AppHost.
 */
package com.draterel.keybook.mathclass11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draterel.keybook.mathclass11.PhyAdapters.AdapterForPromotion;
import com.draterel.keybook.mathclass11.model.ItemsPromoList;
import com.draterel.keybook.mathclass11.util.MyAlbum;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppHost {

    private ExitPromotionDialog exitDialog() {
        // The dialog lives in the framework fragment manager under exit_dialog and is null once
        // dismissed.
        return (ExitPromotionDialog) activity.getFragmentManager().findFragmentByTag("exit_dialog");
    }

    @Test
    public void launchShowsTheStartScreenOverTheChapterList() {
        assertTrue(activity.findViewById(R.id.button_start).isShown());
        // While the start screen shows, the action bar is hidden; pressing start removes the
        // button and shows the bar and list.
        assertFalse(activity.getSupportActionBar().isShowing());
        RecyclerView list = activity.findViewById(R.id.chapter_list);
        assertEquals(15, list.getAdapter().getItemCount());

        click(activity.findViewById(R.id.button_start));
        assertNull(activity.findViewById(R.id.button_start));
        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue(list.isShown());
    }

    @Test
    public void startScreenButtonsStartTheirIntents() {
        ShadowActivity shadow = shadowOf(activity);
        click(activity.findViewById(R.id.btn_rate));
        // Rate opens the store app's market link for this package.
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());

        click(activity.findViewById(R.id.btn_share));
        // Share goes through a chooser; the text intent sits inside it as EXTRA_INTENT and holds
        // the share string followed by the app's store page.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share) + "https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(activity.findViewById(R.id.btn_more));
        String developerPage = shadow.getNextStartedActivity().getDataString();
        assertTrue(developerPage.startsWith("https://play.google.com/store/apps/developer"));
        click(activity.findViewById(R.id.btn_policy));
        // Policy opens the same developer page as More.
        assertEquals(developerPage, shadow.getNextStartedActivity().getDataString());

        click(activity.findViewById(R.id.btn_feed));
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStore() {
        // With activity checking on, an intent that nothing resolves cannot start, so only the
        // registered web intent can; rate must fall back to it.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        click(activity.findViewById(R.id.btn_rate));
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void chapterCardTapReachesOnClickCardViewWithItsPosition() {
        click(activity.findViewById(R.id.button_start));
        offline();
        tapChapter(2);
        // Position 2 is the third card, folder Chp_3; being offline keeps the tap from starting a
        // download.
        assertEquals(2, activity.chapterPosition);
        assertEquals("Chp_3", activity.name);
    }

    @Test
    public void backOnTheHomeScreenShowsTheExitDialog() {
        activity.onBackPressed();
        idle();
        ExitPromotionDialog dialog = exitDialog();
        TextView text = dialog.getDialog().findViewById(R.id.instruction_tv);
        // With the network up the instruction reads AD; offline it reads the no-connection
        // message, as the next test checks.
        assertEquals("AD", text.getText().toString());
        // Negative dismisses the dialog and keeps the activity; positive, after a second back,
        // finishes it.
        click(dialog.negativeButton);
        assertNull(exitDialog());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        click(exitDialog().positiveButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogTellsWhenOffline() {
        offline();
        activity.onBackPressed();
        idle();
        TextView text = exitDialog().getDialog().findViewById(R.id.instruction_tv);
        assertEquals("No internet connection is available", text.getText().toString());
    }

    @Test
    public void promotionRowTapOpensItsPlayLink() {
        activity.onBackPressed();
        idle();
        exitDialog().adapterForPromotionExit.addAll(new ArrayList<>(Arrays.asList(
                new ItemsPromoList("Algebra_Maths", "Practice algebra", "https://play.google.com/store/apps/details?id=algebra", "file:///none.png"))));
        RecyclerView rows = exitDialog().promotionRecyclerViewExit;
        // The rows are measured and laid out by hand so the first row lies under point 10, 10.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // A down and an up at the same spot 10 ms apart form a single tap on row 0, which must
        // open that row's link.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("https://play.google.com/store/apps/details?id=algebra", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void promotionRowShowsTheTitleBeforeTheUnderscoreAndCutsTheDescription() {
        AdapterForPromotion adapter = new AdapterForPromotion(activity);
        char[] longText = new char[100];
        Arrays.fill(longText, 'x');
        adapter.addAll(new ArrayList<>(Arrays.asList(
                new ItemsPromoList("Algebra_Maths", new String(longText), "link", "file:///none.png"),
                new ItemsPromoList("Geometry", "Short text", "link", "file:///none.png"))));
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("Algebra", ((TextView) first.itemView.findViewById(R.id.app_title)).getText().toString());
        // Titles keep the text before the first underscore; descriptions keep at most 69
        // characters, here 100 cut to 69, and both end with a backspace and three dots.
        assertEquals(new String(longText, 0, 69) + "\b...", ((TextView) first.itemView.findViewById(R.id.app_desciption)).getText().toString());
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        assertEquals("Geometry", ((TextView) second.itemView.findViewById(R.id.app_title)).getText().toString());
        assertEquals("Short text\b...", ((TextView) second.itemView.findViewById(R.id.app_desciption)).getText().toString());
    }

    @Test
    public void adsStaticClassForwardsAdEventsAndLogsToAnalytics() {
        int[] loaded = {0};
        // The load call must fire the listener once before the next line clears it, and clearing
        // keeps it from counting in later tests.
        AdsStaticClass.setOnAdLoadedListener(() -> loaded[0]++);
        AdsStaticClass.loadInterstitialAd();
        AdsStaticClass.setOnAdLoadedListener(null);
        assertEquals(1, loaded[0]);
        AdsStaticClass.logFirebaseEvent("Chp_1", "Chapter");
        // The analytics event shows up in the log under the FirebaseAnalytics tag, and its latest
        // entry names the chapter.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertTrue(events.get(events.size() - 1).msg.contains("Chp_1"));
    }

    @Test
    public void albumMenuItemOpensMyAlbum() {
        shadowOf(activity).clickMenuItem(R.id.menu_album);
        assertEquals(MyAlbum.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
