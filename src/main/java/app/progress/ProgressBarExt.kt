package app.progress

import android.widget.ProgressBar

/**
 * The max is set first: a progress above the old max would otherwise be clamped to it.
 */
fun ProgressBar.setProgressAndMax(progress: Int, max: Int) {
    this.max = max
    this.progress = progress
}
