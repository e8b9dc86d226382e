package factory

import android.view.ViewGroup

/**
 * Creates the holder for one template class. The width given to create and getSpanCount picks the
 * theme and the number of columns, so one factory serves every screen size.
 */
interface TemplateFactory<out T> {

    val holderClass: Class<out T>

    fun create(parent: ViewGroup, width: Int): T

    fun getSpanCount(width: Int): Int
}
