package repository

import com.obnomex.feature.consent.common.model.ConsentDetails
import io.reactivex.rxjava3.core.Observable

/**
 * What the settings screen's consent switches listen to: each consent of one type that the account
 * saved, once the save went through (an error of the stream puts the switch back).
 */
interface ConsentRepository {
    fun observeAdConsentErrors(): Observable<ConsentDetails>

    fun observePersonalizeConsentErrors(): Observable<ConsentDetails>
}
