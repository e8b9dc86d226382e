/*
 * Wraps a single integer request code in an immutable value with data-class equality.
 */
package app.feature.callbacks

data class FragmentResult constructor(val requestCode: Int)
