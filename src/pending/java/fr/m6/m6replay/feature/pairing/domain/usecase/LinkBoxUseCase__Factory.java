/*
 * Toothpick factory that builds a new LinkBoxUseCase for each request. It resolves a PairingServer
 * and an AccountRepository from the requesting scope and passes them to the constructor. Every
 * annotation flag reports false, so the result is not cached as a singleton and the lookup is not
 * moved to the root scope.
 */
package fr.m6.m6replay.feature.pairing.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link LinkBoxUseCase}. */
@SuppressWarnings({
  "Duplicates",
  "unchecked",
  "rawtypes"
})
public final class LinkBoxUseCase__Factory implements Factory<LinkBoxUseCase> {
  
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
    // The caller's scope is kept, so both dependencies resolve from it or from the parents it
    // inherits from.
    return scope;
  }

  @Override
  public LinkBoxUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // A missing PairingServer binding stops creation here, before the repository is looked up.
    fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer pairingServer = targetScope.getInstance(fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer.class);
    app.account.AccountRepository accountRepository = targetScope.getInstance(app.account.AccountRepository.class);
    // Argument order is server then repository, the same as for UnlinkBoxesUseCase.
    LinkBoxUseCase linkBoxUseCase = new LinkBoxUseCase(pairingServer, accountRepository);
    return linkBoxUseCase;
  }
}
