/*
 * Holds a premium login or registration request with a redirect flag, optional offer and field
 * values.
 */
package fr.m6.m6replay.feature.premium.presentation.model

import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.profile.model.ValueField

data class PremiumLoginRequest(
    val isRegister: Boolean,
    val redirectIfAccess: Boolean,
    val offer: Offer? = null,
    val fields: List<ValueField<*>>
)
