/*
 * Creates an FcmTokenTask for Toothpick from three dependencies resolved in the scope: AppManager,
 * PushManager and an Android Context. No scope, singleton or releasable annotation is reported, so
 * a new task is built on each request.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import android.content.Context;

import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.push.PushManager;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class FcmTokenTask__Factory implements Factory<FcmTokenTask> {
  @Override
  public FcmTokenTask createInstance(Scope scope) {
    // Resolving the target scope once keeps all three dependencies in one scope.
    Scope scope2 = getTargetScope(scope);
    AppManager appManager = scope2.getInstance(AppManager.class);
    PushManager pushManager = scope2.getInstance(PushManager.class);
    Context context = scope2.getInstance(Context.class);
    // Argument order must match the FcmTokenTask constructor: AppManager, PushManager, then
    // Context. Changing that constructor's signature means changing these calls.
    return new FcmTokenTask(appManager, pushManager, context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

}
