/*
 * Runs a chapter-based textbook reader: a chapter card tap, sometimes after an interstitial ad,
 * looks up the chapter's locally stored pages. If any are stored, it hands them to
 * DataContentsProvider and pushes a ViewPagerFragment. With none stored and a network present, it
 * fetches a JSON page list with Volley and queues one LongThread per page on a thread pool, each
 * given a Handler bound to this activity. handleMessage counts messages against the page total,
 * advances the progress bar and opens the pager once the total is reached. The resume menu item
 * reopens a saved chapter and page from local data only.
 */
package com.draterel.keybook.mathclass11;

import am.appwise.components.ni.NoInternetDialog;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.draterel.keybook.mathclass11.PhyAdapters.AdapterForPromotion;
import com.draterel.keybook.mathclass11.model.DataContentsProvider;
import com.draterel.keybook.mathclass11.model.DataPhysicsContents;
import com.draterel.keybook.mathclass11.model.DownloadItems;
import com.draterel.keybook.mathclass11.util.Constant;
import com.draterel.keybook.mathclass11.util.DownloadItemsQuery;
import com.draterel.keybook.mathclass11.util.LongThread;
import com.draterel.keybook.mathclass11.util.MyAlbum;
import com.draterel.keybook.mathclass11.util.TinyDB;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own Handler.Callback so that download tasks can report back to handleMessage
 * on the thread that built each Handler.
 */
public class MainActivity extends AppCompatActivity implements Handler.Callback {
    private int click;
    ArrayList<DataPhysicsContents> physicsItems;  // MAIN DATA ITEMS
    /**
     * Pages of the most recently looked-up chapter; every lookup (card tap, resume, finished
     * download) replaces the list.
     */
    public ArrayList<DownloadItems> subjectitemsOffline;
    private FragmentTransaction mFT;
    private ProgressDialog mProgressDialog;
    /**
     * Arguments for the next view pager: chapNum from a card tap, or chapNum and pageNum from a
     * resume. It stays set while a download runs and is reused when that download completes.
     */
    private Bundle bundle = null;

    /**
     * Framework fragment manager, used only for the main menu and splash; the view pagers go
     * through the support manager, so they alone count on the back stack checked in onBackPressed.
     */
    private final FragmentManager mFragmentManager = getFragmentManager();

    public MainFragment mMainfragment;

    public String unityProjectID = "YOUR_UNITY_PROJECT_ID";
    public boolean testMode = false;
    private String placementId;

    /**
     * Full page URLs built from the last JSON response; replaced on each getDatafrmUrl call.
     */
    private ArrayList<String> urlListToDownload;


    /**
     * Runs the per-page download tasks; created in onCreate and shut down in onDestroy.
     */
    ThreadPoolExecutor downloadExecutor;
    DownloadItemsQuery downloadQuery;

    /**
     * downloadedCount counts page messages for the current download and totalCount is the number
     * of pages queued; the bar shows downloadedCount * 100 / totalCount.
     */
    int downloadedCount = 0;
    int totalCount = 0;

    /**
     * Chapter key such as "Chp_3" for the last tapped or resumed chapter; the ad-close listeners
     * read it only when the ad closes.
     */
    public String name = "";
    NoInternetDialog noInternetDialog;
    /**
     * Zero-based index from the tapped card's tag; selectChapter also uses it to pick the download
     * URL, so it must match name.
     */
    int chapterPosition = 0;
 /**
  * Set from each JSON entry in turn, so after a response it holds the last entry's category.
  */
 public String category="";




    /**
     * Called from handleMessage once every page of a download is counted: reloads the chapter's
     * now-stored items, publishes them and pushes a pager with the bundle from the tap that
     * started the download, with fromResume false.
     */
    private ArrayList<DownloadItems> SetUpScreen(String category) {

        subjectitemsOffline = new DownloadItemsQuery(this).getFromSubjectFolder(category);
        // The items go in with their category, then the activity's physicsItems list, in the same
        // order as in selectChapter and setResumePage.
        DataContentsProvider.setSubject_Imageslist(subjectitemsOffline, category);
        DataContentsProvider.setnewList(physicsItems);
        Log.d("book", "handleMessage: Viewpager start after downlaoding chapter 1");

        setViewPagerFragment(bundle, category,false);
        return subjectitemsOffline;
    }


    /**
     * Reads the last saved chapter and page from TinyDB under "chapNumber" and "pageNumber" and
     * reopens them with fromResume true.
     */
    private void getPrefsData() {
        TinyDB tinydb = new TinyDB(this);

        Integer lastChap = tinydb.getInt("chapNumber");
        Integer lastPageNo = tinydb.getInt("pageNumber");
        resumeState(lastChap, lastPageNo,true);

    }

    /**
     * Maps chapterNum 0 to 14 onto "Chp_1" to "Chp_15", so 4 gives "Chp_5". Any other value
     * returns after the bundle field has been replaced but before a pager is opened. Exceptions
     * from the lookup or the fragment commit are caught and printed.
     */
    private void resumeState(int chapterNum, int pageNum,boolean fromResume) {
        try {
            Log.i("prevbutton","check");
            bundle = new Bundle();
            bundle.putInt("chapNum", chapterNum);
            bundle.putInt("pageNum", pageNum);
            if (chapterNum == 0) {
                name = "Chp_1";
            } else if (chapterNum == 1) {
                name = "Chp_2";
            } else if (chapterNum == 2) {
                name = "Chp_3";
            } else if (chapterNum == 3) {
                name = "Chp_4";
            } else if (chapterNum == 4) {
                name = "Chp_5";
            } else if (chapterNum == 5) {
                name = "Chp_6";
            } else if (chapterNum == 6) {
                name = "Chp_7";
            } else if (chapterNum == 7) {
                name = "Chp_8";
            } else if (chapterNum == 8) {
                name = "Chp_9";
            } else if (chapterNum == 9) {
                name = "Chp_10";
            } else if (chapterNum == 10) {
                name = "Chp_11";
            } else if (chapterNum == 11) {
                name = "Chp_12";
            } else if (chapterNum == 12) {
                name = "Chp_13";
            } else if (chapterNum == 13) {
                name = "Chp_14";
            } else if (chapterNum == 14) {
                name = "Chp_15";
            } else {
                return;
            }
            setResumePage(name, fromResume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike selectChapter it never checks the network or downloads: whatever is stored for
     * categoryName, even an empty list, is published and shown.
     */
    private void setResumePage(String categoryName,boolean fromResume) {
        DownloadItemsQuery dbQObject = new DownloadItemsQuery(this);
        subjectitemsOffline = dbQObject.getFromSubjectFolder(categoryName);

        Log.d("book", "resumeState: size in Resume list -> " + subjectitemsOffline.size());
        DataContentsProvider.setSubject_Imageslist(subjectitemsOffline, categoryName);
        DataContentsProvider.setnewList(physicsItems);

        setViewPagerFragment(bundle, categoryName,fromResume);
    }

    /**
     * A null bundle gives the fragment no arguments; the chapter key and fromResume go to the
     * fragment's constructor.
     */
    private void setViewPagerFragment(Bundle bundle, String category,boolean fromResume) {

        Fragment fragment = new ViewPagerFragment(category,fromResume);
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        // Each call adds a new view pager on top and pushes it onto the back stack. Back then
        // removes it and returns to whatever was below. A download can finish after the state has
        // been saved, so the state-loss variant is used.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "ViewPager_fragment").addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Builds a fresh dialog for every download and stores it in mProgressDialog, which
     * handleMessage and showDownloadError later dismiss. It shows a 0 to 100 bar, unlike the
     * indeterminate, non-cancelable one built in onCreate.
     */
    private void showProgress() {
        mProgressDialog = new ProgressDialog(MainActivity.this);
        mProgressDialog.setTitle("Download in progress!");
        mProgressDialog.setMessage("Textbook data is downloading for the first time only.");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before any of its views are inflated, so this precedes
        // setContentView.
        Fresco.initialize(this);
        // An interstitial is requested at start so it may be loaded by the first chapter tap,
        // where isInterstitialLoaded decides whether it is shown.
        AdsStaticClass.initializeAdBody(this, getString(R.string.interstitialAd_id));
        AdsStaticClass.loadInterstitialAd();
        setContentView(R.layout.main_menu);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        physicsItems = new ArrayList<DataPhysicsContents>();
        Log.i("valuecreate", "hhhh");


        // Replace then add leaves the splash on top of the main menu in the same container; both
        // go through the framework manager and no back-stack entry is added.
        MainFragment fragment = new MainFragment();
        mFT = mFragmentManager.beginTransaction();
        mFT.replace(R.id.container, fragment);
        mFT.add(R.id.container, new SplashFragment());
        mFT.commitAllowingStateLoss();

        placementId = "Maths10";


        // progress dialog — downloading for the first time only
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Download in progress!");
        mProgressDialog.setMessage("Textbook data is downloading for the first time only.");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);

        // The pool has a fixed size of twice the core count, so with 4 cores 8 pages download at
        // once and further tasks wait in the unbounded queue.
        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        int KEEP_ALIVE_TIME = 60;
        TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

        downloadExecutor = new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2,
                NUMBER_OF_CORES * 2,
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                new LinkedBlockingQueue<Runnable>());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued downloads still finish, then the pool's threads end with this instance.
        downloadExecutor.shutdown();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }


    /**
     * Opens an email chooser prefilled with the feedback address and the app name as subject; if
     * no activity can take the intent, the developer's store page opens instead.
     */
    public void onFeedback() {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.setType("vnd.android.cursor.item/email");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
        } catch (ActivityNotFoundException e) {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
            startActivity(goToMarket);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up button goes through onBackPressed, so on the first screen it also brings up the
        // exit dialog.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Resume reopens the saved chapter with no ad and no download.
            case R.id.menu_resume:
                getPrefsData();

                return true;
            case R.id.menu_album:
                startActivity(new Intent(this, MyAlbum.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Only view pagers are added to the support back stack, so a count of 0 means no chapter
        // is open and back shows the exit promotion dialog instead of leaving; otherwise the top
        // pager is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            new ExitPromotionDialog(new AdapterForPromotion(this), FirebaseAnalytics.getInstance(this), checkInternet())
                    .show(getFragmentManager(), "exit_dialog");
            return;
        }
        super.onBackPressed();
    }

    /**
     * The card's tag must be an Integer chapter index, and 0 to 15 map to "Chp_1" to "Chp_16"; any
     * other tag type throws ClassCastException. Other numbers set the bundle and index but open
     * nothing. For example, tag 2 sets name to "Chp_3" and, if an ad is loaded, opens the chapter
     * only after the ad closes.
     */
    public void onClickCardView(View v) {
        chapterPosition = (Integer) v.getTag();
        Log.d("book", "onClickCardView: Clickesd Postion is -> " + chapterPosition);
        Log.d("book", "onClickCardView: ");
        bundle = new Bundle();
        bundle.putInt("chapNum", chapterPosition);
        if (chapterPosition == 0) {
            name = "Chp_1";

            if (!AdsStaticClass.isInterstitialLoaded()) {
                selectChapter(name);
            } else {
                Log.d("book", "The interstitial was loaded.");
                // The listener reads the name field when the ad is closed, not when it is set,
                // then requests the next interstitial so a later tap can show one.
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
                 }
        }else if (chapterPosition == 1) {
            name = "Chp_2";

            if (!AdsStaticClass.isInterstitialLoaded()) {
                selectChapter(name);
            } else {
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }
        }
        // From here the branches are separate ifs rather than else-ifs; since each tests a
        // different value, at most one runs.
        if (chapterPosition == 2) {
            name = "Chp_3";
            if(AdsStaticClass.isInterstitialLoaded()){
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }
        if (chapterPosition == 3) {
            name = "Chp_4";
            if(AdsStaticClass.isInterstitialLoaded()){
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }
        if (chapterPosition == 4) {
            name = "Chp_5";
            if(AdsStaticClass.isInterstitialLoaded()){
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }
        if (chapterPosition == 5) {
            name = "Chp_6";
            if(AdsStaticClass.isInterstitialLoaded()){
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }
        if (chapterPosition == 6) {
            name = "Chp_7";
            if(AdsStaticClass.isInterstitialLoaded()){
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }
        if (chapterPosition == 7) {
            name = "Chp_8";
            if(AdsStaticClass.isInterstitialLoaded()) {
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
                    }
        if (chapterPosition == 8) {
            name = "Chp_9";
            if(AdsStaticClass.isInterstitialLoaded()) {
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }
        if (chapterPosition == 9) {
            name = "Chp_10";
            if(AdsStaticClass.isInterstitialLoaded()) {
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }
        if (chapterPosition == 10) {
            name = "Chp_11";
            if(AdsStaticClass.isInterstitialLoaded()) {
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }
        if (chapterPosition == 11) {
            name = "Chp_12";
            if(AdsStaticClass.isInterstitialLoaded()) {
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }
        if (chapterPosition == 12) {
            name = "Chp_13";
            if(AdsStaticClass.isInterstitialLoaded()) {
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }
        if (chapterPosition == 13) {
            name = "Chp_14";
            if(AdsStaticClass.isInterstitialLoaded()) {
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }
        if (chapterPosition == 14) {
            name = "Chp_15";
            if(AdsStaticClass.isInterstitialLoaded()) {
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }

        // Index 15 is handled here, while resumeState only maps indexes up to 14.
        if (chapterPosition == 15) {
            name = "Chp_16";
            if(AdsStaticClass.isInterstitialLoaded()) {
                Log.d("book", "The interstitial was loaded.");
                AdsStaticClass.onAdClosedListener listener = new AdsStaticClass.onAdClosedListener(){
                    @Override
                    public void onAdClosed() {
                        selectChapter(name);
                        AdsStaticClass.loadInterstitialAd();
                    }
                };
                AdsStaticClass.setOnAdClosedListener(listener);
                AdsStaticClass.showInterstitialAd();
            }else {
                selectChapter(name);
            }
        }
    }


    /**
     * Shares a text made of the "share" string resource followed by this package's store URL.
     */
    public void shareApp() {
        String urlApp = "https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName();
        String mimeType = "text/plain";
        String shareString = getResources().getString(R.string.share) + urlApp;

        startActivity(Intent.createChooser(ShareCompat.IntentBuilder
                .from(MainActivity.this)
                .setType(mimeType)
                .setText(shareString)
                .getIntent(), "Share App!"));
    }

    /**
     * Tries the market scheme first; if no app handles it, the same listing opens over http.
     */
    public void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
        }
    }

    /**
     * Has three outcomes. With no stored pages and a network, it starts the download using the URL
     * for chapterPosition. With no stored pages and no network, it shows a non-cancelable
     * no-internet dialog. Otherwise the stored pages are shown at once. chpName must correspond to
     * chapterPosition, since the URL comes from the index while the local lookup uses the name.
     */
    public void selectChapter(String chpName) {
        downloadQuery = new DownloadItemsQuery(this);
        subjectitemsOffline = downloadQuery.getFromSubjectFolder(chpName);
        Log.d("book", "Count:" + subjectitemsOffline.size());
        if (checkInternet() && subjectitemsOffline.size() == 0) {
            showProgress();
            // No pager is opened here; handleMessage opens it after every page is counted, or
            // showDownloadError closes the dialog on failure.
            new WebserviceDataTask().execute(Constant.getCurrentUrl(chapterPosition));

        } else if (!checkInternet() && subjectitemsOffline.size() == 0) {
            noInternetDialog = new NoInternetDialog.Builder(this).build();
            noInternetDialog.setCancelable(false);
            noInternetDialog.show();
        } else {
            DataContentsProvider.setSubject_Imageslist(subjectitemsOffline, chpName);
            DataContentsProvider.setnewList(physicsItems);

            setViewPagerFragment(bundle, chpName,false);
        }
    }

    /**
     * Reloads the stored items for the current name and logs their count; nothing is shown.
     */
    public void setMainFragment() {
        subjectitemsOffline = new DownloadItemsQuery(this).getFromSubjectFolder(name);

        Log.d("imageslist", "CountMain:" + subjectitemsOffline.size());
    }

    /**
     * Closes the download progress and asks the user to retry.
     */
    private void showDownloadError() {
        // mProgressDialog is the one showProgress built for this download.
        mProgressDialog.dismiss();
        Toast.makeText(MainActivity.this, "Internet Connection is week. Please retry again.", Toast.LENGTH_LONG).show();
    }

    /**
     * A null active network means no connection; reading it requires the ACCESS_NETWORK_STATE
     * permission.
     */
    public boolean checkInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Only queues a Volley request, so the returned list is filled later, when the response
     * arrives, and at return holds none of its entries. urlListToDownload is replaced right away.
     */
    public ArrayList<String> getDatafrmUrl(String urlIs) {
        final ArrayList<String> urlList = new ArrayList<String>();
        urlListToDownload = new ArrayList<String>();

        // Volley runs this callback on the main thread, so each Handler built below is bound to
        // the main looper and handleMessage can update the dialog and fragments.
        JsonArrayRequest req = new JsonArrayRequest(urlIs, response -> {
            try {
                Log.d("book", "MAIN  Response " + response.toString());
                // Parsing json array response
                // loop through each json object
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = (JSONObject) response.get(i);
                    Log.d("book", "JsonObject" + jsonObject.toString());

                    // Overwritten for every entry; the folder part passed to each task is taken
                    // after this loop, so it comes from the last entry's category.
                    category= jsonObject.getString("category");

                    String pageFilePath = jsonObject.getString("page_file_path");
                    // This local name hides the activity's name field, so parsing leaves the
                    // chapter key unchanged.
                    String name = jsonObject.getString("name");

                    Log.i("JsonResponse", pageFilePath);
                    urlList.add(pageFilePath);

                    // Spaces become %20 so the name fits in a URL, e.g. "page 1.jpg" becomes
                    // "page%201.jpg"; no other characters are escaped.
                    name = name.replaceAll(" ", "%20");
                    Log.d("book", "onResponse: Category Name: " + category + " Full Dress Image: " + pageFilePath + "Name : " + name);
                    // The category is joined directly to the name with no separator added, so any
                    // "/" between them must come from the category value.
                    String path = "http://203.0.113.10/pages/" + category + name;
                    urlListToDownload.add(path);
                }
                Log.d("book", "onResponse: Item size list -> " + urlList.size());
                // Both lists get one entry per JSON object, so their sizes match.
                if (urlList.size() > 0) {
                    // Set before any task is queued, so handleMessage divides by this download's
                    // page count.
                    totalCount = urlListToDownload.size();
                    Log.d("book", "onResponse: Total COunt -> " + totalCount);
                    for (int x = 0; x < urlListToDownload.size(); x++) {
                        // Each task gets its index, full URL, a new Handler on this activity's
                        // callback and the second "/"-separated part of category, e.g.
                        // "books/ch3/" gives "ch3".
                        downloadExecutor.execute(
                                new LongThread(
                                        x,
                                        urlListToDownload.get(x),
                                        new Handler(MainActivity.this),
                                        category.split("/")[1]
                                )
                        );
                    }
                } else {
                    // With no pages listed nothing is downloaded, so the progress is closed here.
                    mProgressDialog.dismiss();
                }
            } catch (JSONException e) {
                // A missing field stops the parse before any download starts, so the progress
                // dialog is closed and the user is told, as for a failed request.
                e.printStackTrace();
                Log.i("json exception on load", "exception top");
                showDownloadError();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                Log.i("BadTokenException", "exception top");
            } catch (OutOfMemoryError oe) {
                Log.i("BadTokenException", "exception top");
            } catch (Exception e) {
                // A category without a "/" throws here before any task is queued; the dialog is
                // closed the same way.
                e.printStackTrace();
                Log.i("Exception", "exception top");
                showDownloadError();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request, such as a timeout or an HTTP error status, closes the dialog
                // through showDownloadError.
                Log.d("book", "json api exceptionError: " + volleyError.getMessage());
                showDownloadError();
            }
        });

        // Getting the request queue. It serves only this request, so it is stopped, and its
        // threads end, once the request has finished.
        RequestQueue queue = Volley.newRequestQueue(MainActivity.this);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(req);

        Log.d("book", "json loaded list" + urlList.size());
        return urlList;
    }

    /**
     * Counts each message as one more finished page; the counter goes back to 0 only when the
     * total is reached.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        Log.d("book", "handleMessage: Enter in handle massage category -> " + msg.obj);
        Log.d("book", "handleMessage: total count inhandle message -> " + totalCount);
        Log.d("book", "handleMessage: currCount -> " + downloadedCount);
        downloadedCount += 1;
        // Integer division keeps progress at 0 until downloadedCount reaches totalCount. With 20
        // pages, the fifth message sets the bar to 25 and the twentieth takes the else branch.
        int progress = downloadedCount / totalCount;
        if (progress * 100 < 100) {
            mProgressDialog.setProgress((downloadedCount * 100) / totalCount);
        } else {

            // Reset so the next chapter's download counts from zero.
            downloadedCount = 0;
            mProgressDialog.dismiss();
            Log.d("book", "handleMessage: how much time its run ");
            Toast.makeText(MainActivity.this, "Textbook data downloaded successfully", Toast.LENGTH_LONG).show();
            // msg.obj must be a String; it is passed to SetUpScreen as the chapter key to look up
            // and open.
            SetUpScreen((String) msg.obj);


        }
        return true;
    }


    /**
     * Opens the developer's store page; the catch tries the same link again.
     */
    public void moreApps() {
        try {
            //Google play
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));

        }
    }


    /**
     * Runs getDatafrmUrl off the main thread. That call only queues the request, so the task
     * finishes before any page list is known, and the download goes on in Volley and the pool.
     */
    public class WebserviceDataTask extends AsyncTask<String, Void, List<String>[]> {
        @Override
        protected List<String>[] doInBackground(String... params) {
            ArrayList<String> categoryList = getDatafrmUrl(params[0]);
            // The list is wrapped in a one-element array to match the task's result type, an
            // unchecked conversion for a generic array.
            return new ArrayList[]{categoryList};
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<String>[] result) {
            // The result goes only to the base AsyncTask method; nothing here opens the pager or
            // closes the dialog.
            deliverResult(result);
        }

        protected void deliverResult(List<String>[] array) {
            super.onPostExecute(array);
        }
    }
}
