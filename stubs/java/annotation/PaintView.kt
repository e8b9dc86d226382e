// Stand-in for the in-app feedback SDK's PaintView: free drawing with a finger over the screenshot, in
// the chosen colour and stroke width; each stroke can be undone, and what was drawn becomes a draft
// (the strokes as a bitmap placed at their top-left corner).
package annotation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.lorrovia.sdk.ixrarex.screenshot.annotation.UbDraft

class PaintView(context: Context) : View(context) {

    /** One stroke and the paint it was drawn with. */
    class Drawing(val path: Path, val paint: Paint)

    /** The strokes as one bitmap, at (x, y) in this view. */
    class PaintDraft(x: Float, y: Float, val bitmap: Bitmap) : UbDraft(x, y)

    val drawings: MutableList<Drawing> = mutableListOf()

    private var color = Color.BLACK
    private var strokeWidth = 8f
    private var undoListener: ((Boolean) -> Unit)? = null

    fun setUndoListener(listener: ((Boolean) -> Unit)?) {
        undoListener = listener
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
    }

    val paintItem: UbDraft?
        get() {
            if (drawings.isEmpty()) {
                return null
            }
            val bounds = RectF()
            val one = RectF()
            for (drawing in drawings) {
                drawing.path.computeBounds(one, true)
                one.inset(-drawing.paint.strokeWidth, -drawing.paint.strokeWidth)
                bounds.union(one)
            }
            val bitmap = Bitmap.createBitmap(bounds.width().toInt().coerceAtLeast(1), bounds.height().toInt().coerceAtLeast(1),
                    Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.translate(-bounds.left, -bounds.top)
            drawings.forEach { canvas.drawPath(it.path, it.paint) }
            return PaintDraft(bounds.left, bounds.top, bitmap)
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawings.forEach { canvas.drawPath(it.path, it.paint) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                    color = this@PaintView.color
                    strokeWidth = this@PaintView.strokeWidth
                }
                drawings.add(Drawing(Path().apply { moveTo(event.x, event.y) }, paint))
                undoListener?.invoke(true)
            }
            MotionEvent.ACTION_MOVE -> drawings.lastOrNull()?.path?.lineTo(event.x, event.y)
            else -> return super.onTouchEvent(event)
        }
        invalidate()
        return true
    }
}
