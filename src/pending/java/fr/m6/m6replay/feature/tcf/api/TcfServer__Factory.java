/*
 * Creates the single TcfServer shared across the app. createInstance resolves the OkHttpClient and
 * Config from the root scope, and the true singleton and scope flags tell Toothpick to keep that
 * one instance there.
 */
package fr.m6.m6replay.feature.tcf.api;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.api.TcfServer}.
 */
@SuppressWarnings("all")
public final class TcfServer__Factory implements Factory<fr.m6.m6replay.feature.tcf.api.TcfServer> {
  @Override
  public fr.m6.m6replay.feature.tcf.api.TcfServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    okhttp3.OkHttpClient okHttpClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    fr.m6.m6replay.component.config.Config config = targetScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    return new fr.m6.m6replay.feature.tcf.api.TcfServer(okHttpClient, config);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Resolving from the root scope lets the server outlive any child scope that requests it, and
    // means it is built only from bindings the root scope can see.
    return scope.getRootScope();
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }
}
