/*
 * Fills the fragment's ConfigStore field from the given scope; the fragment's onCreate triggers
 * this through Toothpick.inject.
 */
package fr.m6.m6replay.fragment;

import app.config.ConfigStore;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AbstractEmbeddedPlayerFragment__MemberInjector implements MemberInjector<AbstractEmbeddedPlayerFragment> {
  @Override
  public void inject(AbstractEmbeddedPlayerFragment target, Scope scope) {
    target.mConfig = scope.getInstance(ConfigStore.class);
  }
}
