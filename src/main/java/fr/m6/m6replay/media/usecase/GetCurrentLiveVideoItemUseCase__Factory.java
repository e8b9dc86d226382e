/*
 * Builds a GetCurrentLiveVideoItemUseCase for Toothpick from two dependencies resolved in the
 * given scope: an UpdateLiveVideoItemsUseCase and a PlayerStateTimestampSourceProvider. The first
 * of these is itself created through its own factory, which resolves three more dependencies. All
 * annotation flags are false, so each request builds a fresh chain.
 */
package fr.m6.m6replay.media.usecase;

import fr.m6.m6replay.component.tvprogram.domain.usecase.inject.PlayerStateTimestampSourceProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class GetCurrentLiveVideoItemUseCase__Factory implements Factory<GetCurrentLiveVideoItemUseCase> {
  @Override
  public GetCurrentLiveVideoItemUseCase createInstance(Scope scope) {
    // The target scope is fetched once and reused for both lookups, and getTargetScope returns the
    // caller's scope unchanged.
    Scope targetScope = getTargetScope(scope);
    // Resolving this use case triggers its own factory, so its time, layout and navigation
    // dependencies must also be bound in this scope or above.
    UpdateLiveVideoItemsUseCase updateLiveVideoItemsUseCase = targetScope.getInstance(UpdateLiveVideoItemsUseCase.class);
    PlayerStateTimestampSourceProvider playerStateTimestampSourceProvider = targetScope.getInstance(PlayerStateTimestampSourceProvider.class);
    // Arguments are passed in the constructor's order: the update use case first, then the
    // timestamp source provider.
    return new GetCurrentLiveVideoItemUseCase(updateLiveVideoItemsUseCase, playerStateTimestampSourceProvider
);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
