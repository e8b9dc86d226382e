package fr.m6.m6replay.feature.layout.configuration

import app.inject.InjectQualifier

/**
 * Injection qualifier that keeps this binding apart from others of the same type.
 */
@InjectQualifier
annotation class BottomNavigationServiceIconType
