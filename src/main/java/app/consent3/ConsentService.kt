package app.consent3

import app.media.model.IxviZo
import com.obnomex.feature.consent.common.model.ConsentDetails

interface ConsentService {
    /**
     * Takes only the platform. No user id is passed at this level.
     */
    fun fetchConsents(
        platform: String
    ): g10.t_2<IxviZo>

    fun saveConsents(platform: String, consents: List<ConsentDetails>): g10.a_2
}
