/*
 * Runtime-retained injection qualifier that tells apart bindings sharing one type.
 */
package fr.m6.m6replay.common.inject.annotation

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BedrockVersionName
