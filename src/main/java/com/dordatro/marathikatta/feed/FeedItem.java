package com.dordatro.marathikatta.feed;

import java.io.Serializable;
import java.util.Date;

/**
 * Feed entry filled by RssParser. imageUrl has its spaces encoded, and content is cut before a
 * fixed marker.
 */
public class FeedItem implements Serializable {
    public String content;
    public String description;
    public String link;
    public Date pubDate;
    public String thumbnailUrl;
    public String title;
    private String imageUrl;

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public void setPubDate(Date date) {
        this.pubDate = date;
    }

    public void setThumbnailUrl(String str) {
        this.thumbnailUrl = str;
    }

    // Returns the item's link
    public String getDescription() {
        return this.link;
    }

    // Stores the item's link
    public void setDescription(String str) {
        this.link = str;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }


    // Returns the item's description
    public String getLink() {
        return this.description;
    }

    // Stores the item's description
    public void setLink(String str) {
        this.description = str;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String str) {
        // Keeps only the text before the first occurrence of the marker, or all of it when the
        // marker is absent. A null argument throws NullPointerException.
        int end = str.indexOf("href=\"http://app.mtmobile.in");
        this.content = end < 0 ? str : str.substring(0, end);
    }

    public Date getPubDate() {
        return this.pubDate;
    }

    public void setImageUrl(String str) {
        // Encodes spaces only. For example, "a b.jpg" becomes "a%20b.jpg".
        this.imageUrl = str.replace(" ","%20");
    }

    public String getImageUrl() {
        return this.imageUrl;
    }
}
