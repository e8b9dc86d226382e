/*
 * Ties a PaintView to the color palette and to an undo listener. createView makes the view, routes
 * the palette's events to the view's color and stroke width, and reports that nothing can yet be
 * undone. undo, getDraft and setUndoListener act on the current view only until detach clears it.
 */
package annotation

import android.content.Context
import android.view.View
import com.lorrovia.sdk.ixrarex.screenshot.annotation.UbDraft
import com.lorrovia.sdk.ixrarex.sdk.form.model.UbColors
import app.annotation.AnnotationPlugin
import tool.AnnotationTool
import tool.ToolKind
import tool.ToolPalette

internal class UndoTool(colors: UbColors) : AnnotationPlugin<PaintEvent>, AnnotationTool {

    private val palette = ColorPalette(colors)

    private var paintView: PaintView? = null

    /**
     * Kept so a listener set before createView is also attached to each view created later.
     */
    private var undoListener: ((Boolean) -> Unit) = {}

    /**
     * Set only by createView; detach leaves it true.
     */
    private var attached = false

    override fun getIcon() {}

    override fun getKind(): ToolKind {
        return ToolKind.DONE_AND_UNDO
    }

    override fun getToolPalette(): ToolPalette<PaintEvent> {
        return palette
    }

    override fun getStatsKey(): String {
        return "number_of_drawings"
    }

    override fun createView(context: Context): View {
        attached = true
        val view = PaintView(context)
        paintView  = view
        view.setUndoListener(undoListener)

        // A fresh view starts with no drawings, so the listener is told undo is unavailable.
        undoListener.invoke(false)

        palette.onColorSelected = { event ->
            when (event) {
                is PaintEvent.StrokeWidthEvent -> view.setStrokeWidth(event.width)
                is PaintEvent.ColorEvent -> view.setColor(event.color)
            }
        }
        return view
    }

    override fun undo() {
        paintView?.apply {
            drawings.removeAt(drawings.lastIndex)
            invalidate()
            // Reports whether drawings remain after removing the newest one; for example, going
            // from one drawing to none reports false.
            undoListener?.invoke(drawings.size > 0)
        }
    }

    override fun getView(): View? {
        return paintView
    }

    override fun setUndoListener(listener: ((Boolean) -> Unit)) {
        undoListener = listener
        paintView?.setUndoListener(listener)
    }

    override fun isAttached(): Boolean {
        return attached
    }

    override fun getDraft(): UbDraft? {
        return paintView?.paintItem
    }

    override fun release() {}

    /**
     * After this, undo does nothing and getDraft returns null until createView runs again.
     */
    override fun detach() {
        paintView?.setUndoListener(null)
        paintView  = null
    }
}
