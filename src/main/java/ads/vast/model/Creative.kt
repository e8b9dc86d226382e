/*
 * Groups a creative's ids and sequence with optional linear, companion and non-linear parts.
 */
package ads.vast.model

import app.asset.NonLinearAds

data class Creative(
    var adID: String? = null,
    var id: String? = null,
    var sequence: String? = null,
    var linear: Linear? = null,
    var companionAds: List<Companion>? = null,
    var nonLinearAds: NonLinearAds? = null
)
