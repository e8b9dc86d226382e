/*
 * Describes how one fragment replaces another: shared-element views with their transition names,
 * plus four animation resources. applyTo writes them onto a FragmentTransaction and primes the
 * AnimatedFragment helpers, giving the outgoing fragment the exit animation's duration and the
 * incoming one a pending alpha. createDefault returns an enabled slide-in, fade-behind set.
 */
package app.folder2;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fr.m6.m6replay.fragment.AnimatedFragment;

import fr.evradex.app.R;

import java.util.HashMap;
import java.util.Objects;

public final class FragmentTransition {
    public int enterAnim;
    public TransitionMarker enterMarker = new TransitionMarker();
    public int exitAnim;
    public TransitionMarker exitMarker = new TransitionMarker();
    public boolean isEnabled = false;
    public int popEnterAnim;
    public int popExitAnim;
    /**
     * Maps each shared view to its transition name for addSharedElement.
     */
    public HashMap<View, String> views = new HashMap<>();

    public static final class TransitionMarker {
    }

    public final void applyTo(Context context, Fragment fragment, Fragment fragment2, FragmentTransaction transaction) {
        // Shared elements are added whether or not isEnabled is set.
        for (View view : this.views.keySet()) {
            transaction.addSharedElement(view, this.views.get(view));
        }
        Objects.requireNonNull(this.enterMarker);
        Objects.requireNonNull(this.enterMarker);
        Objects.requireNonNull(this.enterMarker);
        Objects.requireNonNull(this.enterMarker);
        Objects.requireNonNull(this.enterMarker);
        Objects.requireNonNull(this.enterMarker);
        Objects.requireNonNull(this.exitMarker);
        Objects.requireNonNull(this.exitMarker);
        Objects.requireNonNull(this.exitMarker);
        Objects.requireNonNull(this.exitMarker);
        Objects.requireNonNull(this.exitMarker);
        Objects.requireNonNull(this.exitMarker);
        // setCustomAnimations only affects operations added to the transaction after it, so
        // applyTo has to run before the add or replace call.
        if (this.isEnabled) {
            transaction.setCustomAnimations(this.enterAnim, this.exitAnim, this.popEnterAnim, this.popExitAnim);
            // The first fragment argument is treated as the one leaving and gets the exit
            // animation's length; a 300 ms exit animation gives durationOverride 300.
            Animation loadAnimation = AnimationUtils.loadAnimation(context, this.exitAnim);
            if (loadAnimation != null && (fragment instanceof AnimatedFragment)) {
                AnimatedFragment animatedFragment = (AnimatedFragment) fragment;
                long duration = loadAnimation.getDuration();
                animatedFragment.animationHelper.durationOverride = duration;
            }
            // The entering fragment gets pendingAlpha 100.0 only if an enter animation is set and
            // no value is pending already.
            if (this.enterAnim != 0 && (fragment2 instanceof AnimatedFragment)) {
                AnimatedFragment animatedFragment = (AnimatedFragment) fragment2;
                if (animatedFragment.animationHelper.pendingAlpha == null) {
                    Float elevation = 100.0F;
                    animatedFragment.animationHelper.pendingAlpha = elevation;
                }
            }
        }
    }

    /**
     * On entry the new fragment slides in from the right while the old one fades out behind;
     * popping reverses this.
     */
    public static FragmentTransition createDefault() {
        FragmentTransition fragmentTransition = new FragmentTransition();
        fragmentTransition.enterAnim = R.anim.slide_in_right;
        fragmentTransition.exitAnim = R.anim.fade_out_behind;
        fragmentTransition.popEnterAnim = R.anim.fade_in_behind;
        fragmentTransition.popExitAnim = R.anim.slide_out_right;
        fragmentTransition.isEnabled = true;
        return fragmentTransition;
    }
}
