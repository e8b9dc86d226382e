/*
 * Reads a link object with "url" and "openInApp" keys into a Link, returning null unless a url was
 * present. The two-argument parse ignores the response and delegates to the overload that takes
 * only the reader, which MenuParser also calls for nested links.
 */
package fr.m6.m6replay.parser;

import android.net.Uri;

import fr.m6.m6replay.helper.link.Link;

public class LinkParser extends AbstractJsonPullParser {

    @Override
    public Object parse(SimpleJsonReader reader, HttpResponse response) throws Exception {
        return parse(reader);
    }

    public Link parse(SimpleJsonReader reader) throws Exception {
        Link link = null;
        if (reader.optBeginObject()) {
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "label":
                        // The label value is read only to advance the reader; its text is not
                        // stored.
                        reader.optString();
                        if (link == null) {
                            link = new Link();
                        }
                        break;

                    case "url":
                        Uri uri = Uri.parse(reader.optString());
                        if (link == null) {
                            link = new Link();
                        }
                        link.mUri = uri;
                        break;

                    case "openInApp":
                        // Only the integer 1 means open in app; any other value, or the fallback
                        // 0, gives false.
                        boolean openInApp = reader.optInt(0) == 1;
                        if (link == null) {
                            link = new Link();
                        }
                        link.mIsOpenInApp = openInApp;
                        break;

                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();

            // create an empty link in case of label only
            if (link == null) {
                link = new Link();
            }

            // Check url
            if (link.mUri == null) {
                link = null;
            }
        }

        return link;
    }
}
