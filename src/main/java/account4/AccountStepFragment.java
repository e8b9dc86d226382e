package account4;

import fr.m6.m6replay.fragment.account.AccountFragment;
import fr.m6.m6replay.manager.AccountRestriction;

public abstract class AccountStepFragment extends AccountFormFragment {
    /**
     * Throws ClassCastException if the parent is not an AccountFragment, and returns null when
     * there is no parent.
     */
    public final AccountFragment getAccountFragment() {
        return (AccountFragment) getParentFragment();
    }

    @Override
    public final AccountRestriction.Origin getOrigin() {
        return getAccountFragment() != null ? ((AccountFragment) getParentFragment()).restrictionOrigin : null;
    }

    /**
     * The pending value is the parent's preferredEmail, the e-mail that the flow's screens hand on
     * (the login form's "Forgot your password?" writes it), so it outlives this step. Without a
     * parent, reads return null and writes are dropped.
     */
    public final String getPendingValue() {
        return getAccountFragment() != null ? ((AccountFragment) getParentFragment()).preferredEmail : null;
    }

    public final void setPendingValue(String email) {
        if (getAccountFragment() != null) {
            ((AccountFragment) getParentFragment()).preferredEmail = email;
        }
    }
}
