/*
 * Extension that makes an observer handle only the first value delivered.
 */
package app.util2

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

inline fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, crossinline block: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer is removed before `block` runs, so values set inside `block` are not
            // delivered to it again.
            removeObserver(this)
            block(value)
        }
    })
}
