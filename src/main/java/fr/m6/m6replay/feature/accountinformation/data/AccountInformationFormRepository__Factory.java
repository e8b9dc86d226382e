/*
 * Supplies AccountInformationFormRepository to the container by pairing a FormSource with
 * LoadFormValueFieldsUseCase, both taken from the scope passed to createInstance.
 */
package fr.m6.m6replay.feature.accountinformation.data;

import app.form4.FormSource;

import com.obnomex.feature.form.domain.usecase.LoadFormValueFieldsUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountInformationFormRepository__Factory implements Factory<AccountInformationFormRepository> {
  @Override
  public AccountInformationFormRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both lookups go to targetScope, which getTargetScope makes identical to the caller's scope,
    // so the repository sees the bindings visible there.
    FormSource formSource = targetScope.getInstance(FormSource.class);
    LoadFormValueFieldsUseCase loadFormValueFieldsUseCase = targetScope.getInstance(LoadFormValueFieldsUseCase.class);
    return new AccountInformationFormRepository(formSource, loadFormValueFieldsUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
    // No scope annotation and no singleton flags, so createInstance returns a new repository on
    // every call.
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
