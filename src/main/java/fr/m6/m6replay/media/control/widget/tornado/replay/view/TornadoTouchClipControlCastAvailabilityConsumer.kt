/*
 * Shows the cast button container of the clip control's playing view only when the castability
 * check reports NONE, and removes it from layout for every other error type.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import android.view.View

import fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityErrorType

import io.reactivex.rxjava3.functions.Consumer

internal class TornadoTouchClipControlCastAvailabilityConsumer(private val control: TornadoTouchClipControl) : Consumer<ReplayCastabilityErrorType> {
    override fun accept(type: ReplayCastabilityErrorType) {
        control.playingControlView.castContainer.visibility = if (type == ReplayCastabilityErrorType.NONE) View.VISIBLE else View.GONE
    }
}
