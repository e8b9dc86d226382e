package fr.m6.m6replay.feature.offline;

import toothpick.Factory;
import toothpick.Scope;

public final class WorkManagerImageDownloader__Factory implements Factory<fr.m6.m6replay.feature.offline.WorkManagerImageDownloader> {

  @Override
  public fr.m6.m6replay.feature.offline.WorkManagerImageDownloader createInstance(Scope scope) {
    // Takes the WorkManager from the requesting scope. Nothing is cached or released here,
    // so each injection point receives its own downloader instance.
    return new fr.m6.m6replay.feature.offline.WorkManagerImageDownloader(
        getTargetScope(scope).getInstance(androidx.work.WorkManager.class)
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
