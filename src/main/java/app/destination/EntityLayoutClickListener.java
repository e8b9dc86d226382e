/*
 * Click handler that tells the entity layout view model a top navigation entry was chosen.
 */
package app.destination;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.feature.layout.presentation.EntityLayoutDelegate;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;

public final class EntityLayoutClickListener
        implements View.OnClickListener {
    public final EntityLayoutDelegate delegate;
    public final int index;

    @Override
    public final void onClick(View view) {
        EntityLayoutDelegate entityLayoutDelegate = this.delegate;
        int index = this.index;
        Intrinsics.checkNotNullParameter(entityLayoutDelegate, "this$0");
        EntityLayoutViewModel entityLayoutViewModel = entityLayoutDelegate.viewModel;
        entityLayoutViewModel.onTopNavEntryClick(index);
    }

    public EntityLayoutClickListener(EntityLayoutDelegate entityLayoutDelegate) {
        this.delegate = entityLayoutDelegate;
        // The index is fixed at 0 here, so every click through this listener reports the first
        // entry. Other entries go through per-item menu listeners that carry their own position.
        this.index = 0;
    }
}
