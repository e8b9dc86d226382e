/*
 * Extends ClearableCollection with getAt, which maps an int index to an int.
 */
package collections;

public interface IndexedCollection<T> extends ClearableCollection<T> {
  int getAt(int index);
}
