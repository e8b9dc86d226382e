/*
 * Exposes an optional ProgressBar, which implementations may return as null.
 */
package app.text

import com.obnomex.component.layout.model.ProgressBar

interface ProgressBarSource {

    val progressBar: ProgressBar?
}
