/*
 * Creates an InstallationIdTask from an InstallationIdStore, an InstallationIdGenerator and an
 * ExceptionCallback, fetched from the requesting scope in that order. It shares the
 * ExceptionCallback type with AdvertisingIdTask__Factory, so both tasks receive whatever binding
 * the scope provides for it.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import installation.InstallationIdStore;
import installation.InstallationIdGenerator;

import toothpick.Factory;
import toothpick.Scope;

import app.events.ExceptionCallback;

public final class InstallationIdTask__Factory implements Factory<InstallationIdTask> {
  @Override
  public InstallationIdTask createInstance(Scope scope) {
    // Every lookup goes through this one target scope, which is the argument unchanged.
    Scope targetScope = getTargetScope(scope);
    InstallationIdStore installationIdStore = targetScope.getInstance(InstallationIdStore.class);
    InstallationIdGenerator installationIdGenerator = targetScope.getInstance(InstallationIdGenerator.class);
    ExceptionCallback exceptionCallback = targetScope.getInstance(ExceptionCallback.class);
    return new InstallationIdTask(installationIdStore, installationIdGenerator, exceptionCallback);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No annotation flag is set, so a fresh task is built each time.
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
