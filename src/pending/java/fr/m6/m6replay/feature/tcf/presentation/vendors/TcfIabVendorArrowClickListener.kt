/*
 * Forwards an IAB vendor row's arrow tap to the holder's listener with that row's vendor model.
 */
package fr.m6.m6replay.feature.tcf.presentation.vendors

import android.view.View

import fr.m6.m6replay.feature.tcf.presentation.model.IabVendorUiModel

class TcfIabVendorArrowClickListener(
    val holder: TcfIabVendorViewHolder,
    val vendorUiModel: IabVendorUiModel
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        holder.listener.onArrowClick(vendorUiModel)
    }
}
