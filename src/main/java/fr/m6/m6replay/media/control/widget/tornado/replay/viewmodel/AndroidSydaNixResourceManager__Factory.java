/*
 * Creates an AndroidSydaNixResourceManager from the Android Context bound in the caller's scope;
 * with every flag false, each request yields a new, uncached instance.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidSydaNixResourceManager__Factory implements Factory<AndroidSydaNixResourceManager> {
  @Override
  public AndroidSydaNixResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Context is the only dependency, and if the scope has no binding for it the lookup fails
    // before any manager is built.
    Context context = targetScope.getInstance(Context.class);
    return new AndroidSydaNixResourceManager(
       context
    );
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
