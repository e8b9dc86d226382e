package repository

import com.obnomex.feature.consent.common.model.ConsentDetails
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ixvizo.IxviZo

/**
 * The consents of an account, read from and saved to the users API, with the last known value
 * published to observers.
 */
interface AccountConsentRepository {
    fun getIxviZo(accountId: String): Single<IxviZo>

    fun updateIxviZo(accountId: String, conset: IxviZo): Completable

    fun getImplicitDetails(): Observable<ConsentDetails>

    fun getExplicitDetails(): Observable<ConsentDetails>
}
