/*
 * Builds a LinkAccountFormFactoryImpl for Toothpick from an e-mail validator, a
 * CombineProfileFieldsHelper, LinkAccountTexts and an AccountResourceProvider, each resolved in
 * the requesting scope. No flag is set and the scope passes through unchanged, so each request
 * constructs a new form factory.
 */
package fr.m6.m6replay.feature.linkaccount.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class LinkAccountFormFactoryImpl__Factory implements Factory<fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountFormFactoryImpl> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountFormFactoryImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The e-mail validator comes from the EmailValidator binding (DefaultEmailValidator).
    validation.EmailValidator defaultEmailValidator = targetScope.getInstance(validation.EmailValidator.class);
    // A lookup failure at this step or any later one throws before the constructor runs, so no
    // partly built form factory exists.
    com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper combineProfileFieldsHelper = targetScope.getInstance(com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper.class);
    linkaccount.LinkAccountTexts linkAccountTexts = targetScope.getInstance(linkaccount.LinkAccountTexts.class);
    app.account.AccountResourceProvider accountResourceProvider = targetScope.getInstance(app.account.AccountResourceProvider.class);
    // The arguments follow the lookup order, which matches the constructor's parameter order. All
    // four types differ, so passing them in the wrong order would fail to compile.
    return new fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountFormFactoryImpl(defaultEmailValidator
        , combineProfileFieldsHelper
        , linkAccountTexts
        , accountResourceProvider
    );
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
