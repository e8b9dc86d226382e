/*
 * Acts as the SavedStateRegistry provider for a RecyclerViewStateRegistry. When saving, it walks
 * the children of the registry's RecyclerView, lets each holder that implements BlockStateSaver
 * save, and then returns the registry's bundle.
 */
package app.blocks;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.ViewGroupKt;
import androidx.savedstate.SavedStateRegistry;

public final class RecyclerViewStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final RecyclerViewStateRegistry owner;

    public RecyclerViewStateProvider(RecyclerViewStateRegistry recyclerViewStateRegistry) {
        this.owner = recyclerViewStateRegistry;
    }

    @Override
    public final Bundle saveState() {
        RecyclerViewStateRegistry owner = this.owner;
        RecyclerView recyclerView = owner.recyclerView;
        // With no RecyclerView the holder pass is skipped and the bundle is returned as it is.
        if (recyclerView != null) {
            // Let every attached holder store its state before the bundle is handed out.
            Iterator<View> children = ViewGroupKt.getChildren(recyclerView).iterator();
            while (true) {
                if (!children.hasNext()) {
                    break;
                }
                // Only views currently attached as children are visited, so holders that have been
                // recycled off screen are not asked to save.
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(children.next());

                if (viewHolder instanceof BlockStateSaver) {
                    ((BlockStateSaver) viewHolder).saveState();
                }
            }
        }
        Bundle registry = owner.registry;
        // An unset registry bundle throws Kotlin's uninitialized-property exception, and the
        // following throw null is never reached.
        if (registry == null) {
            Intrinsics.throwUninitializedPropertyAccessException("registry");
            throw null;
        }
        return registry;
    }
}
