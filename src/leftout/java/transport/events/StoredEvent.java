/*
 * Abstract value type with a long id, the q_2 it belongs to and its m_2 event, read through three
 * getters.
 */
package transport.events;

import com.google.android.datatransport.runtime.m_2;
import com.google.android.datatransport.runtime.q_2;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class StoredEvent {
    public abstract m_2 getEvent();

    public abstract long getId();

    public abstract q_2 getTransportContext();
}
