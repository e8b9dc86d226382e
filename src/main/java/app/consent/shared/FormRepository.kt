package app.consent.shared

import consent4.DeviceConsent
import g10.a_2
import g10.t_2

/**
 * Access to DeviceConsent values keyed by a form field name.
 */
interface FormRepository {

    fun loadField(fie: String, consent: DeviceConsent) : a_2
    fun observeField(field: String) : t_2<DeviceConsent>
}
