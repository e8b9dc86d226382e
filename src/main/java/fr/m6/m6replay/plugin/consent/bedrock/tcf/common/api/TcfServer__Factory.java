package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.api;

import app.config.ConfigStore;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

/**
 * TcfServer is created in the root scope and kept as one instance there, so every child scope
 * shares the same server.
 */
public final class TcfServer__Factory implements Factory<TcfServer> {
  @Override
  public TcfServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // OkHttpClient and ConfigStore are taken from the root scope, so a child scope's own bindings of
    // either never reach this server.
    return new TcfServer(targetScope.getInstance(OkHttpClient.class), targetScope.getInstance(ConfigStore.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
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
    // Together with the next flag, this makes Toothpick cache the instance in the target scope; if
    // both were false, every injection would build a new server.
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
}
