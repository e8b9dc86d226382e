/*
 * Narrows ClearableCollection so that take no longer declares a checked Throwable.
 */
package collections;

public interface TakeableSupplier<T> extends ClearableCollection<T> {
  @Override
  T take();
}
