/*
 * Lets Toothpick create GigyaEncryptionIntegrityChecker from three bindings of the requesting
 * scope: the encrypted-file account storage, an ErrorLogger and a MessageDisplay. With every flag
 * false the checker is not cached, so each injection builds a new one over those bindings.
 */
package com.sollevia.gigya;

import toothpick.Factory;
import toothpick.Scope;

public final class GigyaEncryptionIntegrityChecker__Factory implements Factory<GigyaEncryptionIntegrityChecker> {
  @Override
  @SuppressWarnings("unchecked")
  public GigyaEncryptionIntegrityChecker createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The storage is resolved by its concrete class, so the scope must bind
    // EncryptedFileAccountStorageRepository itself. The three values go to the constructor in this
    // order.
    com.sollevia.gigya.storage.EncryptedFileAccountStorageRepository accountStorageRepository = targetScope.getInstance(com.sollevia.gigya.storage.EncryptedFileAccountStorageRepository.class);
    app.account.ErrorLogger stackTraceReporter = targetScope.getInstance(app.account.ErrorLogger.class);
    app.account.MessageDisplay taggingPlan = targetScope.getInstance(app.account.MessageDisplay.class);
    return new GigyaEncryptionIntegrityChecker(accountStorageRepository, stackTraceReporter, taggingPlan);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
