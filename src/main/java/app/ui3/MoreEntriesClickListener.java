/*
 * Opens a popup menu anchored to the button, with one item per extra navigation entry. Each item
 * gets its own EntryMenuItemClickListener holding its position, so choosing the k-th item selects
 * entry baseId plus k. The menu is built again from the entry list on every click.
 */
package app.ui3;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;

import com.obnomex.component.layout.model.navigation.NavigationEntry;

import java.util.List;

public final class MoreEntriesClickListener implements View.OnClickListener {
    public final ProfileFragment owner;
    public final ImageButton button;
    public final List entries;
    public final int baseId;

    public MoreEntriesClickListener(ProfileFragment owner, ImageButton button, List moreEntries, int baseId) {
        this.owner = owner;
        this.button = button;
        this.entries = moreEntries;
        this.baseId = baseId;
    }

    @Override
    public final void onClick(View it) {
        ProfileFragment owner = this.owner;
        ImageButton button = this.button;
        Iterable moreEntries = this.entries;
        int baseId = this.baseId;
        ProfileFragment.Companion companion = ProfileFragment.Companion;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(button, "$this_bind");
        Intrinsics.checkNotNullParameter(moreEntries, "$moreEntries");
        PopupMenu popup = new PopupMenu(owner.requireContext(), button, 80);

        int index = 0;
        for (Object item : moreEntries) {
            int nextIndex = index + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE into negative values.
            // throwIndexOverflow throws, so the throw after it is not reached.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            NavigationEntry entry = (NavigationEntry) item;
            // Every item is added with id 0 and order 0, so items are told apart only by their
            // attached listeners, never by id.
            MenuItem menuItem = popup.getMenu().add(0, 0, 0, entry.getLabel());
            EntryMenuItemClickListener listener = new EntryMenuItemClickListener(owner, index, baseId);
            ((MenuItemImpl) menuItem).setOnMenuItemClickListener(listener);
            index = nextIndex;
        }

        popup.show();
    }
}
