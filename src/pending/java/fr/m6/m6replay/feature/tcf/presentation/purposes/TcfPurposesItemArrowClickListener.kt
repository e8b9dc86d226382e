/*
 * Forwards a purpose row's arrow tap to the adapter's arrow callback, with the purpose bound to
 * that row.
 */
package fr.m6.m6replay.feature.tcf.presentation.purposes

import android.view.View

import fr.m6.m6replay.feature.tcf.presentation.model.PurposeItemUiModel

/*
 * Specialized OnClickListener used by itemview arrow
 */
class TcfPurposesItemArrowClickListener(
    private val onPurposeArrowClickListener: TcfPurposesAdapter.OnPurposeArrowClickListener,
    val onPurposeCheckedChangeListener: TcfPurposesAdapter.OnPurposeCheckedChangeListener,
    private val purposeItem: PurposeItemUiModel
) :
    View.OnClickListener {

    /**
     * The clicked view is ignored; the purpose captured at construction is what identifies the
     * row.
     */
    override fun onClick(v: View?) {
        onPurposeArrowClickListener.onPurposeArrowClicked(purposeItem)
    }
}
