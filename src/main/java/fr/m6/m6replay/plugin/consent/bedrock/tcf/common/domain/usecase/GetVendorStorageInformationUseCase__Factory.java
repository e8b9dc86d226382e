package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class GetVendorStorageInformationUseCase__Factory implements Factory<GetVendorStorageInformationUseCase> {
  @Override
  public GetVendorStorageInformationUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This OkHttpClient comes from the requesting scope and may differ from the root-scope one inside
    // TcfServer. Vendor list fetches still go through that root TcfServer.
    return new GetVendorStorageInformationUseCase(targetScope.getInstance(OkHttpClient.class), targetScope.getInstance(GetTcfGlobalVendorListUseCase.class));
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

  @Override
  public boolean hasScopeAnnotation() {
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
}
