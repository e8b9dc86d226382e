/*
 * Runtime-retained Moshi qualifier that routes annotated Int values through InputTypeJsonAdapter.
 */
package fr.m6.m6replay.feature.profile.adapter

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class IntInputType
