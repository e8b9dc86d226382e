/*
 * Injection qualifier, kept at runtime, that separates bindings sharing one type.
 */
package fr.m6.m6replay.feature.premium.presentation.offer

import javax.inject.Qualifier

@Retention
@Qualifier
annotation class SimplePeriod
