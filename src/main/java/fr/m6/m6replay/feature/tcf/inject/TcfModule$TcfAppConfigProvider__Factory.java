package fr.m6.m6replay.feature.tcf.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class TcfModule.TcfAppConfigProvider. Toothpick finds a factory by the binary name of its class, so the name of this one joins the two classes with "$".
 */
public final class TcfModule$TcfAppConfigProvider__Factory implements Factory<TcfModule.TcfAppConfigProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public TcfModule.TcfAppConfigProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.component.config.Config config = targetScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfConfigUseCase getTcfConfigUseCase = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfConfigUseCase.class);
    return new TcfModule.TcfAppConfigProvider(config, getTcfConfigUseCase);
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
}
