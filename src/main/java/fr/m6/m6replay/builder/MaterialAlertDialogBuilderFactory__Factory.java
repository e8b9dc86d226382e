/*
 * Supplies a MaterialAlertDialogBuilderFactory by calling its no-argument constructor. The scope
 * passed to createInstance is never read, so no dependency lookup happens here. Every flag is
 * false, so each request gets a new instance rather than a shared one.
 */
package fr.m6.m6replay.builder;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class MaterialAlertDialogBuilderFactory__Factory implements Factory<MaterialAlertDialogBuilderFactory> {
  @Override
  public MaterialAlertDialogBuilderFactory createInstance(Scope scope) {
    return new MaterialAlertDialogBuilderFactory();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return  false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return  false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return  false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return  false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return  false;
  }
}
