/*
 * Holds one image record: MediaQuery fills it field by field from a media store row, and
 * AlbumAdapter reads its path and name.
 */
package com.draterel.keybook.mathclass11.util;

public class AlbumItemClass {


    String id;
    String label;
    String title;
    String data;
    String displayName;
    String size;


    public AlbumItemClass() {
    }

    /**
     * Takes the six values in this order; the no-argument constructor leaves every field null
     * until the setters run.
     */
    public AlbumItemClass(String id, String label, String title, String data, String displayName, String size) {
        this.id = id;
        this.label = label;
        this.title = title;
        this.data = data;
        this.displayName = displayName;
        this.size = size;
    }

    public String getDATA() {
        return data;
    }

    public void setDATA(String data) {
        this.data = data;
    }


    public String getDISPLAY_NAME() {
        return displayName;
    }

    public void setDISPLAY_NAME(String displayName) {
        this.displayName = displayName;
    }

    public String getTITLE() {
        return title;
    }

    public void setTITLE(String title) {
        this.title = title;
    }

    public String get_ID() {
        return id;
    }

    public void set_ID(String id) {
        this.id = id;
    }
}
