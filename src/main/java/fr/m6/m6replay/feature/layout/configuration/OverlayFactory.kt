/*
 * Declares a javax.inject qualifier annotation that tells apart injected bindings of the same
 * type.
 */
package fr.m6.m6replay.feature.layout.configuration

import javax.inject.Qualifier

@Qualifier
annotation class OverlayFactory
