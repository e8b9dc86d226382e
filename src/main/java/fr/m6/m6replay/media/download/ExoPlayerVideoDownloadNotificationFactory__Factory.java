/*
 * Builds an ExoPlayerVideoDownloadNotificationFactory from a Context and an ExtendedUriFactory
 * looked up in the caller's scope. No annotation flag is set, so each request gets a fresh one;
 * VideoDownloaderService__MemberInjector requests this same type for its notificationFactory
 * field.
 */
package fr.m6.m6replay.media.download;

import android.content.Context;

import app.deeplink2.ExtendedUriFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class ExoPlayerVideoDownloadNotificationFactory__Factory implements Factory<ExoPlayerVideoDownloadNotificationFactory> {
  @Override
  public ExoPlayerVideoDownloadNotificationFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    // Both lookups finish before the constructor runs, so a missing binding leaves nothing
    // half-built.
    ExtendedUriFactory extendedUriFactory = targetScope.getInstance(ExtendedUriFactory.class);
    return new ExoPlayerVideoDownloadNotificationFactory(
       context
      , extendedUriFactory
    );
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
