/*
 * Creates a NoOpVideoDownloader for the Toothpick injector through its no-argument constructor, so
 * no dependencies are looked up. All annotation flags are false, so each request yields a separate
 * instance.
 */
package fr.m6.m6replay.feature.downloader;

import toothpick.Factory;
import toothpick.Scope;

public final class NoOpVideoDownloader__Factory implements Factory<fr.m6.m6replay.feature.downloader.NoOpVideoDownloader> {

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override @SuppressWarnings("unchecked")
  public fr.m6.m6replay.feature.downloader.NoOpVideoDownloader createInstance(Scope scope1) {
    return new fr.m6.m6replay.feature.downloader.NoOpVideoDownloader();
  }

  @Override @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
