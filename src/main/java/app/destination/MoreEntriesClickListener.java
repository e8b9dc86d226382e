/*
 * Shows a popup menu of overflow navigation entries anchored to a button, and wires each item to
 * report its overall entry position. A new PopupMenu is built on every click from the captured
 * list, so it reflects the list's contents at click time.
 */
package app.destination;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.PopupMenu;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import com.obnomex.component.layout.model.navigation.NavigationEntry;

import fr.m6.m6replay.feature.layout.presentation.EntityLayoutDelegate;

import java.util.Iterator;
import java.util.List;

public final class MoreEntriesClickListener
        implements View.OnClickListener {
    public final EntityLayoutDelegate delegate;
    public final ImageButton button;
    public final List entries;
    public final int position;

    @Override
    public final void onClick(View view) {
        EntityLayoutDelegate entityLayoutDelegate = this.delegate;
        ImageButton imageButton = this.button;
        List list = this.entries;
        int position = this.position;
        Intrinsics.checkNotNullParameter(entityLayoutDelegate, "this$0");
        Intrinsics.checkNotNullParameter(imageButton, "$this_bind");
        Intrinsics.checkNotNullParameter(list, "$moreEntries");

        // The context comes from the delegate's context provider on each click, and 80 is passed
        // as the popup's gravity.
        PopupMenu menu = new PopupMenu(entityLayoutDelegate.contextProvider.invoke(), imageButton, 80);
        int index = -1;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            NavigationEntry next_NavigationEntry = (NavigationEntry)iterator.next();
            ++index;
            // The index counter is checked after each increment and throws through the Kotlin
            // helper if it wraps below zero.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // Every item uses group, id and order 0, so items are told apart only by their
            // listeners. Example: position 4 with two entries gives items that report 4 and 5.
            MenuItem next_MenuItem = menu.getMenu().add(0, 0, 0, next_NavigationEntry.getLabel());
            MenuItemClickListener menuItemClickListener = new MenuItemClickListener(entityLayoutDelegate, index, position);
            
            next_MenuItem.setOnMenuItemClickListener(menuItemClickListener);
        }
        menu.show();
    }

    public MoreEntriesClickListener(EntityLayoutDelegate entityLayoutDelegate, ImageButton imageButton, List list, int position) {
        this.delegate = entityLayoutDelegate;
        this.button = imageButton;
        this.entries = list;
        this.position = position;
    }
}
