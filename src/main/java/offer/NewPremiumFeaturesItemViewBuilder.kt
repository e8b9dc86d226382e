package offer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.premium.restriction.TextViewFactory
import fr.evradex.app.R

/** The feature lines of the new offer page, in its own item layout. */
class NewPremiumFeaturesItemViewBuilder : TextViewFactory {

    override fun createTextView(parent: ViewGroup, text: String, inflater: LayoutInflater): TextView =
        (inflater.inflate(R.layout.salto_premium_offers_feature, parent, false) as TextView).also {
            it.text = text
        }
}
