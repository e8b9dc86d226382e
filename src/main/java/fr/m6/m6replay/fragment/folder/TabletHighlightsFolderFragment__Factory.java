/*
 * Creates the highlights fragment for Toothpick. It builds the fragment with its no-argument
 * constructor, then fills the injected fields through
 * TabletHighlightsFolderFragment__MemberInjector using the scope passed in, which getTargetScope
 * returns unchanged. All the annotation queries return false, so no scope binding, singleton
 * caching or release handling is declared for this type.
 */
package fr.m6.m6replay.fragment.folder;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TabletHighlightsFolderFragment__Factory implements Factory<TabletHighlightsFolderFragment> {
  private MemberInjector<TabletHighlightsFolderFragment> memberInjector = new TabletHighlightsFolderFragment__MemberInjector();

  @Override
  public TabletHighlightsFolderFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TabletHighlightsFolderFragment tabletHighlightsFolderFragment = new TabletHighlightsFolderFragment();
    memberInjector.inject(tabletHighlightsFolderFragment, targetScope);
    return tabletHighlightsFolderFragment;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
