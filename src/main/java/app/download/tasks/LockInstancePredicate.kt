/*
 * True for any Target.Lock; false for null and other values.
 */
package app.download.tasks

import com.obnomex.component.layout.model.Target

object LockInstancePredicate : (Any?) -> Boolean {
    override fun invoke(target: Any?): Boolean {
        return target is Target.Lock
    }
}
