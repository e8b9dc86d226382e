/*
 * Contract for painting a CallToActionView from simple actions and a helper from download actions;
 * reset rebinds with a null action by default.
 */
package action

import app.cards.CardAction
import app.view.listeners.CallToActionHelper
import fr.m6.tornado.molecule.CallToActionView

interface CallToActionBinder {
    fun bind(view : CallToActionView, action : CardAction.Simple?)
    fun bindState(callToActionHelper: CallToActionHelper, action : CardAction.Download?)

    fun reset(callToActionView : CallToActionView) {
        bind(callToActionView, null)
    }

    fun unbind(callToActionHelper: CallToActionHelper)
}
