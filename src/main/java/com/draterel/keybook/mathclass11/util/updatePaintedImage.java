package com.draterel.keybook.mathclass11.util;

/**
 * Tells the pager that the page at an index was painted and saved under the given file name.
 */
public interface updatePaintedImage {
    /**
     * currentIndex is the pager position. path is the file name without ".jpg".
     */
    void updateIndexWithPath(int currentIndex, String path);
}
