package collections;

import org.reactivestreams.Subscription;

/**
 * Combines IndexedCollection with Subscription and declares no members of its own.
 */
public interface IndexedSource<T> extends IndexedCollection<T>, Subscription {

}
