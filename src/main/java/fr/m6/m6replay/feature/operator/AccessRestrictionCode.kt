package fr.m6.m6replay.feature.operator

/**
 * Marks a string holding the resolution code an operator gives when access to a stream is
 * restricted.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class AccessRestrictionCode
