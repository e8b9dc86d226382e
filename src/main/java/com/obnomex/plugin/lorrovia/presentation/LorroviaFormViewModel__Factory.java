package com.obnomex.plugin.lorrovia.presentation;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for instantiating/scoping {@link com.obnomex.plugin.lorrovia.presentation.LorroviaFormViewModel}. */
public final class LorroviaFormViewModel__Factory implements Factory<LorroviaFormViewModel> {
  @SuppressWarnings("unchecked")
  @Override
  public LorroviaFormViewModel createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    usabillaform.LorroviaFormRepository lorroviaFormRepository = targetScope.getInstance(usabillaform.LorroviaFormRepository.class);
    // LorroviaFormData must be bound in the requesting scope or a parent, since it is looked up
    // there and not only in the root.
    app.listeners2.LorroviaFormData formData = targetScope.getInstance(app.listeners2.LorroviaFormData.class);
    return new LorroviaFormViewModel(lorroviaFormRepository, formData);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * Not a singleton, so each injection yields a separate view model.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
