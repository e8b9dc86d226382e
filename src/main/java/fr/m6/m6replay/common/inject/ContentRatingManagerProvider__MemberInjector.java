/*
 * Fills the context and config fields of an already built ContentRatingManagerProvider from the
 * given scope, rather than constructing it. Those fields are therefore unset until this runs.
 */
package fr.m6.m6replay.common.inject;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ContentRatingManagerProvider__MemberInjector implements MemberInjector<ContentRatingManagerProvider> {
  @Override
  public void inject(ContentRatingManagerProvider target, Scope scope) {
    target.context = scope.getInstance(Context.class);
    target.config = scope.getInstance(ConfigStore.class);
  }
}
