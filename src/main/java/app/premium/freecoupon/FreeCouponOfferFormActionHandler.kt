package app.premium.freecoupon

import com.obnomex.feature.form.domain.model.FormAction
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponOfferFragment

/**
 * Forwards every form action unchanged to the fragment's view model, reading it at each call.
 */
class FreeCouponOfferFormActionHandler(val fragment: FreeCouponOfferFragment) : Function1<FormAction, Unit> {
    override fun invoke(formAction: FormAction) {
        fragment.viewModel.onFormAction(formAction)
    }
}
