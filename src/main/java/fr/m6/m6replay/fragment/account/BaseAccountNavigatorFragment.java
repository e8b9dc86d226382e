/*
 * Implements each AccountNavigator method by forwarding it to the parent fragment, so child
 * screens call navigation as if on themselves while the parent does the work. When there is no
 * parent, navigation calls do nothing, the title is empty, the origin is null and each boolean
 * query returns false.
 */
package fr.m6.m6replay.fragment.account;

import android.content.Context;

import com.sollevia.gigya.SocialProvider;

import fr.m6.m6replay.fragment.BaseFragment;
import fr.m6.m6replay.manager.AccountRestriction;

public abstract class BaseAccountNavigatorFragment extends BaseFragment implements AccountNavigator
{
    @Override
    public String getTitle(Context context)
    {
        // The empty-string fallback leads BaseAccountFragment to hide its title view rather than
        // show null.
        return getNavigator() != null ? getNavigator().getTitle(context) : "";
    }

    @Override
    public void navigateToRegister(boolean addToBackStack)
    {
        if (getNavigator() != null)
        {
            getNavigator().navigateToRegister(addToBackStack);
        }
    }

    @Override
    public void navigateToLogin(boolean addToBackStack)
    {
        if (getNavigator() != null)
        {
            getNavigator().navigateToLogin(addToBackStack);
        }
    }

    @Override
    public void navigateToPostQualification()
    {
        if (getNavigator() != null)
        {
            getNavigator().navigateToPostQualification();
        }
    }

    @Override
    public void navigateToResetPassword()
    {
        if (getNavigator() != null)
        {
            getNavigator().navigateToResetPassword();
        }
    }

    @Override
    public void navigateToSocialLink(SocialProvider socialProvider, String gigyaId, boolean addToBackStack)
    {
        if (getNavigator() != null)
        {
            getNavigator().navigateToSocialLink(socialProvider, gigyaId, addToBackStack);
        }
    }

    @Override
    public void navigateToNextStepWhenLoggedOrDismissAll()
    {
        if (getNavigator() != null)
        {
            getNavigator().navigateToNextStepWhenLoggedOrDismissAll();
        }
    }

    @Override
    public AccountRestriction.Origin getRestrictionOrigin()
    {
        if (getNavigator() != null)
        {
            return getNavigator().getRestrictionOrigin();
        }

        return null;
    }

    @Override
    public boolean dismiss()
    {
        // Short-circuits to false without a navigator, so a close tap with no parent reports that
        // nothing was closed.
        return getNavigator() != null && getNavigator().dismiss();
    }

    @Override
    public boolean dismissAll()
    {
        return getNavigator() != null && getNavigator().dismissAll();
    }

    @Override
    public boolean isSkippable()
    {
        // With no parent, isSkippable and quitIfNotLogged are both false, so on a phone
        // BaseAccountFragment keeps its close cross visible.
        return getNavigator() != null && getNavigator().isSkippable();
    }

    @Override
    public boolean quitIfNotLogged()
    {
        return getNavigator() != null && getNavigator().quitIfNotLogged();
    }

    public AccountNavigator getNavigator()
    {
        // The cast throws ClassCastException if a parent exists but does not implement
        // AccountNavigator; a null parent casts to null.
        return (AccountNavigator) getParentFragment();
    }
}
