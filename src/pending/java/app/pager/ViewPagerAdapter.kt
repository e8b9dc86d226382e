/*
 * Pages a list of prebuilt PageViews. instantiateItem attaches the view at a position and returns
 * it as the page key, and destroyItem detaches it. Identity comparison matches keys to views.
 * Changing items needs notifyDataSetChanged so the pager sees the new count.
 */
package app.pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.touch.PageView

class ViewPagerAdapter : PagerAdapter() {
    val items = ArrayList<PageView>()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView((obj as PageView))
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = items[position]
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
