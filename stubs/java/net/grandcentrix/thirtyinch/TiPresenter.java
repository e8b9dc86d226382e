// Stand-in for ThirtyInch's TiPresenter: the presenter lifecycle (created, view attached/detached,
// destroyed) with its observers, and view actions that wait until a view is attached.
package net.grandcentrix.thirtyinch;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.grandcentrix.thirtyinch.internal.OneTimeRemovable;

/**
 * Keeps the presenter state and attached view: attachView and detachView each announce the new
 * state to observers before the overridable hook, in reverse order, and after it, in order, throw
 * SuperNotCalledException when the override leaves mCalled false, and attachView then hands queued
 * view actions to the UI thread executor.
 */
public abstract class TiPresenter<V extends TiView> {

    public enum State {
        INITIALIZED,
        VIEW_DETACHED,
        VIEW_ATTACHED,
        DESTROYED
    }

    public final TiConfiguration mConfig;

    public final List<TiLifecycleObserver> mLifecycleObservers = new ArrayList<>();

    public State mState = State.INITIALIZED;

    /** Set by each lifecycle method of this class, so a caller can see that an override called super. */
    public boolean mCalled = true;

    private final Queue<ViewAction<V>> mPostponedViewActions = new LinkedList<>();

    private Executor mUiThreadExecutor;

    private V mView;

    public TiPresenter() {
        this(TiConfiguration.DEFAULT);
    }

    public TiPresenter(TiConfiguration config) {
        mConfig = config;
    }

    public OneTimeRemovable addLifecycleObserver(final TiLifecycleObserver observer) {
        if (mState == State.DESTROYED) {
            throw new IllegalStateException("Don't add observers when the presenter reached the DESTROYED state");
        }
        mLifecycleObservers.add(observer);
        return new OneTimeRemovable() {
            @Override
            public void onRemove() {
                mLifecycleObservers.remove(observer);
            }
        };
    }

    public void attachView(V view) {
        if (mState == State.INITIALIZED) {
            throw new IllegalStateException("Presenter is not created, call create() first");
        }
        if (mState == State.DESTROYED) {
            throw new IllegalStateException("Presenter is destroyed, a view can't be attached");
        }
        if (mView == view && mState == State.VIEW_ATTACHED) {
            return;
        }
        if (mView != null) {
            detachView();
        }
        mView = view;
        moveToState(State.VIEW_ATTACHED, false);
        mCalled = false;
        onAttachView(view);
        if (!mCalled) {
            throw new SuperNotCalledException("Presenter " + this + " did not call through to super.onAttachView(TiView)");
        }
        moveToState(State.VIEW_ATTACHED, true);
        while (!mPostponedViewActions.isEmpty() && mView != null) {
            runOnUiThread(view, mPostponedViewActions.poll());
        }
    }

    public void detachView() {
        if (mState != State.VIEW_ATTACHED) {
            return;
        }
        moveToState(State.VIEW_DETACHED, false);
        mCalled = false;
        onDetachView();
        if (!mCalled) {
            throw new SuperNotCalledException("Presenter " + this + " did not call through to super.onDetachView()");
        }
        mView = null;
        moveToState(State.VIEW_DETACHED, true);
    }

    public V getView() {
        return mView;
    }

    public boolean isInitialized() {
        return mState != State.INITIALIZED;
    }

    public boolean isViewAttached() {
        return mState == State.VIEW_ATTACHED;
    }

    /** Moves to newState and tells the observers: in reverse order before the lifecycle method, in order after it. */
    public void moveToState(State newState, boolean hasLifecycleMethodBeenCalled) {
        if (hasLifecycleMethodBeenCalled && newState != mState) {
            throw new IllegalStateException("first call moveToState(<state>, false);");
        }
        mState = newState;
        List<TiLifecycleObserver> observers = new ArrayList<>(mLifecycleObservers);
        if (hasLifecycleMethodBeenCalled) {
            for (TiLifecycleObserver observer : observers) {
                observer.onChange(newState, true);
            }
        } else {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onChange(newState, false);
            }
        }
    }

    public void onAttachView(V view) {
        mCalled = true;
    }

    /**
     * This stub has no create() or destroy(), so nothing here calls onCreate or onDestroy and
     * leaving INITIALIZED needs a direct moveToState call, unlike ThirtyInch, whose create() and
     * destroy() run these hooks.
     */
    public void onCreate() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }

    public void onDetachView() {
        mCalled = true;
    }

    /** Runs the action on the UI thread now if a view is attached, else once one is. */
    public void sendToView(ViewAction<V> action) {
        V view = mView;
        if (view != null && mState == State.VIEW_ATTACHED) {
            runOnUiThread(view, action);
        } else {
            mPostponedViewActions.add(action);
        }
    }

    public void setUiThreadExecutor(Executor uiThreadExecutor) {
        mUiThreadExecutor = uiThreadExecutor;
    }

    private void runOnUiThread(final V view, final ViewAction<V> action) {
        Executor executor = mUiThreadExecutor;
        if (executor == null) {
            throw new IllegalStateException("no ui thread executor available");
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                action.call(view);
            }
        });
    }

    @Override
    public String toString() {
        String viewName = mView == null ? "null" : mView.toString();
        return getClass().getSimpleName() + ":" + TiPresenter.class.getSimpleName() + "@"
                + Integer.toHexString(hashCode()) + "{view = " + viewName + "}";
    }
}
