/*
 * Passes each form button action, unchanged, to the given fragment's offersViewModel, so it can be
 * used anywhere a (FormButtonAction) -> Unit is expected.
 */
package app.premium.restriction

import com.obnomex.feature.form.domain.model.FormButtonAction
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersFragment

class FormActionHandler(private val fragment: DefaultPremiumOffersFragment) : (FormButtonAction) -> Unit {
    override fun invoke(formAction: FormButtonAction) {
        fragment.offersViewModel.onFormAction(formAction)
    }
}
