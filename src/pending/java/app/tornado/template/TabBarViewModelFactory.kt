/*
 * Lambda that ignores its Context and returns a TabBarDescriptor built for the TabBar class.
 */
package app.tornado.template

import android.content.Context
import app.template.style.TabBarDescriptor
import fr.m6.tornado.molecule.TabBar

object TabBarViewModelFactory {

    val create = { _: Context ->
        TabBarDescriptor(TabBar::class.java)
    }
}
