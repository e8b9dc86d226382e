package fr.m6.m6replay.paging;

/**
 * Page getter of a paging list.
 * @param <T> Elements list type
 */
public interface PageGetter<T> {
}
