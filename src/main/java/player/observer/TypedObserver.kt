package player.observer

import v3.AccountUpdate
import androidx.lifecycle.Observer
import fr.m6.m6replay.viewmodel.Event

/**
 * Filters on T's own class, so a TypedObserver<T> gets the events of type T.
 */
inline fun <reified T : Any> TypedObserver(noinline callback: (T) -> Unit): TypedObserver<T> = TypedObserver(T::class.java, callback)

class TypedObserver<T>(private val eventClass: Class<T>, private val callback: (T) -> Unit): Observer<Event<*>?> {

  /**
   * Null wrappers, null content and events of another class are dropped silently.
   */
  override fun onChanged(event: Event<*>?) {
    event?.let {
      it.getContentIfNotHandled()?.let { event ->
        if(eventClass.isInstance(event)) {
          eventClass.cast(event)?.let(callback)
        }
      }
    }
  }
}
