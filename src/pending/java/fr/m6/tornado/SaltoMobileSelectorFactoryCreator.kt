/*
 * Builds the selector factory that inflates a TabBar from the tab bar selector layout for the
 * Salto layout.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.tornado.molecule.TabBar
import fr.m6.tornado.selector.factory.SimpleSelectorFactory
import fr.evradex.app.R

object SaltoMobileSelectorFactoryCreator : (Context) -> Any {
    /**
     * The declared return type is Any, so callers must cast the result to use it as a selector
     * factory.
     */
    override fun invoke(context: Context): Any {
        return SimpleSelectorFactory(
            viewClass = TabBar::class.java,
            layoutId = R.layout.layout_tabbarselector
        )
    }
}
