/*
 * Sets the one injected field of SimpleDialogFragment, alertDialogBuilderFactory, from the scope,
 * looking it up by its DialogBuilderFactory type.
 */
package fr.m6.m6replay.fragment;

import app.dialog.DialogBuilderFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SimpleDialogFragment__MemberInjector implements
    MemberInjector<SimpleDialogFragment> {
  @Override public void inject(SimpleDialogFragment target, Scope scope) {
    target.alertDialogBuilderFactory = scope.getInstance(DialogBuilderFactory.class);
  }
}
