/*
 * Immutable StoredEvent holding an id, a q_2 and an m_2, with value equality, hashing and toString
 * over all three fields.
 */
package transport.events;

import com.google.android.datatransport.runtime.m_2;
import com.google.android.datatransport.runtime.q_2;
import java.util.Objects;

public final class PersistedEvent extends StoredEvent {
    public final long id;
    public final q_2 transportContext;
    public final m_2 event;

    public PersistedEvent(long id, q_2 transportContext, m_2 event) {
        this.id = id;
        // A null transportContext or event throws NullPointerException here with the given
        // message, so the final fields and their getters never yield null.
        Objects.requireNonNull(transportContext, "Null transportContext");
        this.transportContext = transportContext;
        Objects.requireNonNull(event, "Null event");
        this.event = event;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the StoredEvent getters, so any StoredEvent with the same id,
        // transportContext and event counts as equal, whatever its class.
        if (obj instanceof StoredEvent) {
            StoredEvent storedEvent = (StoredEvent) obj;
            if (this.id != storedEvent.getId() || !this.transportContext.equals(storedEvent.getTransportContext()) || !this.event.equals(storedEvent.getEvent())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.id;
        // The long id is folded to 32 bits by XOR of its high and low halves, then each field is
        // mixed in with multiplier 1000003; for id 5 the first step gives 5 ^ 1000003 = 1000006,
        // and the later multiplications may overflow int.
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }

    @Override
    public final m_2 getEvent() {
        return this.event;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final q_2 getTransportContext() {
        return this.transportContext;
    }
}
