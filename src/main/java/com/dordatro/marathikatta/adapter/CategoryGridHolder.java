/*
 * Grid cell holder that CategoryAdapter creates for each row_grid_item view; its view lookups come
 * from CategoryViewHolder.
 */
package com.dordatro.marathikatta.adapter;

import android.view.View;

class CategoryGridHolder extends CategoryViewHolder {

    final CategoryAdapter adapter;

    CategoryGridHolder(CategoryAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
    }
}
