/*
 * Lets Toothpick create ValueFieldsRepositoryCollectionProvider. createInstance fetches the four
 * repositories from the scope in constructor order and passes them in, and the flag methods tell
 * Toothpick how to treat the provider itself.
 */
package fr.m6.m6replay.feature.fields.inject

import com.obnomex.feature.account.data.common.repository.DefaultProfileFieldsRepository
import com.obnomex.feature.consent.account.data.repository.IxviZoValueFieldsRepository
import fr.m6.m6replay.feature.newslettersubscriptions.data.repository.NewsletterValueFieldsRepository
import fr.m6.m6replay.push.data.repository.PushNotificationValueFieldsRepository
import toothpick.Factory
import toothpick.Scope

class `FormDataModule$ValueFieldsRepositoryCollectionProvider__Factory` : Factory<FormDataModule.ValueFieldsRepositoryCollectionProvider> {

  override fun createInstance(scope: Scope): FormDataModule.ValueFieldsRepositoryCollectionProvider {
    val targetScope = getTargetScope(scope)
    return FormDataModule.ValueFieldsRepositoryCollectionProvider(
        targetScope.getInstance(NewsletterValueFieldsRepository::class.java),
        targetScope.getInstance(PushNotificationValueFieldsRepository::class.java),
        targetScope.getInstance(DefaultProfileFieldsRepository::class.java),
        targetScope.getInstance(IxviZoValueFieldsRepository::class.java))
  }

  /**
   * Returns the scope it was given, so the repositories come from whichever scope asked for the
   * provider, along with the parent scopes that scope can see.
   */
  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  /**
   * Every flag is false, which matches the provider class: it carries no scope, singleton or
   * releasable annotation.
   */
  override fun hasSingletonAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesReleasableAnnotation(): Boolean {
    return false
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasReleasableAnnotation(): Boolean {
    return false
  }
}
