/*
 * Defines a collector contract whose AddResult reports the start index and count of added items.
 */
package app.paging;

public interface Collector<T> {
    final class AddResult {
        public final int added;
        public final int start;

        public AddResult(int start, int added) {
            this.start = start;
            this.added = added;
        }
    }
}
