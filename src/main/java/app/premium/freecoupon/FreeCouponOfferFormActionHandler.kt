/*
 * Adapts a FreeCouponOfferFragment to a (FormButtonAction) -> Unit callback; each invoke forwards
 * the action to the fragment's view model's onFormAction.
 */
package app.premium.freecoupon

import com.obnomex.feature.form.domain.model.FormButtonAction
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponOfferFragment

class FreeCouponOfferFormActionHandler(val fragment: FreeCouponOfferFragment) : Function1<FormButtonAction, Unit> {
    override fun invoke(formAction: FormButtonAction) {
        fragment.viewModel.onFormAction(formAction)
    }
}
