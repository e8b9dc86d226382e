/*
 * Creates a GetTcfGlobalVendorListUseCase from the app language code and the TcfServer, both
 * looked up from the requesting scope; the use case itself is not cached.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.api.TcfServer;

import toothpick.Factory;
import toothpick.Scope;

public final class GetTcfGlobalVendorListUseCase__Factory implements Factory<GetTcfGlobalVendorListUseCase> {
  @Override
  public GetTcfGlobalVendorListUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The String is found by the qualifier name. TcfServer resolves to the root-scope singleton,
    // so vendor list use cases built in different scopes still share one server and its HTTP
    // client.
    return new GetTcfGlobalVendorListUseCase(targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.AppLanguageCode"), targetScope.getInstance(TcfServer.class));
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
