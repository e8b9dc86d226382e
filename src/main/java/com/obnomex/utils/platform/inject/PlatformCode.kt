package com.obnomex.utils.platform.inject

import inject.InjectQualifier

/**
 * Runtime-retained qualifier distinguishing this binding from others of the same type.
 */
@InjectQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PlatformCode
