/*
 * Ends the main-view fade started by BaseHomeFragment2's showFolderRunnable. It always clears
 * mainAnimator; only after an uncancelled run does it hide the header, with alpha reset to 1, and
 * tell the home listener the header is hidden. It writes through fragment.animators, so that
 * holder must not be null yet.
 */
package fr.m6.m6replay.fragment.home;

import android.animation.Animator;
import android.view.View;

import fr.m6.m6replay.animation.SimpleAnimatorListener;

public final class ContentAnimatorListener extends SimpleAnimatorListener {
    public final BaseHomeFragment2 fragment;
    public final View view;

    public ContentAnimatorListener(BaseHomeFragment2 fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.fragment.animators.mainAnimator = null;
        if (!this.canceled) {
            if (this.fragment.getHeaderView() != null) {
                this.fragment.getHeaderView().setAlpha(1.0f);
                this.fragment.getHeaderView().setVisibility(View.INVISIBLE);
            }
            this.view.setAlpha(1.0f);
            BaseHomeFragment2.HomeFragmentListener listener = this.fragment.findListener();
            if (listener != null) {
                listener.onHeaderHidden();
            }
        }
    }
}
