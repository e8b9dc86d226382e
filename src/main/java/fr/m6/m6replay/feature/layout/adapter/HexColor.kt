package fr.m6.m6replay.feature.layout.adapter

import com.squareup.moshi.JsonQualifier

/**
 * Annotation used to indicate what field to parse as a HexColor
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HexColor
