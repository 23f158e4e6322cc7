/*
 * A single callback that a caller uses to signal that more items should be loaded.
 */
package com.draterel.keybook.mathclass11.util;

public interface OnLoadMoreListener {
    void onLoadMore();
}
