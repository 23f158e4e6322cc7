/*
 * Holds one promoted app's title, description, store link and icon link as plain strings.
 * AdapterForPromotion splits the title at underscores, shortens the description to 69 characters
 * and loads the icon link with Picasso. The title, description and icon must therefore be set
 * before a row is bound.
 */
package com.draterel.keybook.mathclass11.model;

public class ItemsPromoList {

    String itemTitle;
    String itemDescription;
    String itemPlayLink;
    String itemIcon;

    /**
     * Leaves all four strings null until the setters run.
     */
    public ItemsPromoList(){

    }
    public ItemsPromoList(String title, String description, String link, String icon){
        this.itemTitle = title;
        this.itemDescription = description;
        this.itemPlayLink = link;
        this.itemIcon = icon;
    }

    public String getItemDesciption() {
        return itemDescription;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public String getItemPlayLink() {
        return itemPlayLink;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setDescription(String description) {
        this.itemDescription = description;
    }

    public void setItemIcon(String icon) {
        this.itemIcon = icon;
    }

    public void setItemTitle(String title) {
        this.itemTitle = title;
    }

    public void setPlayLink(String playlink) {
        this.itemPlayLink = playlink;
    }
}
