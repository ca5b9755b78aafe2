/*
 * Header holder for HomeAdapter's position 0. It looks up two circular images by id, and
 * HomeAdapter later attaches listeners to them: batmyaImage opens the item list and rashiImage
 * switches pager pages.
 */
package com.dordatro.marathikatta.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordatro.marathikatta.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleHeaderHolder extends RecyclerView.ViewHolder {

    final HomeAdapter adapter;

    public CircleImageView rashiImage;
    public CircleImageView batmyaImage;

    public CircleHeaderHolder(HomeAdapter adapter, View v){
        super(v);
        this.adapter = adapter;
        rashiImage = v.findViewById(R.id.rashi);
        batmyaImage = v.findViewById(R.id.batmya);

    }
}
