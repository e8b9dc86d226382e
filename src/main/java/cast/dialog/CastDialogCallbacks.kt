/*
 * Declares the operations a cast dialog host must offer: showing or retrying content, opening
 * layout targets, navigating to a target, and switching the dialog between progress, status, empty
 * and dismissed states. Only the signatures are declared here, and each implementation decides how
 * the screens appear.
 */
package cast.dialog

import com.obnomex.component.layout.model.Target
import fr.m6.m6replay.feature.cast.widget.dialog.Content
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableContent
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableLayoutContent

interface CastDialogCallbacks {
    fun showContent(content : Content)

    fun navigateToTarget(target: Target)

    fun showLiveContent(content: DisplayableContent)

    fun showContentDetails(content: DisplayableContent)

    fun showDisplayableWithName(type: String, content: DisplayableContent)

    fun showLayoutContent(layoutContent: DisplayableLayoutContent, target: Target)

    fun showCastableContent(castableContent: DisplayableContent)

    fun showLayoutContentFor(layoutContent: DisplayableLayoutContent, target: Target)

    fun dismissDialog()

    fun showProgress()

    fun showLayoutTarget(layoutContent: DisplayableLayoutContent, target: Target)

    /**
     * The message may be null, but an action is always required.
     */
    fun showStatus(message: String?, action: String)

    fun showEmptyState()

    fun retryWithContent(content: DisplayableContent)
}
