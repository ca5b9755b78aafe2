/*
 * Serializable holder for one RSS item's text fields, link, news id, publication date and image
 * URL; most accessors just store or return fields.
 */
package com.dordatro.marathikatta.feed;

import java.io.Serializable;
import java.util.Date;

public class FeedItem implements Serializable {
    public String content;
    public String description;
    public String link;
    public Date pubDate;
    /**
     * Set by RssParser from the link's last path segment, or "00000" when that segment has neither
     * a dot nor an equals sign.
     */
    public String newsId;
    public String title;
    private String imageUrl;

    public String getNewsId() {
        return this.newsId;
    }

    public void setPubDate(Date date) {
        this.pubDate = date;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        // Keeps only the text before the first occurrence of the marker, or all of it when the
        // marker is absent. A null argument throws NullPointerException.
        int end = content.indexOf("href=\"http://app.mtmobile.in");
        this.content = end < 0 ? content : content.substring(0, end);
    }

    public Date getPubDate() {
        return this.pubDate;
    }

    /**
     * Spaces become %20, so the " " that RssParser stores for a missing description becomes "%20".
     * A null argument throws NullPointerException.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl.replace(" ","%20");
    }

    public String getImageUrl() {
        return this.imageUrl;
    }
}
