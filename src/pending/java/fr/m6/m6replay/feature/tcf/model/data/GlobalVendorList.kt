/*
 * Holds one parsed vendor list: three integer versions, a last-updated instant, and six
 * collections keyed by integer id. The collections use SparseArrayCompat, which maps int keys to
 * values without boxing the keys.
 */
package fr.m6.m6replay.feature.tcf.model.data

import androidx.collection.SparseArrayCompat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * Every constructor parameter is non-null and has no default, so each JSON name listed must be
 * present and non-null when decoding.
 */
@JsonClass(generateAdapter = true)
data class GlobalVendorList(
    @Json(name = "vendorListVersion")
    val vendorListVersion: Int,
    @Json(name = "lastUpdated")
    val lastUpdated: Instant,
    @Json(name = "gvlSpecificationVersion")
    val gvlSpecificationVersion: Int,
    @Json(name = "tcfPolicyVersion")
    val tcfPolicyVersion: Int,
    @Json(name = "vendors")
    val vendors: SparseArrayCompat<GvlVendor>,
    @Json(name = "purposes")
    val purposes: SparseArrayCompat<GvlPurpose>,
    @Json(name = "specialPurposes")
    val specialPurposes: SparseArrayCompat<GvlPurpose>,
    @Json(name = "features")
    val features: SparseArrayCompat<GvlFeature>,
    @Json(name = "specialFeatures")
    val specialFeatures: SparseArrayCompat<GvlFeature>,
    @Json(name = "stacks")
    val stacks: SparseArrayCompat<GvlStack>
)
