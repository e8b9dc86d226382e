/*
 * A tab layout that reads a layout resource id from a styled attribute and overrides h to return a
 * Tab into which that layout is inflated, provided the Tab's f is null and an id was set.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.tabs.TabLayout
import fr.evradex.app.R

class CustomViewTabLayout @JvmOverloads constructor(
	context: Context, attrs: AttributeSet?
) : TabLayout(
	context,
	attrs,
	R.attr.tabStyle
) {

	/**
	 * Zero means no custom layout, and h then returns the tab untouched.
	 */
	var tabCustomView = 0

	init {
		context.obtainStyledAttributes(
			attrs,
			R.styleable.CustomViewTabLayout,
			R.attr.tabStyle,
			0
		).run {
			tabCustomView = getResourceId(0, 0)
			recycle()
		}
	}

	override fun h(): Tab {
		return (n0.a() ?: Tab()).apply {
			if (f == null && tabCustomView != 0) {
				// Inflated without attaching, so the view is not added to the tab layout itself,
				// which serves only as the parent for layout params.
				f = LayoutInflater.from(context).inflate(
					tabCustomView,
					this@CustomViewTabLayout,
					false
				)
				e()
			}
		}
	}
}
