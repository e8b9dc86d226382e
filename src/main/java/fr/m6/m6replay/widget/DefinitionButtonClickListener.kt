/*
 * Handles a definition button click: records user activity, closes any track chooser, then toggles
 * the definition popup.
 */
package fr.m6.m6replay.widget

import android.view.View

class DefinitionButtonClickListener(private val control: SimpleVideoControl) : View.OnClickListener {
    override fun onClick(v: View?) {
        control.reportUserAction()

        control.mTrackChooserView?.let {
            control.mToggleViewHelper.hideView(it)
        }
        control.mDefinitionPopupView?.let {
            control.mToggleViewHelper.toggleViewVisibility(it)
        }
    }
}
