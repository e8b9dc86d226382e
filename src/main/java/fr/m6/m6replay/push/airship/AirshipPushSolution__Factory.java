package fr.m6.m6replay.push.airship;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/**
 * AirshipPushSolution takes off Airship when built, so it is kept once, in the root scope: the
 * Application and CommonApplication both ask for it and get the same instance.
 */
public final class AirshipPushSolution__Factory implements Factory<AirshipPushSolution> {
  @Override
  public AirshipPushSolution createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new AirshipPushSolution(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
}
