/*
 * Creates the programs fragment for Toothpick with its no-argument constructor. It then fills the
 * injected field through TabletProgramsFolderFragment__MemberInjector, using the given scope,
 * which getTargetScope returns unchanged. Every annotation query returns false, so no scope
 * binding, singleton caching or release behaviour is declared for the fragment.
 */
package fr.m6.m6replay.fragment.folder;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TabletProgramsFolderFragment__Factory implements Factory<TabletProgramsFolderFragment> {
  private MemberInjector<TabletProgramsFolderFragment> memberInjector = new TabletProgramsFolderFragment__MemberInjector();

  @Override
  public TabletProgramsFolderFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TabletProgramsFolderFragment tabletProgramsFolderFragment = new TabletProgramsFolderFragment();
    memberInjector.inject(tabletProgramsFolderFragment, targetScope);
    return tabletProgramsFolderFragment;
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
