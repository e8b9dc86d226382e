/*
 * Builds a TcfVendorStorageInformationViewModel for a Toothpick scope. It looks up the vendor
 * storage-information use case and the storage-information resource manager in that scope and
 * passes them to the constructor. The target scope is the caller's own scope, and every annotation
 * flag reports false, so each request yields a new, unscoped view model.
 */
package fr.m6.m6replay.feature.tcf.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class TcfVendorStorageInformationViewModel__Factory implements Factory<TcfVendorStorageInformationViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public TcfVendorStorageInformationViewModel createInstance(Scope scope) {
    // Both lookups use this one scope, so each dependency must be bound there or reachable from
    // it.
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetVendorStorageInformationUseCase getVendorStorageInformationUseCase = targetScope.getInstance(fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetVendorStorageInformationUseCase.class);
    fr.m6.m6replay.feature.tcf.resourcemanager.TcfStorageInformationResourceManager resourceManager = targetScope.getInstance(fr.m6.m6replay.feature.tcf.resourcemanager.TcfStorageInformationResourceManager.class);
    // Arguments are positional: the use case goes first, then the resource manager.
    return new TcfVendorStorageInformationViewModel(getVendorStorageInformationUseCase, resourceManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
}
