package fr.m6.m6replay.feature.fields.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class FormDataModule.ValueFieldsRepositoryCollectionProvider. Toothpick finds a factory by the binary name of its class, so the name of this one joins the two classes with "$".
 */
public final class FormDataModule$ValueFieldsRepositoryCollectionProvider__Factory implements Factory<FormDataModule.ValueFieldsRepositoryCollectionProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public FormDataModule.ValueFieldsRepositoryCollectionProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.newslettersubscriptions.data.repository.NewsletterValueFieldsRepository newsletterValueFieldsRepository = targetScope.getInstance(fr.m6.m6replay.feature.newslettersubscriptions.data.repository.NewsletterValueFieldsRepository.class);
    fr.m6.m6replay.push.data.repository.PushNotificationValueFieldsRepository pushNotificationValueFieldsRepository = targetScope.getInstance(fr.m6.m6replay.push.data.repository.PushNotificationValueFieldsRepository.class);
    com.obnomex.feature.account.data.common.repository.DefaultProfileFieldsRepository profileValueFieldsRepository = targetScope.getInstance(com.obnomex.feature.account.data.common.repository.DefaultProfileFieldsRepository.class);
    com.obnomex.feature.consent.account.data.repository.IxviZoValueFieldsRepository ixviZoValueFieldsRepository = targetScope.getInstance(com.obnomex.feature.consent.account.data.repository.IxviZoValueFieldsRepository.class);
    return new FormDataModule.ValueFieldsRepositoryCollectionProvider(newsletterValueFieldsRepository, pushNotificationValueFieldsRepository, profileValueFieldsRepository, ixviZoValueFieldsRepository);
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
