/*
 * A TabLayout that implements TornadoSelector, with one tab per selector string. At construction
 * it tints a mutated copy of its background from the TabBar attributes and registers a
 * TabBarSelectionListener. Programmatic selection turns selectionCallbackEnabled off only for the
 * duration of the select call. Click listeners without a result are adapted into ones that return
 * true.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import app.utils.AppUtils
import com.google.android.material.tabs.TabLayout
import fr.evradex.app.R
import app.support.AppHelpers
import listeners.TabBarSelectionListener
import fr.m6.tornado.selector.TornadoSelector

class TabBar(context: Context, attrs: AttributeSet?) : TabLayout(
    context,
    attrs,
    R.attr.tabBarStyle
), TornadoSelector {
    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.TabBar,
            R.attr.tabBarStyle,
            0
        )
        background?.apply {
            val color =
                AppUtils.resolveColorStateList(attributes, context, 0)
            val mode = AppHelpers.toPorterDuffMode(
                attributes.getInt(1, -1),
                PorterDuff.Mode.SRC_IN
            )
            background = null
            // Here the tint is set on the wrapped drawable itself rather than through the view's
            // tint list.
            background = DrawableCompat.wrap(this).mutate().also {
                DrawableCompat.setTintList(it, color)
                DrawableCompat.setTintMode(it, mode)
            }
        }
        attributes.recycle()
        addOnTabSelectedListener(
            TabBarSelectionListener(this)
        )
    }

    override val count: Int
        get() = tabCount

    override val view: View
        get() = this

    // Selecting programmatically does not notify the selection callbacks
    override fun setSelectedIndex(index: Int) {
        selectionCallbackEnabled = false
        // If the index is out of range, getTabAt returns null and nothing is selected.
        getTabAt(index)?.select()
        selectionCallbackEnabled = true
    }

    override fun setSelectors(selectors: List<String?>) {
        removeAllTabs()
        selectors?.forEach { selector ->
            val tab = newTab()
            tab.setText(selector)
            // Passing false adds each tab without selecting it, so rebuilding the list does not
            // select a tab.
            addTab(tab, false)
        }
    }

    var selectionCallbackEnabled: Boolean = true
    var onSelectorReselectedListener: ((index: Int) -> Unit)? = null
    /**
     * The property setter and the override below both take a Function1 after erasure, so the
     * setter is renamed to keep their JVM signatures distinct.
     */
    @set:JvmName("setOnSelectorClickListenerChecked")
    var onSelectorClickListener: ((index: Int) -> Boolean)? = null

    override fun setOnSelectorClickListener(selectorClickListener: ((index: Int) -> Unit)?) {
        // A listener without a result always accepts the selection.
        onSelectorClickListener = selectorClickListener?.let { listener -> { index: Int -> listener(index); true } }
    }
    var currentTab: TabLayout.Tab? = null
}
