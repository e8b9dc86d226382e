/*
 * Lets an item expose a non-null list of Action links.
 */
package app.text

import com.obnomex.component.layout.model.Action

interface ActionsHolder {

    val actionLinks: List<Action>
}
