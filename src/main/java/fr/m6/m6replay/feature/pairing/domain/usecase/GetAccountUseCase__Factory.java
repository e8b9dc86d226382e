/*
 * Toothpick factory that builds a new GetAccountUseCase each time it is asked. It resolves an
 * AccountRepository from the requesting scope and passes it to the constructor. Every annotation
 * flag reports false, so nothing is cached or rebound to another scope.
 */
package fr.m6.m6replay.feature.pairing.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link GetAccountUseCase}. */
@SuppressWarnings({
  "Duplicates",
  "unchecked",
  "rawtypes"
})
public final class GetAccountUseCase__Factory implements Factory<GetAccountUseCase> {
  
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
    // The requesting scope is used as is, so the repository comes from that scope or from a parent
    // it inherits from.
    return scope;
  }

  @Override
  public GetAccountUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolution fails here if no AccountRepository is reachable from the scope, and in that case
    // no use case is built.
    app.account.AccountRepository accountRepository = targetScope.getInstance(app.account.AccountRepository.class);
    GetAccountUseCase getAccountUseCase = new GetAccountUseCase(accountRepository);
    return getAccountUseCase;
  }
}
