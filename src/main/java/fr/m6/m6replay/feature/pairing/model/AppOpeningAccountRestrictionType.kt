package fr.m6.m6replay.feature.pairing.model

import javax.inject.Qualifier

/**
 * Names the AccountRestriction that applies when the app opens. Kept at runtime, since the
 * injector reads the qualifier when a binding is named with it.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppOpeningAccountRestrictionType
