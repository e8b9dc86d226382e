package com.obnomex.utils.platform.inject

import inject.InjectQualifier

/**
 * Qualifier kept at runtime so injection can tell bindings apart.
 */
@InjectQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NavigationName
