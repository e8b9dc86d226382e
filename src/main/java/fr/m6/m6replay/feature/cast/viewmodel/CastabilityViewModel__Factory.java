/*
 * Assembles CastabilityViewModel for Toothpick from two castability use cases, one for live
 * content and one for replay content. It also resolves a media-by-id lookup and a use case that
 * refreshes clip timecodes if needed. All four are resolved in the requesting scope, and the
 * constructor receives them in fetch order. Requesting this view model therefore pulls in the
 * castability use cases' own dependencies too: the geolocation check, the cast server, the
 * authentication repository and the content rating manager.
 */
package fr.m6.m6replay.feature.cast.viewmodel;

import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityUseCase;
import fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityUseCase;
import fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase;
import fr.m6.m6replay.feature.replay.usecase.RefreshClipTimecodesIfNeededUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class CastabilityViewModel__Factory implements Factory<CastabilityViewModel> {
  @Override
  public CastabilityViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The live and replay use cases are separate objects. Their factories also report no singleton
    // flag, so unless the scope binds them otherwise, each view model gets its own copies.
    LiveCastabilityUseCase liveCastabilityUseCase = targetScope.getInstance(LiveCastabilityUseCase.class);
    ReplayCastabilityUseCase replayCastabilityUseCase = targetScope.getInstance(ReplayCastabilityUseCase.class);
    GetMediaFromIdUseCase getMediaFromIdUseCase = targetScope.getInstance(GetMediaFromIdUseCase.class);
    RefreshClipTimecodesIfNeededUseCase refreshClipTimecodesIfNeededUseCase = targetScope.getInstance(RefreshClipTimecodesIfNeededUseCase.class);
    return new CastabilityViewModel(liveCastabilityUseCase, replayCastabilityUseCase, getMediaFromIdUseCase, refreshClipTimecodesIfNeededUseCase);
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
