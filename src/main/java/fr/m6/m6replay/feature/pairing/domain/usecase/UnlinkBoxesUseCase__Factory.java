/*
 * Toothpick factory that builds a new UnlinkBoxesUseCase for each request. It resolves a
 * PairingServer and an AccountRepository from the requesting scope and hands both to the
 * constructor. Every annotation flag reports false, so the result is neither cached nor moved to
 * the root scope.
 */
package fr.m6.m6replay.feature.pairing.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link UnlinkBoxesUseCase}. */
@SuppressWarnings({
  "Duplicates",
  "unchecked",
  "rawtypes"
})
public final class UnlinkBoxesUseCase__Factory implements Factory<UnlinkBoxesUseCase> {
  
  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The scope is not redirected, so a child scope that rebinds PairingServer or
    // AccountRepository affects the instance built here.
    return scope;
  }

  @Override
  public UnlinkBoxesUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer pairingServer = targetScope.getInstance(fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer.class);
    app.account.AccountRepository accountRepository = targetScope.getInstance(app.account.AccountRepository.class);
    // Argument order is server first, repository second, matching the LinkBoxUseCase factory.
    UnlinkBoxesUseCase unlinkBoxesUseCase = new UnlinkBoxesUseCase(pairingServer, accountRepository);
    return unlinkBoxesUseCase;
  }
}
