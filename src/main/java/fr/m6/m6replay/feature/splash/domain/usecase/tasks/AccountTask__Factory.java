/*
 * Constructs an AccountTask from an Android Context, a ConfigStore and a RemoteConfig, each
 * resolved from the scope handed to createInstance. The three lookups all finish before the
 * constructor runs, and they follow its parameter order.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

import app.config3.RemoteConfig;

public final class AccountTask__Factory implements Factory<AccountTask> {
  @Override
  public AccountTask createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The same scope object answers all three lookups, because getTargetScope returns its
    // argument.
    Context context = targetScope.getInstance(Context.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    RemoteConfig remoteConfig = targetScope.getInstance(RemoteConfig.class);
    return new AccountTask(context, configStore, remoteConfig);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Returning false here and in the flags below means no instance is cached, so every request
   * rebuilds the task.
   */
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
}
