package fr.m6.m6replay.paging;

/**
 * Listener interface for properties change.
 */
public interface OnPagingListChangedListener {
    /**
     * Invoked when end offset changes
     * @param oldEndOffset previous end offset
     * @param newEndOffset new end offset
     * @param previouslyHadNext previous next availability
     * @param hasNext new next availability
     */
    void onEndOffsetChanged(int oldEndOffset, int newEndOffset, boolean previouslyHadNext, boolean hasNext);

    /**
     * Invoked when a collection of items are inserted
     * @param position insertion start position
     * @param count number of inserted items
     */
    void onItemRangeInserted(int position, int count);
}
