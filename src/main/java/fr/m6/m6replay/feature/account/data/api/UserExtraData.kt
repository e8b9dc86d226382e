/*
 * Runtime-retained Moshi qualifier that selects UserExtraDataParser for an annotated Map.
 */
package fr.m6.m6replay.feature.account.data.api

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class UserExtraData
