package fr.evradex.app.mobile.feature.form.data;

import android.content.Context;

import app.account.AccountResourceProvider;
import app.account.EmailVerificationFormValidator;
import app.analytics.FormAnalyticsTracker;
import app.communications.CommunicationsApi;
import app.config.ConfigStore;
import app.dataprocessing.DataProcessingResourcesProvider;
import app.password.PasswordResetResourceProvider;
import app.password.PasswordUpdateNavigator;
import app.password.ResetPasswordFormValidator;
import app.personalization.PersonalizedCommunicationResourcesProvider;
import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper;
import register.form.LabelProvider;
import register.form.TitleProvider;
import ui.form.fields.OfferTermsSource;
import ui.form.fields.TermsTextSource;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for SaltoMobileFormFactory. All sixteen dependencies are looked up in the
 * requesting scope, so each type must be resolvable from there before the form factory can be
 * built.
 */
public final class SaltoMobileFormFactory__Factory implements Factory<SaltoMobileFormFactory> {
  @Override
  @SuppressWarnings("unchecked")
  public SaltoMobileFormFactory createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so every lookup starts at the injection scope
    // itself rather than at a parent.
    Scope targetScope = getTargetScope(scope);
    Context context = (Context) targetScope.getInstance(Context.class);
    ResetPasswordFormValidator resetPasswordFormValidator = (ResetPasswordFormValidator) targetScope.getInstance(ResetPasswordFormValidator.class);
    PasswordUpdateNavigator passwordUpdateNavigator = (PasswordUpdateNavigator) targetScope.getInstance(PasswordUpdateNavigator.class);
    PasswordResetResourceProvider passwordResetResourceProvider = (PasswordResetResourceProvider) targetScope.getInstance(PasswordResetResourceProvider.class);
    ConfigStore configStore = (ConfigStore) targetScope.getInstance(ConfigStore.class);
    OfferTermsSource offerTermsSource = (OfferTermsSource) targetScope.getInstance(OfferTermsSource.class);
    TermsTextSource termsTextSource = (TermsTextSource) targetScope.getInstance(TermsTextSource.class);
    CommunicationsApi communicationsApi = (CommunicationsApi) targetScope.getInstance(CommunicationsApi.class);
    LabelProvider labelProvider = (LabelProvider) targetScope.getInstance(LabelProvider.class);
    TitleProvider titleProvider = (TitleProvider) targetScope.getInstance(TitleProvider.class);
    PersonalizedCommunicationResourcesProvider personalizedCommunicationResourcesProvider = (PersonalizedCommunicationResourcesProvider) targetScope.getInstance(PersonalizedCommunicationResourcesProvider.class);
    FormAnalyticsTracker formAnalyticsTracker = (FormAnalyticsTracker) targetScope.getInstance(FormAnalyticsTracker.class);
    DataProcessingResourcesProvider dataProcessingResourcesProvider = (DataProcessingResourcesProvider) targetScope.getInstance(DataProcessingResourcesProvider.class);
    EmailVerificationFormValidator emailVerificationFormValidator = (EmailVerificationFormValidator) targetScope.getInstance(EmailVerificationFormValidator.class);
    // The local name differs from its type, but it is still passed in the constructor's
    // combineProfileFields position.
    CombineProfileFieldsHelper combineProfileFields = (CombineProfileFieldsHelper) targetScope.getInstance(CombineProfileFieldsHelper.class);
    AccountResourceProvider accountResourceProvider = (AccountResourceProvider) targetScope.getInstance(AccountResourceProvider.class);
    // Arguments are passed by position in constructor order. Reordering them only compiles while
    // the types still line up, so keep this list in step with the constructor signature.
    return new SaltoMobileFormFactory(
        context,
        resetPasswordFormValidator,
        passwordUpdateNavigator,
        passwordResetResourceProvider,
        configStore,
        offerTermsSource,
        termsTextSource,
        communicationsApi,
        labelProvider,
        titleProvider,
        personalizedCommunicationResourcesProvider,
        formAnalyticsTracker,
        dataProcessingResourcesProvider,
        emailVerificationFormValidator,
        combineProfileFields,
        accountResourceProvider
        );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With every annotation flag false, a fresh SaltoMobileFormFactory and its resolved dependencies
   * are built on each request and never cached or released by the scope.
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
