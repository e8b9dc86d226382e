/*
 * Extends ViewPager2 with access to its inner RecyclerView and with a transformer setter that can
 * reverse the pages' drawing order and give pages pageLayerType only while the pager is not idle.
 * Each call first removes the listeners that an earlier call stored for that pager in a weak map,
 * so repeated calls do not stack them. Pages already shown are updated at once, while listeners
 * handle scroll state changes and pages attached later, and detached pages are reset to no layer.
 */
package fr.m6.tornado.widget

import android.view.View
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.util.WeakHashMap

/**
 * Relies on the pager's first child being its RecyclerView; the cast fails otherwise.
 */
val ViewPager2.recyclerView get() = (this[0] as RecyclerView)

// Removes the layer type callbacks previously registered on each pager
private val removeCallbacksMap = WeakHashMap<ViewPager2, (() -> Unit)>()

/**
 * Sets [transformer] on this pager, optionally reversing the child drawing order
 * and applying [pageLayerType] to the pages while the pager is not idle.
 */
fun ViewPager2.setPageTransformer(
    reverseDrawingOrder: Boolean,
    pageLayerType: Int,
    transformer: ViewPager2.PageTransformer?
) {
    recyclerView.apply {
        // Reversed order draws child i from index count-1-i, so with 3 children the last is drawn
        // first and earlier pages sit on top.
        setChildDrawingOrderCallback(
            if (reverseDrawingOrder) RecyclerView.ChildDrawingOrderCallback { count, i ->
                count - 1 - i
            } else null
        )
    }

    // Undoes the listeners from any earlier call before deciding whether to add new ones.
    removeCallbacksMap.remove(this)?.invoke()
    val layerTypeForScrollState = { state: Int ->
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> View.LAYER_TYPE_NONE
            else -> pageLayerType
        }
    }
    setPagesLayerType(this, layerTypeForScrollState(scrollState))

    // With LAYER_TYPE_NONE the layer never changes on scroll, so no listeners are registered.
    if (pageLayerType != View.LAYER_TYPE_NONE) {
        val onPageChangeCallback =
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) =
                    setPagesLayerType(this@setPageTransformer, layerTypeForScrollState(state))
            }
        val onChildAttachStateChangeListener =
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    val layerType = layerTypeForScrollState(this@setPageTransformer.scrollState)
                    view.apply {
                        if (getLayerType() != layerType) {
                            setLayerType(layerType, null)
                        }
                    }
                }

                // Detached views may be reused by the RecyclerView, so they are returned to no
                // layer.
                override fun onChildViewDetachedFromWindow(view: View) {
                    view.apply {
                        if (getLayerType() != View.LAYER_TYPE_NONE) {
                            setLayerType(View.LAYER_TYPE_NONE, null)
                        }
                    }
                }
            }

        registerOnPageChangeCallback(onPageChangeCallback)
        recyclerView.addOnChildAttachStateChangeListener(onChildAttachStateChangeListener)
        removeCallbacksMap[this] = {
            unregisterOnPageChangeCallback(onPageChangeCallback)
            recyclerView.removeOnChildAttachStateChangeListener(onChildAttachStateChangeListener)
        }
    }

    setPageTransformer(transformer)
}

private fun setPagesLayerType(pager: ViewPager2, layerType: Int) {
    val recyclerView = pager.recyclerView
    for (i in 0 until recyclerView.childCount) {
        recyclerView.getChildAt(i).apply {
            if (this.getLayerType() != layerType) {
                setLayerType(layerType, null)
            }
        }
    }
}
