/*
 * Builds a DefaultSearchTemplatesInfoProviderImpl from an Android Context and two template-id
 * strings, all resolved in the scope the request arrives in. Every flag method returns false, so
 * Toothpick is asked for no scoping or caching.
 */
package fr.m6.m6replay.feature.search;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultSearchTemplatesInfoProviderImpl__Factory implements Factory<fr.m6.m6replay.feature.search.DefaultSearchTemplatesInfoProviderImpl> {
  @Override public fr.m6.m6replay.feature.search.DefaultSearchTemplatesInfoProviderImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    // The name must match the qualifier annotation's fully qualified name exactly, or the lookup
    // fails. The program id then precedes the media id in the constructor call.
    String searchProgramContentTemplateId = targetScope.getInstance(String.class, "fr.m6.m6replay.feature.search.inject.annotation.SearchProgramContentTemplateId");
    String searchMediaContentTemplateId = targetScope.getInstance(String.class, "fr.m6.m6replay.feature.search.inject.annotation.SearchMediaContentTemplateId");
    return new fr.m6.m6replay.feature.search.DefaultSearchTemplatesInfoProviderImpl(context, searchProgramContentTemplateId, searchMediaContentTemplateId);
  }

  /**
   * Returning the caller's scope lets a child scope supply its own Context or template ids.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

}
