package fr.m6.m6replay.common.inject;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GigyaModule$GigyaManagerProvider__Factory implements Factory<GigyaModule.GigyaManagerProvider> {
  @Override
  public GigyaModule.GigyaManagerProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    storage.AccountStorageRepository accountStorageRepository = targetScope.getInstance(storage.AccountStorageRepository.class);
    app.account.ErrorLogger stackTraceReporter = targetScope.getInstance(app.account.ErrorLogger.class);
    app.account.ResponseMapper accountInterceptor = targetScope.getInstance(app.account.ResponseMapper.class);
    com.sollevia.gigya.GigyaEncryptionIntegrityChecker gigyaEncryptionIntegrityChecker = targetScope.getInstance(com.sollevia.gigya.GigyaEncryptionIntegrityChecker.class);
    android.app.Application application = targetScope.getInstance(android.app.Application.class);
    app.config.ConfigStore config = targetScope.getInstance(app.config.ConfigStore.class);
    return new GigyaModule.GigyaManagerProvider(accountStorageRepository, stackTraceReporter, accountInterceptor, gigyaEncryptionIntegrityChecker, application, config);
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
