/*
 * Wraps the required list of services parsed from a JSON services array.
 */
package fr.m6.m6replay.deeplink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceConfig(@Json(name="services") @JvmField val services: List<Service>)
