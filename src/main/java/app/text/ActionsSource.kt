/*
 * Exposes secondary actions as a list in which any entry may be null.
 */
package app.text

import com.obnomex.component.layout.model.Action

interface ActionsSource {

    val secondaryActions: List<Action?>
}
