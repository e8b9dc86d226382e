/*
 * Submits the social link form when the keyboard's done or unspecified action fires; any other
 * action is left to default handling.
 */
package account4;

import android.view.KeyEvent;
import android.widget.TextView;

import fr.m6.m6replay.fragment.account.SocialLinkAccountFragment;

public final class SocialLinkEditorActionListener implements TextView.OnEditorActionListener {
    public final SocialLinkAccountFragment fragment;

    public SocialLinkEditorActionListener(SocialLinkAccountFragment socialLinkAccountFragment) {
        this.fragment = socialLinkAccountFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        SocialLinkAccountFragment fragment = this.fragment;
        boolean handled;
        // 6 is the "done" IME action, 0 the unspecified one (e.g. the enter key)
        if (actionId != 6 && actionId != 0) {
            handled = false;
        } else {
            // A null event comes from an IME action. For a hardware enter key only ACTION_DOWN
            // submits, and returning true also consumes ACTION_UP, so each press submits once.
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                fragment.submitForm();
            }
            handled = true;
        }
        return handled;
    }
}
