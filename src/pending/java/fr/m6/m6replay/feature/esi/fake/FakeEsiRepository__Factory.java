/*
 * Builds FakeEsiRepository around an EsiServer taken from the caller's scope. Since the EsiServer
 * factory also sets no singleton flag, each new repository ends up with its own freshly created
 * server unless a scope binds EsiServer differently.
 */
package fr.m6.m6replay.feature.esi.fake;

import fr.m6.m6replay.feature.esi.data.api.EsiServer;

import toothpick.Factory;
import toothpick.Scope;

public final class FakeEsiRepository__Factory implements Factory<FakeEsiRepository> {
  @Override
  public FakeEsiRepository createInstance(Scope scope) {
    EsiServer server = getTargetScope(scope).getInstance(EsiServer.class);
    return new FakeEsiRepository(server);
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
  public boolean hasSingletonAnnotation() {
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
}
