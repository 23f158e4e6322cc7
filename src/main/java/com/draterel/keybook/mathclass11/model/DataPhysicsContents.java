package com.draterel.keybook.mathclass11.model;

/**
 * Holds either chapter data or a colour/name pair, depending on the constructor used.
 */
public class DataPhysicsContents {
    private String mChapName;
    private int mThumbnail;
    private int chpno;
    private String color,name;

    public DataPhysicsContents(String CHAP_NAME, int thubnail,int chp_no) {
        mChapName = CHAP_NAME;
        mThumbnail = thubnail;
        chpno= chp_no;
    }

    /**
     * With this constructor the chapter fields stay null or 0.
     */
    public DataPhysicsContents(String colr, String n) {
        color = colr;
        name = n;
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
