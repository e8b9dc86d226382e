/*
 * Fills LoginFragment's only injected field, mGigyaManager, with the GigyaManager instance looked
 * up in the given scope. The field must be non-private for this direct assignment.
 */
package fr.m6.m6replay.fragment.account;

import androidx.annotation.Keep;

import com.sollevia.gigya.GigyaManager;
import app.config.ConfigStore;

import toothpick.MemberInjector;
import toothpick.Scope;

@Keep
@SuppressWarnings("unchecked")
public final class LoginFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.fragment.account.LoginFragment> {

  @Override public void inject(fr.m6.m6replay.fragment.account.LoginFragment target, Scope scope) {
    target.mGigyaManager = scope.getInstance(GigyaManager.class);
  }
}
