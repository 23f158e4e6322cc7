package com.draterel.keybook.mathclass11;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.ContentServer;
import standin.MediaStoreProvider;

/**
 * Starts the app on its host here, Robolectric, with the stand-ins: the content server on the
 * proxy port, serving the folder that -Dpages names, and the media provider. It launches
 * MainActivity and prints what its first screen shows: the visible texts and controls.
 */
@RunWith(RobolectricTestRunner.class)
public class StartOnHost {

    /**
     * Runs the test class through JUnit so it can start as a plain program. It exits 1 on any
     * failure.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartOnHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The folder comes from -Dpages, or "pages" under the working directory. The port is read
        // from the http.proxyPort property.
        ContentServer server = new ContentServer(new File(System.getProperty("pages", "pages")),
                Integer.getInteger("http.proxyPort"));
        try {
            // The provider is registered before the activity is built, so queries made during
            // onCreate reach it.
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Running the queued main-thread work first lets layout and posted results settle
            // before printing.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getTitle() + " ==");
            print(activity.getWindow().getDecorView());
        } finally {
            // Stopping in finally frees the port even when the launch throws.
            server.stop();
        }
    }

    private static void print(View view) {
        // isShown is false if the view or any ancestor is not visible. Its whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // An empty TextView prints nothing, since it is neither an ImageView nor a ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ImageView) {
            System.out.println(view.getClass().getSimpleName());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A later child that is opaque and fills the group hides the ones before it.
            int first = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.isShown() && child.getBackground() != null
                        && child.getWidth() == group.getWidth() && child.getHeight() == group.getHeight()) {
                    first = i;
                }
            }
            for (int i = first; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
