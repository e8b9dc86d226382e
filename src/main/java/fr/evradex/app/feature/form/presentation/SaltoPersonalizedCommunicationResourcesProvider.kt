/*
 * Builds the personalized-communication offer terms by filling two templates, data usage then
 * rights, with the company legal name and appending them one after the other with no separator.
 */
package fr.evradex.app.feature.form.presentation

import android.content.Context
import ui.form.fields.OfferTermsSource
import fr.evradex.app.R

class SaltoPersonalizedCommunicationResourcesProvider(private val context: Context) : OfferTermsSource {

    override fun getText(): String {
        return buildString {
            append(
                String.format(
                    context.getString(
                        R.string.formOffer_personalizedCommunicationDataUsage_text,
                        context.getString(R.string.all_companyLegalName)
                    )
                )
            )
            append(
                String.format(
                    context.getString(
                        R.string.formOffer_personalizedCommunicationRights_text,
                        context.getString(R.string.all_companyLegalName)
                    )
                )
            )
        }
    }
}
