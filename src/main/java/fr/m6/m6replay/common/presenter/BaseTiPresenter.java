package fr.m6.m6replay.common.presenter;

import fr.m6.m6replay.common.router.TiRouter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

import net.grandcentrix.thirtyinch.TiPresenter;
import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.rx2.RxTiPresenterDisposableHandler;

import toothpick.Scope;

/**
 * Base presenter that owns a DI scope, ties Rx disposables to the presenter lifecycle and queues
 * router actions until a router is set.
 */
public class BaseTiPresenter<V extends TiView, R extends TiRouter> extends TiPresenter<V> {
    public Scope mScope;

    public RxTiPresenterDisposableHandler mRxHelper = new RxTiPresenterDisposableHandler(this);

    public Executor mRouterUiThreadExecutor;

    public R mRouter;

    /**
     * Unbounded, so any number of actions sent before a router exists are kept in arrival order.
     */
    public LinkedBlockingQueue<RouterAction<R>> mPostponedRouterActions = new LinkedBlockingQueue<>();

    public BaseTiPresenter(Scope scope) {
        mScope = scope;
    }

    /**
     * Manages RxJava disposables.
     * They will be automatically disposed when the presenter is destroyed.
     *
     * @param disposables Disposable to manage.
     */
    public void manageDisposable(Disposable... disposables) {
        // A null set is taken to mean the presenter is destroyed, so late subscriptions fail
        // loudly instead of leaking.
        CompositeDisposable presenterDisposable = mRxHelper.mPresenterDisposables;
        if (presenterDisposable == null) {
            throw new IllegalStateException("disposable handling doesn't work when the presenter has reached the DESTROYED state");
        } else {
            presenterDisposable.addAll(disposables);
        }
    }

    /**
     * The attached router, or null between a state save and the next attach.
     */
    public R getRouter() {
        return mRouter;
    }

    /**
     * Schedules an action on the router.
     * If no router is set yet, the action is queued, otherwise it is executed on the UI thread.
     */
    public void sendToRouter(RouterAction<R> action) {
        // Read once into a local so the runnable uses the router seen at call time, even if
        // mRouter changes before it runs.
        R router = mRouter;

        if (router != null) {
            // Execute the action on the UI thread
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    action.call(router);
                }
            };
            // The executor is only required once a router is set; queued actions never need it
            // here.
            if (mRouterUiThreadExecutor != null) {
                mRouterUiThreadExecutor.execute(runnable);
            } else {
                throw new IllegalStateException("no ui thread executor available");
            }
        } else {
            // No router yet, keep the action for later
            mPostponedRouterActions.add(action);
        }
    }

    public interface RouterAction<R extends TiRouter> {
        void call(R router);
    }
}
