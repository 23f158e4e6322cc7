/*
 * Common base for the app tests. Before each test it points Constant.DIR_PATH at the fresh storage
 * folder, starts a ContentServer over a temporary pages folder, registers the media and Picasso
 * providers and brings MainActivity to resumed; after each test it stops the server. The helpers
 * drain the main looper after every action so UI effects can be asserted at once, while waitFor
 * polls for work done on other threads.
 */
package com.draterel.keybook.mathclass11;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draterel.keybook.mathclass11.util.Constant;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.ContentServer;
import standin.MediaStoreProvider;

/**
 * Launches MainActivity on Robolectric as the app's runs do: the content server stand-in on the
 * proxy port, serving the pages folder, and the media provider stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    /**
     * A fresh empty folder per test; tests put page images and JSON here for the server to return.
     */
    @Rule
    public TemporaryFolder pages = new TemporaryFolder();
    ContentServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void launch() throws IOException {
        // Robolectric gives each test a new external storage folder; the app computes it once.
        Constant.DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constant.AppDirectory + "/";
        // The port comes from the http.proxyPort system property; Integer.getInteger yields null
        // when it is unset.
        server = new ContentServer(pages.getRoot(), Integer.getInteger("http.proxyPort"));
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Android creates the manifest's providers at start; Robolectric only when asked.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.draterel.keybook.mathclass11.com.squareup.picasso");
        // setup runs create, start, resume and visible, so the activity is on screen when each
        // test starts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times 50 ms, about 20 seconds, draining the looper between tries so
        // results posted to the main thread arrive; the final assert fails the test on time-out.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void offline() {
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    void tapChapter(int position) {
        RecyclerView list = activity.findViewById(R.id.chapter_list);
        // Scrolling first makes the row's view holder exist, since rows off screen have none and
        // the lookup would return null.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static View click(View view) {
        view.performClick();
        idle();
        return view;
    }
}
