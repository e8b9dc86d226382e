/*
 * Inflates one TextView per premium feature string so the offers screen can list the features.
 */
package fr.m6.m6replay.feature.premium.presentation.offer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import fr.evradex.app.R
import app.premium.restriction.TextViewFactory

class DefaultPremiumFeaturesItemViewBuilder : TextViewFactory {

    override fun createTextView(parent: ViewGroup, feature: String, inflater: LayoutInflater): TextView {
        // attachToRoot is false, so the caller must add the view to parent itself. The cast
        // requires the layout's root to be a TextView.
        return (inflater.inflate(R.layout.default_premium_offers_feature, parent, false) as TextView).apply {
            text = feature
        }
    }
}
