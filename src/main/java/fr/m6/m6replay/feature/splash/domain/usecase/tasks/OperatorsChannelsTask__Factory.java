/*
 * Builds an OperatorsChannelsTask for Toothpick and passes it the Android Context resolved from
 * the scope the request comes from.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class OperatorsChannelsTask__Factory implements Factory<OperatorsChannelsTask> {
  @Override
  public OperatorsChannelsTask createInstance(Scope scope) {
    // The Context is the task's only dependency; if the scope has no binding for it, creation
    // fails here.
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new OperatorsChannelsTask(context);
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
