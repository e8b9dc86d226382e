/*
 * Builds the BookmarkServer from an OkHttpClient, DeviceInfo and a ConfigStore. It is marked as
 * scoped and singleton with the root scope as target, so the injector keeps one server and shares
 * it across every scope.
 */
package fr.m6.m6replay.feature.bookmark.api;

import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BookmarkServer__Factory implements Factory<fr.m6.m6replay.feature.bookmark.api.BookmarkServer> {

  // OkHttpClient, DeviceInfo and ConfigStore are all resolved from the root scope and must be bound
  // there.
  @Override
  public fr.m6.m6replay.feature.bookmark.api.BookmarkServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    okhttp3.OkHttpClient okHttpClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    // This is the same unqualified ConfigStore binding that BellaVioServer receives; only the
    // local name differs.
    app.config.ConfigStore featureConfigStore = targetScope.getInstance(app.config.ConfigStore.class);
    return new fr.m6.m6replay.feature.bookmark.api.BookmarkServer(okHttpClient, deviceInfo, featureConfigStore);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  // Together with hasScopeAnnotation, true here makes the first server created the one returned on
  // every later request.
  @Override
  public boolean hasSingletonAnnotation() {
    return true;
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
}
