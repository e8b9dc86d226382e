/*
 * Holds the options applied to a FragmentTransaction when switching fragments: shared elements to
 * register and four animation resources. fill copies the shared elements into the transaction.
 * Only when mUseCustomAnimations is set does it also install the animations and prime the
 * BaseAnimationFragment helpers of the leaving fragment and its brother.
 */
package fr.m6.m6replay.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fr.m6.m6replay.fragment.BaseAnimationFragment;
import fr.evradex.app.R;

import java.util.HashMap;
import java.util.Map;

public class FragmentTransitions {

    public int enterAnimation;
    public int exitAnimation;
    public int popEnterAnimation;
    public int popExitAnimation;
    /**
     * Off by default, so a plain instance only registers shared elements; createDefault turns it
     * on.
     */
    public boolean mUseCustomAnimations = false;

    /**
     * Preset in which the new fragment slides in from the right while the old one fades behind;
     * popping reverses this.
     */
    public static FragmentTransitions createDefault(){
        FragmentTransitions fragmentTransitions = new FragmentTransitions();
        fragmentTransitions.enterAnimation = R.anim.slide_in_right;
        fragmentTransitions.exitAnimation = R.anim.fade_out_behind;
        fragmentTransitions.popEnterAnimation = R.anim.fade_in_behind;
        fragmentTransitions.popExitAnimation = R.anim.slide_out_right;
        fragmentTransitions.mUseCustomAnimations = true;
        return fragmentTransitions;
    }

    /**
     * Views mapped to transition names, each added to the transaction by fill.
     */
    public Map<View,String> mSharedElements = new HashMap<>();

    public static class TransitionSet {
        TransitionSet() {
        }
    }
    public TransitionSet mOutTransitions = new TransitionSet();
    public TransitionSet mInTransitions = new TransitionSet();

    public void fill(Context context, Fragment fragment, Fragment brother, FragmentTransaction transaction){
        for (View it : mSharedElements.keySet()) {
            transaction.addSharedElement(it, mSharedElements.get(it));
        }
        if(mUseCustomAnimations){
            transaction.setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation);
            // Prepare the leaving fragment's children for the exit animation duration
            Animation exitAnim = AnimationUtils.loadAnimation(context, exitAnimation);
            // For the brother, a translation Z of 100 is only a default: a value already set is
            // kept, and nothing is set when enterAnimation is 0.
            if (exitAnim != null && fragment instanceof BaseAnimationFragment) {
                ((BaseAnimationFragment) fragment).mAnimationFragmentHelper.prepareChildrenForNextAnimation(exitAnim.getDuration());
            }
            // Set a default translation Z for the next enter animation
            if (enterAnimation != 0 && brother instanceof BaseAnimationFragment
                    && ((BaseAnimationFragment) brother).mAnimationFragmentHelper.mNextEnterFragmentAnimTranslationZ == null) {
                ((BaseAnimationFragment) brother).mAnimationFragmentHelper.mNextEnterFragmentAnimTranslationZ = 100f;
            }
        }
    }
}
