/*
 * A DialogFragment that asks the user to confirm leaving the app and shows a non-scrolling list of
 * promoted items from a supplied adapter. onCreate locks the host activity's orientation, and
 * onDismiss restores it. onCreateDialog builds an AlertDialog with a title, message, two buttons
 * and a custom list view. onStart stretches the window to full screen and replaces the button
 * handlers: positive dismisses and finishes the activity, and negative only dismisses. Tapping a
 * list item opens its link and logs a SELECT_CONTENT analytics event.
 */
package com.draterel.keybook.mathclass11;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.draterel.keybook.mathclass11.PhyAdapters.AdapterForPromotion;
import com.draterel.keybook.mathclass11.model.RecyclerItemClickListener;
import com.draterel.keybook.mathclass11.util.CustomLinearLayoutManagerNoScroll;

/**
 * Suppresses the lint check on fragments whose only constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class ExitPromotionDialog extends DialogFragment {

    public AdapterForPromotion adapterForPromotionExit;
    public RecyclerView promotionRecyclerViewExit;
    public FirebaseAnalytics mFirebaseAnalytics;
    public TextView instuctionTv;
    /**
     * Read once in onCreateDialog to choose the instruction text.
     */
    public boolean isConn;
    Button positiveButton;
    Button negativeButton;

    LayoutInflater layoutInflater;

    /**
     * Inflated in onCreate from dialog_exit, separately from the view passed to the builder.
     */
    View exitDialogView;

    /**
     * The activity's requested orientation before onCreate locks it; onDismiss puts it back.
     */
    int previousOrientation;

    /**
     * Only stores references; nothing is inflated until onCreate, when an activity is available.
     */
    public ExitPromotionDialog(AdapterForPromotion adapterForPromotionExit, FirebaseAnalytics mFirebaseAnalytics, boolean isConn) {
        this.adapterForPromotionExit = adapterForPromotionExit;
        this.mFirebaseAnalytics = mFirebaseAnalytics;
        this.isConn = isConn;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is only attached from here on, so the exit layout is inflated now
        layoutInflater = getActivity().getLayoutInflater();
        exitDialogView = layoutInflater.inflate(R.layout.dialog_exit, null);
        setStyle(DialogFragment.STYLE_NO_FRAME, getActivity().getApplicationInfo().theme);
        // Pins the host activity to the orientation it had when the dialog was created, so a
        // rotation cannot re-create the fragment while it is showing; onDismiss restores it.
        previousOrientation = getActivity().getRequestedOrientation();
        // Only ORIENTATION_PORTRAIT locks portrait; every other value, including undefined, locks
        // landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.ext_d_mssg));
        // These empty handlers only make AlertDialog create the buttons. onStart replaces the
        // buttons' click listeners, which also removes AlertDialog's automatic dismiss, so
        // dismissal happens only through the explicit dismiss calls there.
        builder.setPositiveButton(getActivity().getResources().getString(R.string.ext_d_yesbtn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setNegativeButton(getActivity().getResources().getString(R.string.ext_d_nobtn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.exit_promotion_dialog, null);
        promotionRecyclerViewExit = dialogView.findViewById(R.id.promotion_list);
        instuctionTv = dialogView.findViewById(R.id.instruction_tv);
        // With isConn false the text reports no connection, otherwise it shows "AD"; the list is
        // bound either way.
        if (!isConn) {
            instuctionTv.setText("No internet connection is available");
        } else {
            instuctionTv.setText("AD");
        }

        CustomLinearLayoutManagerNoScroll layoutManager = new CustomLinearLayoutManagerNoScroll(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Tells RecyclerView that adapter changes do not resize the view, so it can skip
        // re-measuring.
        promotionRecyclerViewExit.setHasFixedSize(true);
        promotionRecyclerViewExit.setLayoutManager(layoutManager);
        promotionRecyclerViewExit.setAdapter(adapterForPromotionExit);

        promotionRecyclerViewExit.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter; startActivity runs before logging, so if no app
                // handles the link the thrown exception also skips the analytics event.
                Intent myWebLink = new Intent(Intent.ACTION_VIEW, Uri.parse(adapterForPromotionExit.getCurrentItem(position).getItemPlayLink()));
                startActivity(myWebLink);
                Bundle promotion = new Bundle();
                promotion.putString(FirebaseAnalytics.Param.ITEM_ID, adapterForPromotionExit.getCurrentItem(position).getItemPlayLink());
                // The list position is logged as a string, so tapping the third item records "2".
                promotion.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, String.valueOf(position));
                promotion.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Promotion Exit App Selection");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, promotion);
            }
        }));
        builder.setView(dialogView);
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        getActivity().setRequestedOrientation(previousOrientation);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getAttributes returns WindowManager.LayoutParams, which is why the cast back on
        // setAttributes succeeds.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        // getButton returns buttons only after the dialog is shown, which super.onStart does; that
        // is why the handlers are wired here and not in onCreateDialog.
        positiveButton = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs onDismiss, which restores the orientation before the
                // activity finishes.
                getDialog().dismiss();
                getActivity().finish();
                // These handlers cast getActivity() to MainActivity, so clicking them in any other
                // host throws ClassCastException.
                Button btnShare = exitDialogView.findViewById(R.id.btn_share);
                btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity)getActivity()).shareApp();
                    }
                });

                Button btnRate = exitDialogView.findViewById(R.id.btn_rate);
                btnRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity)getActivity()).rateApp();

                    }
                });

                Button btnMore = exitDialogView.findViewById(R.id.btn_more);
                btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity)getActivity()).moreApps();

                    }
                });

                Button btnFeed = exitDialogView.findViewById(R.id.btn_feed);
                btnFeed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity)getActivity()).onFeedback();
                    }
                });

                Button btnPrivacy = exitDialogView.findViewById(R.id.btn_policy);
                btnFeed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity)getActivity()).onFeedback();
                    }
                });
            }
        });
        // Negative only closes the dialog and leaves the activity running.
        negativeButton = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

            }
        });
    }
}
