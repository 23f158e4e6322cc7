/*
 * Shows a growing list of promoted apps in a RecyclerView, each row with an icon loaded from a web
 * link, a title and a shortened description. Callers append batches through addAll, which notifies
 * only the inserted range. RecyclerView then calls getItemViewType, onCreateViewHolder and
 * onBindViewHolder for each position, and all of them read the same mDataList. A null entry in the
 * list marks a loading row rather than an app.
 */
package com.draterel.keybook.mathclass11.PhyAdapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draterel.keybook.mathclass11.R;
import com.draterel.keybook.mathclass11.model.ItemsPromoList;
import com.draterel.keybook.mathclass11.util.OnLoadMoreListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterForPromotion extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Public and appended to by addAll; getItemViewType treats a null element as a loading row.
     */
    public ArrayList<ItemsPromoList> mDataList;
    private boolean isLoading;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener mOnLoadMoreListener;
    private int lastVisibleItem, totalItemCount;
    private int visibleThreshold = 5;

    public AdapterForPromotion(Context c){
        super();
        mDataList = new ArrayList<>();
        this.context = c;
    }

    /**
     * Looks up the icon, title and description views once per inflated promo_list_items row, so
     * binding does not search the layout again.
     */
    static class PromoViewHolder extends RecyclerView.ViewHolder{

        public ImageView imageViewAppicon;
        public TextView appTitle;
        public TextView appDescription;

        public PromoViewHolder(View v) {
            super(v);
            imageViewAppicon = v.findViewById(R.id.app_icon);
            appTitle = v.findViewById(R.id.app_title);
            appDescription = v.findViewById(R.id.app_desciption);
        }
    }

    public void addAll(ArrayList<ItemsPromoList> list) {

        // posStart is the size before appending, so with 10 items and a batch of 5 the call below
        // reports positions 10 to 14 as new. An empty batch makes addAll return false, and nothing
        // is notified.
        int posStart = mDataList.size();
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(posStart, list.size());
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public ItemsPromoList getCurrentItem(int currentPosition){
        return mDataList.get(currentPosition);
    }

    @Override
    public int getItemCount() {
        Log.i("promo size ad", String.valueOf(mDataList.size()));
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null elements get VIEW_TYPE_LOADING and any other element gets VIEW_TYPE_ITEM.
        return mDataList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PromoViewHolder) {
            final PromoViewHolder promoholder = (PromoViewHolder) holder;

            ItemsPromoList currentItems = getCurrentItem(position);
            String itemImageLink = currentItems.getItemIcon();
            Log.i("promo imagelink",itemImageLink);
            // Spaces in the link are replaced with %20 before loading. fit() scales the image to
            // the ImageView's size, and the loading drawable shows while fetching and also if the
            // load fails.
            Picasso.get().load(itemImageLink.replaceAll(" ", "%20")).fit()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .into(promoholder.imageViewAppicon);

            String itemTitle = currentItems.getItemTitle();
            // The title is expected as "name_type"; a title with no underscore has no type.
            String[] data = itemTitle.split("_");
            // Only the text before the first underscore is shown; for "a_b_c", data[1] is "b" and
            // the rest is dropped.
            String appTitle = data[0];
            String AppType = data.length > 1 ? data[1] : "";
            promoholder.appTitle.setText(appTitle);

            String fullDescription = currentItems.getItemDesciption();
            // Keeps at most the first 69 characters: a 100-character description shows characters
            // 0 to 68, a 40-character one shows in full, and either way the "\b..." suffix is
            // added.
            String desciption = fullDescription.substring(0, Math.min(69, fullDescription.length()));
            promoholder.appDescription.setText(desciption + "\b...");

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // VIEW_TYPE_ITEM rows are inflated from promo_list_items with attachToRoot false, so
        // RecyclerView attaches the view itself.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.promo_list_items, parent, false);
            Log.i("logItems", "items loading");
            return new PromoViewHolder(view);
        }
        return null;
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }
}
