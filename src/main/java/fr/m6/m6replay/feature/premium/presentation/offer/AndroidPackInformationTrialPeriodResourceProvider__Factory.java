/*
 * Creates AndroidPackInformationTrialPeriodResourceProvider from the Android Context found in the
 * requesting scope. There is no caching or scope pinning, so each request yields a new provider.
 */
package fr.m6.m6replay.feature.premium.presentation.offer;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidPackInformationTrialPeriodResourceProvider__Factory implements Factory<AndroidPackInformationTrialPeriodResourceProvider> {
  @Override
  public AndroidPackInformationTrialPeriodResourceProvider createInstance(Scope scope) {
    // Only one lookup is needed. The Context comes from whatever scope the caller used, because
    // getTargetScope returns that scope unchanged.
    Context parametercontext = getTargetScope(scope).getInstance(Context.class);
    return new AndroidPackInformationTrialPeriodResourceProvider(parametercontext);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
