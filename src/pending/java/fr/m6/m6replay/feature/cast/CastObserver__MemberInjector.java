/*
 * Member injector for CastObserver that sets none of its fields; inject only reads the scope and
 * rejects a null target.
 */
package fr.m6.m6replay.feature.cast;

import android.content.Context;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CastObserver__MemberInjector implements MemberInjector<CastObserver> {

  @Override
  public void inject(CastObserver target, Scope scope) {
    Context parentContext = scope.getInstance(Context.class);
    // Fails fast on a null target
    target.getClass();
  }

}
