/*
 * A mutable record for one auto-pairing entry, with every field optional and null by default.
 */
package fr.m6.m6replay.feature.bellavio.data.model

data class BellaVioResult(
    var uid: String? = null,
    var network: String? = null,
    var networkId: String? = null,
    var boxId: String? = null,
    var boxType: String? = null,
    var status: BellaVioStatus? = null
)
