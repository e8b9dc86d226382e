/*
 * Base presenter-backed fragment that hands its presenter a router and a UI-thread executor, and
 * sends key events and fragment animations through two helpers. attachRouter runs in onCreate and
 * onResume. It builds the router once and then runs any router actions waiting in the presenter.
 * onSaveInstanceState takes the router and executor back off the presenter until the next onResume
 * attaches them again.
 */
package fr.m6.m6replay.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;

import fr.m6.m6replay.common.presenter.BaseTiPresenter;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.model.Theme;

import net.grandcentrix.thirtyinch.TiFragment;
import net.grandcentrix.thirtyinch.TiView;

public abstract class BaseTiFragment<P extends BaseTiPresenter<V, R>, V extends TiView, R extends TiRouter> extends TiFragment<P, V> implements KeyEvent.Callback,
        AnimationFragmentHelper.Listener, BaseFragmentHelper.CustomizationCallbacks {

    /**
     * Created lazily by attachRouter and then kept, so the presenter gets the same router on every
     * attach.
     */
    public R mRouter;

    public final BaseFragmentHelper mBaseFragmentHelper = new BaseFragmentHelper(this, this);
    public final AnimationFragmentHelper mAnimationFragmentHelper = new AnimationFragmentHelper(this);

    public abstract R provideRouter();

    /**
     * Does nothing when there is no presenter yet.
     */
    public final void attachRouter() {
        P presenter = getPresenter();
        if (presenter != null) {
            presenter.mRouterUiThreadExecutor = getUiThreadExecutor();
            if (mRouter == null) {
                mRouter = provideRouter();
            }
            presenter.mRouter = mRouter;
            // Run the router actions queued while no router was attached
            while (!presenter.mPostponedRouterActions.isEmpty()) {
                // Each action taken from the queue is called with the router until the queue is
                // empty.
                presenter.mPostponedRouterActions.poll().call(mRouter);
            }
        }
    }

    @Override
    public void setNextFragmentAnimation(Integer animationRes, Long duration) {
        // Stored on the animation helper and read there when the next animation is built.
        mAnimationFragmentHelper.mNextFragmentAnimResId = animationRes;
        mAnimationFragmentHelper.mNextFragmentAnimDuration = duration;
    }

    @Override
    public void prepareChildrenForNextAnimation(long duration) {
        mAnimationFragmentHelper.prepareChildrenForNextAnimation(duration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachRouter();
    }

    @Override
    public void onResume() {
        super.onResume();
        attachRouter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        P presenter = getPresenter();
        if (presenter != null) {
            // Detached so the presenter holds no router while state is saved; onResume attaches it
            // again.
            presenter.mRouter = null;
            presenter.mRouterUiThreadExecutor = null;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnimId) {
        Animation anim = mAnimationFragmentHelper.onCreateAnimation(enter, nextAnimId);
        if (anim == null) {
            // The helper returned no animation, so the framework default is used.
            anim = super.onCreateAnimation(transit, enter, nextAnimId);
        }
        return anim;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending end-of-animation runnables so they do not outlive the view.
        mAnimationFragmentHelper.mEndAnimationRunnableList.clear();
    }

    @Override
    public int getDecorationColor() {
        // Always the default theme's colour, with no theme hook as BaseFragment has.
        return Theme.DEFAULT_THEME.getDecorationColor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mBaseFragmentHelper.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mBaseFragmentHelper.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return mBaseFragmentHelper.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mBaseFragmentHelper.onKeyUp(keyCode, event);
    }
}
