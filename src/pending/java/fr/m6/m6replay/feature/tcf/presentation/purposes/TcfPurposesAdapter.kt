/*
 * Binds a list of purpose rows to a RecyclerView through ListAdapter, which diffs each submitted
 * list with PurposesUiModelDiff. Each row's typeItem gives a view type. That view type picks the
 * layout and holder in onCreateViewHolder, and the holder class in onBindViewHolder decides which
 * model cast is made. Purpose rows bind two switches, and only the row at position 0 shows their
 * column headers. User actions are not applied here; they are forwarded to the three listeners
 * passed in.
 */
package fr.m6.m6replay.feature.tcf.presentation.purposes

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import fr.m6.m6replay.feature.tcf.domain.model.PurposeType
import fr.m6.m6replay.feature.tcf.presentation.model.PurposeItemUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.PurposeItemUiModelType
import fr.m6.m6replay.feature.tcf.presentation.model.PurposeUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.RedirectionItemUiModel
import fr.evradex.app.R

class TcfPurposesAdapter(
    context: Context,
    private val onPurposeCheckedChangeListener: OnPurposeCheckedChangeListener,
    private val onPurposeRedirectionClickListener: OnPurposeRedirectionClickListener,
    private val onPurposeArrowClickListener: OnPurposeArrowClickListener
) : ListAdapter<PurposeUiModel, RecyclerView.ViewHolder>(PurposesUiModelDiff) {

    private val inflater = LayoutInflater.from(context)

    // View types: 1 for purpose items, 2 for the redirection item
    override fun getItemViewType(position: Int): Int = when (getItem(position).typeItem) {
        PurposeItemUiModelType.ITEM -> 1
        PurposeItemUiModelType.REDIRECTION -> 2
    }

    /**
     * Mirrors getItemViewType: 1 inflates the purpose layout and 2 the redirection layout; any
     * other number throws, so a new PurposeItemUiModelType needs a case in both methods.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.item_tcf_purpose_main, parent, false)
                TcfPurposesItemMainViewHolder(view)
            }
            2 -> {
                val view = inflater.inflate(R.layout.item_tcf_purpose_redirection, parent, false)
                TcfPurposesItemRedirectionViewHolder(view)
            }
            else -> throw IllegalArgumentException("View type not handled")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TcfPurposesItemMainViewHolder -> {
                // The cast holds because a main holder is created only for view type 1, which
                // getItemViewType returns only for ITEM rows, the kind PurposeItemUiModel passes.
                val purposeItem = getItem(position) as PurposeItemUiModel
                val viewHolder = holder
                // Column headers appear only on the first row; position 3, for example, binds both
                // headers as null even when its model carries titles.
                val legitimateHeader = if (position == 0) purposeItem.legitimateInterestTitle else null
                val consentHeader = if (position == 0) purposeItem.consentTitle else null

                with(viewHolder.doubleExtendedSwitch) {
                    setTitle(purposeItem.purpose.name)

                    // Switch 0 is the legitimate-interest switch; it is hidden for MANDATORY
                    // purposes, but its checked state is still bound.
                    setSwitch0Visibility(purposeItem.purpose.type != PurposeType.MANDATORY)
                    setSwitch0Checked(purposeItem.purpose.hasLegitimateInterest)
                    setSwitch0HeaderText(legitimateHeader)
                    setSwitch1Checked(purposeItem.purpose.hasConsent)
                    setSwitch1HeaderText(consentHeader)

                    // Set without animation so a recycled or rebound row shows the model's
                    // expanded state at once.
                    setDetailsVisibility(purposeItem.expanded, animate = false)
                    setDetailsText(purposeItem.purpose.descriptionLegal, false)

                    // Listeners are replaced on every bind, so each callback captures this
                    // position's model rather than the one from a recycled view's earlier binding.
                    setOnSwitch0ClickListener { isChecked ->
                        onPurposeCheckedChangeListener.onPurposeLICheckedChanged(purposeItem, isChecked)
                    }

                    setOnSwitch1ClickListener { isChecked ->
                        onPurposeCheckedChangeListener.onPurposeConsentCheckedChanged(purposeItem, isChecked)
                    }

                    // The arrow only reports the click; expanded changes only when a new list with
                    // an updated model is submitted.
                    setOnArrowClickListener {
                        onPurposeArrowClickListener.onPurposeArrowClicked(purposeItem)
                    }
                }
            }
            is TcfPurposesItemRedirectionViewHolder -> {
                val redirectionItem = getItem(position) as RedirectionItemUiModel

                // The underline spans from 0 to the full length, so the whole title reads as a
                // link.
                val redirectionText = SpannableString(redirectionItem.title)
                val underlineSpan = UnderlineSpan()
                redirectionText.setSpan(underlineSpan, 0, redirectionText.length, 0)
                holder.textView.text = redirectionText

                holder.textView.setOnClickListener {
                    onPurposeRedirectionClickListener.onPurposeRedirectionClicked()
                }
            }
            else -> throw IllegalArgumentException("View holder type not handled")
        }
    }

    interface OnPurposeArrowClickListener {
        fun onPurposeArrowClicked(purposeItem: PurposeItemUiModel)
    }

    interface OnPurposeCheckedChangeListener {
        fun onPurposeLICheckedChanged(purposeItem: PurposeItemUiModel, isChecked: Boolean)
        fun onPurposeConsentCheckedChanged(purposeItem: PurposeItemUiModel, isChecked: Boolean)
    }

    interface OnPurposeRedirectionClickListener {
        fun onPurposeRedirectionClicked()
    }

    /**
     * Decides whether two rows are the same row and whether that row must be rebound when
     * submitList diffs the old and new lists.
     */
    object PurposesUiModelDiff : DiffUtil.ItemCallback<PurposeUiModel>() {

        override fun areItemsTheSame(
            oldItem: PurposeUiModel,
            newItem: PurposeUiModel
        ): Boolean {
            // Rows of different kinds are never the same row, even if their data matches.
            if (oldItem.typeItem != newItem.typeItem) {
                return false
            }

            // Redirection rows have no id, so the title is their identity; a retitled redirection
            // counts as a removal plus an insertion.
            return if (oldItem is RedirectionItemUiModel && newItem is RedirectionItemUiModel) {
                oldItem.title == newItem.title
            } else if (oldItem is PurposeItemUiModel && newItem is PurposeItemUiModel) {
                // Purposes match on type and id together, so two purposes sharing an id but
                // differing in type stay distinct.
                oldItem.purpose.type == newItem.purpose.type &&
                    oldItem.purpose.id == newItem.purpose.id
            } else {
                false
            }
        }

        override fun areContentsTheSame(
            oldItem: PurposeUiModel,
            newItem: PurposeUiModel
        ): Boolean {
            // Only the two switch states and expanded are compared; id 3 going from expanded false
            // to true is the same item with changed contents, so it is rebound. Other purpose
            // fields, such as name, are not compared.
            return if (oldItem is PurposeItemUiModel && newItem is PurposeItemUiModel) {
                oldItem.purpose.hasConsent == newItem.purpose.hasConsent &&
                    oldItem.purpose.hasLegitimateInterest == newItem.purpose.hasLegitimateInterest &&
                    oldItem.expanded == newItem.expanded
            } else if (oldItem is RedirectionItemUiModel && newItem is RedirectionItemUiModel) {
                oldItem.title == newItem.title
            } else {
                false
            }
        }
    }
}
