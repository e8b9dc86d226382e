/*
 * Creates a GetSupportedDeviceConsentUseCase around the Android Context bound in the requesting
 * scope, making a new one each time since no scope or singleton flag is set.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class GetSupportedDeviceConsentUseCase__Factory implements Factory<GetSupportedDeviceConsentUseCase> {
  @Override
  public GetSupportedDeviceConsentUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Context is resolved by type only, so whichever Context the nearest scope binds is the one
    // passed in.
    return new GetSupportedDeviceConsentUseCase(targetScope.getInstance(Context.class));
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
}
