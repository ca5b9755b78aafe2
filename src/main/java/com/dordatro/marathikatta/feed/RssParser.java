/*
 * Turns an RSS XML stream into a list of FeedItem objects with an XmlPullParser. Control descends
 * through parse, readRss, readChannel and readItem, where each reader requires its own start tag
 * and returns with the parser on that element's end tag. Plain text children go through
 * readTagByType, readTextTag and readText; content:encoded is rebuilt as markup by readInnerXml;
 * other elements are passed over by skip. Items whose description shows no text are dropped, and
 * an unparsable pubDate aborts the whole feed.
 */
package com.dordatro.marathikatta.feed;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RssParser {
    /**
     * A null namespace makes require check only the event type and name, which fits because parse
     * turns namespace processing off.
     */
    private static final String namespace = null;

    /**
     * Call this while on a start tag. It returns that element's inner markup rebuilt from events
     * and stops after the element's own end tag.
     */
    public static String readInnerXml(XmlPullParser xmlPullParser) throws IOException,
            XmlPullParserException {
        StringBuilder sb = new StringBuilder();
        // depth starts at 1 for the element the parser is already on, so the loop stops on that
        // element's own end tag, which is not written. Each attribute is written as name="value"
        // plus a space, so a tag without attributes still gets a space before the closing bracket.
        // Example: <x>Hi <b>y</b></x> yields "Hi <b >y</b>".
        int depth = 1;
        while (depth != 0) {
            switch (xmlPullParser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    StringBuilder attributes = new StringBuilder();
                    for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                        attributes.append(xmlPullParser.getAttributeName(i) + "=\"" + xmlPullParser.getAttributeValue
                                (i) + "\" ");
                    }
                    sb.append("<" + xmlPullParser.getName() + " " + attributes.toString() + ">");
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    if (depth > 0) {
                        sb.append("</" + xmlPullParser.getName() + ">");
                        break;
                    } else {
                        break;
                    }
                default:
                    sb.append(xmlPullParser.getText());
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * readItem passes 1, 2, 5 and 6; any code outside 1 to 6 throws IllegalArgumentException.
     */
    private String readTagByType(XmlPullParser xmlPullParser, int type) throws IOException,
            XmlPullParserException {
        switch (type) {
            case 1:
                return readTextTag(xmlPullParser, "title");
            case 2:

                return readTextTag(xmlPullParser, "description");
            case 3:
                return readTextTag(xmlPullParser, "content:encoded");
            case 4:
                return readTextTag(xmlPullParser, "div");
            case 5:
                return readTextTag(xmlPullParser, "pubDate");
            case 6:
                return readTextTag(xmlPullParser, "link");
            default:
                throw new IllegalArgumentException("Unknown tag type: " + type);
        }
    }

    /**
     * The parser must sit on the named start tag and, after readText, on its end tag; otherwise
     * require throws XmlPullParserException.
     */
    private String readTextTag(XmlPullParser xmlPullParser, String tag) throws IOException,
            XmlPullParserException {
        xmlPullParser.require(XmlPullParser.START_TAG, namespace, tag);
        String text = readText(xmlPullParser);
        xmlPullParser.require(XmlPullParser.END_TAG, namespace, tag);
        return text;
    }

    /**
     * Counting starts and ends from depth 1 stops on the matching end tag, so the whole subtree is
     * passed over and the caller's next call to next() moves beyond it.
     */
    private static void skip(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (xmlPullParser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }

    private ArrayList readRss(XmlPullParser xmlPullParser) throws IOException, ParseException, XmlPullParserException {
        ArrayList items = null;
        xmlPullParser.require(XmlPullParser.START_TAG, namespace, "rss");
        // Only the first channel is read, and the break leaves later siblings unread. Children
        // before it are skipped, and with no channel the result stays null.
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                if (xmlPullParser.getName().equals("channel")) {
                    items = readChannel(xmlPullParser);
                    break;
                }
                skip(xmlPullParser);
            }
        }
        return items;
    }

    private ArrayList readChannel(XmlPullParser xmlPullParser) throws IOException, ParseException, XmlPullParserException {
        ArrayList items = new ArrayList();
        xmlPullParser.require(XmlPullParser.START_TAG, namespace, "channel");
        // Whitespace and other non-tag events fail the START_TAG test and are ignored, so only
        // element children are handled.
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                if (xmlPullParser.getName().equals("item")) {
                    FeedItem item = readItem(xmlPullParser);
                    // Keep only items whose description has visible text
                    Document document = Jsoup.parse(item.getDescription() == null ? "" : item.getDescription());
                    // A description holding only markup, such as a lone img tag, has empty text
                    // and drops the item.
                    if(!document.text().equals(""))
                        items.add(item);
                } else {
                    skip(xmlPullParser);
                }
            }
        }
        return items;
    }

   private FeedItem readItem(XmlPullParser xmlPullParser) throws IOException, ParseException, XmlPullParserException {
       xmlPullParser.require(XmlPullParser.START_TAG, namespace, "item");
       FeedItem item = new FeedItem();
       while (xmlPullParser.next() != XmlPullParser.END_TAG) {
           if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
               String name = xmlPullParser.getName();
               if (name.equals("title")) {
                   item.setTitle(readTagByType(xmlPullParser, 1));
               } else if (name.equals("description")) {
                   String description =  readTagByType(xmlPullParser, 2);
                   item.setDescription(description);
                   if(description!=null){
                       Document document = Jsoup.parse(description);
                       // Jsoup's attr gives the src of the first matching img that has one, or an
                       // empty string when there is none. A missing description gives " ", which
                       // setImageUrl turns into "%20".
                       item.setImageUrl(document.select("img").attr("src"));
                   } else {
                       item.setImageUrl(" ");
                   }
               } else if (name.equals("content:encoded")) {
                   item.setContent(readInnerXml(xmlPullParser));
               } else if (name.equals("pubDate")) {
                  // The text must match an English pattern of weekday, day, month name, year, time
                  // and numeric zone. A mismatch throws ParseException out of parse, and an empty
                  // pubDate element passes null, which throws NullPointerException.
                  item.setPubDate(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).parse(readTagByType(xmlPullParser, 5)));
               } else if (name.equals("link")) {
                   try {
                       String link = readTagByType(xmlPullParser, 6);
                       // Last path segment of the link, used as the item's news id
                       String lastSegment = link.substring(link.lastIndexOf('/') + 1, link.length());
                       String fileNameWithOutExtn;
                       // The dot test runs first, so "page.php?id=7" becomes "page" rather than
                       // "7".
                       if (lastSegment.contains(".")) {
                           // "123.html" becomes "123"; the cut is at the last dot.
                           fileNameWithOutExtn = lastSegment.substring(0, lastSegment.lastIndexOf('.'));
                       } else if (lastSegment.contains("=")) {
                           // "show?id=678" becomes "678".
                           fileNameWithOutExtn = lastSegment.substring(lastSegment.lastIndexOf('=') + 1, lastSegment.length());
                       } else {
                           // Reached when the last segment has neither a dot nor an equals sign,
                           // including a link that ends with a slash.
                           fileNameWithOutExtn = "00000";
                       }
                       Log.e("TAG_LINK", "fileNameWithoutExtn" + fileNameWithOutExtn);
                       item.setNewsId(fileNameWithOutExtn);
                       item.setLink(link);
                   } catch (Exception e) {
                       // Only printed. The item keeps a null news id and link.
                       e.printStackTrace();
                   }
               } else {
                   skip(xmlPullParser);
               }
           }
       }

       return item;
   }

    /**
     * Returns the text when the next event is TEXT and then moves to the following tag. For an
     * empty element such as <title></title>, the next event is already the end tag, so null is
     * returned. Text followed by a child tag leaves the parser on that child, and readTextTag's
     * end check throws.
     */
    private String readText(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        String text = null;
        if (xmlPullParser.next() == XmlPullParser.TEXT) {
            text = xmlPullParser.getText();
            xmlPullParser.nextTag();
        }
        return text;
    }

    public ArrayList parse(InputStream inputStream) throws IOException, ParseException, XmlPullParserException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName returns prefixed names such as
            // content:encoded whole, which readItem compares literally.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
            parser.setInput(inputStream, "UTF-8");
            parser.nextTag();
            return readRss(parser);
        } finally {
            // The stream is closed whether parsing succeeds or throws, so callers must not reuse
            // it.
            inputStream.close();
        }
    }
}
