/*
 * Wraps each template built by another factory in a FrameLayout that applies a theme overlay and
 * padding, giving grid items spacing. create sizes the base template to the width inside the
 * padding, adds its view to the container, and returns a GridItemTemplate that exposes the
 * container as its view. Column counts come straight from the base factory.
 */
package fr.m6.tornado.adapter

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.annotation.Px
import androidx.annotation.StyleRes
import fr.m6.tornado.template.factory.TemplateFactory

internal data class GridItemFactory(
    private val baseFactory : TemplateFactory<*>,
    @StyleRes private val itemThemeOverlay: Int,
    @Px private val horizontalItemMargin: Int,
    @Px private val verticalItemMargin: Int
) : TemplateFactory<GridItemTemplate> {
    override val templateClass: Class<GridItemTemplate> = GridItemTemplate::class.java

    override fun create(parent: ViewGroup, width: Int): GridItemTemplate {
        val container = FrameLayout(ContextThemeWrapper(parent.context, itemThemeOverlay))
        container.setPadding(horizontalItemMargin, verticalItemMargin, horizontalItemMargin, verticalItemMargin)

        // The base template only gets the width left inside the horizontal padding
        val base = baseFactory.create(container, width - 2 * horizontalItemMargin)
        container.addView(base.view, FrameLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        ))

        return GridItemTemplate(
            base,
            container
        )
    }

    override fun getColumnCount(width: Int) = baseFactory.getColumnCount(width)
}
