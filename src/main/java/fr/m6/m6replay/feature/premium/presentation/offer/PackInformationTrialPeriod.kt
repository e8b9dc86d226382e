package fr.m6.m6replay.feature.premium.presentation.offer

import inject.InjectQualifier

/**
 * Runtime retention lets the injector read this qualifier by reflection and tell the binding
 * apart.
 */
@InjectQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PackInformationTrialPeriod
