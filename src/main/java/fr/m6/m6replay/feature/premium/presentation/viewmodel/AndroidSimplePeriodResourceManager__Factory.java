/*
 * Creates an AndroidSimplePeriodResourceManager whose only dependency is an Android Context taken
 * from the requesting scope, in the same steps as the trial-period factory in this package.
 */
package fr.m6.m6replay.feature.premium.presentation.viewmodel;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidSimplePeriodResourceManager__Factory implements Factory<fr.m6.m6replay.feature.premium.presentation.viewmodel.AndroidSimplePeriodResourceManager> {
  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.feature.premium.presentation.viewmodel.AndroidSimplePeriodResourceManager createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // A missing Context binding makes this lookup throw, so the constructor is never reached.
    Context context = (Context) parentScope.getInstance(Context.class);
    return new fr.m6.m6replay.feature.premium.presentation.viewmodel.AndroidSimplePeriodResourceManager(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags return false, so nothing here asks Toothpick to cache, release or scope the
   * manager.
   */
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
