package app.campaign

import java.io.Serializable

/**
 * Serializable model of an event.
 *
 * @param name Name of the event.
 */
class EventModel(val name: String) : Serializable {

    /**
     * Only the name counts, so same-named events are equal and hash alike.
     */
    override fun equals(other: Any?) = if (other is EventModel) {
        other.name == name
    } else {
        false
    }

    override fun hashCode() = name.hashCode()

    override fun toString() = "Event(name=$name)"
}
