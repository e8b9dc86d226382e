/*
 * Returns the target a lock wraps; non-lock targets give null.
 */
package app.download.tasks

import com.obnomex.component.layout.model.Target

object LockValueExtractor : (Target) -> Target? {
    override fun invoke(it: Target): Target? {
        return (it as? Target.Lock)?.target
    }
}
