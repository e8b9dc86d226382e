/*
 * Toothpick factory for SelectionFolderFragment that calls the no-arg constructor and then has the
 * member injector fill the fragment's fields from the scope. getTargetScope returns the same scope
 * it is given, and every annotation query answers false, so each createInstance call yields a new
 * fragment that is not cached.
 */
package fr.m6.m6replay.fragment.folder;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/** Factory for {@link fr.m6.m6replay.fragment.folder.SelectionFolderFragment}. */
public final class SelectionFolderFragment__Factory implements Factory<fr.m6.m6replay.fragment.folder.SelectionFolderFragment> {

  /**
   * One member injector is created per factory and shared by every instance the factory produces.
   */
  @SuppressWarnings("unchecked")
  private MemberInjector<fr.m6.m6replay.fragment.folder.SelectionFolderFragment> memberInjector =
      new fr.m6.m6replay.fragment.folder.SelectionFolderFragment__MemberInjector();

  /**
   * The fragment is built and then injected, so its three dependencies are set before it is
   * returned.
   */
  @Override public fr.m6.m6replay.fragment.folder.SelectionFolderFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.fragment.folder.SelectionFolderFragment fragment = new fr.m6.m6replay.fragment.folder.SelectionFolderFragment();
    memberInjector.inject(fragment, targetScope);
    return fragment;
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
