/*
 * Builds GetLivePlayerTvProgramUseCase objects for the Toothpick injector. getTargetScope returns
 * the requesting scope unchanged, so createInstance resolves a ServerTimestampSource and a
 * PlayerStateTimestampSourceProvider from that scope and hands both to the constructor. All five
 * annotation flags return false, so nothing is cached: each injection gets a new use case built
 * from whatever those two types are bound to in the calling scope.
 */
package fr.m6.m6replay.component.tvprogram.domain.usecase;

import fr.m6.m6replay.component.time.ServerTimestampSource;
import fr.m6.m6replay.component.tvprogram.domain.usecase.inject.PlayerStateTimestampSourceProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class GetLivePlayerTvProgramUseCase__Factory implements Factory<GetLivePlayerTvProgramUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetLivePlayerTvProgramUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ServerTimestampSource serverTimestampSource = targetScope.getInstance(ServerTimestampSource.class);
    PlayerStateTimestampSourceProvider playerStateTimestampSourceProvider = targetScope.getInstance(PlayerStateTimestampSourceProvider.class);
    return new GetLivePlayerTvProgramUseCase(
  serverTimestampSource
, 
  playerStateTimestampSourceProvider
    );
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
