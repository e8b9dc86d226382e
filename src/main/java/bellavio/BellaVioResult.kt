package bellavio

import fr.m6.m6replay.feature.bellavio.data.model.BellaVioStatus

/**
 * Entité réprésentant l'appairage trouvé.
 */
data class BellaVioResult(
    var uid: String? = null,
    var network: String? = null,
    var networkId: String? = null,
    var boxId: String? = null,
    var boxType: String? = null,
    var status: BellaVioStatus? = null
)
