/*
 * Sets a GridFragment's itemBinder and taggingPlan fields from the given scope, looking up a
 * GridItemBinder and a LayoutCallback.
 */
package fr.m6.m6replay.feature.grid;

import toothpick.MemberInjector;
import toothpick.Scope;

import app.events.LayoutCallback;

import fr.m6.tornado.grid.binder.GridItemBinder;

public final class GridFragment__MemberInjector implements MemberInjector<GridFragment> {
  @Override
  public void inject(GridFragment target, Scope scope) {
    target.itemBinder = scope.getInstance(GridItemBinder.class);
    target.taggingPlan = scope.getInstance(LayoutCallback.class);
  }
}
