/*
 * Fetches a user's DeviceConsent, or sends consent details together with a TC string state and
 * completes.
 */
package consent3

import com.obnomex.feature.consent.common.model.ConsentDetails
import consent4.DeviceConsent
import consent4.TcStringState
import io.reactivex.rxjava3.core.Single

interface ConsentSource {
   fun fetchUserConsents(userId: String): Single<DeviceConsent>

   fun updateConsents(
      userId: String,
      consents: List<ConsentDetails>,
      tcString: TcStringState
   ): io.reactivex.rxjava3.core.Completable
}
