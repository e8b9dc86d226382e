/*
 * LiveData observer that removes itself from its LiveData before forwarding a value to the
 * callback, so the callback sees only the first value delivered.
 */
package fr.m6.m6replay.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

internal class ObserveOnceObserver(
    private val liveData: LiveData<Any?>,
    private val observer: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        liveData.removeObserver(this)
        observer(value)
    }
}
