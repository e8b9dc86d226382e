/*
 * Carries the inputs of a premium login or registration: the form's value fields, three flags and
 * an optional offer that defaults to null.
 */
package premium.request

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import com.obnomex.feature.form.domain.model.item.field.ValueField

data class PremiumLoginRequest(
    val isRegister: Boolean,
    val redirectIfAccess: Boolean,
    val fields: List<ValueField<*>>,
    val hasSubscriptionConfirmed: Boolean,
    val offer: SubscribableOffer? = null
)
