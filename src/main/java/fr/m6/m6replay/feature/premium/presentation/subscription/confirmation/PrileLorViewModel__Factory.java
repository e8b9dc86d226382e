/*
 * Lets Toothpick build a PrileLorViewModel from eight dependencies taken in turn from the
 * requesting scope: CheckReceiptUseCase, the SessionSource, an OrphanPurchaseStore with the use
 * cases that save, clear and report retrieval errors for orphan purchases, SaveFieldsUseCase and
 * the SubscriptionListener. All lookups finish before the constructor runs, so a lookup that
 * throws leaves no view model built. All flag methods return false, so each request yields a new
 * view model.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.confirmation;

import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.ClearOrphanPurchaseUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.ReportOrphanPurchaseRetrievalErrorUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.SaveOrphanPurchaseUseCase;

import header.OrphanPurchaseStore;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

import app.events.SubscriptionListener;

public final class PrileLorViewModel__Factory implements Factory<PrileLorViewModel> {
  @Override
  public PrileLorViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CheckReceiptUseCase checkReceiptUseCase = targetScope.getInstance(CheckReceiptUseCase.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    // The store is resolved separately from the three orphan-purchase use cases. Whether they all
    // see the same stored data depends on how OrphanPurchaseStore is bound in the scope.
    OrphanPurchaseStore orphanPurchaseStore = targetScope.getInstance(OrphanPurchaseStore.class);
    SaveOrphanPurchaseUseCase saveOrphanPurchaseUseCase = targetScope.getInstance(SaveOrphanPurchaseUseCase.class);
    ClearOrphanPurchaseUseCase clearOrphanPurchaseUseCase = targetScope.getInstance(ClearOrphanPurchaseUseCase.class);
    ReportOrphanPurchaseRetrievalErrorUseCase reportOrphanPurchaseRetrievalErrorUseCase = targetScope.getInstance(ReportOrphanPurchaseRetrievalErrorUseCase.class);
    SaveFieldsUseCase saveFieldsUseCase = targetScope.getInstance(SaveFieldsUseCase.class);
    SubscriptionListener subscriptionListener = targetScope.getInstance(SubscriptionListener.class);
    // The arguments must follow the constructor's eight parameters in order. A new dependency
    // needs a lookup above and an argument in the matching position here.
    return new PrileLorViewModel(checkReceiptUseCase, sessionSource, orphanPurchaseStore, saveOrphanPurchaseUseCase, clearOrphanPurchaseUseCase, reportOrphanPurchaseRetrievalErrorUseCase, saveFieldsUseCase, subscriptionListener);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
