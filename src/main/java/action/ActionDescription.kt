/*
 * Pairs a call-to-action view with the binder that paints it.
 */
package action

import fr.m6.tornado.molecule.CallToActionView

data class ActionDescription(
    val callToActionView: CallToActionView,
    val actionBinder: CallToActionBinder)
