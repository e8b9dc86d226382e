/*
 * Toothpick factory that builds a TabletSelectionFolderFragment with its no-argument constructor
 * and then injects its fields from the same scope it was given. getTargetScope returns the passed
 * scope unchanged, and every annotation flag returns false, so the factory declares no singleton,
 * scope or releasable behaviour and each createInstance call yields a new fragment.
 */
package fr.m6.m6replay.fragment.folder;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TabletSelectionFolderFragment__Factory implements Factory<TabletSelectionFolderFragment> {
  private MemberInjector<TabletSelectionFolderFragment> memberInjector = new TabletSelectionFolderFragment__MemberInjector();

  @Override public TabletSelectionFolderFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TabletSelectionFolderFragment tabletSelectionFolderFragment = new TabletSelectionFolderFragment();
    memberInjector.inject(tabletSelectionFolderFragment, targetScope);
    return tabletSelectionFolderFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
