package app.destination;

import app.function.ThrowingConsumer;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.disposables.Disposable;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;

/**
 * Called with the subscription's Disposable. It refreshes the block at position, stores the
 * disposable under that position, and also adds it to the view model's shared disposables.
 */
public final class EntityLayoutRefreshConsumer
        implements ThrowingConsumer {
    public final EntityLayoutViewModel viewModel;
    public final int position;

    @Override
    public final void accept(Object object) {
        EntityLayoutViewModel entityLayoutViewModel = this.viewModel;
        int n = this.position;
        Disposable disposable = (Disposable)object;
        Intrinsics.checkNotNullParameter((Object)entityLayoutViewModel, "this$0");
        Intrinsics.checkNotNullExpressionValue((Object)disposable, "it");
        entityLayoutViewModel.disposeLayoutRequest(n);
        entityLayoutViewModel.getLayoutDisposables().put(n, disposable);
        entityLayoutViewModel.getDisposables().add(disposable);
    }

    public EntityLayoutRefreshConsumer(EntityLayoutViewModel entityLayoutViewModel, int n) {
        this.viewModel = entityLayoutViewModel;
        this.position = n;
    }
}
