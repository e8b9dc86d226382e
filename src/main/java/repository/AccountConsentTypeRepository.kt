package repository

import com.obnomex.feature.consent.common.model.ConsentDetails
import io.reactivex.rxjava3.core.Single

/**
 * The account consent types that this app asks for.
 */
interface AccountConsentTypeRepository {
    fun getConsentTypes(): Single<List<ConsentDetails.ConsentType>>
}
