/*
 * Creates a CommunicationsFormRepository for Toothpick from a ProfileFieldBuilder and a
 * LoadFormValueFieldsUseCase, both resolved in the requesting scope. Because every annotation flag
 * returns false, Toothpick does not keep the repository and builds it again on each request.
 */
package fr.m6.m6replay.feature.communications;

import app.ui.ProfileFieldBuilder;

import com.obnomex.feature.form.domain.usecase.LoadFormValueFieldsUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class CommunicationsFormRepository__Factory implements Factory<CommunicationsFormRepository> {
  @Override
  public CommunicationsFormRepository createInstance(Scope scope) {
    // getTargetScope returns its argument, so both lookups below search the scope that asked for
    // the repository and then its parents.
    Scope targetScope = getTargetScope(scope);
    ProfileFieldBuilder profileFieldBuilder = targetScope.getInstance(ProfileFieldBuilder.class);
    LoadFormValueFieldsUseCase loadFormValueFieldsUseCase = targetScope.getInstance(LoadFormValueFieldsUseCase.class);
    return new CommunicationsFormRepository(profileFieldBuilder, loadFormValueFieldsUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
