/*
 * Creates GetVendorStorageInformationUseCase for Toothpick from an OkHttpClient and the global
 * vendor list use case, both resolved in the requesting scope. The vendor list use case has an
 * unscoped factory, but its TcfServer is a root-scoped singleton. Requests therefore share that
 * server but not the use cases built around it. No annotation flag is set on this factory.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.domain.usecase.GetVendorStorageInformationUseCase}.
 */
@SuppressWarnings("all")
public final class GetVendorStorageInformationUseCase__Factory implements Factory<fr.m6.m6replay.feature.tcf.domain.usecase.GetVendorStorageInformationUseCase> {
  @Override
  public fr.m6.m6replay.feature.tcf.domain.usecase.GetVendorStorageInformationUseCase createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // TcfServer__Factory requests the same OkHttpClient type, so both objects use whichever client
    // the scope binds.
    okhttp3.OkHttpClient httpClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfGlobalVendorListUseCase getTcfGlobalVendorListUseCase = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfGlobalVendorListUseCase.class);
    return new fr.m6.m6replay.feature.tcf.domain.usecase.GetVendorStorageInformationUseCase(httpClient, getTcfGlobalVendorListUseCase);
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
