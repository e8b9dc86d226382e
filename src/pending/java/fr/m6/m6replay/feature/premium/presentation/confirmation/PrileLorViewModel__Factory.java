/*
 * Wires the confirmation-screen view model: it gathers receipt checking, user and authentication
 * access, monetization data, analytics tagging, profile-field saving and the three orphan-purchase
 * use cases (save, clear, report error), then calls the constructor once. Those three use cases
 * are themselves resolved by type, so their own factories in this package, each fed the same kind
 * of storage, may run as part of this call.
 */
package fr.m6.m6replay.feature.premium.presentation.confirmation;

import fr.m6.m6replay.analytics.feature.SubscriptionFlowTaggingPlan;
import fr.m6.m6replay.component.monetization.MonetizationModelProvider;
import app.premium.subscription.AuthenticationRepository;
import fr.m6.m6replay.feature.premium.domain.usecase.CheckReceiptUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.orphan.ClearOrphanPurchaseUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.orphan.ReportOrphanPurchaseRetrievalErrorUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.orphan.SaveOrphanPurchaseUseCase;
import fr.m6.m6replay.feature.profile.usecase.SaveFieldsUseCase;
import fr.m6.m6replay.user.UserManager;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds PrileLorViewModel from ten dependencies, all resolved in the requesting scope.
 */
public final class PrileLorViewModel__Factory implements Factory<PrileLorViewModel> {
  @Override
  public PrileLorViewModel createInstance(Scope scope) {
    // The target scope is fetched once so all ten lookups below go to the same scope.
    Scope targetScope = getTargetScope(scope);
    CheckReceiptUseCase checkReceiptUseCase = targetScope.getInstance(CheckReceiptUseCase.class);
    UserManager userManager = targetScope.getInstance(UserManager.class);
    // Resolved by the PrileLorResourceManager type, not the Android class, so whatever
    // the scope binds to that type is used.
    PrileLorResourceManager prileLorResourceManager = targetScope.getInstance(PrileLorResourceManager.class);
    MonetizationModelProvider monetizationModelProvider = targetScope.getInstance(MonetizationModelProvider.class);
    // Save, clear and report are requested separately; each may trigger its own storage lookup in
    // the same scope.
    SaveOrphanPurchaseUseCase saveOrphanPurchaseUseCase = targetScope.getInstance(SaveOrphanPurchaseUseCase.class);
    ClearOrphanPurchaseUseCase clearOrphanPurchaseUseCase = targetScope.getInstance(ClearOrphanPurchaseUseCase.class);
    ReportOrphanPurchaseRetrievalErrorUseCase reportOrphanPurchaseRetrievalErrorUseCase = targetScope.getInstance(ReportOrphanPurchaseRetrievalErrorUseCase.class);
    SaveFieldsUseCase saveFieldsUseCase = targetScope.getInstance(SaveFieldsUseCase.class);
    // SubscriptionFlowTaggingPlan is also requested by the premium subscription view model
    // factory; whether both get one instance depends on how the scope binds it.
    SubscriptionFlowTaggingPlan subscriptionFlowTaggingPlan = targetScope.getInstance(SubscriptionFlowTaggingPlan.class);
    // The local is named premiumAuthenticationStrategy but holds whatever the scope binds to
    // AuthenticationRepository; it is passed as the last constructor argument.
    AuthenticationRepository premiumAuthenticationStrategy = targetScope.getInstance(AuthenticationRepository.class);
    // All ten argument types differ, so a reordering that mismatches the constructor is caught at
    // compile time.
    return new PrileLorViewModel(checkReceiptUseCase, userManager, prileLorResourceManager, monetizationModelProvider, saveOrphanPurchaseUseCase, clearOrphanPurchaseUseCase, reportOrphanPurchaseRetrievalErrorUseCase, saveFieldsUseCase, subscriptionFlowTaggingPlan, premiumAuthenticationStrategy);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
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
