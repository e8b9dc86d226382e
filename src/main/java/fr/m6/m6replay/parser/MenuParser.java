/*
 * Builds a tree of MenuItem from a JSON array of menu objects. parseItems reads each object's
 * label, position, link and nested "subItems". It calls itself for sub-menus and hands links to
 * LinkParser. parse simply returns its result for a whole response.
 */
package fr.m6.m6replay.parser;

import fr.m6.m6replay.helper.link.Link;
import fr.m6.m6replay.helper.link.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuParser extends AbstractJsonPullParser<List<MenuItem>> {

    /**
     * Always returns a list, which is empty when the reader is not at an array.
     */
    public static List<MenuItem> parseItems(SimpleJsonReader reader) throws Exception {
        List<MenuItem> menuItems = new ArrayList<>();
        if (reader.optBeginArray()) {
            while (reader.hasNext()) {
                MenuItem menuItem = null;
                if (reader.optBeginObject()) {
                    while (reader.hasNext()) {
                        switch (reader.nextName()) {
                            case "label":
                                String label = reader.optString();
                                if (menuItem == null)  {
                                    menuItem = new MenuItem();
                                }
                                menuItem.mLabel = label;
                                break;

                            case "pos":
                                int position = reader.optInt();
                                if (menuItem == null) {
                                    menuItem = new MenuItem();
                                }
                                menuItem.mPosition = position;
                                break;

                            case "subItems":
                                // Recursion gives each level the same handling, so sub-menus nest
                                // as deep as the JSON does.
                                List<MenuItem> subItems = parseItems(reader);
                                if (menuItem == null) {
                                    menuItem = new MenuItem();
                                }
                                menuItem.mSubMenuItems = subItems;
                                break;

                            case "link":
                                // A new LinkParser reads the nested object, and its null result
                                // for a link without a url is stored as is, so mLink may be null.
                                Link link = new LinkParser().parse(reader);
                                if (menuItem == null) {
                                    menuItem = new MenuItem();
                                }
                                menuItem.mLink = link;
                                break;

                            default:
                                // Not supported for the moment
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();

                    // create an empty item when no known key was found
                    if (menuItem == null) {
                        menuItem = new MenuItem();
                    }
                }

                // menuItem is still null here only when the element was not an object, so such
                // elements add nothing to the list.
                if (menuItem != null) {
                    menuItems.add(menuItem);
                }
            }
            reader.endArray();
        }
        return menuItems;
    }

    /**
     * The response is not consulted; the body alone decides the list.
     */
    @Override
    public List<MenuItem> parse(SimpleJsonReader reader, HttpResponse response) throws Exception {
        return parseItems(reader);
    }
}
