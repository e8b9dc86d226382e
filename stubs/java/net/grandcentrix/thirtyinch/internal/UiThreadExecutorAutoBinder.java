// Stand-in for ThirtyInch's internal UiThreadExecutorAutoBinder: gives the presenter the UI executor
// while a view is attached, and takes it back when the view is detached.
package net.grandcentrix.thirtyinch.internal;

import java.util.concurrent.Executor;

import net.grandcentrix.thirtyinch.TiLifecycleObserver;
import net.grandcentrix.thirtyinch.TiPresenter;

public class UiThreadExecutorAutoBinder implements TiLifecycleObserver {
    private final TiPresenter<?> mPresenter;
    private final Executor mUiThreadExecutor;

    public UiThreadExecutorAutoBinder(TiPresenter<?> presenter, Executor uiThreadExecutor) {
        mPresenter = presenter;
        mUiThreadExecutor = uiThreadExecutor;
    }

    @Override
    public void onChange(TiPresenter.State state, boolean hasLifecycleMethodBeenCalled) {
        if (state == TiPresenter.State.VIEW_ATTACHED && !hasLifecycleMethodBeenCalled) {
            mPresenter.setUiThreadExecutor(mUiThreadExecutor);
        } else if (state == TiPresenter.State.VIEW_DETACHED && hasLifecycleMethodBeenCalled) {
            mPresenter.setUiThreadExecutor(null);
        }
    }
}
