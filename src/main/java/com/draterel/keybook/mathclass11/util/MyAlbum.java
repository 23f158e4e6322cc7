/*
 * An activity that shows the app's saved images in a three-column grid, loaded once in onCreate
 * through MediaQuery, and hosts the fragment opened from a tapped image in its frame container.
 * fragmentSelection puts each new fragment on the back stack under the tag "fragment_screen", and
 * back presses pop these fragments before the activity handles the press itself.
 * removeImageFromList removes an entry from the same list the adapter displays.
 */
package com.draterel.keybook.mathclass11.util;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterel.keybook.mathclass11.R;

import java.util.List;

public class MyAlbum extends AppCompatActivity {
    RecyclerView albumList;
    private AlbumAdapter ImagesAlbumAdapter;
    private MediaQuery mediaQuery;
    private List<AlbumItemClass> imagesItemList;
    private RecyclerView recyclerView;
    int spanCount = 2;

    /**
     * Pops the top back-stack entry at once and resumes the album fragment now shown, if any.
     * Otherwise it recurses into visible child fragments and returns true once any of them
     * handles the press.
     */
    private boolean onBackPressed(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // The pop is immediate, so the lookup below already sees the fragment that is now
                // on top.
                fragmentManager.popBackStackImmediate();
                Fragment myFragment = fragmentManager.findFragmentByTag("fragment_screen");
                if (myFragment != null) {
                    // Calls its onResume directly so that fragment's resume code runs again after
                    // the pop.
                    myFragment.onResume();
                }
                return true;
            }

            List<Fragment> childFragments = fragmentManager.getFragments();
            if (childFragments != null && childFragments.size() > 0) {
                for (Fragment fragment : childFragments) {
                    if (fragment != null && fragment.isVisible()) {
                        // Searches depth-first through each visible fragment's own manager, and
                        // the first one that pops ends the search.
                        boolean result = onBackPressed(fragment.getChildFragmentManager());
                        if (result) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    public void backPress(View view) {
        onBackPressed();
    }
    public void fragmentSelection(Fragment newFragment) {
        Log.i("Fragment", "fragments");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace removes whatever is in the frame; the tag is how the back-press code finds the
        // fragment again.
        transaction.replace(R.id.frame, newFragment, "fragment_screen");
        // A null name still records the step, so one back press undoes it.
        transaction.addToBackStack(null);
        // Commits even after the activity's state is saved, though this step is then lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // When the back stack has entries, the press only pops a fragment and the activity stays;
        // when it is empty, the default behaviour runs.
        if (fm.getBackStackEntryCount() > 0) {
            if (!onBackPressed(fm)) {
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.album);

        albumList = findViewById(R.id.album_list);
        mediaQuery = new MediaQuery(getApplicationContext());

        // Queried once on the main thread; onResume does not reload the list.
        imagesItemList = mediaQuery.getAllImages();
        Log.d("VideoList","Count:" +imagesItemList.size());
        albumList.setHasFixedSize(true);
        // Three columns, scrolling vertically, not reversed.
        albumList.setLayoutManager(new GridLayoutManager(albumList.getContext(), 3, RecyclerView.VERTICAL, false));

        // The activity itself is passed, not the application context, so the adapter's click
        // handler can cast it to MyAlbum.
        ImagesAlbumAdapter = new AlbumAdapter(imagesItemList, MyAlbum.this, true, false);
        albumList.setAdapter(ImagesAlbumAdapter);

        TextView directoryEmpty = findViewById(R.id.directory_empty);
        // An empty result shows the empty-folder message in place of the grid.
        if (imagesItemList.size() == 0) {
            directoryEmpty.setVisibility(View.VISIBLE);
            albumList.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Removes by index from the list the adapter shares, then rebinds every cell; an index out of
     * range throws.
     */
    public void removeImageFromList(int index) {
        imagesItemList.remove(index);
        ImagesAlbumAdapter.notifyDataSetChanged();
    }
}
