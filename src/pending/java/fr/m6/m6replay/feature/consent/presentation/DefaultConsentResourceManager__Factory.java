/*
 * Provides DefaultConsentResourceManager objects: createInstance resolves a Context and a
 * DeepLinkCreatorV4 from the requesting scope and passes both to the constructor, returning a new,
 * unscoped instance each time.
 */
package fr.m6.m6replay.feature.consent.presentation;

import android.content.Context;

import fr.m6.m6replay.deeplink.DeepLinkCreatorV4;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultConsentResourceManager__Factory implements Factory<DefaultConsentResourceManager> {

  @SuppressWarnings("unchecked")
  @Override
  public DefaultConsentResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = (Context) targetScope.getInstance(Context.class);
    // The lookup uses the DeepLinkCreatorV4 class as its key, so the scope needs a binding for
    // that exact class.
    DeepLinkCreatorV4 deepLinkCreator = (DeepLinkCreatorV4) targetScope.getInstance(DeepLinkCreatorV4.class);
    DefaultConsentResourceManager defaultConsentResourceManager = new DefaultConsentResourceManager(
        context, deepLinkCreator);
    return defaultConsentResourceManager;
  }

  /**
   * All flags are false, so there is no singleton caching and no release handling.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
