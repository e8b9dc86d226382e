/*
 * Dialog callback that finishes the given activity whenever the dialog invokes it.
 */
package fr.m6.m6replay.fragment

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class PlayServicesPopupAction(private val activity: FragmentActivity) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        activity.finish()
    }
}
