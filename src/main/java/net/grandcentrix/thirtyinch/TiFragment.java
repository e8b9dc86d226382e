/*
 * Android fragment base that ties a TiPresenter to the fragment lifecycle through the
 * TiFragmentDelegate in mDelegate. onCreate either recovers a presenter from PresenterSavior,
 * using the id that onSaveInstanceState stored under "presenter_id", or creates one through
 * providePresenter and registers it. Either way it then retains the fragment, installs the view
 * interceptors and attaches a UI-thread binder. onStart and onStop toggle the delegate's started
 * flag, onStop and onDestroyView detach the view, and onDestroy decides whether the presenter dies
 * or stays registered. The delegate's fragment and log-tag roles are cast back to TiFragment, so
 * those roles must be this class.
 */
package net.grandcentrix.thirtyinch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.tools.r8.GeneratedOutlineSupport;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThreadInterceptor;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChangedInterceptor;
import net.grandcentrix.thirtyinch.internal.DelegatedTiFragment;
import net.grandcentrix.thirtyinch.internal.OneTimeRemovable;
import net.grandcentrix.thirtyinch.internal.PresenterSavior;
import net.grandcentrix.thirtyinch.internal.PresenterViewBinder;
import net.grandcentrix.thirtyinch.internal.TiFragmentDelegate;
import net.grandcentrix.thirtyinch.internal.TiFragmentDelegate$1;
import net.grandcentrix.thirtyinch.internal.TiLoggingTagProvider;
import net.grandcentrix.thirtyinch.internal.TiPresenterProvider;
import net.grandcentrix.thirtyinch.internal.TiViewProvider;
import net.grandcentrix.thirtyinch.internal.UiThreadExecutor;
import net.grandcentrix.thirtyinch.internal.UiThreadExecutorAutoBinder;

public abstract class TiFragment<P extends TiPresenter<V>, V extends TiView> extends Fragment implements DelegatedTiFragment, TiPresenterProvider<P>, TiLoggingTagProvider, TiViewProvider {
    public final TiFragmentDelegate mDelegate;
    public final String TAG;
    public final UiThreadExecutor mUiThreadExecutor;

    /**
     * TAG is built from the runtime class; for example, a subclass MyFragment with hash 0x1f gives
     * "MyFragment:TiFragment@1f". The delegate receives this fragment in all four of its roles.
     */
    public TiFragment() {
        this.TAG = super.getClass().getSimpleName() + ":" + TiFragment.class.getSimpleName() + "@" + Integer.toHexString(hashCode());
        this.mDelegate = new TiFragmentDelegate(this, this, this, this);
        this.mUiThreadExecutor = new UiThreadExecutor();
    }
    
    @SuppressWarnings("unchecked")
    public final P getPresenter() {
        return (P) this.mDelegate.mPresenter;
    }

    public Executor getUiThreadExecutor() {
        return this.mUiThreadExecutor;
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final TiFragmentDelegate delegate = this.mDelegate;
        // Try to recover a retained presenter after a configuration change
        if (delegate.mPresenter == null && bundle != null) {
            // The id was written by onSaveInstanceState; if the key is absent the result is null
            // and recovery is skipped.
            final String presenterId = bundle.getString("presenter_id");
            if (presenterId != null) {
                final String logTag = ((TiFragment) delegate.mLogTag).TAG;
                final PresenterSavior savior = PresenterSavior.INSTANCE;
                // On a hit, the presenter is taken out of PresenterSavior and registered again
                // through safe, which supplies the id kept from now on. A miss leaves mPresenter
                // null, so the creation branch below runs.
                if ((delegate.mPresenter = savior.mPresenters.get(presenterId)) != null) {
                    savior.mPresenters.remove(presenterId);
                    delegate.mPresenterId = savior.safe(delegate.mPresenter);
                }
                final String recoveredLogTag = ((TiFragment) delegate.mLogTag).TAG;
                GeneratedOutlineSupport.outline40("recovered Presenter ").append(delegate.mPresenter).toString();
            }
        }
        // This runs on first creation or when recovery found nothing. The new presenter is
        // registered with PresenterSavior so a later recreation can find it by id.
        if (delegate.mPresenter == null) {
            delegate.mPresenter = delegate.mPresenterProvider.providePresenter();
            final String logTag = ((TiFragment) delegate.mLogTag).TAG;
            GeneratedOutlineSupport.outline40("created Presenter: ").append(delegate.mPresenter).toString();
            Objects.requireNonNull(delegate.mPresenter.mConfig);
            delegate.mPresenterId = PresenterSavior.INSTANCE.safe(delegate.mPresenter);
            final TiPresenter presenter = delegate.mPresenter;
            // A presenter that is already initialized keeps its state. Otherwise it moves to
            // VIEW_DETACHED around its onCreate. mCalled is reset first, so the check afterwards
            // proves the subclass called super.onCreate; if it did not, SuperNotCalledException is
            // thrown.
            if (!presenter.isInitialized()) {
                final TiPresenter.State state = TiPresenter.State.VIEW_DETACHED;
                presenter.moveToState(state, false);
                presenter.mCalled = false;
                presenter.onCreate();
                if (!presenter.mCalled) {
                    final String message = "Presenter " + presenter + " did not call through to super.onCreate()";
                    throw new SuperNotCalledException(message);
                }
                presenter.moveToState(state, true);
            }
        }
        Objects.requireNonNull(delegate.mPresenter.mConfig);
        // The main-thread interceptor is added before the distinct-until-changed one, so the
        // binder's interceptor list holds them in that order. Each add is followed by
        // invalidateView on the binder.
        final CallOnMainThreadInterceptor callOnMainThreadInterceptor = new CallOnMainThreadInterceptor();
        final PresenterViewBinder viewBinder = delegate.mViewBinder;
        viewBinder.mBindViewInterceptors.add(callOnMainThreadInterceptor);
        viewBinder.invalidateView();
        new AtomicBoolean(false);
        final DistinctUntilChangedInterceptor distinctUntilChangedInterceptor = new DistinctUntilChangedInterceptor();
        final PresenterViewBinder distinctViewBinder = delegate.mViewBinder;
        distinctViewBinder.mBindViewInterceptors.add(distinctUntilChangedInterceptor);
        distinctViewBinder.invalidateView();
        new AtomicBoolean(false);
        ((TiFragment) delegate.mTiFragment).setRetainInstance(true);
        // The auto binder is registered as a presenter lifecycle observer. Its removable handle is
        // kept so onDestroy can unregister it.
        final TiPresenter presenter = delegate.mPresenter;
        final UiThreadExecutor uiThreadExecutor = ((TiFragment) delegate.mTiFragment).mUiThreadExecutor;
        delegate.mUiThreadBinderRemovable = presenter.addLifecycleObserver(new UiThreadExecutorAutoBinder(presenter,
                uiThreadExecutor));
    }
    
    /**
     * The binder is invalidated before the superclass creates the view.
     */
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.mDelegate.mViewBinder.invalidateView();
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
    
    public void onDestroy() {
        super.onDestroy();
        final TiFragmentDelegate delegate = this.mDelegate;
        final OneTimeRemovable uiThreadBinderRemovable = delegate.mUiThreadBinderRemovable;
        // compareAndSet lets onRemove run at most once per handle. Nulling the field keeps a later
        // onDestroy from touching the handle again.
        if (uiThreadBinderRemovable != null) {
            if (uiThreadBinderRemovable.removed.compareAndSet(false, true)) {
                uiThreadBinderRemovable.onRemove();
            }
            delegate.mUiThreadBinderRemovable = null;
        }
        final boolean destroyPresenter;
        // The presenter is destroyed when the activity is finishing or the fragment is being
        // removed. Otherwise it stays registered for the next activity instance.
        if (((TiFragment) delegate.mTiFragment).getActivity().isFinishing()) {
            final String logTag = ((TiFragment) delegate.mLogTag).TAG;
            GeneratedOutlineSupport.outline40("Activity is finishing, destroying presenter ")
                    .append(delegate.mPresenter).toString();
            destroyPresenter = true;
        } else {
            destroyPresenter = ((TiFragment) delegate.mTiFragment).isRemoving();
        }
        final TiConfiguration config = delegate.mPresenter.mConfig;
        if (!destroyPresenter) {
            Objects.requireNonNull(config);
        }
        if (!destroyPresenter) {
            Objects.requireNonNull(config);
        }
        // On the destroy path, the presenter goes through onDestroy only if it is initialized and
        // not already DESTROYED, with the same mCalled check as in onCreate. Its lifecycle
        // observers are cleared afterwards.
        if (destroyPresenter) {
            final TiPresenter presenter = delegate.mPresenter;
            if (presenter.isInitialized()) {
                final TiPresenter.State currentState = presenter.mState;
                final TiPresenter.State destroyedState = TiPresenter.State.DESTROYED;
                if (currentState != destroyedState) {
                    presenter.moveToState(destroyedState, false);
                    presenter.mCalled = false;
                    presenter.onDestroy();
                    if (!presenter.mCalled) {
                        final String message = "Presenter " + presenter + " did not call through to super.onDestroy()";
                        throw new SuperNotCalledException(message);
                    }
                    presenter.moveToState(destroyedState, true);
                    presenter.mLifecycleObservers.clear();
                }
            }
            // The registration is removed whether or not the destroy lifecycle ran, so the saved
            // id no longer recovers this presenter.
            final PresenterSavior savior = PresenterSavior.INSTANCE;
            final String presenterId = delegate.mPresenterId;
            savior.mPresenters.remove(presenterId);
        } else {
            final String logTag = ((TiFragment) delegate.mLogTag).TAG;
            GeneratedOutlineSupport.outline40("not destroying ").append(delegate.mPresenter)
                    .append(" which will be reused by the next Activity instance, recreating...").toString();
        }
    }
    
    public void onDestroyView() {
        // The view is detached from the presenter before the superclass tears the view down.
        this.mDelegate.mPresenter.detachView();
        super.onDestroyView();
    }
    
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The id is saved under the same key that onCreate reads; a recovered presenter is then
        // registered again through safe.
        bundle.putString("presenter_id", this.mDelegate.mPresenterId);
    }
    
    /**
     * Marks the host as started. The delegate's isUiPossible then decides whether a
     * TiFragmentDelegate$1 task is posted through the UI thread executor.
     */
    public void onStart() {
        super.onStart();
        final TiFragmentDelegate delegate = this.mDelegate;
        delegate.mActivityStarted = true;
        if (delegate.isUiPossible()) {
            ((TiFragment) delegate.mTiFragment).mUiThreadExecutor.execute(new TiFragmentDelegate$1(delegate));
        }
    }
    
    /**
     * Clears the started flag and detaches the view before the superclass stops.
     */
    public void onStop() {
        final TiFragmentDelegate delegate = this.mDelegate;
        delegate.mActivityStarted = false;
        delegate.mPresenter.detachView();
        super.onStop();
    }
    
    @Override
    public String toString() {
        // For example, this gives "MyFragment@1f{presenter=MyPresenter@2a}", or presenter=null
        // before onCreate.
        final String presenter = this.mDelegate.mPresenter == null ? "null"
                : this.mDelegate.mPresenter.getClass().getSimpleName() + "@"
                + Integer.toHexString(this.mDelegate.mPresenter.hashCode());
        return super.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode()) + "{" + "presenter=" + presenter + "}";
    }
}
