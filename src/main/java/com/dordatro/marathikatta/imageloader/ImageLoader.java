/*
 * Shares one static URL-to-bitmap map across all instances. A cache hit is set on the view at
 * once. A miss starts a thread per call that downloads and decodes the bytes, caches a successful
 * bitmap and posts the outcome to the main looper, where the view's tag decides whether it still
 * applies.
 */
package com.dordatro.marathikatta.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.utils.HoroscopeFetcher;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads pictures from the network off the main thread and keeps them in memory by URL. A
 * picture that can't be had shows item_down.
 */
public class ImageLoader {
    // Filled from the loading threads, read on the main thread.
    private static final Map cache = Collections.synchronizedMap(new HashMap());

    public ImageLoader(Context context) {
    }

    /**
     * Must be called on the main thread, because a cache hit sets the bitmap directly.
     */
    public void displayImage(Context context, final String url, final ImageView imageView) {
        // A recycled view may finish loading after it was given another URL; the tag tells.
        imageView.setTag(url);
        Bitmap cached = (Bitmap) cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Two calls for the same uncached URL each start a download, since the map does not track
        // loads in progress.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] bytes = HoroscopeFetcher.download(url);
                    // decodeByteArray returns null for bytes that are not an image, which ends in
                    // the item_down picture just as a network error does.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Failures are not cached, so a later call for the same URL tries again.
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                final Bitmap loaded = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // When the view has since asked for another URL, the result is dropped; a
                        // successful bitmap still stays cached under its own URL.
                        if (!url.equals(imageView.getTag())) {
                            return;
                        }
                        if (loaded != null) {
                            imageView.setImageBitmap(loaded);
                        } else {
                            imageView.setImageResource(R.drawable.item_down);
                        }
                    }
                });
            }
        }).start();
    }
}
