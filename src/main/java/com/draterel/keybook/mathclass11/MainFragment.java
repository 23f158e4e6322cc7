/*
 * Builds the chapter list screen: the layout's root is itself the RecyclerView, set up as a
 * vertical list and filled with the data set that DataContentsProvider builds for the hosting
 * activity.
 */
package com.draterel.keybook.mathclass11;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterel.keybook.mathclass11.PhyAdapters.ContentsDataAdapter;
import com.draterel.keybook.mathclass11.model.DataContentsProvider;

/**
 * The chapter list; a card tap reaches MainActivity.onClickCardView through the card layout.
 */
public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a RecyclerView or this cast fails; false leaves attaching the
        // view to the fragment manager.
        RecyclerView chapterList = (RecyclerView) inflater.inflate(R.layout.fragment_main, container, false);
        chapterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        chapterList.setAdapter(new ContentsDataAdapter(new DataContentsProvider(getActivity()).dataSet()));
        return chapterList;
    }
}
