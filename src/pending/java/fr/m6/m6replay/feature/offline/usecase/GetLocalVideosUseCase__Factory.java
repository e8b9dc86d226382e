/*
 * Builds a GetLocalVideosUseCase for Toothpick from a LocalMediaRepository taken from the scope
 * passed in. getTargetScope returns that scope unchanged, and all five annotation flags return
 * false.
 */
package fr.m6.m6replay.feature.offline.usecase;

import fr.m6.m6replay.feature.offline.repository.LocalMediaRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GetLocalVideosUseCase__Factory implements Factory<GetLocalVideosUseCase> {

  @Override public GetLocalVideosUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This is the same lookup as in the GetCymeLixUseCase factory, so both use cases get whatever
    // the scope binds to LocalMediaRepository.
    LocalMediaRepository localMediaRepository = targetScope.getInstance(LocalMediaRepository.class);
    return new GetLocalVideosUseCase(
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
