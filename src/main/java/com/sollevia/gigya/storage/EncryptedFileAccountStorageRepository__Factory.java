/*
 * Toothpick factory that builds a new EncryptedFileAccountStorageRepository on every request,
 * passing it a Context and an AuthCallback looked up in the requesting scope.
 */
package com.sollevia.gigya.storage;

import android.content.Context;

import app.account.AuthCallback;

import toothpick.Factory;
import toothpick.Scope;

public final class EncryptedFileAccountStorageRepository__Factory implements Factory<EncryptedFileAccountStorageRepository> {
  @Override
  public EncryptedFileAccountStorageRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new EncryptedFileAccountStorageRepository(targetScope.getInstance(Context.class), targetScope.getInstance(AuthCallback.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returns the scope it is given, so dependencies come from whichever scope asks.
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Every annotation flag is false, so Toothpick neither reuses the instance nor ties it to a
    // particular scope.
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
