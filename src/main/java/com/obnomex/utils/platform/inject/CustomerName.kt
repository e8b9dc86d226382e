package com.obnomex.utils.platform.inject

import inject.InjectQualifier

/**
 * Runtime retention keeps this qualifier visible to reflection-based injection lookups.
 */
@InjectQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CustomerName
