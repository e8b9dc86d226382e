/*
 * Moshi model holding the product list read from the JSON "products" key.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Accesses(
        @Json(name = "products") val products: List<Product>
)
