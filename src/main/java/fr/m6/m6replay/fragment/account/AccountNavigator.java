/*
 * Declares the navigation contract of the account flow. It moves between the register, login,
 * post-qualification, password-reset and social-link screens, closes one screen or the whole flow,
 * and exposes the title, the restriction origin and the skip and quit flags that screens read.
 */
package fr.m6.m6replay.fragment.account;

import android.content.Context;

import com.sollevia.gigya.SocialProvider;

import fr.m6.m6replay.manager.AccountRestriction;

public interface AccountNavigator
{
    void navigateToRegister(boolean addToBackStack);

    void navigateToLogin(boolean addToBackStack);

    void navigateToPostQualification();

    void navigateToResetPassword();

    void navigateToSocialLink(SocialProvider socialProvider, String gigyaId, boolean addToBackStack);

    void navigateToNextStepWhenLoggedOrDismissAll();

    AccountRestriction.Origin getRestrictionOrigin();

    String getTitle(Context context);

    boolean dismiss();

    boolean dismissAll();

    boolean isSkippable();

    boolean quitIfNotLogged();
}
