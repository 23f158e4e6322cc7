/*
 * Holds the book's fixed chapter table and maps page positions to chapters in both directions:
 * getTitle finds the chapter name for a position, and getFirstPage gives the lowest position of a
 * chapter's range. It also keeps process-wide static lists that other code stores through the
 * setters and reads back through the getters; each is null until set. The constructor stores the
 * context for generateImages statically, so an instance must be created before that method is
 * called.
 */
package com.draterel.keybook.mathclass11.model;

import android.content.Context;

import com.draterel.keybook.mathclass11.R;

import java.util.ArrayList;

/**
 * Static chapter table for the book; CHAP_NAME, CHAP_THUMBNAILS and CHAP_START_PAGES are read by
 * the same index and must keep the same length.
 */
public class DataContentsProvider {
    public static final String CHAP_NAME[]={"Number System","Sets, Functions & \nGroups","Matrices & Determinants","Quadratic Equations",
            "Partial Fractions","Sequences & Series","Permutation","Binomial Theorem","Trigonometry","Trigonometric \nIdentities","Trigonometric \nFunctions",
            "Application of \nTrigonometry",
            "Inverse Trigonometric \nFunctions","Solution of \nTrigonometric Function", "Board Paper Pattern"};
    private static final int CHAP_THUMBNAILS[] = {R.drawable.u1,R.drawable.u2,R.drawable.u3,R.drawable.u4,R.drawable.u5,R.drawable.u6
            ,R.drawable.u7,R.drawable.u8,R.drawable.u9,R.drawable.u10,R.drawable.u11,R.drawable.u12,R.drawable.u13,R.drawable.u14,R.drawable.u15};
    private static final int CHAP_START_PAGES[] = {1,21,71,175,297,343,435,475,551,586,621,635,701,719,737};
    /**
     * Static and overwritten by each new instance, so the latest constructor call decides which
     * context generateImages uses.
     */
    private static Context mContext;
    /**
     * Shared static lists; each getter returns the same object its matching setter stored, not a
     * copy.
     */
    public static ArrayList<String> imagelist ;
    public static ArrayList<DownloadItems> subjectImagesList;
    public static ArrayList<DataPhysicsContents> imagelist2 ;
    public DataContentsProvider(Context context) {
        mContext = context;
    }

    public static ArrayList<Integer> generateImages()
    {
        ArrayList<Integer> id = new ArrayList<>();
        // Loops from 0 through 60 inclusive, so the list always has 61 entries; getIdentifier
        // returns 0 for any image_N missing from res/raw.
        for(int i=0;i<=60;i++)
        {
            id.add(mContext.getResources().getIdentifier("image_"+i, "raw", mContext.getPackageName()));
        }
        return id;
    }


    public static int getFirstPage(int chapterNumber)
    {
        int no = 0;
        // Returns the lower bound of the position range that getTitle assigns to
        // CHAP_NAME[chapterNumber]: getFirstPage(3) is 175, the start of the Quadratic Equations
        // range. Numbers outside 1 to 14, including 0, fall through and give 0.
        switch(chapterNumber)
        {
            case 1:no = 20;break;
            case 2:no = 70;break;
            case 3:no = 175;break;
            case 4:no = 297;break;
            case 5:no = 343;break;
            case 6:no = 435;break;
            case 7:no = 475;break;
            case 8:no = 551;break;
            case 9:no = 586;break;
            case 10:no = 621;break;
            case 11:no = 635;break;
            case 12:no = 701;break;
            case 13:no = 719;break;
            case 14:no = 737;break;
        }
        return  no;
    }

    public static ArrayList<String> getImagelist() {
        return imagelist;
    }

    public static ArrayList<DataPhysicsContents> getImagelist2() {
        return imagelist2;
    }

    public static ArrayList<DownloadItems> getSubImagelist() {
        return subjectImagesList;
    }

    /**
     * Maps a page position to its chapter name with the same bounds as CHAP_START_PAGES; positions
     * below 0 or from 745 up return null.
     */
    public static String getTitle(int position)
    {
        // The ranges do not overlap, so at most one test matches: position 300 meets 297 <= 300 <
        // 343 and returns CHAP_NAME[4], "Partial Fractions".
        String title = null;
        if(position >= 0 && position < 20)
            title = CHAP_NAME[0];
        if(position >= 20 && position < 70)
            title = CHAP_NAME[1];
        if(position >= 70 && position < 175)
            title = CHAP_NAME[2];
        if(position >= 175 && position < 297)
            title = CHAP_NAME[3];
        if(position >= 297 && position < 343)
            title = CHAP_NAME[4];
        if(position >= 343 && position < 435)
            title = CHAP_NAME[5];
        if(position >= 435 && position < 475)
            title = CHAP_NAME[6];
        if(position >= 475 && position < 551)
            title = CHAP_NAME[7];
        if(position >= 551 && position < 586)
            title = CHAP_NAME[8];
        if(position >= 586 && position < 621)
            title = CHAP_NAME[9];
        if(position >= 621 && position < 635)
            title = CHAP_NAME[10];
        if(position >= 635 && position < 701)
            title = CHAP_NAME[11];
        if(position >= 701 && position < 719)
            title = CHAP_NAME[12];
        if(position >= 719 && position < 737)
            title = CHAP_NAME[13];
        if(position >= 737 && position < 745)
            title = CHAP_NAME[14];

        return title;
    }

    public static void setArray_list(ArrayList<String> list)
    {
        imagelist = list;
    }

   public static void setSubject_Imageslist(ArrayList<DownloadItems> list,String message)
    {
        subjectImagesList = list;
    }

    public static void setnewList(ArrayList<DataPhysicsContents> list)
    {
        imagelist2 = list;
    }

    public ArrayList<DataPhysicsContents> dataSet() {

        ArrayList<DataPhysicsContents> data = new ArrayList<>();

        // Adds one entry per chapter; for i = 2 this adds "Matrices & Determinants" with thumbnail
        // u3 and start page 71, which becomes the entry's chpno.
        for(int i=0; i < CHAP_NAME.length; i++){
            data.add(new DataPhysicsContents(CHAP_NAME[i],CHAP_THUMBNAILS[i],CHAP_START_PAGES[i]));
        }
        return data;
    }

}
