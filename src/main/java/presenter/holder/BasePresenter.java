package presenter.holder;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.observer.BaseView;
import app.observer.Listener;
import app.observer.Presenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import router.BaseRouter;

import toothpick.Scope;

/**
 * Presenter of a PresenterFragment: it talks to its view (V) through view actions and to its
 * router (R) through router actions. The fragment sets view and router in syncPresenter and clears
 * them when its state is saved; work sent meanwhile waits in pendingActions until the next sync.
 * Rx subscriptions given to addDisposables end when the presenter closes.
 */
public abstract class BasePresenter<V extends BaseView, R extends BaseRouter> extends Presenter {

    /**
     * An action run on the router.
     */
    public interface LoginContractListener {
        void run(BaseRouter router);
    }

    /**
     * Work waiting for a router; syncPresenter runs it with the router it attaches.
     */
    public interface PendingAction {
        void execute(BaseRouter router);
    }

    public final Scope scope;

    public V view;

    public R router;

    public final Queue<PendingAction> pendingActions = new ConcurrentLinkedQueue<>();

    public final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(Scope scope) {
        this.scope = scope;
    }

    /**
     * Called by the fragment once its view exists. The subclasses start their work in onStart.
     */
    public void attachView(V view) {
        this.view = view;
        onStart();
    }

    public void onStart() {
    }

    public void addDisposables(Disposable... disposables) {
        this.disposables.addAll(disposables);
    }

    /**
     * Runs the action on the view now if one is attached, else once the fragment attaches it.
     */
    @SuppressWarnings("unchecked")
    public void sendToView(Listener action) {
        V currentView = view;
        if (currentView != null) {
            action.onEvent(currentView);
        } else {
            pendingActions.add(router -> {
                if (view != null) {
                    action.onEvent(view);
                }
            });
        }
    }

    /**
     * Runs the action on the router now if one is attached, else once the fragment attaches it.
     */
    public void runOnRouter(LoginContractListener action) {
        R currentRouter = router;
        if (currentRouter != null) {
            action.run(currentRouter);
        } else {
            pendingActions.add(action::run);
        }
    }

    /**
     * Closes the presenter, then runs the closing action on the router.
     */
    public void close(LoginContractListener action) {
        onClose();
        runOnRouter(action);
    }

    /**
     * Ends the subscriptions; the observers hear of it after.
     */
    @Override
    public void onClose() {
        disposables.clear();
        super.onClose();
    }
}
