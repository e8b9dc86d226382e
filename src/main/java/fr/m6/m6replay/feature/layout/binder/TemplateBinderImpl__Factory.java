/*
 * Creates a TemplateBinderImpl for Toothpick by resolving a TemplateServiceIconTypeConfig, an
 * IconsHelper and a TemplateDownloadActionFactory from the caller's scope. The binder itself is
 * unscoped and is built anew on each call.
 */
package fr.m6.m6replay.feature.layout.binder;

import toothpick.Scope;

public final class TemplateBinderImpl__Factory implements toothpick.Factory<fr.m6.m6replay.feature.layout.binder.TemplateBinderImpl> {
  @Override
  public fr.m6.m6replay.feature.layout.binder.TemplateBinderImpl createInstance(toothpick.Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // TemplateServiceIconTypeConfig is neither imported nor fully qualified, so it names a type in
    // this same package.
    TemplateServiceIconTypeConfig programTemplate = targetScope.getInstance(TemplateServiceIconTypeConfig.class);
    // IconsHelper's own factory targets the root scope as a singleton, so binders built in
    // different scopes can receive the same helper.
    fr.m6.m6replay.feature.layout.binder.IconsHelper iconsHelper = targetScope.getInstance(fr.m6.m6replay.feature.layout.binder.IconsHelper.class);
    app.download.TemplateDownloadActionFactory templateDownloadActionFactory = targetScope.getInstance(app.download.TemplateDownloadActionFactory.class);
    fr.m6.m6replay.feature.layout.binder.TemplateBinderImpl templateBinderImpl = new fr.m6.m6replay.feature.layout.binder.TemplateBinderImpl(
       programTemplate,
       iconsHelper,
       templateDownloadActionFactory
    );
    return templateBinderImpl;
  }

  @Override
  public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    // All flags are false, so Toothpick keeps no binder between requests.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
