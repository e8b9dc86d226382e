package player.observer

import account.AccountUpdate
import androidx.lifecycle.Observer
import events.EventWrapper

class TypedObserver<T>(private val callback: (T) -> Unit): Observer<EventWrapper?> {
  private val eventClass: Class<T> = AccountUpdate.Event::class.java as Class<T>

  /**
   * Null wrappers, null content and events of another class are dropped silently.
   */
  override fun onChanged(event: EventWrapper?) {
    event?.let {
      it.content()?.let { event ->
        if(eventClass.isInstance(event)) {
          eventClass.cast(event)?.let(callback)
        }
      }
    }
  }
}
