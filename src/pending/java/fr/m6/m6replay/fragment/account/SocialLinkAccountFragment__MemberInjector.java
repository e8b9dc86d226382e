package fr.m6.m6replay.fragment.account;

import app.account.AccountRepository;
import app.config.ConfigStore;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SocialLinkAccountFragment__MemberInjector implements MemberInjector<SocialLinkAccountFragment> {
  @Override
  public void inject(SocialLinkAccountFragment target, Scope scope) {
    // Fills mGigyaManager and mConfig from the scope.
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
    target.mConfig = scope.getInstance(ConfigStore.class);
  }
}
