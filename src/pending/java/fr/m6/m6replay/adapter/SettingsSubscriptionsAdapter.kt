/*
 * Sectioned RecyclerView adapter for the subscriptions settings screen, with holder types for
 * section headers, subscription items, footers and an FAQ link. Item counts and footer presence
 * come from the adapter's own mSections. The click handlers instead read the sections of the
 * SettingsSubscriptionsFragment that mCallbacks is cast to, so both lists must describe the same
 * layout for section and position indexes to match. Callbacks carries no methods; handlers rely on
 * its implementation being that fragment, or the cast throws.
 */
package fr.m6.m6replay.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter
import fr.m6.m6replay.R.style
import fr.m6.m6replay.deeplink.DeepLinkHandler
import fr.m6.m6replay.drawable.ColorStateListHelper
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment
import fr.m6.m6replay.model.Theme
import fr.m6.m6replay.model.subscriptions.AdapterSection
import fr.m6.m6replay.util.Origin
import fr.m6.m6replay.widget.PremiumIndicator
import fr.evradex.app.R

class SettingsSubscriptionsAdapter(var mContext: Context, var mCallbacks: Callbacks?) : SectionedRecyclerViewAdapter<SettingsSubscriptionsAdapter.HeaderViewHolder, SettingsSubscriptionsAdapter.ViewHolder, SettingsSubscriptionsAdapter.FooterViewHolder, SettingsSubscriptionsAdapter.FAQViewHolder>() {
    /**
     * Declares no members; the adapter and the listeners only null-check it and cast it to
     * SettingsSubscriptionsFragment.
     */
    interface Callbacks

    /**
     * Null means no data: getItemCountForSection returns 0 and no footers are reported.
     */
    var mSections: List<AdapterSection>? = null
    /**
     * Created once from the initial mContext; reassigning mContext later does not update the
     * inflater.
     */
    var mInflater: LayoutInflater = LayoutInflater.from(mContext)

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var summaryView: View = itemView.findViewById(R.id.header_summary)
        var emptyView: View = itemView.findViewById(R.id.header_empty)
        var titleTextView: TextView = itemView.findViewById(R.id.header_title)
        var logoImageView: ImageView = itemView.findViewById(R.id.header_logo)
        var descriptionTextView: TextView = itemView.findViewById(R.id.header_description)
        var summaryButtonTextView: TextView = itemView.findViewById(R.id.header_summary_button)
        var emptyButtonTextView: TextView = itemView.findViewById(R.id.header_empty_button)

        init {
            // The action string goes through HtmlCompat.fromHtml with flags 0, so its markup shows as
            // styling rather than raw tags.
            emptyButtonTextView.text = HtmlCompat.fromHtml(itemView.resources.getString(R.string.settings_subscriptionsOperatorAdd_action), 0)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var logoImageView: ImageView
        var titleTextView: TextView
        var hintTextView: TextView
        var premiumIndicator: PremiumIndicator
        var premiumIndicatorDescTextView: TextView
        var purchaseDescTextView: TextView
        var restoreDescTextView: TextView
        var manageSubscriptionTextView: TextView
        var subscribeButton1: Button
        var subscribeButton2: Button

        init {
            logoImageView = itemView.findViewById(R.id.pack_logo)
            titleTextView = itemView.findViewById(R.id.pack_title)
            hintTextView = itemView.findViewById(R.id.pack_hint)
            premiumIndicator = itemView.findViewById(R.id.subscription_indicator)
            premiumIndicatorDescTextView = itemView.findViewById(R.id.subscription_indicator_desc)
            purchaseDescTextView = itemView.findViewById(R.id.purchase_description)
            restoreDescTextView = itemView.findViewById(R.id.restore_description)
            manageSubscriptionTextView = itemView.findViewById(R.id.subscription_manage)
            subscribeButton1 = itemView.findViewById(R.id.subscribe1)
            subscribeButton2 = itemView.findViewById(R.id.subscribe2)
        }
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var restoreSubscriptionsTextView: TextView

        init {
            restoreSubscriptionsTextView = itemView.findViewById(R.id.restore_subscriptions_link)
            restoreSubscriptionsTextView.text = HtmlCompat.fromHtml(itemView.resources.getString(R.string.settings_subscriptionsAllRetrieve_action_android), 0)
        }
    }

    inner class FAQViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTextView: TextView = itemView.findViewById(R.id.faq_link)
    }

    /**
     * Counts items from the adapter's mSections, so a section holding 3 items gives 3; a section
     * index outside the list throws.
     */
    public override  fun getItemCountForSection(section: Int): Int {
        return if (mSections != null) mSections!![section].mItems.size else 0
    }

    /**
     * A footer is reported only when sections are set and that section's mFooter is non-null.
     */
    public override  fun hasFooterInSection(section: Int): Boolean {
        return mSections != null && mSections!![section].mFooter != null
    }

    /**
     * Shows the button with the given text, tints it, and wires its click to restoration or
     * subscription for the item's offer; a null text hides it with GONE instead.
     */
    fun fillButton(text: String?, button: Button, section: Int, position: Int) {
        if (text != null) {
            button.visibility = View.VISIBLE
            button.text = text

            // A new ColorStateList is built on each call from the default theme's C1 color, not
            // from the section or offer, and SRC_IN applies it as the background tint.
            val themeColorStateList = ColorStateListHelper.createColorStateList(Theme.DEFAULT_THEME.mC1Color)

            ViewCompat.setBackgroundTintList(button, themeColorStateList)
            ViewCompat.setBackgroundTintMode(button, PorterDuff.Mode.SRC_IN)

            // The handler captures section and position at bind time and resolves them against the
            // fragment's sections when clicked, not against this adapter's mSections.
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val callbacks = mCallbacks
                    if (callbacks != null) {
                        val settingsSubscriptionsFragment = callbacks as SettingsSubscriptionsFragment
                        val sections = settingsSubscriptionsFragment.mSections
                        if (sections != null) {
                            val offerData = sections[section].mItems[position].offerData

                            // If style.isRetrievable accepts the offer for the premium provider,
                            // restoration is launched for that offer code; otherwise the
                            // fragment's deep-link creator builds a subscription link for the code
                            // with Origin.SETTINGS, and it is opened.
                            if (style.isRetrievable(offerData, settingsSubscriptionsFragment.mPremiumProvider)) {
                                settingsSubscriptionsFragment.launchRestoration(offerData.offer.code)
                            } else {
                                DeepLinkHandler.launchUri(settingsSubscriptionsFragment.context,
                                                            settingsSubscriptionsFragment.mDeepLinkCreator
                                                                .createSubscriptionLink(offerData.offer.code, Origin.SETTINGS))
                            }
                        }
                    }
                }
            })
        } else {
            button.visibility = View.GONE
        }
    }
}
