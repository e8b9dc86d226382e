package app.salto.templates

import android.content.Context
import fr.m6.tornado.molecule.TabBar
import style.TabBarDescriptor

/**
 * TabBar is the only non-null barClass that the tab bar and header factories accept. The hero and
 * single-view factories reject it.
 */
object TabBarDescriptorFactory : (Context) -> TabBarDescriptor<TabBar> {
    override fun invoke(context: Context): TabBarDescriptor<TabBar> {
        return TabBarDescriptor(
            barClass = TabBar::class.java
        )
    }
}
