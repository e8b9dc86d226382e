/*
 * Outcome of one splash task, a success flag and an optional status code, read and written with
 * Moshi.
 */
package fr.m6.m6replay.feature.splash.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SplashTaskStatus(val succeeded: Boolean,
                            val statusCode: Int? = null)
