/*
 * Builds a ThemesTask for Toothpick and hands it the Android Context resolved from the requesting
 * scope. No annotation flag is set, so a new task is made on each request.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class ThemesTask__Factory implements Factory<ThemesTask> {
  @Override
  public ThemesTask createInstance(Scope scope) {
    // The Context is the only dependency; a missing binding makes this lookup fail.
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new ThemesTask(context);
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
