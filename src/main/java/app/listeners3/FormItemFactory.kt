/*
 * Sealed root of the three factory kinds, which lets the registry branch exhaustively.
 */
package app.listeners3

import com.obnomex.feature.form.domain.model.FormItem

sealed interface FormItemFactory<T : FormItem>
