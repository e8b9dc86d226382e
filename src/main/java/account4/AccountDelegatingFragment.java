/*
 * Forwards every AccountHost call from an account screen to its parent fragment, which it treats
 * as the host. The class itself implements AccountHost, so a parent that is also one of these
 * fragments forwards the call further up, and calls climb the fragment tree until a fragment
 * handles them. Without a parent, void calls do nothing, boolean queries return false, getOrigin
 * returns null and getTitle returns an empty string.
 */
package account4;

import android.content.Context;

import fr.m6.m6replay.fragment.ThemedFragment;
import fr.m6.m6replay.manager.AccountRestriction;

import com.sollevia.gigya.SocialProvider;

public abstract class AccountDelegatingFragment extends ThemedFragment implements AccountHost {
    /**
     * Casting a null parent yields null, which every caller checks; a parent that is not an
     * AccountHost makes the cast throw ClassCastException.
     */
    public final AccountHost getAccountHost() {
        return (AccountHost) getParentFragment();
    }

    @Override
    public final void onCancel() {
        if (getAccountHost() != null) {
            getAccountHost().onCancel();
        }
    }

    @Override
    public final void onComplete() {
        if (getAccountHost() != null) {
            getAccountHost().onComplete();
        }
    }

    @Override
    public final void onSkip() {
        if (getAccountHost() != null) {
            getAccountHost().onSkip();
        }
    }

    @Override
    public final void showDialog(SocialProvider socialProvider, String text, boolean flag) {
        if (getAccountHost() != null) {
            getAccountHost().showDialog(socialProvider, text, flag);
        }
    }

    @Override
    public final void finishStep() {
        if (getAccountHost() != null) {
            getAccountHost().finishStep();
        }
    }

    @Override
    public final void onDataChanged() {
        if (getAccountHost() != null) {
            getAccountHost().onDataChanged();
        }
    }

    /**
     * Unlike most members here, getOrigin and getTitle are not final; AccountStepFragment
     * overrides getOrigin to read the parent AccountFragment's restrictionOrigin.
     */
    @Override
    public AccountRestriction.Origin getOrigin() {
        return getAccountHost() != null ? getAccountHost().getOrigin() : null;
    }

    @Override
    public String getTitle(Context context) {
        return getAccountHost() != null ? getAccountHost().getTitle(context) : "";
    }

    @Override
    public final boolean shouldShowSkipButton() {
        return getAccountHost() != null && getAccountHost().shouldShowSkipButton();
    }

    @Override
    public final boolean handleSkip() {
        return getAccountHost() != null && getAccountHost().handleSkip();
    }

    @Override
    public final boolean dismiss() {
        return getAccountHost() != null && getAccountHost().dismiss();
    }

    @Override
    public final boolean isSkipDisabled() {
        return getAccountHost() != null && getAccountHost().isSkipDisabled();
    }
}
