package fr.m6.m6replay.feature.premium.data.adapter

import com.squareup.moshi.JsonQualifier

/**
 * Along with [DateAdapter], this class allows to parse automatically dates in seconds
 * precision into a [Long] type representing the date in milliseconds precision.
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class DateInSeconds
