package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import k0.b_2;
import k0.c_2;

import util.g_2;

/**
 * Keeps one wrapper per support item or submenu, so repeated calls return the same instance. Other
 * items pass through unwrapped.
 */
public abstract class MenuWrapper {
    public final Context context;
    public g_2<b_2, MenuItem> menuItemWrappers;
    public g_2<c_2, SubMenu> subMenuWrappers;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem item) {
        if (!(item instanceof b_2)) {
            return item;
        }
        b_2 supportItem = (b_2) item;
        // Created on first use, so menus without support items never allocate it.
        if (menuItemWrappers == null) {
            menuItemWrappers = new g_2<>();
        }
        // A null result means this item has no wrapper yet.
        item = menuItemWrappers.getOrDefault(item, null);
        if (item == null) {
            item = new MenuItemWrapper(context, supportItem);
            menuItemWrappers.put(supportItem, item);
        }
        return item;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (!(subMenu instanceof c_2)) {
            return subMenu;
        }
        c_2 supportSubMenu = (c_2) subMenu;
        if (subMenuWrappers == null) {
            subMenuWrappers = new g_2<>();
        }
        subMenu = subMenuWrappers.getOrDefault(supportSubMenu, null);
        if (subMenu == null) {
            subMenu = new SubMenuWrapper(context, supportSubMenu);
            subMenuWrappers.put(supportSubMenu, subMenu);
        }
        return subMenu;
    }
}
