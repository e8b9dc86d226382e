/*
 * Builds the BellaVioServer from an OkHttpClient, a ConfigStore, a platform string and
 * ConsentAnalytics.
 */
package fr.m6.m6replay.feature.bellavio.data.api;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BellaVioServer__Factory implements Factory<BellaVioServer> {

  @Override
  public BellaVioServer createInstance(Scope scope) {
    // The root scope has no parent, so every dependency below must be bound in the root scope
    // itself.
    Scope targetScope = getTargetScope(scope);
    okhttp3.OkHttpClient okHttpClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    // The String is looked up by its qualifier name, so an unnamed String binding would not
    // satisfy it. The name must match the one used at binding time exactly.
    java.lang.String platform = targetScope.getInstance(java.lang.String.class, "com.obnomex.utils.platform.inject.PlatformCode");
    analytics.ConsentAnalytics consentAnalytics = targetScope.getInstance(analytics.ConsentAnalytics.class);
    return new BellaVioServer(okHttpClient, configStore, platform, consentAnalytics);
  }

  // The root scope with both flags set gives one BellaVioServer shared by every use case that
  // needs it.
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
