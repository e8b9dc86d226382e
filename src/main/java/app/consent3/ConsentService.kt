/*
 * Contract that loads a platform's consents as IxviZo and saves a list of ConsentDetails; both
 * calls accept a null platform.
 */
package app.consent3

import ixvizo.IxviZo
import com.obnomex.feature.consent.common.model.ConsentDetails

interface ConsentService {
    fun fetchConsents(
        platform: String?
    ): io.reactivex.rxjava3.core.Single<IxviZo>

    fun saveConsents(platform: String?, consents: List<ConsentDetails>): io.reactivex.rxjava3.core.Completable
}
