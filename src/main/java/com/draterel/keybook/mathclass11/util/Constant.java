/*
 * Static settings shared by the app: the pieces of the chapter web address, the storage folder
 * name and a file-name prefix. getCurrentUrl joins the address pieces into the listing address for
 * one chapter. LongThread saves page images under DIR_PATH plus a category folder and names them
 * with mSubject.
 */
package com.draterel.keybook.mathclass11.util;

import android.os.Environment;

public class Constant {
    public static String parentUrl1 = "http://203.0.113.10/api/";
    public static String parentUrl2 = "?all=yes&c=YOUR_API_KEY";
    /**
     * The leading dot hides the folder in most file listings; DownloadItemsQuery looks under this
     * same name.
     */
    public static String AppDirectory = ".Keybookmatclh11";
    /**
     * Computed once when the class loads, and it ends in a slash so a category name can be
     * appended directly.
     */
    public static String DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppDirectory + "/";
    /**
     * Saved pages are named mSubject + "_page_" + index + ".jpg", which puts 22 characters before
     * the index; DownloadItemsQuery's sort depends on that length.
     */
    public static String mSubject = "Keybook_matclh11";

    /**
     * Maps index 0 to 14 onto chapters 1 to 15, so index 4 gives the Chp_5 address; any other
     * index returns an empty string.
     */
    public static String getCurrentUrl(int index) {
        String url = "";
        if (index == 0)
            url = parentUrl1 + "Maths11_keybook/Chp_1/" + parentUrl2;
        else if (index == 1)
            url = parentUrl1 + "Maths11_keybook/Chp_2/" + parentUrl2;
        else if (index == 2)
            url = parentUrl1 + "Maths11_keybook/Chp_3/" + parentUrl2;
        else if (index == 3)
            url = parentUrl1 + "Maths11_keybook/Chp_4/" + parentUrl2;
        else if (index == 4)
            url = parentUrl1 + "Maths11_keybook/Chp_5/" + parentUrl2;
        else if (index == 5)
            url = parentUrl1 + "Maths11_keybook/Chp_6/" + parentUrl2;
        else if (index == 6)
            url = parentUrl1 + "Maths11_keybook/Chp_7/" + parentUrl2;
        else if (index == 7)
            url = parentUrl1 + "Maths11_keybook/Chp_8/" + parentUrl2;
        else if (index == 8)
            url = parentUrl1 + "Maths11_keybook/Chp_9/" + parentUrl2;
        else if (index == 9)
            url = parentUrl1 + "Maths11_keybook/Chp_10/" + parentUrl2;
        else if (index == 10)
            url = parentUrl1 + "Maths11_keybook/Chp_11/" + parentUrl2;
        else if (index == 11)
            url = parentUrl1 + "Maths11_keybook/Chp_12/" + parentUrl2;
        else if (index == 12)
            url = parentUrl1 + "Maths11_keybook/Chp_13/" + parentUrl2;
        else if (index == 13)
            url = parentUrl1 + "Maths11_keybook/Chp_14/" + parentUrl2;
        else if (index == 14)
            url = parentUrl1 + "Maths11_keybook/Chp_15/" + parentUrl2;
        return url;
    }
}
