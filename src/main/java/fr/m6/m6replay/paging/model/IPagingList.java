/*
 * Declares a generic paging list contract whose InsertionResult records the start position and
 * count of items just added.
 */
package fr.m6.m6replay.paging.model;

public interface IPagingList<T> {

    class InsertionResult {
        public final int start;
        public final int count;

        public InsertionResult(int start, int count) {
            this.start = start;
            this.count = count;
        }
    }
}
