/*
 * Stores the preferred email on the parent AccountFragment and reads the restriction origin from
 * it, so sibling email-and-password screens share one value. Without an attached parent, setting
 * does nothing and both getters return null.
 */
package fr.m6.m6replay.fragment.account;

import fr.m6.m6replay.manager.AccountRestriction;

public abstract class BaseAccountEmailAndPasswordFragment extends BaseAccountFragment
{
    public void setPreferredEmail(String preferredEmail)
    {
        if (getAccountFragment() != null)
        {
            getAccountFragment().preferredEmail = preferredEmail;
        }
    }

    @Override
    public AccountRestriction.Origin getRestrictionOrigin()
    {
        if (getAccountFragment() != null)
        {
            return getAccountFragment().restrictionOrigin;
        }

        return null;
    }

    public String getPreferredEmail()
    {
        if (getAccountFragment() != null)
        {
            return getAccountFragment().preferredEmail;
        }

        return null;
    }

    /**
     * The cast throws ClassCastException if the parent fragment exists but is not an
     * AccountFragment.
     */
    public final AccountFragment getAccountFragment()
    {
        return (AccountFragment) getParentFragment();
    }
}
