/*
 * Sets a RegisterFragment's formFactory and registerLegalResourceManager fields by looking each
 * type up in the given scope; RegisterFragment__Factory calls it right after constructing the
 * fragment.
 */
package fr.m6.m6replay.feature.register.fragment;

import fr.m6.m6replay.feature.profile.factory.FormFactory;
import fr.m6.m6replay.feature.register.RegisterLegalResourceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class RegisterFragment__MemberInjector implements MemberInjector<RegisterFragment> {
  
  public void inject(RegisterFragment target, Scope scope)  {
    target.formFactory = scope.getInstance(FormFactory.class);
    target.registerLegalResourceManager = scope.getInstance(RegisterLegalResourceManager.class);
  }
}
