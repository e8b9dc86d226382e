package app.tornado.template

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.HeaderBlockView
import app.blocks.horizontal.EmptyBlockView
import app.cards.HorizontalCardView
import app.template.factory.TemplateFactory
import app.template.style.StyleContext
import fr.m6.tornado.molecule.TabBar
import fr.evradex.app.R

object HeaderOnlyBlockViewFactory : (LayoutInflater, ViewGroup, TemplateFactory?, StyleContext?) -> Any {

    override fun invoke(inflater: LayoutInflater, container: ViewGroup, templateFactory: TemplateFactory?, styleContext: StyleContext?): Any {
        val factory = when {
            // Only HorizontalCardView holders get a header here. Every other holder class gets an
            // empty block.
            templateFactory?.viewHolderClass() in listOf(
                HorizontalCardView::class.java
            ) && styleContext?.viewClass() in listOf(null, TabBar::class.java) -> {
                // Start-aligned header built from the same layout as HeaderBlockViewFactory.
                HeaderBlockView(
                    inflater
                        .inflate(
                            R.layout.layout_header_block, container, false
                        ),
                    styleContext,
                    Gravity.START
                )
            }
            else -> null
        }

        return factory ?: EmptyBlockView(inflater.context)
    }
}
