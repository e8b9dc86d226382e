/*
 * Holds one shared Target.App.Downloads value, built with "main", for reuse.
 */
package app.pagination

import com.obnomex.component.layout.model.Target

internal object DownloadsTargets {
    val downloadsTarget = Target.App.Downloads("main")
}
