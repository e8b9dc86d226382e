/*
 * When the error dialog holds layout content, opens device consent management for that content's
 * section; for any other content it does nothing.
 */
package cast.dialog

import com.obnomex.component.layout.model.Target
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableLayoutContent

class DeviceConsentAction(private val dialog: CastErrorDialog) : Function0<Unit> {
    override operator fun invoke() {
        val content = dialog.castableContent

        if (content is DisplayableLayoutContent)
            dialog.navigateToTarget(Target.App.DeviceConsentManagement(content.section))
    }
}
