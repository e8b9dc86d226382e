package fr.m6.m6replay.feature.offline.video.presentation;

import fr.m6.m6replay.feature.layout.binder.IconsHelper;

import app.download.TemplateDownloadActionFactory;
import fr.m6.m6replay.feature.layout.binder.TemplateServiceIconTypeConfig;

import toothpick.Factory;
import toothpick.Scope;

public final class LocalVideoTemplateBinder__Factory implements Factory<LocalVideoTemplateBinder> {
  @Override
  public LocalVideoTemplateBinder createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TemplateServiceIconTypeConfig programTemplate = targetScope.getInstance(TemplateServiceIconTypeConfig.class);
    IconsHelper iconsHelper = targetScope.getInstance(IconsHelper.class);
    TemplateDownloadActionFactory templateHelper = targetScope.getInstance(TemplateDownloadActionFactory.class);
    return new LocalVideoTemplateBinder(programTemplate, iconsHelper, templateHelper);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies come from the caller's scope rather than the root, so the icon type config,
    // IconsHelper and the download action factory can be bound per screen; each must be reachable from that
    // scope or its parents.
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasSingletonAnnotation() {
    // Not cached: each request builds a new binder.
    return false;
  }
}
