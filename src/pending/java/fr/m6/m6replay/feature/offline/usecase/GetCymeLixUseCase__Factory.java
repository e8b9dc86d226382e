/*
 * Builds a GetCymeLixUseCase for Toothpick. It asks the caller's scope for a LocalMediaRepository
 * and passes it to the constructor. getTargetScope returns its argument unchanged, and every
 * annotation flag is false.
 */
package fr.m6.m6replay.feature.offline.usecase;

import fr.m6.m6replay.feature.offline.repository.LocalMediaRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GetCymeLixUseCase__Factory implements Factory<GetCymeLixUseCase> {

  @Override public GetCymeLixUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The lookup goes by the LocalMediaRepository type, so the scope's binding for that type
    // decides which object the use case receives.
    LocalMediaRepository localMediaRepository = targetScope.getInstance(LocalMediaRepository.class);
    return new GetCymeLixUseCase(
        localMediaRepository
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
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

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
