package account4;

import androidx.activity.OnBackPressedCallback;

import fr.m6.m6replay.fragment.account.AccountFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Back-press handler for AccountFragment, registered with OnBackPressedDispatcher.addCallback.
 * The result of handleSkip is ignored.
 */
public final class BackPressCallback implements Function1<OnBackPressedCallback, Unit> {
    public final AccountFragment fragment;

    @Override
    public final Unit invoke(OnBackPressedCallback callback) {
        AccountFragment fragment = this.fragment;
        // Pops the child back stack first; at its root, back leaves the flow like a skip.
        if (fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
            fragment.getChildFragmentManager().popBackStack();
        } else {
            fragment.handleSkip();
        }
        return Unit.INSTANCE;
    }

    public BackPressCallback(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }
}
