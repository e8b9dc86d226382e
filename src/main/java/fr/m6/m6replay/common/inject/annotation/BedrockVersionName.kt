package fr.m6.m6replay.common.inject.annotation

import qualifier.InjectQualifier

/**
 * Qualifier that tells this injected value apart from others of the same type. Runtime retention
 * lets the injector read it reflectively.
 */
@InjectQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BedrockVersionName
