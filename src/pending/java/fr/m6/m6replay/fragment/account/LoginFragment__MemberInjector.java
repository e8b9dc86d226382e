package fr.m6.m6replay.fragment.account;

import androidx.annotation.Keep;

import app.account.AccountRepository;
import app.config.ConfigStore;

import toothpick.MemberInjector;
import toothpick.Scope;

@Keep
@SuppressWarnings("unchecked")
public final class LoginFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.fragment.account.LoginFragment> {

  /**
   * Direct field assignment, so mGigyaManager and mConfig must stay non-private and be bound in
   * the scope.
   */
  @Override public void inject(fr.m6.m6replay.fragment.account.LoginFragment target, Scope scope) {
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
    target.mConfig = scope.getInstance(ConfigStore.class);
  }
}
