package collections;

import g10.m_2;

/**
 * Source of an m_2 supplier over values of type T.
 */
public interface SupplierSource<T> {
  m_2<T> supplier();
}
