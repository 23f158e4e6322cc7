/*
 * Start screen that hides the action bar, pins the screen orientation, and passes its rate, share,
 * more-apps, policy and feedback buttons on to MainActivity. onCreate hides the bar and pins the
 * orientation, onCreateView wires every button to onClick, and onResume hides the bar again and
 * reports the screen to Firebase Analytics. The Start button removes the fragment and shows the
 * bar again. onClick casts the host to MainActivity on every tap, so the fragment only works
 * inside that activity.
 */
package com.draterel.keybook.mathclass11;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SplashFragment extends Fragment implements View.OnClickListener {

    private FirebaseAnalytics mFirebaseAnalytics;
    public RecyclerView promotionRecyclerView;
    public LinearLayoutManager linearLayoutManagerVertical;

    @Override
    public void onClick(View v) {
        // Any other id falls through the switch and does nothing here.
        switch (v.getId()) {

            case R.id.button_start:
                // Start leaves the chapter list below and brings the action bar back.
                ((MainActivity) getActivity()).getSupportActionBar().show();
                // commit() schedules the removal instead of running it at once, so the fragment is
                // still attached when this case finishes.
                getFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.btn_rate:
                ((MainActivity) getActivity()).rateApp();
                break;
            case R.id.btn_share:
                ((MainActivity) getActivity()).shareApp();
                break;
            // The more-apps and policy buttons share one case and both open the same MainActivity
            // action.
            case R.id.btn_more:
            case R.id.btn_policy:
                ((MainActivity) getActivity()).moreApps();
                break;
            case R.id.btn_feed:
                ((MainActivity) getActivity()).onFeedback();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert(((MainActivity) getActivity()).getSupportActionBar()) != null;
        ((MainActivity) getActivity()).getSupportActionBar().hide();

        // Pins the activity to the orientation it has when the splash is created. For example, a
        // phone held sideways stays in landscape while this screen is up.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        Button button = view.findViewById(R.id.button_start);
        button.setOnClickListener(this);

        promotionRecyclerView = view.findViewById(R.id.promotion_list);

        // These five buttons and Start all use this fragment as their listener, and onClick tells
        // them apart by view id.
        view.findViewById(R.id.btn_rate).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        view.findViewById(R.id.btn_more).setOnClickListener(this);
        view.findViewById(R.id.btn_policy).setOnClickListener(this);
        view.findViewById(R.id.btn_feed).setOnClickListener(this);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen name to Analytics on every resume, not just the first, so returning
        // to the splash is counted too.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Home Screen", this.getClass().getSimpleName());

        // The bar is hidden here as well as in onCreate because another screen may have shown it
        // while this one was paused. The null check covers a host without a support action bar.
        androidx.appcompat.app.ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void shareApp() {

        // The store link is built from the running package name, so it always matches the
        // installed app id.
        String urlApp = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

        String shareString = getResources().getString(R.string.share) + urlApp;
        // ShareCompat builds a plain-text send intent, and wrapping it in a chooser makes the
        // system ask which app to use each time.
        Intent shareIntent = ShareCompat.IntentBuilder.from(getActivity()).setType("text/plain").setText(shareString).getIntent();
        startActivity(Intent.createChooser(shareIntent, "Share App!"));
    }

}
