/*
 * Qualifier annotation, kept at runtime, that tells apart injected bindings sharing the same type.
 */
package fr.m6.m6replay.feature.premium.presentation.offer

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PackInformationTrialPeriod
