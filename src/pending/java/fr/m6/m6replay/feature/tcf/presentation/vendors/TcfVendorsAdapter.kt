/*
 * Shows vendor entries as either a header text row or a double-switch row, picking the view holder
 * from each item's type value and diffing lists with TcfVendorUiModelDiff. Binding turns
 * [title](url) markers in a description into clickable spans, then wires switch, arrow and link
 * taps to the Listener. The adapter changes no item state itself and only draws the models it is
 * given. IAB vendor rows carry a consent switch and a legitimate-interest switch that is shown
 * only when the vendor has such purposes, while consentable SDK rows hide that second switch.
 */
package fr.m6.m6replay.feature.tcf.presentation.vendors

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import fr.m6.m6replay.feature.tcf.presentation.model.ConsentableSdkUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.HeaderVendorUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.IabVendorUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.VendorUiModel
import fr.m6.m6replay.media.resolveAttribute
import fr.m6.m6replay.util.LinkSpan
import fr.m6.tornado.molecule.DoubleExtendedSwitch
import fr.evradex.app.R

class TcfVendorsAdapter(private val listener: Listener) :
    ListAdapter<VendorUiModel, RecyclerView.ViewHolder>(TcfVendorUiModelDiff) {

    /**
     * Receives every user action from bound rows, since the adapter keeps no state of its own.
     */
    interface Listener {
        fun onLinkClick(link: String)
        fun onIabVendorConsentChanged(model: IabVendorUiModel, consent: Boolean)
        fun onIabVendorLegitimateInterestChanged(model: IabVendorUiModel, legitimateInterest: Boolean)
        fun onArrowClick(model: IabVendorUiModel)
        fun onConsentableSdkConsentChanged(model: ConsentableSdkUiModel, consent: Boolean)
        fun onArrowClick(model: ConsentableSdkUiModel)
    }

    /**
     * The model's type must be 0, 1 or 2 to match onCreateViewHolder, otherwise row creation
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Header rows are a full-width TextView built in code.
            0 -> TcfHeaderViewHolder(TextView(parent.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // When the attribute resolves to null, the text keeps its default appearance.
                parent.context.theme.resolveAttribute(R.attr.tornadoTextAppearanceBerlinBold)?.let {
                    setTextAppearance(parent.context, it.resourceId)
                }
            })
            // Types 1 and 2 use the same switch view and differ only in the holder that binds it.
            1 -> {
                val doubleSwitch = DoubleExtendedSwitch(parent.context)
                TcfIabVendorViewHolder(listener, doubleSwitch)
            }
            2 -> {
                val doubleSwitch = DoubleExtendedSwitch(parent.context)
                TcfConsentableSdkViewHolder(listener, doubleSwitch)
            }
            else -> throw IllegalArgumentException("View type not handled")
        }
    }

    /**
     * Dispatches on the holder class, and each cast assumes the item at this position has the
     * model type that matches its holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TcfHeaderViewHolder) {
            val item = getItem(position) as HeaderVendorUiModel
            holder.titleTextView.text = item.title
        } else if (holder is TcfIabVendorViewHolder) {
            val item = getItem(position) as IabVendorUiModel
            val vendor = item.vendor

            with(holder.doubleSwitch) {
                setTitle(vendor.name)

                val description = item.description
                // Matches [title](url), where the title cannot contain ']' and the url cannot
                // contain ')'.
                val regex = Regex("\\[([^]]*)]\\(([^)]*)\\)")
                setDetailsText(SpannedString(SpannableStringBuilder().apply {
                    // Position in description up to which plain text has already been copied.
                    var readIndex = 0
                    // For "See [site](u) now" the match covers 4..12, so "See " is copied, "site"
                    // becomes a link, readIndex becomes 13 and " now" is added after the loop.
                    regex.findAll(description).forEach { matchResult ->
                        if (readIndex < matchResult.range.first) {
                            // Append part between last position and new link
                            append(description.substring(readIndex, matchResult.range.first))
                        }
                        // Append link
                        val (title, url) = matchResult.destructured
                        // Each span keeps its own url, so a tap reports the address of the link
                        // that was tapped.
                        val listener: (View) -> Unit = {
                            this@TcfVendorsAdapter.listener.onLinkClick(url)
                        }
                        val linkSpan = LinkSpan(listener)
                        // The span starts at the builder's current length, which differs from the
                        // match's index in description once earlier markers have been shortened to
                        // their titles.
                        val startIndex = length
                        append(title)
                        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the
                        // link but text inserted at its end does not.
                        setSpan(linkSpan, startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        // range.last is inclusive, so adding 1 moves past the closing parenthesis.
                        readIndex = matchResult.range.last + 1
                    }

                    // Also copies a description that has no links in full.
                    if (readIndex < description.length) {
                        // Append what remains if it's not empty
                        append(description.substring(readIndex, description.length))
                    }

                }), true)

                // Switch 0 is legitimate interest and switch 1 is consent, and both are set from
                // the vendor on each bind.
                setDetailsVisibility(item.expanded)
                setSwitch0Checked(vendor.hasLegitimateInterest)
                setSwitch0HeaderText(item.legitimateHeader)
                setSwitch0Visibility(vendor.hasLegitimateInterestPurposes)
                setSwitch1Checked(vendor.hasConsent)
                setSwitch1HeaderText(item.consentHeader)

                // Listeners are set again on every bind, so a recycled row reports the item it now
                // shows rather than an earlier one.
                setOnSwitch0ClickListener { isChecked ->
                    this@TcfVendorsAdapter.listener.onIabVendorLegitimateInterestChanged(item, isChecked)
                }

                setOnSwitch1ClickListener { isChecked ->
                    this@TcfVendorsAdapter.listener.onIabVendorConsentChanged(item, isChecked)
                }

                setOnArrowClickListener {
                    this@TcfVendorsAdapter.listener.onArrowClick(item)
                }
            }
        } else if (holder is TcfConsentableSdkViewHolder) {
            val item = getItem(position) as ConsentableSdkUiModel
            val vendor = item.vendor

            with(holder.doubleSwitch) {
                setTitle(vendor.name)

                val description = item.description
                // Same link parsing as in the IAB branch.
                val regex = Regex("\\[([^]]*)]\\(([^)]*)\\)")
                setDetailsText(SpannedString(SpannableStringBuilder().apply {
                    var readIndex = 0
                    regex.findAll(description).forEach { matchResult ->
                        if (readIndex < matchResult.range.first) {
                            // Append part between last position and new link
                            append(description.substring(readIndex, matchResult.range.first))
                        }
                        // Append link
                        val (title, url) = matchResult.destructured
                        val listener: (View) -> Unit = {
                            this@TcfVendorsAdapter.listener.onLinkClick(url)
                        }
                        val linkSpan = LinkSpan(listener)
                        val startIndex = length
                        append(title)
                        setSpan(linkSpan, startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        readIndex = matchResult.range.last + 1
                    }

                    if (readIndex < description.length) {
                        // Append what remains if it's not empty
                        append(description.substring(readIndex, description.length))
                    }

                }), true)

                setDetailsVisibility(item.expanded, false)
                // SDK entries only have consent, so switch 0 is hidden and gets no listener.
                setSwitch0Visibility(false)
                setSwitch1Checked(vendor.hasConsent)

                setOnSwitch1ClickListener { isChecked ->
                    this@TcfVendorsAdapter.listener.onConsentableSdkConsentChanged(item, isChecked)
                }

                setOnArrowClickListener {
                    this@TcfVendorsAdapter.listener.onArrowClick(item)
                }
            }
        } else {
            // Reached only for a holder class that onCreateViewHolder does not create.
            throw IllegalArgumentException("View type not handled")
        }
    }
}
