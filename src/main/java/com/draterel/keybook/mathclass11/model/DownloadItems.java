/*
 * Describes one downloaded image with id, bucket, title, data, display name and MIME type strings.
 * bucketName and mimeType are set only through the full constructor and have no getters.
 * ViewPagerAdapter uses getDATA as the file name without its ".jpg" extension.
 */
package com.draterel.keybook.mathclass11.model;

public class DownloadItems {

    String id;
    String bucketName;
    String title;
    String data;
    String displayName;
    String mimeType;

    /**
     * Leaves every field null until the setters fill them.
     */
    public DownloadItems()
    {
    }

    public DownloadItems(String id, String bucketName, String title, String data, String displayName, String mimeType) {
        this.id = id;
        this.bucketName = bucketName;
        this.title = title;
        this.data = data;
        this.displayName = displayName;
        this.mimeType = mimeType;
    }

    public String getDATA() {
        return data;
    }

    public String getDISPLAY_NAME() {
        return displayName;
    }

    public String getTITLE() {
        return title;
    }

    public String get_ID() {
        return id;
    }

    public void setDATA(String data) {
        this.data = data;
    }

    public void setDISPLAY_NAME(String display_name) {
        displayName = display_name;
    }

    public void setTITLE(String TITLE) {
        title = TITLE;
    }

    public void set_ID(String ID) {
        id = ID;
    }
}
