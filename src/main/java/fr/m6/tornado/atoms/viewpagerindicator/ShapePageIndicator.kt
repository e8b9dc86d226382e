/*
 * Draws one shape per page of an attached ViewPagerController and lets touches move that pager. A
 * PageIndicatorListener built with this view is registered on whichever controller is attached.
 * onDraw reads currentPage and pageOffset to size, place and tint each shape through a single
 * shared TintableDrawable, whose bounds and progress are reset before each draw call. onMeasure
 * sizes the view from the same shape widths, heights and gaps. onTouchEvent turns horizontal drags
 * into fake drags on the pager and turns taps on the outer thirds into page steps.
 */
package fr.m6.tornado.atoms.viewpagerindicator

import alignment.Alignment
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.ViewCompat
import fr.evradex.app.R
import gravity.GravityResolvers
import indicator.drawable.LineIndicatorDrawable
import indicator.drawable.PageIndicatorListener
import indicator.drawable.ShapeIndicatorDrawable
import indicator.drawable.TintableDrawable
import math.MathUtils
import fr.m6.tornado.widget.ViewPagerController

class ShapePageIndicator(context: Context, attrs: AttributeSet?) :
        View(context, attrs, R.attr.shapePageIndicatorStyle) {
    /**
     * Built once and reused, so the viewPager setter can unregister the same instance it
     * registered before.
     */
    private val pageChangeListener = PageIndicatorListener(this)
    var viewPager: ViewPagerController? = null
        set(viewPager) {
            // Returning on the same instance stops one listener from being registered twice on one
            // controller.
            if (field === viewPager) {
                return
            }
            field?.unregisterOnPageChangeCallback(pageChangeListener)
            field = viewPager
            viewPager?.registerOnPageChangeCallback(pageChangeListener)
            invalidate()
        }
    var currentPage = 0
    var pageOffset = 0f
    var gravity = 0
        set(gravity) {
            field = gravity
            updateGravity()
            invalidate()
        }

    // Alignments resolved from the gravity and the layout direction
    var horizontalGravity: Alignment = Alignment.values()[0]
    var verticalGravity: Alignment = Alignment.values()[0]
    var unselectedShapeWidth = 0f
        set(unselectedShapeWidth) {
            field = unselectedShapeWidth
            invalidate()
        }
    var selectedShapeWidth = 0f
        set(selectedShapeWidth) {
            field = selectedShapeWidth
            invalidate()
        }
    var shapeHeight = 0f
        set(shapeHeight) {
            field = shapeHeight
            invalidate()
        }
    var gapWidth = 0f
        set(gapWidth) {
            field = gapWidth
            invalidate()
        }
    /**
     * Stays 0 in edit mode, because the init block only reads the paging touch slop outside the
     * editor preview.
     */
    var touchSlop: Int = 0
    /**
     * Touch state shared across onTouchEvent calls; lastTouchX is measured against the active
     * pointer only.
     */
    var lastTouchX = -1f
    var activePointerId = MotionEvent.INVALID_POINTER_ID
    var dragging = false
    /**
     * Colours, progressive mode and colour animation are stored in this drawable rather than in
     * fields, so the properties below read and write it directly.
     */
    private var indicatorDrawable: TintableDrawable = LineIndicatorDrawable()
    /**
     * A new drawable is created only when the shape really changes, so the drawable's settings are
     * carried over only when needed.
     */
    var indicatorShape: ShapeType = ShapeType.LINE
        set(indicatorShape) {
            if (field === indicatorShape) {
                return
            }
            field = indicatorShape
            replaceIndicatorDrawable(indicatorShape.createDrawable())
            invalidate()
        }
    var selectedColor: Int
        get() = indicatorDrawable.secondaryColor
        set(selectedColor) {
            indicatorDrawable.secondaryColor = selectedColor
            invalidate()
        }
    var unselectedColor: Int
        get() = indicatorDrawable.primaryColor
        set(unselectedColor) {
            indicatorDrawable.primaryColor = unselectedColor
            invalidate()
        }
    var selectedColorInterpolationEnabled: Boolean
        get() = indicatorDrawable.isColorAnimated
        set(interpolate) {
            indicatorDrawable.isColorAnimated = interpolate
            indicatorDrawable.invalidateSelf()
            invalidate()
        }
    var shiftTransition: Boolean
        get() = indicatorDrawable.isProgressive
        set(shift) {
            indicatorDrawable.isProgressive = shift
            indicatorDrawable.invalidateSelf()
            invalidate()
        }

    enum class ShapeType {
        LINE {
            override fun createDrawable(): TintableDrawable {
                return LineIndicatorDrawable()
            }
        },
        PILL {
            override fun createDrawable(): TintableDrawable {
                return ShapeIndicatorDrawable()
            }
        };

        abstract fun createDrawable(): TintableDrawable
    }

    /**
     * Copies every setting the property accessors keep in the drawable, so switching between LINE
     * and PILL keeps the colours and transition flags.
     */
    private fun replaceIndicatorDrawable(newIndicatorDrawable: TintableDrawable) {
        newIndicatorDrawable.secondaryColor = indicatorDrawable.secondaryColor
        newIndicatorDrawable.primaryColor = indicatorDrawable.primaryColor
        newIndicatorDrawable.isProgressive = indicatorDrawable.isProgressive
        newIndicatorDrawable.invalidateSelf()
        newIndicatorDrawable.isColorAnimated = indicatorDrawable.isColorAnimated
        newIndicatorDrawable.invalidateSelf()
        indicatorDrawable = newIndicatorDrawable
        invalidate()
    }

    /**
     * Called from the gravity setter and from setLayoutDirection, so start and end alignments
     * follow RTL changes.
     */
    fun updateGravity() {
        val layoutDirection: Int = ViewCompat.getLayoutDirection(this)
        horizontalGravity = GravityResolvers.DEFAULT.resolve(gravity, Gravity.HORIZONTAL_GRAVITY_MASK, Gravity.AXIS_X_SHIFT, layoutDirection)
        verticalGravity = GravityResolvers.DEFAULT.resolve(gravity, Gravity.VERTICAL_GRAVITY_MASK, Gravity.AXIS_Y_SHIFT, layoutDirection)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no pager attached, nothing is drawn.
        val viewPager = viewPager ?: return
        val count = viewPager.getItemCount()
        if (count == 0) {
            // Nothing to draw
            return
        }

        // Make sure we're on a page that still exists
        if (currentPage >= count) {
            // Moves the pager back onto its last page and skips this frame instead of drawing with
            // an index past the end.
            viewPager.setCurrentItem(count - 1)
            return
        }
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        // Usable area inside the padding; every shape position is measured from paddingLeft and
        // paddingTop.
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        var top = 0f
        // Alignment ordinal 2 pushes the shapes to the end, ordinal 4 centers them
        when (verticalGravity.ordinal) {
            2 -> top = (contentHeight - shapeHeight)
            4 -> top = ((contentHeight - shapeHeight) / 2).toFloat()
            else -> {}
        }
        // The vertical offset is computed inside the padding, so the top padding is added after
        // it.
        top += paddingTop.toFloat()
        // Row width when every shape has its resting size: one selected shape plus count - 1
        // unselected shapes, each with a gap. Example: count 3, unselected 10, selected 20, gap 5
        // gives 2 * 15 + 20 = 50.
        val contentWidthNeeded: Float = (count - 1) * (unselectedShapeWidth + gapWidth) + selectedShapeWidth
        val remainedWidth: Float = contentWidth - contentWidthNeeded
        // When the row is too wide, every left offset and width is scaled down. Example: 50 needed
        // in 40 available gives a ratio of 0.8.
        val stretchingRatio: Float = if (remainedWidth < 0) contentWidth / contentWidthNeeded else 1.0f
        var remainedWidthX2 = 0f
        // Alignment applies only when there is spare width, so an overflowing row always starts at
        // paddingLeft.
        if (remainedWidth > 0) {
            when (horizontalGravity.ordinal) {
                2 -> remainedWidthX2 = remainedWidth
                4 -> remainedWidthX2 = remainedWidth / 2
                else -> {}
            }
        }
        // Example: 50 needed in 100 available, with ordinal 4, gives 25, so the row starts at
        // paddingLeft + 25.
        val startX = paddingLeft + remainedWidthX2
        val nextPage = currentPage + 1
        for (i in 0 until count) {
            val previousShapeWidth: Float
            // Shapes up to the current page all have unselected width before them. Example: i = 2
            // gives 2 * 15 = 30.
            if (i <= currentPage) {
                previousShapeWidth = (i * (unselectedShapeWidth + gapWidth)).toFloat()
            } else if (i == currentPage + 1) {
                // The shape after the current page moves left as the current shape shrinks.
                // Example: selected 20, unselected 10, gap 5, offset 0.5 and i = 1 gives 20 + 0 -
                // 5 + 5 = 20, compared with 25 at offset 0.
                previousShapeWidth = (
                        selectedShapeWidth
                                + (unselectedShapeWidth + gapWidth) * (i - 1)
                                + (unselectedShapeWidth - selectedShapeWidth) * pageOffset
                                + gapWidth
                        )
            } else {
                // Later shapes sit after one selected-width shape. Example: i = 2 gives 20 + 15 +
                // 5 = 40.
                previousShapeWidth = (
                        selectedShapeWidth
                                + (unselectedShapeWidth + gapWidth) * (i - 1)
                                + gapWidth
                        )
            }
            // The offset is scaled but startX is not, so scaling keeps the row anchored at its
            // start.
            val left = startX + previousShapeWidth * stretchingRatio
            val right: Float = if (i == currentPage) {
                // Current shape shrinks towards the unselected width
                MathUtils.interpolate(unselectedShapeWidth, selectedShapeWidth, pageOffset, selectedShapeWidth)
            } else if (i == currentPage + 1) {
                // Next shape grows towards the selected width
                MathUtils.interpolate(selectedShapeWidth, unselectedShapeWidth, pageOffset, unselectedShapeWidth)
            } else {
                unselectedShapeWidth
            }
            // Despite its name, right holds a width, so it gets the same stretching ratio as the
            // offset.
            val itemWidth: Float = right * stretchingRatio
            indicatorDrawable.setBounds(left.toInt(), top.toInt(), (left + itemWidth).toInt(), (top + shapeHeight).toInt())
            // Example: at offset 0.25 the current shape gets 0.25, the next shape gets -0.75 and
            // every other shape gets 1.
            indicatorDrawable.progress = if (i == currentPage) pageOffset else if (i == nextPage) pageOffset - 1 else 1f
            indicatorDrawable.invalidateSelf()
            indicatorDrawable.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize: Int = MeasureSpec.getSize(widthMeasureSpec)
        var widthSize: Float = widthSpecSize.toFloat()
        val viewPager = viewPager
        // An EXACTLY spec, or the lack of a pager, keeps the spec size as given.
        if (widthMode == MeasureSpec.EXACTLY || viewPager == null) {
            // We were told how big to be
        } else {
            // Calculate the width according to the viewpager
            val count = viewPager.getItemCount()
            var contentWidth = 0f
            if (count > 0) {
                // The same resting row width as in onDraw. Example: 3 pages with selected 20,
                // unselected 10 and gap 5 give 50, plus horizontal padding; zero pages give
                // padding only.
                contentWidth = (
                        selectedShapeWidth + (count - 1) * gapWidth +
                                unselectedShapeWidth * (count - 1)
                        )
            }
            widthSize = paddingLeft + contentWidth + paddingRight
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(widthSize, widthSpecSize.toFloat())
            }
        }
        // Rounds up so a fractional row width is never cut off by a truncated pixel.
        val intrinsicWidth: Int = Math.ceil(widthSize.toDouble()).toInt()
        val heightSpecSize: Int = MeasureSpec.getSize(heightMeasureSpec)
        var heightSize: Float
        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        if (heightMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            heightSize = heightSpecSize.toFloat()
        } else {
            // Calculate the height according to the shapes
            var contentHeight = shapeHeight
            contentHeight += paddingTop + paddingBottom
            heightSize = contentHeight

            // Clamp to the specified size
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(heightSize, heightSpecSize.toFloat())
            }
        }
        val intrinsicHeight: Int = Math.ceil(heightSize.toDouble()).toInt()

        setMeasuredDimension(intrinsicWidth, intrinsicHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Anything the base View consumes, such as a click listener, wins before paging logic
        // runs.
        if (super.onTouchEvent(ev)) {
            return true
        }
        val viewPager = viewPager
        if (viewPager == null || viewPager.getItemCount() == 0) {
            return false
        }
        // Masking drops the pointer index bits, so POINTER_DOWN and POINTER_UP match for every
        // finger.
        val action: Int = ev.getAction() and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                lastTouchX = ev.getX()
            }
            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex: Int = ev.findPointerIndex(activePointerId)
                val x: Float = ev.getX(activePointerIndex)
                val deltaX: Float = x - lastTouchX
                // Until the slop is passed, lastTouchX stays at the down position, so the first
                // drag step passes the whole distance moved so far.
                if (!dragging) {
                    // Start dragging if we have moved by some pixels
                    if (Math.abs(deltaX) > touchSlop) {
                        dragging = true
                    }
                }
                if (dragging) {
                    // Once dragging, each move sends only the change since the previous event.
                    lastTouchX = x
                    if (viewPager.isFakeDragging() || viewPager.beginFakeDrag()) {
                        // Scroll to follow the motion event
                        viewPager.fakeDragBy(deltaX)
                    }
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index: Int = ev.getActionIndex()
                val x: Float = ev.getX(index)
                lastTouchX = x
                activePointerId = ev.getPointerId(index)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex: Int = ev.getActionIndex()
                val pointerId: Int = ev.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    activePointerId = ev.getPointerId(newPointerIndex)
                }
                // Re-reads the position from the pointer that is active now, so the next delta
                // does not jump.
                lastTouchX = ev.getX(ev.findPointerIndex(activePointerId))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) {
                    val count = viewPager.getItemCount()
                    val width = getWidth()
                    val halfWidth = width / 2f
                    // The taps below use thirds of the width. Example: a width of 300 goes back
                    // for x < 100 and forward for x > 200.
                    val sixthWidth = width / 6f
                    if (currentPage > 0 && ev.getX() < halfWidth - sixthWidth) {
                        // A cancelled tap still returns true but does not change the page.
                        if (action != MotionEvent.ACTION_CANCEL) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1)
                        }
                        return true
                    } else if (currentPage < count - 1 && ev.getX() > halfWidth + sixthWidth) {
                        if (action != MotionEvent.ACTION_CANCEL) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1)
                        }
                        return true
                    }
                }
                dragging = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                // Ends any fake drag started by ACTION_MOVE and resets the drag state for the next
                // gesture.
                viewPager.endFakeDrag()
            }
            else -> {}
        }
        return true
    }

    /**
     * Gravity resolution depends on layout direction, so it is redone each time the direction
     * changes.
     */
    override fun setLayoutDirection(layoutDirection: Int) {
        super.setLayoutDirection(layoutDirection)
        updateGravity()
    }

    init {
        // In the layout editor nothing is read, so the defaults declared above stay in place.
        if (!isInEditMode()) {
            val a: TypedArray = context.obtainStyledAttributes(
                    attrs, R.styleable.ShapePageIndicator, R.attr.shapePageIndicatorStyle, 0)
            gravity = a.getInt(0, Gravity.CENTER)
            unselectedShapeWidth = a.getDimension(9, 0f)
            selectedShapeWidth = a.getDimension(5, 0f)
            shapeHeight = a.getDimension(6, 0f)
            gapWidth = a.getDimension(1, 0f)
            unselectedColor = a.getColor(8, unselectedColor)
            selectedColor = a.getColor(3, selectedColor)
            // Defaults to the current shape's ordinal, and an out-of-range value leaves the shape
            // unchanged.
            val indicatorStyle: Int = a.getInt(2, indicatorShape.ordinal)
            val shape: ShapeType? = if (indicatorStyle < 0 || indicatorStyle >= ShapeType.values().size) null else ShapeType.values()[indicatorStyle]
            if (shape != null) {
                indicatorShape = shape
            }
            // Set after indicatorShape, although replaceIndicatorDrawable carries these flags over
            // either way.
            shiftTransition = a.getBoolean(7, false)
            selectedColorInterpolationEnabled = a.getBoolean(4, false)
            a.recycle()
            val config: ViewConfiguration = ViewConfiguration.get(context)
            // Uses the paging slop instead of the general touch slop as the drag threshold.
            touchSlop = config.scaledPagingTouchSlop
        }
    }
}
