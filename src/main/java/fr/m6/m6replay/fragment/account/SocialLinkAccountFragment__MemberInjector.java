/*
 * Member injector that the factory runs right after constructing a SocialLinkAccountFragment; it
 * sets one field.
 */
package fr.m6.m6replay.fragment.account;

import com.sollevia.gigya.GigyaManager;
import app.config.ConfigStore;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SocialLinkAccountFragment__MemberInjector implements MemberInjector<SocialLinkAccountFragment> {
  @Override
  public void inject(SocialLinkAccountFragment target, Scope scope) {
    // Fills mGigyaManager from the scope.
    target.mGigyaManager = scope.getInstance(GigyaManager.class);
  }
}
