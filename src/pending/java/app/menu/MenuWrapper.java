/*
 * Gives each support-library menu item or submenu a single, reused wrapper built from the stored
 * context. Framework objects that are not support types are returned unchanged. Both caches are
 * created on first use and filled on each miss, and the shown code removes no entries.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

import androidx.collection.SimpleArrayMap;

public abstract class MenuWrapper {
    public final Context context;
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemWrappers;
    public SimpleArrayMap<SupportSubMenu, SubMenu> subMenuWrappers;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem item) {
        if (!(item instanceof SupportMenuItem)) {
            return item;
        }
        SupportMenuItem supportItem = (SupportMenuItem) item;
        if (menuItemWrappers == null) {
            menuItemWrappers = new SimpleArrayMap<>();
        }
        // A miss returns null, so a wrapper is built and stored, and later calls with the same
        // item get that same wrapper back.
        item = menuItemWrappers.getOrDefault(item, null);
        if (item == null) {
            item = new MenuItemWrapper(context, supportItem);
            menuItemWrappers.put(supportItem, item);
        }
        return item;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (!(subMenu instanceof SupportSubMenu)) {
            return subMenu;
        }
        SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
        if (subMenuWrappers == null) {
            subMenuWrappers = new SimpleArrayMap<>();
        }
        // This is the same lookup-or-create step as for menu items, keyed by the submenu.
        subMenu = subMenuWrappers.getOrDefault(supportSubMenu, null);
        if (subMenu == null) {
            subMenu = new SubMenuWrapper(context, supportSubMenu);
            subMenuWrappers.put(supportSubMenu, subMenu);
        }
        return subMenu;
    }
}
