// Stand-in for the in-app feedback SDK's AnnotationPlugin: one screenshot annotation tool (its kind,
// its palette of options, the view it draws in, the draft it leaves on the screenshot).
package app.annotation

import android.content.Context
import android.view.View
import com.lorrovia.sdk.ixrarex.screenshot.annotation.UbDraft
import tool.ToolKind
import tool.ToolPalette

interface AnnotationPlugin<T> {
    fun getIcon()

    fun getKind(): ToolKind

    fun getToolPalette(): ToolPalette<T>

    /** The key under which the feedback statistics count this tool's use. */
    fun getStatsKey(): String

    fun createView(context: Context): View

    fun getView(): View?

    fun isAttached(): Boolean

    /** What the tool drew, placed on the screenshot when the user confirms; null when nothing. */
    fun getDraft(): UbDraft?

    fun release()

    fun detach()
}
