/*
 * Fills a menu from a NavItem tree, recursing into children as submenus. Link items become entries
 * with an ACTION_VIEW intent and an OPEN_IN_APP_ARGS extra, which IntentMenuItemListener reads.
 * Items with neither are skipped.
 */
package app.folder2;

import android.content.Intent;
import android.view.Menu;
import android.view.SubMenu;

import app.navigation.NavItem;

import java.util.List;

public final class MenuPopulator {

    public static void populateMenu(Menu menu, List<NavItem> menuItems) {
        for (NavItem item : menuItems) {
            if (item.children != null) {
                // Every entry uses group 0 and id 0; only the position orders them.
                SubMenu subMenu = menu.addSubMenu(0, 0, item.position, item.title);
                populateMenu(subMenu, item.children);
            } else if (item.link != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, item.link.uri);
                intent.putExtra("OPEN_IN_APP_ARGS", item.link.enabled);
                menu.add(0, 0, item.position, item.title)
                    .setIntent(intent);
            }
        }
    }
}
