package player.observer

import v3.AccountUpdate
import androidx.lifecycle.Observer
import fr.m6.m6replay.viewmodel.Event

class TypedObserver<T>(private val callback: (T) -> Unit): Observer<Event<*>?> {
  private val eventClass: Class<T> = AccountUpdate.Event::class.java as Class<T>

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
