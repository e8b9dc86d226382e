/*
 * A titled navigation entry with a position, a link and nested child entries.
 */
package app.navigation;

import java.util.List;

public final class NavItem {
    public int position;
    public String title;
    public DeepLinkTarget link;
    public List<NavItem> children;
}
