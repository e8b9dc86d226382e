/*
 * Supplies a new selector factory on each call that marks a block's selector as a TabBar, the one
 * non-null selector class the header and tab bar block factories accept.
 */
package app.salto.templates

import android.content.Context
import fr.evradex.app.R
import fr.m6.tornado.molecule.TabBar
import fr.m6.tornado.selector.TornadoSelector
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.m6.tornado.selector.factory.SimpleSelectorFactory

object TabBarDescriptorFactory : (Context) -> SelectorFactory<TornadoSelector> {
    override fun invoke(context: Context): SelectorFactory<TornadoSelector> {
        return SimpleSelectorFactory(
            selectorClass = TabBar::class.java,
            layoutResId = R.layout.layout_tabbarselector
        )
    }
}
