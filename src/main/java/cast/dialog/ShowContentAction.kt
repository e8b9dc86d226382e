/*
 * Dismisses the error dialog, then opens the dialog that matches its castable content through the
 * activity's fragment manager.
 */
package cast.dialog

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.asset.AppUiUtils
import fr.m6.m6replay.feature.cast.widget.dialog.CastableMedia
import fr.m6.m6replay.feature.cast.widget.dialog.LayoutContent
import fr.m6.m6replay.feature.cast.widget.dialog.Live
import fr.m6.m6replay.feature.cast.widget.dialog.Replay

class ShowContentAction(private val dialog: CastErrorDialog) : Function0<Unit> {
    override operator fun invoke() {
        dialog.dismissDialog()

        val activity: FragmentActivity? = dialog.activity
        if (activity != null) {
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            if (fragmentManager != null) {
                val content = dialog.castableContent

                // The branches are tried in order and the first match wins. A replay opens by
                // media id alone with no media, and a castable media passes its media too. A live
                // item opens its service dialog, layout content opens the castability dialog
                // tagged by its class name, and anything else opens nothing.
                if (content is Replay)
                    AppUiUtils.showMediaDialog(fragmentManager, null, content.mediaId)
                else if (content is CastableMedia)
                    AppUiUtils.showMediaDialog(fragmentManager, content.media, content.mediaId)
                else if (content is Live)
                    AppUiUtils.showServiceDialog(fragmentManager, content.service)
                else if (content is LayoutContent)
                    CastabilityLayoutDialog.FACTORY.newInstance(content.section, content.entityType, content.entityId).show(fragmentManager, CastabilityLayoutDialog::class.java.getCanonicalName())
            }
        }
    }
}
