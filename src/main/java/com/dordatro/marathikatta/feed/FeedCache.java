/*
 * Holds one shared list of feed items behind a lazily created singleton. The first getInstance
 * call creates it and later calls return the same one; items stays null until setItems stores a
 * list.
 */
package com.dordatro.marathikatta.feed;

import java.util.ArrayList;

public class FeedCache {
    private static FeedCache instance;
    public ArrayList items;

    private FeedCache() {
    }

    public static FeedCache getInstance() {
        if (instance == null) {
            instance = new FeedCache();
        }
        return instance;
    }

    public ArrayList getItems() {
        return this.items;
    }

    public void setItems(ArrayList arrayList) {
        this.items = arrayList;
    }
}
