/*
 * Creates a CompleteAccountTask by resolving the Context, IsAccountCompleteUseCase and
 * SessionSource from the requesting scope. Within a given scope it receives the same SessionSource
 * binding that AutoLoginTask__Factory resolves.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import android.content.Context;

import fr.m6.m6replay.feature.completeaccount.domain.usecase.IsAccountCompleteUseCase;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class CompleteAccountTask__Factory implements Factory<CompleteAccountTask> {
  @Override
  public CompleteAccountTask createInstance(Scope scope) {
    // A missing binding for any of the three types aborts creation at that lookup, before the
    // constructor runs.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    IsAccountCompleteUseCase isAccountCompleteUseCase = targetScope.getInstance(IsAccountCompleteUseCase.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    return new CompleteAccountTask(context, isAccountCompleteUseCase, sessionSource);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag returns false, so a new CompleteAccountTask is made on each request.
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
