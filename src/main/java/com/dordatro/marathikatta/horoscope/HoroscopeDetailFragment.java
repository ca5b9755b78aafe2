/*
 * Displays one feed item as an HTML page in a WebView, shows its title in the action bar, and
 * offers an optional menu action that opens the item's link in a browser. onCreate reads the item
 * list from the FeedCache singleton and reads the index and text fields from the fragment
 * arguments. onCreateView then builds the page from the cached FeedItem at that index. The
 * arguments decide only the title, whether anything is rendered and whether the menu appears; the
 * page body always comes from the cache.
 */
package com.dordatro.marathikatta.horoscope;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.feed.FeedItem;
import com.dordatro.marathikatta.imageloader.ImageLoader;
import com.dordatro.marathikatta.feed.FeedCache;
import com.dordatro.marathikatta.times.TimesConfig;

import java.util.ArrayList;

public class HoroscopeDetailFragment extends Fragment {

    ArrayList items;

    /**
     * Index into items. It must be in range whenever content is set, or items.get throws.
     */
    private int itemId;


    private String title;
    private String content;
    private String link;
    ImageLoader imageLoader;

    public HoroscopeDetailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_item_detail,
                container, false);


        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);

        // Nothing is rendered unless item_content was supplied. Even then, the text shown comes
        // from the cached FeedItem, not from that argument.
        if (content != null) {
            WebView descWebView = rootView.findViewById(R.id.desc);

            // The FONT-SIZE placeholder sits in the second literal, and replaceAll is applied to
            // that literal before the concatenation. With a configured size of 16 the rule ends in
            // "font-size:16pt". The rule is left unclosed so the next append can continue it.
            String customStyleTagHead = "<html><head>  <style type=\"text/css\">"

                    + "body,html { font-family: MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");  font-size:FONT-SIZEpt"
                    .replaceAll("FONT-SIZE",
                            String.valueOf(TimesConfig
                                    .getTextSizeFor(getActivity())));

            StringBuffer finalHtmlContentBuffer = new StringBuffer();
            finalHtmlContentBuffer.append(customStyleTagHead);
            // Continues the open body,html rule, closes the style block and opens the body. Table
            // and table-cell display are used to centre the content vertically.
            finalHtmlContentBuffer
                    .append("; text-align: left;vertical-align:middle;line-height: normal; margin: 10;padding: 20;width: 100%;height: 100%;}html {display: table;vertical-align: middle;text-align: center;}body {display: table-cell;vertical-align: middle;text-align: left;} </style></head><body>");
            String imageHtml = "<img id=\"resizeImage\" src=" + ((FeedItem) items.get(itemId)).getImageUrl() + " width=\"100%\" />";
            System.out.println("Image " + ((FeedItem) items.get(itemId)).getImageUrl());

            // Title, image and text are all read from the same cached item, so they always
            // describe one entry.
            finalHtmlContentBuffer.append("<p>" + "<h3>" + ((FeedItem) items.get(itemId)).getTitle() + "</h3>" + "</p>");
            finalHtmlContentBuffer.append("<p>" + imageHtml + "</p>");

            // When the item has no content, its link text is shown instead of the literal "null"
            // that string concatenation would otherwise produce.
            if (((FeedItem) items.get(itemId)).getContent() != null) {
                finalHtmlContentBuffer.append("<p>" + ((FeedItem) items.get(itemId)).getContent() + "</p>");
            } else {
                finalHtmlContentBuffer.append("<p>" + ((FeedItem) items.get(itemId)).getLink() + "</p>");
            }
            finalHtmlContentBuffer.append("</body></html>");


            // Overview mode with a wide viewport and an initial scale of 1 fits the page to the
            // screen width, and SINGLE_COLUMN reflows the text into that width.
            descWebView.getSettings().setLoadWithOverviewMode(true);
            descWebView.getSettings().setUseWideViewPort(true);
            descWebView.setInitialScale(1);
            descWebView.getSettings().setJavaScriptEnabled(true);

            descWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            descWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

            descWebView.setScrollbarFadingEnabled(false);
            // Resources referenced by the page, such as the image, are taken from the cache when
            // present and fetched from the network otherwise.
            descWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            descWebView.getSettings()
                    .setUserAgentString(
                            "Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/20 Safari/537.31");


            // The page is loaded from the built string rather than from a URL, decoded as UTF-8.
            descWebView.loadDataWithBaseURL(null, finalHtmlContentBuffer.toString(), "text/html", "UTF-8", null);
        }

        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        items = FeedCache.getInstance().getItems();
        // getArguments() must be non-null. If item_id is missing, getInt returns 0, which selects
        // the first cached item.
        itemId = getArguments().getInt("item_id");
        imageLoader = new ImageLoader(getActivity());

        if (getArguments().containsKey("item_title")) {
            title = getArguments().getString("item_title");
        }

        if (getArguments().containsKey("item_content")) {
            content = getArguments().getString("item_content");
        }

        // The options menu is enabled only when a link is present, so the browser action below
        // always has a link to parse.
        if (getArguments().containsKey("item_link")) {
            link = getArguments().getString("item_link");
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.details_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.action_showInBrowser:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(link));
                startActivity(browserIntent);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
