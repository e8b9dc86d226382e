/*
 * Routes an SDK row's arrow tap to the holder's vendors-adapter listener, passing the SDK UI model
 * captured for that row.
 */
package fr.m6.m6replay.feature.tcf.presentation.vendors

import android.view.View

import fr.m6.m6replay.feature.tcf.domain.model.TcfConsentableSdk
import fr.m6.m6replay.feature.tcf.presentation.model.ConsentableSdkUiModel

class TcfConsentableSdkArrowClickListener(
    val holder: TcfConsentableSdkViewHolder,
    consentableSdk: TcfConsentableSdk,
    val consentableSdkUiModel: ConsentableSdkUiModel
) : View.OnClickListener {

    /**
     * The listener is read from the holder on each tap.
     */
    override fun onClick(p0: View?) {
        holder.listener.onArrowClick(consentableSdkUiModel)
    }
}
