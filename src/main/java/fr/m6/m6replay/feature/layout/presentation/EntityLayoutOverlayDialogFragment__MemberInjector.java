/*
 * Fills an EntityLayoutOverlayDialogFragment from a scope, setting one member directly and one
 * through a setter.
 */
package fr.m6.m6replay.feature.layout.presentation;

import app.blocks2.BlockAdapter;
import app.blocks3.BlockFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EntityLayoutOverlayDialogFragment__MemberInjector implements MemberInjector<EntityLayoutOverlayDialogFragment> {
  @Override
  public void inject(EntityLayoutOverlayDialogFragment target, Scope scope) {
    target.blockBinder = scope.getInstance(BlockAdapter.class);
    // Asks for the BlockFactory bound under the OverlayFactory name, so an unnamed BlockFactory
    // binding does not satisfy it.
    target.setOverlayBlockFactory(scope.getInstance(BlockFactory.class, "fr.m6.m6replay.feature.layout.configuration.OverlayFactory"));
  }
}
