/*
 * Registers a newly subscribed layout reload for one position in the view model, replacing
 * whatever request was tracked for that position.
 */
package app.destination;

import app.function.ThrowingConsumer;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.disposables.Disposable;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;

public final class EntityLayoutReloadConsumer
        implements ThrowingConsumer {
    public final EntityLayoutViewModel viewModel;
    public final int position;

    @Override
    public final void accept(Object object) {
        EntityLayoutViewModel entityLayoutViewModel = this.viewModel;
        int position = this.position;
        Disposable disposable = (Disposable)object;
        Intrinsics.checkNotNullParameter(entityLayoutViewModel, "this$0");
        Intrinsics.checkNotNullExpressionValue(disposable, "it");
        // Calling disposeLayoutRequest before the put lets it act on the request previously stored
        // for this position, not the new one. The new disposable is then tracked both by position
        // and in the view model's general disposables.
        entityLayoutViewModel.disposeLayoutRequest(position);
        entityLayoutViewModel.getLayoutDisposables().put(position, disposable);
        entityLayoutViewModel.getDisposables().add(disposable);
    }

    public EntityLayoutReloadConsumer(EntityLayoutViewModel entityLayoutViewModel, int position) {
        this.viewModel = entityLayoutViewModel;
        this.position = position;
    }
}
