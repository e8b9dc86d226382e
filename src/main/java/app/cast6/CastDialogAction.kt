/*
 * Enumerates, as a sealed hierarchy, every instruction a cast dialog can receive: show displayable
 * or non-displayable content, show a layout alone or with the target it came from, show a time
 * range or a bare target, dismiss or close.
 */
package app.cast6

import com.obnomex.component.layout.model.Target
import fr.m6.m6replay.feature.cast.widget.dialog.Content
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableContent
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableLayoutContent

sealed class CastDialogAction {
    class ShowDialogContent(val content: DisplayableContent) : CastDialogAction()
    class ShowDialogWithContent(val content: DisplayableContent) : CastDialogAction()
    class ShowLayoutWithTarget(val layoutContent: DisplayableLayoutContent, val originalTarget: Target) : CastDialogAction()
    object Dismiss : CastDialogAction()
    /**
     * Posted by CastabilityLayoutCallback when loading the video item fails or no lock target is
     * found.
     */
    class ShowNonDisplayable(val content: Content) : CastDialogAction()
    object Close : CastDialogAction()
    class ShowLayoutWithTargetAlt(val layoutContent: DisplayableLayoutContent, val originalTarget: Target) : CastDialogAction()
    class ShowLayoutWithTargetAndGo(val layoutContent: DisplayableLayoutContent, val originalTarget: Target) : CastDialogAction()
    class ShowLayout(val layoutContent: DisplayableLayoutContent) : CastDialogAction()
    class ShowTimeRange(val fromTitle: String, val untilTitle: String) : CastDialogAction()
    class ShowTarget(val target: Target) : CastDialogAction()
}
