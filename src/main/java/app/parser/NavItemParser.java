package app.parser;

import android.net.Uri;

import app.navigation.DeepLinkTarget;
import app.navigation.NavItem;

import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the remote profile menu ("myProfileMenu"): an array of entries shaped as the settings
 * screen reads them, {"label", "pos", "link": {"url", "openInApp"}}, where openInApp 1 opens the
 * link inside the app. An entry may hold a "children" array of entries of the same shape, which
 * becomes a sub-menu. Unknown keys are skipped; a missing or null value leaves the field unset.
 */
public final class NavItemParser {

    private NavItemParser() {
    }

    public static List<NavItem> parseNavItems(SimpleJsonReader reader) throws java.io.IOException {
        List<NavItem> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(parseNavItem(reader));
        }
        reader.endArray();
        return items;
    }

    private static NavItem parseNavItem(SimpleJsonReader reader) throws java.io.IOException {
        NavItem item = new NavItem();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "label":
                    item.title = reader.optString();
                    break;
                case "pos":
                    item.position = reader.optInt();
                    break;
                case "link":
                    item.link = parseLink(reader);
                    break;
                case "children":
                    item.children = parseNavItems(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return item;
    }

    /**
     * Null when the link is not an object or has no url, so the menu skips the entry.
     */
    private static DeepLinkTarget parseLink(SimpleJsonReader reader) throws java.io.IOException {
        if (!reader.tryBeginObject()) {
            return null;
        }
        String url = null;
        boolean openInApp = false;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "url":
                    url = reader.optString();
                    break;
                case "openInApp":
                    openInApp = reader.optInt() == 1;
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        if (url == null) {
            return null;
        }
        DeepLinkTarget target = new DeepLinkTarget();
        target.uri = Uri.parse(url);
        target.enabled = openInApp;
        return target;
    }
}
