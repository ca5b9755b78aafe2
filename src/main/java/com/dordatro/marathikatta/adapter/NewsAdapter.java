/*
 * Supplies pages to a FlipViewController from a list of FeedItem objects. getView fills a recycled
 * complex1 page with the title, the relative publish time, a trimmed plain-text description and an
 * image. It also attaches listeners for sharing, jumping to the first page, opening the source and
 * opening a detail screen. The feed list and the flip view are held by reference, and those
 * listeners read them back through this adapter.
 */
package com.dordatro.marathikatta.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aphidmobile.flip.FlipViewController;
import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.feed.FeedItem;
import com.dordatro.marathikatta.imageloader.ImageLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class NewsAdapter extends BaseAdapter {

    private static final int MINUTE_MILLIS = 60 * 1000;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    /**
     * DAY_MILLIS is 86,400,000, which still fits in an int.
     */
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    LayoutInflater inflater;
    FlipViewController flipView;
    Context context;

    // The image loader class.
    public ImageLoader imageLoader;

    private Bitmap placeholderBitmap;


    ArrayList newsItems;

    public NewsAdapter(Context context, FlipViewController flipView, ArrayList newsItems) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.flipView = flipView;
        this.newsItems = newsItems;

        imageLoader = new ImageLoader(context);
        Resources res = context.getResources();

        placeholderBitmap = BitmapFactory.decodeResource(res, android.R.drawable.dark_header);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    public static String formatRelativeTime(long time, Context context) {

        // Values below 10^12 are taken as seconds, so 1,500,000,000 becomes 1,500,000,000,000 ms.
        // A millisecond stamp from the same era is already above the bound and is left alone.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = now();

        String returnString = null;

        // Zero, negative or future stamps return null, and getView passes that null straight to
        // setText.
        if (time <= 0 || time > now) {
            returnString = null;
        } else {

            long diff = now - time;

            // Counts are formatted with the mr-IN locale so they follow that locale's number
            // style.
            NumberFormat nf = NumberFormat.getInstance(new Locale("mr", "IN"));


            // Buckets are checked from smallest up, so each branch covers the range from the
            // previous bound to its own. Counts use integer division: a 450,000 ms gap gives 7
            // minutes, and a 9,000,000 ms gap (150 min) passes the 90-minute bound and gives 2
            // hours.
            if (diff < MINUTE_MILLIS) {
                returnString = "  " + context.getResources().getString(R.string.jstnow) + "  ";

            } else if (diff < 2 * MINUTE_MILLIS) {
                returnString = "  " + context.getResources().getString(R.string.onemin) + "  ";

            } else if (diff < 50 * MINUTE_MILLIS) {
                returnString = "  " + nf.format((diff / MINUTE_MILLIS)) + "  " + context.getResources().getString(R.string.minago);

            } else if (diff < 90 * MINUTE_MILLIS) {
                returnString = "  " + context.getResources().getString(R.string.hourago);

            } else if (diff < 24 * HOUR_MILLIS) {
                returnString = "  " + nf.format((diff / HOUR_MILLIS)) + "  " + context.getResources().getString(R.string.hoursago);

            } else if (diff < 48 * HOUR_MILLIS) {
                // Between 24 and 48 hours one fixed phrase is used. From 48 hours on, the count is
                // whole days, so 60 hours gives 2.
                returnString = "  " + context.getResources().getString(R.string.kal);

            } else {

                returnString = "  " + nf.format((diff / DAY_MILLIS)) + "  " + context.getResources().getString(R.string.daysago);

            }
        }

        return returnString;
    }

    private void loadNewsImage(FeedItem news, ImageView imageView) {
        // A URL of two characters or fewer is treated as absent, and the bundled item_down
        // drawable is shown instead.
        if (news.getImageUrl().length() > 2) {

            // We know the image URL for the news. Use it.
            this.imageLoader.displayImage(context, news.getImageUrl(), imageView);
        } else {



            imageView.setImageResource(R.drawable.item_down);

        }
    }

    @Override
    public int getCount() {
        return newsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A page is inflated only when the flip view has none to recycle. Everything below is set
        // on every call, so a reused page never keeps an older item's title, time or listeners.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.complex1, null);
        }


        FeedItem news = (FeedItem) newsItems.get(position);


        // convertView is provided to us by the FlipView. We just need to fill it with contents
        // based on the position in the list.

        Log.e("MyBaseAdapter","getNewsid"+ news.getNewsId());
        TextView titleView = convertView.findViewById(R.id.title);



        titleView.setText(news.getTitle());


        TextView dateView = convertView.findViewById(R.id.tvNewsDate);
        String relativeTime = formatRelativeTime(news.getPubDate().getTime(),convertView.getContext());
        dateView.setText(relativeTime);


        String descriptionHtml = news.getDescription();

        // With a null description, the reused page's description and share listener are cleared.
        if (descriptionHtml != null) {


            // img elements are removed from the parsed HTML before it is converted to plain text,
            // so only text reaches the page and the share text.
            Document doc = Jsoup.parse(descriptionHtml);
            doc.select("img").remove();
            String htmlWithoutImages = doc.toString();

            String postText = "" + Html.fromHtml(htmlWithoutImages).toString();
            // The share text keeps the full description and adds a fixed trailer line; only the
            // on-page text is cut.
            String shareText = Html.fromHtml(htmlWithoutImages).toString() + "\n\n" + "पूर्ण बातमी वाचण्यासाठी आणि नवीन SMS साठी https://news.example/app";

            Log.e("substring", "substring" + postText.substring(0, Math.min(postText.length(), 280)));

            TextView descriptionView = convertView.findViewById(R.id.description);
            // At most 280 characters are shown, and ".." is always appended. A 500-character text
            // shows its first 280 characters plus "..", and a 100-character text shows all 100
            // plus "..".
            descriptionView.setText(postText.substring(0, Math.min(postText.length(), 280)) + "..");


            TextView shareView = convertView.findViewById(R.id.newsshare);
            shareView.setOnClickListener(new NewsShareListener(this, shareText));

        } else {
            ((TextView) convertView.findViewById(R.id.description)).setText("");
            convertView.findViewById(R.id.newsshare).setOnClickListener(null);
        }


        TextView firstPageView = convertView.findViewById(R.id.firstpage);

        firstPageView.setOnClickListener(new ScrollToTopListener(this));
        TextView sourceView = convertView.findViewById(R.id.source);

        sourceView.setOnClickListener(new NewsSourceListener(this, news));




        /**
         * Setup a click listener for Wikipedia button, so that a new activity can be opened with full details.
         */

        Button button = convertView.findViewById(R.id.wikipedia);
        button.setOnClickListener(new NewsDetailListener(this, position, news));

        ImageView imgView = convertView.findViewById(R.id.imgView);

        loadNewsImage(news, imgView);

        return convertView;
    }


}
