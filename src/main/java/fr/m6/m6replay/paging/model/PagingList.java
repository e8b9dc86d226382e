/*
 * Accumulates successive Page objects into one growing list, appending only items not already
 * present, and tracks how far the server collection has been loaded. addPage updates the total and
 * the end offset from each page, and hasNext compares them to tell whether another page remains.
 */
package fr.m6.m6replay.paging.model;

import java.util.ArrayList;
import java.util.List;

public class PagingList<T> implements IPagingList<T> {
   public List<T> mItems = new ArrayList<>();
   public int mTotalCount;
   public int mEndOffset;
   public int mStartOffset;

   public PagingList(Page<T> page) {
      addPage(page);
   }

   /**
    * This method will guarantee list unicity.
    */
   public InsertionResult addPage(Page<T> page) {
      List<T> pageItems = page.mItems;
      int pageOffset = page.mOffset;
      int pageLimit = page.mLimit;
      mTotalCount = page.mTotalCount;
      // End offset is the page's offset plus its limit, capped at the total: offset 20, limit 20
      // and total 30 give 30, so hasNext turns false.
      mEndOffset = pageOffset + pageLimit;
      mEndOffset = Math.min(mTotalCount, mEndOffset);
      int insertedItemCount = 0;
      int initialSize = size();
      for (T item : pageItems) {
         int index = this.size();
         boolean isAdded = false;
         // Duplicates are decided by equals through contains, which scans the whole list for each
         // item; each skipped duplicate increments mStartOffset instead of the inserted count.
         if (!mItems.contains(item)) {
            mItems.add(index, item);
            isAdded = true;
         }
         if (isAdded) {
            insertedItemCount++;
         } else {
            mStartOffset++;
         }
      }
      // start is the list size before this page, so the new items occupy positions start to
      // start+count-1.
      return new InsertionResult(initialSize, insertedItemCount);
   }

   public boolean hasNext() {
      return mEndOffset < mTotalCount;
   }

   public int size() {
      return mItems.size();
   }
}
