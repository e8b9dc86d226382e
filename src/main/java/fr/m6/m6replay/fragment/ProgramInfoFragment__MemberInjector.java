/*
 * Sets ProgramInfoFragment.taggingPlan from the scope by type; onCreate triggers this before it
 * notifies the listener.
 */
package fr.m6.m6replay.fragment;

import app.listener.ReplayListener;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProgramInfoFragment__MemberInjector implements
    MemberInjector<ProgramInfoFragment> {
  @Override public void inject(ProgramInfoFragment target, Scope scope) {
    target.taggingPlan = scope.getInstance(ReplayListener.class);
  }
}
