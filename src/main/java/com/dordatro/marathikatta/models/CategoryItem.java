/*
 * Its three values are set only by the constructor and read back through getters; no shown code
 * changes them after creation.
 */
package com.dordatro.marathikatta.models;

/**
 * One cell of a category or sign grid: its picture, its name and its unread count.
 */
public class CategoryItem {
    private int imageResource;
    private String categoryName;
    private int count;

    public CategoryItem(int imageResource, String categoryName, int count) {
        this.imageResource = imageResource;
        this.categoryName = categoryName;
        this.count = count;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCount() {
        return count;
    }
}
