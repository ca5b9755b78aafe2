/*
 * Creates the instance on first use. setMap replaces the whole map, and getMap returns null until
 * a refresh has stored counts.
 */
package com.dordatro.marathikatta.utils;

import java.util.Map;

/**
 * Single process-wide holder for the latest refresh's new-message counts, keyed by category.
 */
public class MapHolder {
    private static MapHolder instance;
    private Map map;

    private MapHolder() {
    }

    public static MapHolder getInstance() {
        if (instance == null) {
            instance = new MapHolder();
        }
        return instance;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }
}
