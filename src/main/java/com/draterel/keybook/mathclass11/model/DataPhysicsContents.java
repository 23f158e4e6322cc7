/*
 * Carries either a chapter (name, thumbnail resource, number) or a color and name pair, depending
 * on which constructor is used; the getters for the other set return null or 0.
 */
package com.draterel.keybook.mathclass11.model;

public class DataPhysicsContents {
    private String mChapName;
    private int mThumbnail;
    /**
     * DataContentsProvider.dataSet fills this from CHAP_START_PAGES, so there it holds a start
     * page.
     */
    private int chpno;
    private String color,name;

    public DataPhysicsContents(String chapName, int thumbnail,int chapNo) {
        mChapName = chapName;
        mThumbnail = thumbnail;
        chpno= chapNo;
    }

    public DataPhysicsContents(String color, String name) {
        this.color = color;
        this.name = name;
    }

    public String getChapName() {
        return mChapName;
    }

    public int getThumbnail() {
        return mThumbnail;
    }

    public int getChpno() {
        return chpno;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

}
