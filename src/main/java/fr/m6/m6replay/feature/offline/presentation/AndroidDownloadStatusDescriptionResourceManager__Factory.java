/*
 * Builds an AndroidDownloadStatusDescriptionResourceManager for Toothpick from the requesting
 * scope's Context; every flag is false, so nothing is cached and each request gets a new instance.
 */
package fr.m6.m6replay.feature.offline.presentation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidDownloadStatusDescriptionResourceManager__Factory implements Factory<AndroidDownloadStatusDescriptionResourceManager> {
  @Override
  public AndroidDownloadStatusDescriptionResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The lookup searches this scope and then its parents; if no Context is bound anywhere on that
    // path, creation fails before the constructor runs.
    Context context = targetScope.getInstance(Context.class);
    return new AndroidDownloadStatusDescriptionResourceManager(context);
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
