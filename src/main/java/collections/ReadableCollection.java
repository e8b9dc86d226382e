package collections;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Combines IndexedCollection with Disposable and declares no members of its own.
 */
public interface ReadableCollection<T> extends IndexedCollection<T>, Disposable {

}
