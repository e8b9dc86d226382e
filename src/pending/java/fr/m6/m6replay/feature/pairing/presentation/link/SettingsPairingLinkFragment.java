/*
 * Shows the pairing link flow as a stack of screens in one FrameLayout, and setDisplayedChild
 * keeps only one of them visible at a time. onCreateView inflates the layout, caches the views in
 * a Holder and wires the confirm button to the presenter's linkAccount and the retry button to its
 * load. The presenter is built from the root scope and the link code passed in the arguments. The
 * Holder is dropped in onDestroyView, so each public method checks it first and does nothing once
 * the view is gone. startAnimation loops a staggered fade-in of the wave layers until resetScreens
 * cancels it and puts the screens back to their resting state.
 */
package fr.m6.m6replay.feature.pairing.presentation.link;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fr.m6.m6replay.animation.SimpleAnimatorListener;
import fr.m6.m6replay.common.inject.ScopeExt;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.feature.pairing.presentation.SettingsPairingChildFragment;
import fr.m6.m6replay.util.AnimatorUtils;
import fr.m6.m6replay.widget.ErrorHeadView;
import fr.evradex.app.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import toothpick.Scope;

public class SettingsPairingLinkFragment extends SettingsPairingChildFragment implements SettingsPairingLinkPresenter.View {
    /**
     * Caches the views found in onCreateView so later calls don't search the hierarchy again; the
     * fields are grouped per screen in the same order resetScreens restores them.
     */
    public static class Holder {
        public FrameLayout root;

        public TextView linkTitle;
        public TextView pairingTextLink;
        public View accountViewLink;
        public ImageView wavesView;
        /**
         * Loaded from resources and set on wavesView right after, so this reference is the
         * drawable on screen and its layers can be animated one by one.
         */
        public LayerDrawable wavesDrawable;
        /**
         * The running wave loop, kept so resetScreens can cancel it; each restart of the loop
         * replaces it.
         */
        public Animator wavesAnimator;

        public View confirmView;
        public TextView userNameSuccess;
        public View accountViewSuccess;
        public View accountCheckMark;
        public View tv;
        public TextView pairingTextSuccess;
        public View retryView;
        public ErrorHeadView errorLogoView;
    }

    /**
     * Null before onCreateView and after onDestroyView; every method below that touches views
     * tests it first.
     */
    public Holder mHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.settings_pairing_link_fragment, container, false);
        mHolder = new Holder();

        mHolder.root = view.findViewById(R.id.root);

        mHolder.linkTitle = view.findViewById(R.id.link_title);
        mHolder.pairingTextLink = view.findViewById(R.id.pairing_text_link);
        mHolder.accountViewLink = view.findViewById(R.id.account_view_link);

        mHolder.wavesView = view.findViewById(R.id.waves);
        mHolder.wavesDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.pairing_waves_level_list, null);
        mHolder.wavesView.setImageDrawable(mHolder.wavesDrawable);

        mHolder.confirmView = view.findViewById(R.id.confirm);
        mHolder.userNameSuccess = view.findViewById(R.id.username_success);
        mHolder.accountViewSuccess = view.findViewById(R.id.account_view);
        mHolder.accountCheckMark = view.findViewById(R.id.account_valid);
        mHolder.tv = view.findViewById(R.id.tv);
        mHolder.pairingTextSuccess = view.findViewById(R.id.pairing_text_success);
        mHolder.confirmView.setOnClickListener(v -> getPresenter().linkAccount());

        mHolder.retryView = view.findViewById(R.id.retry);
        mHolder.errorLogoView = (ErrorHeadView) view.findViewById(R.id.error_view);
        mHolder.retryView.setOnClickListener(v -> getPresenter().load());

        // Starts on the first child of root, with every other child made INVISIBLE.
        setDisplayedChild(0);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mHolder = null;
    }

    @Override
    public TiPresenter providePresenter() {
        Scope scope = ScopeExt.getScope(this);
        Bundle args = getArguments();
        // The fragment must be created with an arguments bundle; if the key is absent the
        // presenter gets a null link code.
        String linkCode = args.getString("ARG_LINK_CODE");
        return new SettingsPairingLinkPresenter(scope.getRootScope(), linkCode);
    }

    @Override
    public TiRouter provideRouter() {
        return getParentRouter();
    }

    /**
     * Fades layers 1 and up from transparent to opaque one after another while layer 0 stays
     * untouched, then starts over when the set ends normally. With 4 layers the set is given 750
     * ms and layers 1, 2 and 3 start after 0, 250 and 500 ms.
     */
    public final void startAnimation() {
        if (mHolder != null) {
            LayerDrawable waves = mHolder.wavesDrawable;
            int count = waves.getNumberOfLayers();
            // Don't animate first layer
            for (int i = 1; i < count; ++i) {
                // mutate() lets the alpha change apply to this layer without affecting other
                // drawables loaded from the same resource.
                waves.getDrawable(i).mutate().setAlpha(0);
            }
            AnimatorSet animatorSet = new AnimatorSet().setDuration((count - 1) * 250L);
            // Empty animator used as the anchor of the builder; the layers are staggered
            // by their start delay
            AnimatorSet.Builder builder = animatorSet.play(ValueAnimator.ofInt(0));

            // Now for the real animations
            for (int i = 1; i < count; ++i) {
                Animator animator = ObjectAnimator.ofInt(waves.getDrawable(i),
                        AnimatorUtils.DRAWABLE_ALPHA_PROPERTY, 0, 255);
                animator.setDuration(250L);
                animator.setStartDelay((i - 1) * 250L);
                builder.with(animator);
            }

            // On Android a cancelled animator also reports onAnimationEnd, so this flag keeps a
            // cancel from restarting the loop.
            animatorSet.addListener(new SimpleAnimatorListener() {
                private boolean mCanceled;

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!mCanceled) {
                        startAnimation();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCanceled = true;
                    // After a cancel every layer, the first one included, is left fully opaque.
                    for (int i = 0; i < count; ++i) {
                        waves.getDrawable(i).mutate().setAlpha(255);
                    }
                }
            });

            mHolder.wavesAnimator = animatorSet;
            animatorSet.start();
        }
    }

    /**
     * Undoes the fades and transforms the screens may have been given: full alpha, no translation,
     * unit scale, the wave loop cancelled and the error head animation stopped.
     */
    public final void resetScreens() {
        if (mHolder != null) {
            mHolder.linkTitle.setAlpha(1.f);
            mHolder.pairingTextLink.setAlpha(1.f);
            mHolder.accountViewLink.setAlpha(1.f);
            mHolder.accountViewLink.setTranslationX(0.f);
            mHolder.accountViewLink.setTranslationY(0.f);
            mHolder.accountViewLink.setScaleX(1.f);
            mHolder.accountViewLink.setScaleY(1.f);
            mHolder.wavesView.setAlpha(1.f);

            if (mHolder.wavesAnimator != null) {
                // Cancelling runs the listener's onAnimationCancel, which puts all wave layers
                // back to full alpha.
                mHolder.wavesAnimator.cancel();
                mHolder.wavesAnimator = null;
            }
        }

        if (mHolder != null) {
            mHolder.confirmView.setAlpha(1.f);
            mHolder.userNameSuccess.setAlpha(1.f);
            mHolder.accountCheckMark.setAlpha(1.f);
            mHolder.tv.setAlpha(1.f);
            mHolder.pairingTextSuccess.setAlpha(1.f);
        }

        if (mHolder != null) {
            mHolder.errorLogoView.mErrorHeadDrawable.stop();
        }
    }

    /**
     * Views not chosen become INVISIBLE rather than GONE, so they keep their place in the layout;
     * an index outside the child range hides all of them.
     */
    public final void setDisplayedChild(int childIndex) {
        if (mHolder != null) {
            for (int i = 0; i < mHolder.root.getChildCount(); ++i) {
                mHolder.root.getChildAt(i).setVisibility(i == childIndex ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
