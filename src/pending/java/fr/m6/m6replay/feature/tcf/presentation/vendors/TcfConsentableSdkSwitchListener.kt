/*
 * Reports a toggle on an SDK row's switch to the holder's vendors-adapter listener, together with
 * the SDK UI model for that row.
 */
package fr.m6.m6replay.feature.tcf.presentation.vendors

import android.widget.CompoundButton

import fr.m6.m6replay.feature.tcf.domain.model.TcfConsentableSdk
import fr.m6.m6replay.feature.tcf.presentation.model.ConsentableSdkUiModel

class TcfConsentableSdkSwitchListener(
    val holder: TcfConsentableSdkViewHolder,
    consentableSdk: TcfConsentableSdk,
    val consentableSdkUiModel: ConsentableSdkUiModel
) : CompoundButton.OnCheckedChangeListener {

    /**
     * CompoundButton calls this for both user taps and programmatic setChecked changes, and
     * newState is the switch's new checked value.
     */
    override fun onCheckedChanged(button: CompoundButton, newState: Boolean) {
        holder.listener.onConsentableSdkConsentChanged(consentableSdkUiModel, newState)
    }
}
