/*
 * Drives a pairing screen whose root FrameLayout holds step children, with showStep making one of
 * them visible at a time. The presenter, built with the ARG_LINK_CODE argument, calls the view
 * methods. showLoading2, showError and showConfirmation each call resetViews first to undo earlier
 * animation state, then pick a step. A looping wave animation runs on step 0 until resetViews
 * cancels it. The views holder is set in onCreateView and cleared in onDestroyView, and the view
 * methods test it for null, so calls that arrive after destruction do nothing.
 */
package app.pairing;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.anim.CancellableAnimatorListener;
import tagging.TaggingPlanSet;
import app.observer.Presenter;
import app.util2.AnimationProperties;
import app.ui.listeners2.DispatchingClickListener;
import com.obnomex.utils.toothpick.ScopeExt;
import fr.m6.m6replay.feature.pairing.presentation.PairingChildFragment;
import fr.m6.m6replay.widget.ErrorHeadView;
import fr.evradex.app.R;
import router.BaseRouter;
import androidx.core.content.res.ResourcesCompat;
import app.callback.DispatchingRunnable;
import app.tasks.DeferredCommit;

public class PairingLinkFragment extends PairingChildFragment implements PairingPresenter.PairingView {
    /**
     * Index of the root child shown right after inflation.
     */
    public static final int INITIAL_STEP = 0;
    /**
     * Non-null only from onCreateView to onDestroyView; the view methods test it before touching
     * any view.
     */
    public PairingLinkViews views;

    @Override // fr.m6.m6replay.feature.pairing.presentation.PairingChildFragment
    public final BaseRouter createState() {
        return getPairingActions();
    }

    @Override // fr.m6.m6replay.feature.pairing.presentation.PairingChildFragment
    public final Presenter createPresenter() {
        // getArguments() must be non-null here, and the link code is read only once, when the
        // presenter is created.
        return new PairingPresenter(ScopeExt.openFragmentScope(this).getRootScope(), getArguments().getString("ARG_LINK_CODE"));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View view = layoutInflater.inflate(R.layout.settings_pairing_link_fragment, viewGroup, false);
        this.views = new PairingLinkViews();
        this.views.root = (FrameLayout) view.findViewById(R.id.root);
        this.views.linkTitle = (TextView) view.findViewById(R.id.link_title);
        this.views.pairingTextLink = (TextView) view.findViewById(R.id.pairing_text_link);
        this.views.accountView = view.findViewById(R.id.account_view_link);
        this.views.waves = (ImageView) view.findViewById(R.id.waves);
        PairingLinkViews pairingLinkViews = this.views;
        // The drawable is kept in the holder as well as set on the ImageView, so
        // startWaveAnimation fades the very layers on screen.
        pairingLinkViews.wavesDrawable = (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.pairing_waves_level_list, null);
        this.views.waves.setImageDrawable(this.views.wavesDrawable);
        this.views.confirm = view.findViewById(R.id.confirm);
        this.views.usernameSuccess = (TextView) view.findViewById(R.id.username_success);
        this.views.accountContainer = view.findViewById(R.id.account_view);
        this.views.accountValid = view.findViewById(R.id.account_valid);
        this.views.tvContainer = view.findViewById(R.id.tv);
        this.views.pairingTextSuccess = (TextView) view.findViewById(R.id.pairing_text_success);
        this.views.confirm.setOnClickListener(new DispatchingClickListener(this, 1));
        this.views.retry = view.findViewById(R.id.retry);
        this.views.errorView = (ErrorHeadView) view.findViewById(R.id.error_view);
        // Retry reruns the presenter's onStart, which requires the holder's presenter to be a
        // PairingPresenter.
        this.views.retry.setOnClickListener(v -> ((PairingPresenter) this.presenterHolder.presenter).onStart());
        // Before the view is returned, only child 0 is visible; the others are INVISIBLE and keep
        // their space.
        showStep(INITIAL_STEP);
        return view;
    }

    public static final class PairingLinkViews {
        public FrameLayout root;
        public View confirm;
        public TextView linkTitle;
        public View accountView;
        public ErrorHeadView errorView;
        public TextView pairingTextSuccess;
        public TextView pairingTextLink;
        public View retry;
        public View tvContainer;
        public TextView usernameSuccess;
        public View accountContainer;
        public View accountValid;
        public ImageView waves;
        public AnimatorSet waveAnimator;
        public LayerDrawable wavesDrawable;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the holder turns later presenter callbacks into no-ops.
        this.views = null;
    }

    @Override // app.pairing.PairingPresenter.PairingView
    public final void showPairingCode(String code) {
        PairingLinkViews pairingLinkViews = this.views;
        if (pairingLinkViews != null) {
            pairingLinkViews.linkTitle.setText(code);
        }
    }

    @Override // app.pairing.PairingPresenter.PairingView
    public final void showAccountName(String name) {
        PairingLinkViews pairingLinkViews = this.views;
        if (pairingLinkViews != null) {
            pairingLinkViews.usernameSuccess.setText(name);
        }
    }

    @Override // app.pairing.PairingPresenter.PairingView
    public final void showSuccess() {
        PairingLinkViews pairingLinkViews = this.views;
        if (pairingLinkViews != null) {
            // Writes a fixed string into the same TextView that showPairingCode fills, replacing
            // the code.
            pairingLinkViews.linkTitle.setText(R.string.settings_pairingLinkPending_title);
        }
    }

    @Override // app.pairing.PairingPresenter.PairingView
    public final void showLoading2() {
        if (this.views != null) {
            resetViews();
            showStep(2);
            // The error view's drawable animation started here is stopped again by the next
            // resetViews.
            this.views.errorView.drawable.start();
        }
    }

    @Override // app.pairing.PairingPresenter.PairingView
    public final void showError() {
        if (this.views != null) {
            resetViews();
            // resetViews leaves visibility alone, so this scan finds the step shown before this
            // call; -1 means no child was visible.
            int visibleStep = -1;
            if (this.views != null) {
                for (int i = 0; i < this.views.root.getChildCount(); i++) {
                    if (this.views.root.getChildAt(i).getVisibility() == View.VISIBLE) {
                        visibleStep = i;
                        break;
                    }
                }
            }
            // Coming from step 0, the account view is animated onto the account container's
            // position; from any other step the screen switches straight to step 1.
            if (visibleStep == 0) {
                int[] location = new int[2];
                this.views.accountContainer.getLocationInWindow(location);
                int containerX = location[0];
                int containerY = location[1];
                this.views.accountView.getLocationInWindow(location);
                // The deltas move the account view's top-left corner onto the container's top-left
                // in window coordinates; for example, a container at (100, 400) and a view at (60,
                // 200) give (40, 200).
                int deltaX = containerX - location[0];
                int deltaY = containerY - location[1];
                // A zero pivot scales toward the top-left corner, which keeps that corner on the
                // translated target.
                this.views.accountView.setPivotX(0.0f);
                this.views.accountView.setPivotY(0.0f);
                // Ratio of the small to the big account view size; for example, 48 over 96 gives
                // 0.5.
                float scale = getResources().getDimension(R.dimen.settings_pairing_account_view_size_small) / getResources().getDimension(R.dimen.settings_pairing_account_view_size_big);
                // translationXBy adds to the current translation, which resetViews has just set to
                // zero, so the move starts from the laid-out position.
                this.views.accountView.animate().setDuration(500).translationXBy((float) deltaX).translationYBy((float) deltaY).scaleX(scale).scaleY(scale).withLayer().withStartAction(new DeferredCommit(this, 5)).withEndAction(new DispatchingRunnable(this, 7));
            } else {
                showStep(1);
            }
            TaggingPlanSet.INSTANCE.trackPairingLink();
        }
    }

    @Override // app.pairing.PairingPresenter.PairingView
    public final void showConfirmation() {
        if (this.views != null) {
            // Resetting first cancels any running wave loop, so the loop started below is the only
            // one.
            resetViews();
            showStep(0);
            startWaveAnimation();
        }
    }

    /**
     * Layers 1 to n-1 start transparent, and each fades to opaque over 250 ms, starting 250 ms
     * after the previous one. With 4 layers they start at 0, 250 and 500 ms, and the pass ends at
     * 750 ms. Layer 0 is not faded.
     */
    public final void startWaveAnimation() {
        PairingLinkViews pairingLinkViews = this.views;
        if (pairingLinkViews != null) {
            final LayerDrawable layerDrawable = pairingLinkViews.wavesDrawable;
            final int numberOfLayers = layerDrawable.getNumberOfLayers();
            for (int i = 1; i < numberOfLayers; i++) {
                // mutate() gives the layer its own state, so alpha changes do not reach other
                // users of the same drawable resource.
                layerDrawable.getDrawable(i).mutate().setAlpha(0);
            }
            AnimatorSet animatorSet = new AnimatorSet();
            // Gives play() a root animator lasting (n-1)*250 ms, which matches the moment the last
            // fade ends.
            AnimatorSet.Builder builder = animatorSet.play(ValueAnimator.ofInt(0).setDuration((long) ((numberOfLayers - 1) * 250)));
            for (int i = 1; i < numberOfLayers; i++) {
                ObjectAnimator animator = ObjectAnimator.ofInt(layerDrawable.getDrawable(i), AnimationProperties.alphaProperty, 0, 255);
                animator.setDuration(250);
                animator.setStartDelay((long) ((i - 1) * 250));
                builder.with(animator);
            }
            // Animator cancellation reports onAnimationCancel and then onAnimationEnd, so the flag
            // set on cancel stops the end callback from restarting the loop. Cancelling also
            // leaves every layer fully opaque.
            animatorSet.addListener(new CancellableAnimatorListener() {
                @Override
                public final void onAnimationCancel(Animator animator) {
                    this.cancelled = true;
                    for (int i = 0; i < numberOfLayers; i++) {
                        layerDrawable.getDrawable(i).mutate().setAlpha(255);
                    }
                }

                @Override
                public final void onAnimationEnd(Animator animator) {
                    if (!this.cancelled) {
                        int step = PairingLinkFragment.INITIAL_STEP;
                        // Each pass that was not cancelled starts the next, so the waves loop
                        // until resetViews cancels them or the holder is gone.
                        PairingLinkFragment.this.startWaveAnimation();
                    }
                }
            });
            this.views.waveAnimator = animatorSet;
            animatorSet.start();
        }
    }

    /**
     * Returns alpha, translation and scale to their defaults, stops the wave loop and the error
     * drawable, and leaves visibility to showStep.
     */
    public final void resetViews() {
        PairingLinkViews pairingLinkViews = this.views;
        if (pairingLinkViews != null) {
            pairingLinkViews.linkTitle.setAlpha(1.0f);
            this.views.pairingTextLink.setAlpha(1.0f);
            this.views.accountView.setAlpha(1.0f);
            this.views.accountView.setTranslationX(0.0f);
            this.views.accountView.setTranslationY(0.0f);
            this.views.accountView.setScaleX(1.0f);
            this.views.accountView.setScaleY(1.0f);
            this.views.waves.setAlpha(1.0f);
            Animator animator = this.views.waveAnimator;
            if (animator != null) {
                // Cancelling before the reference is cleared lets the listener make all layers
                // opaque and suppress the restart.
                animator.cancel();
                this.views.waveAnimator = null;
            }
            this.views.confirm.setAlpha(1.0f);
            this.views.usernameSuccess.setAlpha(1.0f);
            this.views.accountValid.setAlpha(1.0f);
            this.views.tvContainer.setAlpha(1.0f);
            this.views.pairingTextSuccess.setAlpha(1.0f);
            this.views.errorView.drawable.stop();
        }
    }

    /**
     * Shows child step and hides the rest as INVISIBLE, so they keep their layout space. An
     * out-of-range step hides all of them.
     */
    public final void showStep(int step) {
        if (this.views != null) {
            for (int i = 0; i < this.views.root.getChildCount(); i++) {
                this.views.root.getChildAt(i).setVisibility(i == step ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
