/*
 * Mutable model for one stored message. MessageDatabaseHelper fills it from message table rows and
 * reads it back when inserting messages or updating favorites.
 */
package com.dordatro.marathikatta.models;

public class Message {
    private int id;
    private String content;
    private String createdAt;
    private String category;
    /**
     * Written to the favorite column as 1 or 0; any nonzero stored value reads back as true.
     */
    private boolean favorite = false;
    /**
     * Defaults to false; MessageDatabaseHelper never reads or writes it, so it is not saved.
     */
    private boolean selected = false;


    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public int getId() {
        return id;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getContent() {
        return content;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCategory() {
        return category;
    }

}
