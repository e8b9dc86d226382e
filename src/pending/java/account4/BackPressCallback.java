package account4;

import fr.m6.m6replay.fragment.account.AccountFragment;

import functions.Function1;
import app.util4.UnsetValue;

/**
 * Back-press handler for AccountFragment. The result of handleSkip is ignored, and
 * UnsetValue.INSTANCE is always returned.
 */
public final class BackPressCallback implements Function1 {
    public final AccountFragment fragment;

    @Override
    public final Object applyTo(Object callback) {
        AccountFragment fragment = this.fragment;
        // Pops the child back stack first; at its root, back leaves the flow like a skip.
        if (fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
            fragment.getChildFragmentManager().popBackStack();
        } else {
            fragment.handleSkip();
        }
        return UnsetValue.INSTANCE;
    }

    public BackPressCallback(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }
}
