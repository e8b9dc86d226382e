package consent3

import com.obnomex.feature.consent.common.model.ConsentDetails
import consent4.DeviceConsent
import consent4.TcStringState
import g10.t_2

interface ConsentSource {
   fun fetchUserConsents(userId: String): t_2<DeviceConsent>

   /**
    * Sends the consent details together with the TC string state for userId.
    */
   fun updateConsents(
      userId: String,
      consents: List<ConsentDetails>,
      tcString: TcStringState
   ): g10.a_2
}
