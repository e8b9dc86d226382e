/*
 * Runtime-retained javax.inject qualifier that tells apart injectable bindings sharing one type.
 */
package fr.m6.m6replay.feature.layout.configuration

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GridServiceIconType
