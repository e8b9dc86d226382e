/*
 * Builds a fresh TcfVendorStorageInformationViewModel on every request from a use case and a
 * vendor storage data source, both resolved in the scope Toothpick passes in. getTargetScope
 * returns that scope unchanged and every annotation flag is false, so the view model is neither
 * cached nor tied to a scope. Its collaborators keep whatever lifetime their own bindings give
 * them.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetVendorStorageInformationUseCase;

import datasource.TcfVendorStorageDataSource;

import toothpick.Factory;
import toothpick.Scope;

public final class TcfVendorStorageInformationViewModel__Factory implements Factory<TcfVendorStorageInformationViewModel> {
  @Override
  public TcfVendorStorageInformationViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The use case is resolved before the data source, and the two are passed to the constructor
    // in that same order.
    GetVendorStorageInformationUseCase getVendorStorageInformationUseCase = targetScope.getInstance(GetVendorStorageInformationUseCase.class);
    TcfVendorStorageDataSource tcfVendorStorageDataSource = targetScope.getInstance(TcfVendorStorageDataSource.class);
    TcfVendorStorageInformationViewModel tcfVendorStorageInformationViewModel = new TcfVendorStorageInformationViewModel(getVendorStorageInformationUseCase, tcfVendorStorageDataSource);
    return tcfVendorStorageInformationViewModel;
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
  public boolean hasReleasableAnnotation() {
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
