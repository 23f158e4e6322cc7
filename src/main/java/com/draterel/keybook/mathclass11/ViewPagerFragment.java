/*
 * Shows a chapter's pages as swipeable images in a ViewPager, with a banner ad, a fullscreen mode,
 * and a pen menu that opens a paint screen for the page on display. onCreate reads the chapter and
 * page from the arguments and publishes this instance through the static updatePaintedImage field.
 * onCreateView builds the adapter over the shared sub-image list and sets the starting page. A
 * scroll listener keeps currentPageIndex and the title in step with the pager, and the pen and
 * callback code rely on that index. When the paint screen saves, updateIndexWithPath swaps in the
 * new image path. Tearing down the view restores the title and bars and saves the position to
 * TinyDB.
 */
package com.draterel.keybook.mathclass11;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.draterel.keybook.mathclass11.PhyAdapters.ViewPagerAdapter;
import com.draterel.keybook.mathclass11.model.DataContentsProvider;
import com.draterel.keybook.mathclass11.model.DownloadItems;
import com.draterel.keybook.mathclass11.util.Constant;
import com.draterel.keybook.mathclass11.util.Paint_fragment;
import com.draterel.keybook.mathclass11.util.TinyDB;
import com.draterel.keybook.mathclass11.util.updatePaintedImage;

import java.io.File;
import java.util.ArrayList;

public class ViewPagerFragment extends Fragment implements updatePaintedImage {

    private static final String TAG = "book";

    /**
     * Tracks the page on display: it starts at pageNumber, each scroll callback updates it, and
     * the pen menu and paint callback use it as the list index.
     */
    int currentPageIndex;
    ViewPagerAdapter pagerAdapter;
    MenuItem exitMenuItem;

    /**
     * Static so the paint screen can reach the live pager; onCreate sets it to the most recently
     * created instance, and onDestroy clears it if it still points to that instance.
     */
    public static updatePaintedImage updatePaintedImage;
    private ImageButton button;
    private ViewPager mViewPager;
    private int chapNumber;
    private String chapName = "";
    private ArrayList<DownloadItems> imagesList = new ArrayList<>();
    private int pageNumber = 0;
    /**
     * True while the system UI and action bar are shown, false after hide(). It decides which way
     * toggle() goes.
     */
    private boolean mVisible;
    private String name = "";
    /**
     * Chooses the start page in onCreateView. When true the pager opens at pageNumber, otherwise
     * at page 0.
     */
    private boolean isresume = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    public ViewPagerFragment() {
    }

    /**
     * name serves as the folder under the app directory where page images are looked up, and it is
     * also handed to the adapter.
     */
    @SuppressLint("ValidFragment")
    public ViewPagerFragment(String title, boolean isresume) {
        this.name = title;
        this.isresume = isresume;
    }

    /**
     * Builds the banner in code and adds it to the adView1 container. Its size is set before
     * loading because AdView requires a size before loadAd.
     */
    private void AdmobBanner(View view) {
        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.bannerAd_id));
        LinearLayout linearLayout = view.findViewById(R.id.adView1);
        linearLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * On older platforms only the window fullscreen flag exists; newer ones use the decor view's
     * system UI flag and also hide the action bar.
     */
    private void hide() {
        // Hide UI first
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar mActionBar = ((MainActivity) getActivity()).getSupportActionBar();
            if (mActionBar != null) {
                mActionBar.hide();
            }
        }
        mVisible = false;
    }

    /**
     * Saves the pager position and chapter to TinyDB for a later resume. Errors are swallowed so
     * teardown never fails here.
     */
    private void saveInstance() {
        try {
            TinyDB tinyDB = new TinyDB(getActivity());
            tinyDB.putInt("pageNumber", mViewPager.getCurrentItem());
            tinyDB.putInt("chapNumber", chapNumber);
        } catch (Exception ignored) {
        }
    }

    private void show() {
        // Show UI first
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            ActionBar mActionBar = ((MainActivity) getActivity()).getSupportActionBar();
            if (mActionBar != null) {
                mActionBar.show();
            }
        }
        mVisible = true;
    }

    /**
     * Switches between the two UI states by mVisible. Fullscreen mode shows the toggle button, and
     * a tap hides the button and comes back here, where mVisible is false, so the bars return.
     */
    private void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            chapNumber = getArguments().getInt("chapNum");
            Log.d(TAG, "onCreate: chap number in fragment -> " + chapNumber);
        }

        // A nonzero pageNum is taken as an explicit page. Zero falls back to the chapter's first
        // page from DataContentsProvider, and the title starts as the name passed in.
        if (getArguments().getInt("pageNum") != 0) {
            pageNumber = getArguments().getInt("pageNum");
            Log.d(TAG, "onCreate: page number in fragment -> " + pageNumber);
        } else {
            pageNumber = DataContentsProvider.getFirstPage(chapNumber);
            chapName = name;
        }
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Publishes this instance so the paint screen can call updateIndexWithPath on the current
        // reader.
        updatePaintedImage = this;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_view_pager, menu);

        exitMenuItem = menu.findItem(R.id.menu_exit);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view always starts with the bars visible, matching show().
        mVisible = true;
        View rootView = inflater.inflate(R.layout.fragment_view_pager, container, false);
        AdmobBanner(rootView);
        button = rootView.findViewById(R.id.toggleButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setVisibility(View.INVISIBLE);

                toggle();

            }
        });

        // Uses the shared sub-image list from DataContentsProvider.
        imagesList = DataContentsProvider.getSubImagelist();

        Log.d(TAG, "onCreateView: Image List size in ViewPager -> " + imagesList.size());

        // The adapter draws each page with the image-view layout and is given the name of the book
        // folder.
        pagerAdapter = new ViewPagerAdapter(
                getActivity(), R.layout.fragment_image_view, imagesList, name);

        mViewPager = rootView.findViewById(R.id.viewPager);
        try {
            mViewPager.setAdapter(pagerAdapter);
            currentPageIndex = pageNumber;
            Log.d(TAG, "  current page -> " + pageNumber);

            // With smooth scroll on, opening at, say, pageNumber 12 animates from page 0 to page
            // 12 rather than jumping.
            mViewPager.setCurrentItem(isresume ? pageNumber : 0, true);

        } catch (IllegalArgumentException e) {
            // Any failure while setting up the pager backs out of the reader through MainActivity
            // instead of leaving a blank screen.
            Log.i("exception", e.getMessage());
            ((MainActivity) getActivity()).onBackPressed();
        } catch (IllegalStateException e) {
            Log.i("exception", e.getMessage());
            ((MainActivity) getActivity()).onBackPressed();
        } catch (NullPointerException e) {
            Log.i("exception", e.getMessage());
            ((MainActivity) getActivity()).onBackPressed();
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.i("exception", e.getMessage());
            ((MainActivity) getActivity()).onBackPressed();
        } catch (Exception e) {
            Log.i("exception", e.getMessage());
            ((MainActivity) getActivity()).onBackPressed();
        }
        // onPageScrolled fires many times during a swipe. Each call resets the title and records
        // the position, so currentPageIndex follows whichever page the pager reports.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                try {
                    // An out-of-range chapNumber throws here; the matching catch below logs it and
                    // goes back.
                    chapName = DataContentsProvider.CHAP_NAME[chapNumber];
                    currentPageIndex = position;
                    Log.i("point", String.valueOf(position));
                    setTitle(chapName);
                } catch (IllegalArgumentException e) {
                    Log.i("exception", e.getMessage());
                    ((MainActivity) getActivity()).onBackPressed();
                } catch (IllegalStateException e) {
                    Log.i("exception", e.getMessage());
                    ((MainActivity) getActivity()).onBackPressed();
                } catch (NullPointerException e) {
                    Log.i("exception", e.getMessage());
                    ((MainActivity) getActivity()).onBackPressed();
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.i("exception", e.getMessage());
                    ((MainActivity) getActivity()).onBackPressed();
                } catch (Exception e) {
                    Log.i("exception", e.getMessage());
                    ((MainActivity) getActivity()).onBackPressed();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the app title and the visible bars, since this screen may have left a chapter
        // title or fullscreen mode in place.
        setTitle(getString(R.string.app_name));
        show();
        try {
            saveInstance();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this instance, so a newer reader
        // registered since is kept.
        if (updatePaintedImage == this) {
            updatePaintedImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String imagePath = null;
        Uri uri = null;
        switch (item.getItemId()) {
            case R.id.menu_pen:
                try {
                    // The page image is read from external storage at the app directory, then the
                    // name folder, then the item's DATA value plus .jpg.
                    File file = new File(Environment.getExternalStorageDirectory(), Constant.AppDirectory + "/" + name);
                    imagePath = imagesList.get(currentPageIndex).getDATA();
                    uri = Uri.fromFile(new File(file + File.separator + imagePath + ".jpg"));
                    Log.i("paint uri", uri.toString());
                    // Loads the full bitmap through the content resolver and hands it to the paint
                    // screen with the page index and path. That index later comes back through
                    // updateIndexWithPath.
                    Paint_fragment paint_fragment = Paint_fragment.newInstance(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri), currentPageIndex, imagePath, name);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, paint_fragment);
                    // Adding the replace to the back stack lets Back return to this reader. Any
                    // failure to load the image is swallowed, so the menu tap then does nothing.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } catch (Exception ignored) {
                }

                break;
            case R.id.menu_fullscreen:
                // Shows the floating toggle button, the only way back out of fullscreen once the
                // action bar is gone.
                button.setVisibility(View.VISIBLE);
                hide();

                return true;
            case R.id.menu_exit:
                ((MainActivity) getActivity()).onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The resume entry in the shared menu is hidden while a book is open.
        menu.findItem(R.id.menu_resume).setVisible(false);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // At first this is the passed name or an empty string, until a scroll sets the chapter
        // title.
        setTitle(chapName);

        super.onResume();

        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Bookview Screen", this.getClass().getSimpleName());
    }

    public void setTitle(String title) {
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    @Override
    public void updateIndexWithPath(int currentIndex, String path) {
        Log.i("path in interface", path);

        // Gives the item at the given page the newly saved image path. For example, after painting
        // page 3, item 3 points at the edited file.
        DownloadItems item = imagesList.get(currentIndex);
        item.setDATA(path);
        imagesList.set(currentIndex, item);

        // Makes the pager rebuild its pages so the edited image appears without reopening the
        // chapter.
        pagerAdapter.notifyDataSetChanged();

    }
}
