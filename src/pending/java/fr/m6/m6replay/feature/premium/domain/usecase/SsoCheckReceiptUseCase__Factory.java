/*
 * Builds SsoCheckReceiptUseCase for Toothpick from a ReceiptServer and a PremiumProvider taken
 * from the requesting scope, passes them to the constructor in that order, and makes a fresh
 * instance each time.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.feature.premium.PremiumProvider;
import fr.m6.m6replay.feature.premium.data.api.ReceiptServer;

import toothpick.Factory;
import toothpick.Scope;

public final class SsoCheckReceiptUseCase__Factory implements Factory<SsoCheckReceiptUseCase> {

  @Override
  public SsoCheckReceiptUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // ReceiptServer is the only dependency here from the premium data.api package, so a binding or
    // factory for it must be reachable from the scope.
    ReceiptServer receiptServer = parentScope.getInstance(ReceiptServer.class);
    PremiumProvider premiumProvider = parentScope.getInstance(PremiumProvider.class);
    SsoCheckReceiptUseCase ssoCheckReceiptUseCase = new SsoCheckReceiptUseCase(receiptServer, premiumProvider);
    return ssoCheckReceiptUseCase;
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
