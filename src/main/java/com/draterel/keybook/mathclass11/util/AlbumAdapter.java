/*
 * Shows image entries as a grid of cells, each with a name label and a Glide-loaded picture, and
 * opens a ShareDeleteFragment when a cell is tapped. onCreateViewHolder inflates a cell and sets
 * up its click handler, and onBindViewHolder fills the cell from the list entry at that position.
 * The constructor keeps a reference to the caller's list, so MyAlbum can remove entries from it
 * and call notifyDataSetChanged. The context must be a MyAlbum, because a tap passes the new
 * fragment to its fragmentSelection.
 */
package com.draterel.keybook.mathclass11.util;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.draterel.keybook.mathclass11.R;

import java.util.List;

/**
 * Grid adapter over album images; every holder it creates is an ImageViewHolder, so the casts in
 * onBindViewHolder hold for any viewType.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the length of both animations, so a newly bound cell grows to full size over one
     * second.
     */
    private static final int FADE_DURATION = 1000; // in milliseconds
    public static Glide glid;
    String displayName;
    /**
     * One Bundle shared by every holder, because each bind gives the holder this same instance.
     */
    Bundle extras = new Bundle();
    Context context;
    private List<AlbumItemClass> imageList;

    public AlbumAdapter(List<AlbumItemClass> imageItemsList, Context context, boolean b, boolean b1) {
        this.imageList = imageItemsList;
        this.context = context;
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Scales both axes from 0 to 1 around the view's centre, with the pivot at 0.5 of its own
        // width and height.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    protected AlbumItemClass getItem(int position) {
        return imageList.get(position);
    }


    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AlbumItemClass Item = getItem(position);

        displayName = Item.getDISPLAY_NAME();
        // Names over 25 characters are cut to 25 characters plus "..", so a 30-character name
        // shows as 27 characters; a null name throws here.
        if (displayName.length() > 25) {
            ((ImageViewHolder) holder).nameView.setText(displayName.substring(0, 25) + "..");
        } else {
            ((ImageViewHolder) holder).nameView.setText(displayName);
        }

        ((ImageViewHolder) holder).imageView.setImageResource(R.color.cardview_dark_background);
        ((ImageViewHolder) holder).path = Item.getDATA();
        ((ImageViewHolder) holder).context = context;
        ((ImageViewHolder) holder).bundle = extras;
        ((ImageViewHolder) holder).position = position;

        // The placeholder, also set just above, covers a recycled cell until the new image loads,
        // so the previous entry's picture does not stay visible meanwhile.
        Glide.with(context).load(Item.getDATA()).centerCrop().placeholder(R.color.cardview_dark_background).into(((ImageViewHolder) holder).imageView);
        setScaleAnimation(((ImageViewHolder) holder).imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_items, parent, false);
        RecyclerView.ViewHolder viewHolder = new ImageViewHolder(view);
        // Stores the holder as the view's tag, so code that has only the view can get the holder
        // back.
        view.setTag(viewHolder);
        return viewHolder;
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        protected TextView nameView;
        protected ImageView imageView;
        protected TextView detailsView;
        /**
         * Refilled on every bind, but the click handler reads the path from the list again rather
         * than from this field.
         */
        protected String path;
        /**
         * Set from the adapter on each bind; inside the holder this field hides the adapter's own
         * context, so the cast in the click handler uses this value.
         */
        protected Context context;
        protected Bundle bundle;
        protected int position;

        public ImageViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.media_name);
            imageView = itemView.findViewById(R.id.media_img_bck);
            detailsView = itemView.findViewById(R.id.media_details);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() can return NO_POSITION (-1) while the layout is
                    // pending or after removal; such a tap has no item and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Looks up the entry at the holder's current adapter position, so a tap still
                    // gets the right item after entries above it were removed.
                    String imgpath = (getItem(getAdapterPosition())).getDATA();
                    ShareDeleteFragment fragment = new ShareDeleteFragment();
                    Bundle args = new Bundle();
                    args.putString("ImagePath", imgpath);
                    // A Bundle returns these values only under the same keys, "ImagePath" and
                    // "postion", exactly as written.
                    args.putInt("postion", getAdapterPosition());
                    // The cast on the next line needs the holder's context to be a MyAlbum, which
                    // then puts the fragment in its frame and adds it to the back stack.
                    fragment.setArguments(args);
                    ((MyAlbum) context).fragmentSelection(fragment);
                }
            });

        }

        /**
         * Stops any animation still running on the cell, such as the scale-in started in
         * onBindViewHolder.
         */
        public void clearAnimation() {
            itemView.clearAnimation();
        }

    }

}
