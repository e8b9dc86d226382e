/*
 * Change listener that ignores the item; createDefaultView passes it to createView.
 */
package app.listeners3

import com.obnomex.feature.form.domain.model.FormItem

val NoOpChangeListener = fun(it : FormItem) {}
