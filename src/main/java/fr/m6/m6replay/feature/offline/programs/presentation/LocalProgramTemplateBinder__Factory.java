package fr.m6.m6replay.feature.offline.programs.presentation;

import fr.m6.m6replay.feature.layout.binder.IconsHelper;

import fr.m6.m6replay.feature.layout.binder.TemplateServiceIconTypeConfig;

import toothpick.Factory;
import toothpick.Scope;

/**
 * A new binder is made per request, and the TemplateServiceIconTypeConfig and IconsHelper come from the
 * requesting scope.
 */
public final class LocalProgramTemplateBinder__Factory implements Factory<LocalProgramTemplateBinder> {
  @Override
  public LocalProgramTemplateBinder createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // TemplateServiceIconTypeConfig must be bound in that scope or a parent, or creation fails here.
    TemplateServiceIconTypeConfig programTemplate = targetScope.getInstance(TemplateServiceIconTypeConfig.class);
    IconsHelper iconsHelper = targetScope.getInstance(IconsHelper.class);
    return new LocalProgramTemplateBinder(programTemplate, iconsHelper);
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
