/*
 * Toothpick factory that builds a SaltoMobileFormFactory: createInstance pulls its seventeen
 * dependencies (validators, config, terms sources, resource providers and a communications API)
 * from the requesting scope and passes them to the constructor. getTargetScope keeps that scope
 * unchanged, and the annotation flags are all false, so each injection gets a new instance that
 * Toothpick neither caches nor releases.
 */
package fr.evradex.app.mobile.feature.form.data;

import android.content.Context;

import app.account.AccountResourceProvider;
import app.account.EmailVerificationFormValidator;
import app.config.ConfigStore;
import app.formresources.FormResourceProvider;
import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper;
import completeaccountresources.CompleteAccountResourcesProvider;
import fr.m6.m6replay.feature.communications.CommunicationsResourceManager;
import loginresource.LoginResourceProvider;
import register.form.LabelProvider;
import register.form.TitleProvider;
import ui.form.fields.OfferTermsSource;
import ui.form.fields.TermsTextSource;
import validation.DateOfBirthValidator;
import validation.EmailValidator;
import validation.PasswordValidator;

import toothpick.Factory;
import toothpick.Scope;

public final class SaltoMobileFormFactory__Factory implements Factory<SaltoMobileFormFactory> {
  @Override
  @SuppressWarnings("unchecked")
  public SaltoMobileFormFactory createInstance(Scope scope) {
    // Every lookup below goes through this scope, so each dependency must be resolvable from the
    // caller's scope or its parents.
    Scope targetScope = getTargetScope(scope);
    // Lookups run in this order before construction, and any of them may run its own factory; an
    // exception from one aborts creation before the constructor is reached.
    Context context = targetScope.getInstance(Context.class);
    EmailValidator emailValidator = targetScope.getInstance(EmailValidator.class);
    PasswordValidator passwordValidator = targetScope.getInstance(PasswordValidator.class);
    DateOfBirthValidator dateOfBirthValidator = targetScope.getInstance(DateOfBirthValidator.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    OfferTermsSource offerTermsSource = (OfferTermsSource) targetScope.getInstance(OfferTermsSource.class);
    TermsTextSource termsTextSource = targetScope.getInstance(TermsTextSource.class);
    CommunicationsResourceManager communicationsResourceManager = targetScope.getInstance(CommunicationsResourceManager.class);
    LabelProvider labelProvider = targetScope.getInstance(LabelProvider.class);
    TitleProvider titleProvider = targetScope.getInstance(TitleProvider.class);
    LoginResourceProvider loginResourceProvider = targetScope.getInstance(LoginResourceProvider.class);
    FormResourceProvider formResourceProvider = targetScope.getInstance(FormResourceProvider.class);
    CompleteAccountResourcesProvider completeAccountResourcesProvider = targetScope.getInstance(CompleteAccountResourcesProvider.class);
    EmailVerificationFormValidator emailVerificationFormValidator = targetScope.getInstance(EmailVerificationFormValidator.class);
    CombineProfileFieldsHelper combineProfileFields = targetScope.getInstance(CombineProfileFieldsHelper.class);
    AccountResourceProvider accountResourceProvider = targetScope.getInstance(AccountResourceProvider.class);
    communicationsresources.CommunicationsApi communicationsApi = targetScope.getInstance(communicationsresources.CommunicationsApi.class);
    // Arguments are positional and follow the constructor's parameter order; adding or reordering
    // a parameter there means updating both the lookups above and this list.
    return new SaltoMobileFormFactory(
        context,
        emailValidator,
        passwordValidator,
        dateOfBirthValidator,
        configStore,
        offerTermsSource,
        termsTextSource,
        communicationsResourceManager,
        labelProvider,
        titleProvider,
        loginResourceProvider,
        formResourceProvider,
        completeAccountResourcesProvider,
        emailVerificationFormValidator,
        combineProfileFields,
        accountResourceProvider,
        communicationsApi
        );
  }

  /**
   * Returns the given scope, matching hasScopeAnnotation returning false.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * False here and in the flags below: no singleton caching, so a second request yields a second,
   * independent form factory.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
