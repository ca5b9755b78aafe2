/*
 * Feeds a hand-built RSS document to RssParser and checks which items survive and what news id,
 * link and image address each one keeps. It then checks NewsAdapter.formatRelativeTime band by
 * band against the current time. The expected texts are built from the app's string resources and
 * from Marathi number formatting, so they follow the resource values.
 */
package com.dordatro.marathikatta.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.adapter.NewsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RssParserTest {

    /**
     * Builds one item with a CDATA description and a fixed pubDate; only the link and the
     * description vary between items.
     */
    private static String item(String link, String description) {
        return "<item><title>t</title><link>" + link + "</link><description><![CDATA[" + description
                + "]]></description><pubDate>Mon, 14 Dec 2026 10:30:00 +0530</pubDate></item>";
    }

    @Test
    public void itemsWithoutVisibleDescriptionAreDroppedAndTheLinksLastSegmentIsKept() throws Exception {
        // Of six items, three are kept: the one with text after its image, the show?id=678 link
        // and the plain link. An image-only description, an empty one and a missing one are all
        // dropped.
        String feed = "<rss><channel>"
                + item("https://a.example/x/123.html", "<img src=\"https://a.example/p b.png\"/> बातमी")
                + item("https://a.example/x/1.html", "<img src=\"https://a.example/only.png\"/>")
                + item("https://a.example/show?id=678", "मजकूर")
                + item("https://a.example/x/plain", "मजकूर")
                + "<item><title>t</title><link>https://a.example/x/2.html</link><description></description></item>"
                + "<item><title>t</title><link>https://a.example/x/3.html</link></item>"
                + "</channel></rss>";
        ArrayList items = new RssParser().parse(new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)));

        assertEquals(3, items.size());
        FeedItem first = (FeedItem) items.get(0);
        assertEquals("123", first.getNewsId());
        assertEquals("https://a.example/x/123.html", first.getLink());
        // The space in the image address comes back encoded as %20.
        assertEquals("https://a.example/p%20b.png", first.getImageUrl());
        assertEquals("678", ((FeedItem) items.get(1)).getNewsId());
        // A last link segment without digits, as in x/plain, gives "00000" as the news id.
        assertEquals("00000", ((FeedItem) items.get(2)).getNewsId());
    }

    @Test
    public void relativeTimeFallsIntoItsBands() {
        Context context = RuntimeEnvironment.getApplication();
        NumberFormat marathi = NumberFormat.getInstance(new Locale("mr", "IN"));
        long now = System.currentTimeMillis();
        long minute = 60 * 1000L;

        // Each offset sits well inside its band: 30 s is just now and 90 s is one minute. Ten
        // minutes and five seconds come out as 10 minutes, and 330 minutes come out as 5 hours.
        assertEquals("  " + context.getString(R.string.jstnow) + "  ", NewsAdapter.formatRelativeTime(now - 30000, context));
        assertEquals("  " + context.getString(R.string.onemin) + "  ", NewsAdapter.formatRelativeTime(now - 90000, context));
        assertEquals("  " + marathi.format(10) + "  " + context.getString(R.string.minago),
                NewsAdapter.formatRelativeTime(now - 10 * minute - 5000, context));
        assertEquals("  " + context.getString(R.string.hourago), NewsAdapter.formatRelativeTime(now - 60 * minute, context));
        assertEquals("  " + marathi.format(5) + "  " + context.getString(R.string.hoursago),
                NewsAdapter.formatRelativeTime(now - 330 * minute, context));
        assertEquals("  " + context.getString(R.string.kal), NewsAdapter.formatRelativeTime(now - 30 * 60 * minute, context));
        // Seconds are taken for what they are.
        assertEquals("  " + marathi.format(3) + "  " + context.getString(R.string.daysago),
                NewsAdapter.formatRelativeTime((now - 3 * 24 * 60 * minute) / 1000, context));
        // A time one minute ahead of now yields null.
        assertNull(NewsAdapter.formatRelativeTime(now + minute, context));
    }
}
