/*
 * Builds RetrieveSubscriptionsDialogViewModel through its constructor rather than by field
 * injection. createInstance resolves the purchases use case, the receipt use case and the config
 * store by type from the scope returned by getTargetScope, which is the scope it is given. It then
 * passes them in that order. The annotation flags all report false, so no scope, singleton or
 * releasable annotation applies.
 */
package fr.m6.m6replay.fragment;

import app.config.ConfigStore;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetRetrievablePurchasesUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class RetrieveSubscriptionsDialogViewModel__Factory implements Factory<RetrieveSubscriptionsDialogViewModel> {

  @Override public RetrieveSubscriptionsDialogViewModel createInstance(Scope scope) {
    // All three dependencies are looked up in this same scope, so each must be bound there or in a
    // parent scope.
    Scope targetScope = getTargetScope(scope);
    GetRetrievablePurchasesUseCase getRetrievablePurchasesUseCase =
        targetScope.getInstance(GetRetrievablePurchasesUseCase.class);
    CheckReceiptUseCase checkReceiptUseCase =
        targetScope.getInstance(CheckReceiptUseCase.class);
    ConfigStore config =
        targetScope.getInstance(ConfigStore.class);
    // The argument order must match the view model constructor's parameter order.
    return new RetrieveSubscriptionsDialogViewModel(
        getRetrievablePurchasesUseCase, 
        checkReceiptUseCase, 
        config
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
