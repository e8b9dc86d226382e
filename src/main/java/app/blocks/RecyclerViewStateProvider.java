package app.blocks;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import q0.h0_2;
import q0.h0_2$a;
import q0.i0_2;

/**
 * Hands out the registry bundle after flushing the state of the visible view holders.
 */
public final class RecyclerViewStateProvider implements x1.b_2.b_3 {
    public final RecyclerViewStateRegistry owner;

    public RecyclerViewStateProvider(RecyclerViewStateRegistry recyclerViewStateRegistry) {
        this.owner = recyclerViewStateRegistry;
    }

    @Override
    public final Bundle a() {
        RecyclerViewStateRegistry owner = this.owner;
        RecyclerView recyclerView = owner.recyclerView;
        // Without an attached RecyclerView, the bundle is returned unchanged.
        if (recyclerView != null) {
            // Let every attached holder store its state before the bundle is handed out.
            Iterator<View> iterator = ((h0_2$a) h0_2.a(recyclerView)).iterator();
            while (true) {
                i0_2 children = (i0_2) iterator;
                if (!children.hasNext()) {
                    break;
                }
                RecyclerView.a0 viewHolder = recyclerView.M((View) children.next());
                if (viewHolder instanceof SaveableViewHolder) {
                    ((SaveableViewHolder) viewHolder).saveState();
                }
            }
        }
        Bundle registry = owner.registry;
        if (registry == null) {
            // A null registry ends here with an exception, so it must be assigned before state is
            // requested.
            ac.e_2.m("registry");
            throw null;
        }
        return registry;
    }
}
