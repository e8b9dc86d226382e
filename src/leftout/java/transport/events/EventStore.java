/*
 * Declares a Closeable store of events grouped by q_2: saveEvent turns an m_2 into a StoredEvent,
 * which getEvents later lists and which is then passed back to markSent or markFailed. Each q_2
 * also keeps its own next call time.
 */
package transport.events;

import com.google.android.datatransport.runtime.m_2;
import com.google.android.datatransport.runtime.q_2;
import java.io.Closeable;

public interface EventStore extends Closeable {
    int cleanUp();

    Iterable<StoredEvent> getEvents(q_2 transportContext);

    long getNextCallTime(q_2 transportContext);

    Iterable<q_2> getTransportContexts();

    boolean hasPendingEvents(q_2 transportContext);

    void markFailed(Iterable<StoredEvent> iterable);

    void markSent(Iterable<StoredEvent> iterable);

    void setNextCallTime(q_2 transportContext, long j);

    StoredEvent saveEvent(q_2 transportContext, m_2 event);
}
