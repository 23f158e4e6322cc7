/*
 * A LinearLayoutManager that always reports it cannot scroll vertically, so a RecyclerView using
 * it does not scroll that way itself.
 */
package com.draterel.keybook.mathclass11.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManagerNoScroll extends LinearLayoutManager{

    public CustomLinearLayoutManagerNoScroll(Context context, int orientation, boolean reverseLayout) {
        super(context,orientation,reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Disable scrolling
        return false;
    }
}
