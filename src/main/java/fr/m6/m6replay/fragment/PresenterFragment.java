/*
 * Base fragment that links a presenter, held through ServiceHolder, to this fragment's view and to
 * a lazily created router, and forwards key events, colour and animation requests to helper
 * objects. The presenter is linked in onCreate and again in onResume, and unlinked from both view
 * and router in onSaveInstanceState. Each link drains the presenter's queue of pending actions
 * against the router, in queue order.
 */
package fr.m6.m6replay.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.m6.m6replay.model.Theme;
import app.observer.BaseView;
import app.observer.ServiceHolder;
import presenter.holder.BasePresenter;
import router.BaseRouter;

public abstract class PresenterFragment<P extends BasePresenter<V, R>, V extends BaseView, R extends BaseRouter>
        extends ServiceHolder implements KeyEvent.Callback, FragmentAnimationHelper.AnimationHost,
        BaseFragmentHelper.ColorProvider {

    /**
     * Created by createState on the first link and reused by later links, so the presenter keeps
     * getting the same router.
     */
    public R mRouter;

    public final BaseFragmentHelper mHelper = new BaseFragmentHelper(this, this);

    /**
     * Holds the animation overrides and the pending actions that onDestroyView clears.
     */
    public final FragmentAnimationHelper mAnimationHelper = new FragmentAnimationHelper(this);

    @NonNull
    public abstract R createState();

    @Override
    @ColorInt
    public final int getColor() {
        // Always the default theme's primary colour, whatever service is shown.
        return Theme.DEFAULT_THEME.getPrimaryColor();
    }

    @Override
    public final void setAnimationOverride(@Nullable Integer animationRes, @Nullable Long duration) {
        // Both values are stored as given, nulls included, for the helper's next createAnimation.
        FragmentAnimationHelper helper = mAnimationHelper;
        helper.animationResOverride = animationRes;
        helper.durationOverride = duration;
    }

    @CallSuper
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        syncPresenter();
    }

    @Nullable
    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = mAnimationHelper.createAnimation(enter, nextAnim);

        // Falls back to the framework when the helper has no animation for this transition.
        return animation != null ? animation : super.onCreateAnimation(transit, enter, nextAnim);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Queued helper actions are dropped once the view is destroyed.
        mAnimationHelper.pendingActions.clear();
    }

    @CallSuper
    @Override
    public final void onResume() {
        super.onResume();
        syncPresenter();
    }

    @CallSuper
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // From here until the next syncPresenter, the presenter has neither a view nor a router.
        BasePresenter presenter = (BasePresenter) presenterHolder.presenter;

        if (presenter != null) {
            presenter.router = null;
            presenter.view = null;
        }
    }

    @Override
    public final void setChildDuration(long length) {
        mAnimationHelper.setDurationForChildren(length);
    }

    /**
     * Key events are handled entirely by the helper, whose return value tells whether the event
     * was consumed.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return mHelper.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mHelper.onKeyLongPress(keyCode, event);
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return mHelper.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return mHelper.onKeyUp(keyCode, event);
    }

    /**
     * Does nothing while no presenter is held; otherwise it rebinds the view and router on every
     * call.
     */
    public final void syncPresenter() {
        BasePresenter presenter = (BasePresenter) presenterHolder.presenter;

        if (presenter != null) {
            presenter.view = presenterView;
            if (mRouter == null) {
                mRouter = createState();
            }
            BaseRouter router = presenter.router = mRouter;
            // Run the actions that were queued while no router was attached
            while (!presenter.pendingActions.isEmpty()) {
                // poll removes the head of the queue; a null entry is skipped, and the loop ends
                // only once the queue is empty.
                BasePresenter.PendingAction action = (BasePresenter.PendingAction) presenter.pendingActions.poll();
                if (action != null) {
                    action.execute(router);
                }
            }
        }
    }
}
