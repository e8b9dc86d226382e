/*
 * Tells DiffUtil how to match and compare vendor list rows, so list updates animate only the rows
 * that changed.
 */
package fr.m6.m6replay.feature.tcf.presentation.vendors

import androidx.recyclerview.widget.DiffUtil

import fr.m6.m6replay.feature.tcf.presentation.model.ConsentableSdkUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.HeaderVendorUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.IabVendorUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.VendorUiModel

object TcfVendorUiModelDiff : DiffUtil.ItemCallback<VendorUiModel>() {
    /**
     * Identity rests on key alone, so two rows of different subtypes sharing a key count as the
     * same item.
     */
    override fun areItemsTheSame(oldItem: VendorUiModel, newItem: VendorUiModel): Boolean =
        oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: VendorUiModel, newItem: VendorUiModel): Boolean =
        when {
            // Headers compare by key only, so a header that passed areItemsTheSame is always
            // content-equal and never rebinds.
            oldItem is HeaderVendorUiModel && newItem is HeaderVendorUiModel -> oldItem.key == newItem.key
            // Uses equals, so any differing field triggers a rebind of this row.
            oldItem is IabVendorUiModel && newItem is IabVendorUiModel -> oldItem == newItem
            oldItem is ConsentableSdkUiModel && newItem is ConsentableSdkUiModel -> oldItem == newItem
            else -> false
        }

}
