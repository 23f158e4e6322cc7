/*
 * Binds a list of chapter entries to card rows, showing each entry's name, thumbnail drawable and
 * number. The list is kept as given rather than copied, so its owner must keep the list and this
 * adapter's notifications in step.
 */
package com.draterel.keybook.mathclass11.PhyAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draterel.keybook.mathclass11.R;
import com.draterel.keybook.mathclass11.model.DataPhysicsContents;

import java.util.List;

public class ContentsDataAdapter extends RecyclerView.Adapter<ContentsDataAdapter.DataViewHolder> {

    private final List<DataPhysicsContents> mItems;

    public ContentsDataAdapter(List<DataPhysicsContents> items) {
        super();
        mItems = items;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_cardview, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataViewHolder holder, int position) {


        holder.mUnit_Name.setText(mItems.get(position).getChapName());

        holder.mUnit.setImageResource(mItems.get(position).getThumbnail());

        // Each row shows getChpno as text; for lists built by DataContentsProvider.dataSet, that
        // number is the chapter's start page.
        holder.munit_no.setText(Integer.toString(mItems.get(position).getChpno()));
        // Stores the adapter position on the row's root view, so code holding only the view can
        // read the position back.
        holder.mView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Holds the card's root view together with its image and two text views, looked up once when
     * the row is created.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mUnit;
        public final TextView mUnit_Name;
        public final TextView munit_no;


        public DataViewHolder(View view) {
            super(view);
            mView = view;
            mUnit = view.findViewById(R.id.unit_id);
            mUnit_Name = view.findViewById(R.id.unit_name);
            munit_no = view.findViewById(R.id.unit_pos);
        }
    }
}
