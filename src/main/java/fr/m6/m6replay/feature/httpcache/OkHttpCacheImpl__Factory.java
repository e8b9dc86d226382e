/*
 * Builds an OkHttpCacheImpl for Toothpick from a named DiskCache and an OkHttpResponseSerializer.
 * Both are resolved in the requesting scope and passed to the constructor in that order, and all
 * annotation flags are false.
 */
package fr.m6.m6replay.feature.httpcache;

import app.disk.cache.DiskCache;

import toothpick.Factory;
import toothpick.Scope;

public final class OkHttpCacheImpl__Factory implements Factory<OkHttpCacheImpl> {
  @Override
  public OkHttpCacheImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);

    // The second argument selects a named binding, so only a DiskCache bound under this exact name
    // matches and an unnamed DiskCache binding is not used.
    DiskCache diskCache = targetScope.getInstance(DiskCache.class, "fr.m6.m6replay.feature.httpcache.OkHttpDiskCache");
    OkHttpResponseSerializer okHttpResponseSerializer = targetScope.getInstance(OkHttpResponseSerializer.class);

    OkHttpCacheImpl okHttpCacheImpl = new OkHttpCacheImpl(
        diskCache,
        okHttpResponseSerializer);

    return okHttpCacheImpl;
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
