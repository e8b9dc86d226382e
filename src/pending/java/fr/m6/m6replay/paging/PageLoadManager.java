package fr.m6.m6replay.paging;

import android.os.AsyncTask;
import android.os.Handler;

import fr.m6.m6replay.fragment.ProgramFragment;
import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.paging.model.IPagingList;
import fr.m6.m6replay.paging.model.Page;
import fr.m6.m6replay.paging.model.PagingList;
import fr.m6.m6replay.parser.replay.MediaPageParser;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs at most one page request at a time and reports state and list changes to listeners.
 */
public class PageLoadManager<T> {
    // Main dependencies
    /**
     * Paging list managed by this instance
     */
    public IPagingList<T> mPagingList;

    /**
     * Object that talks to web services
     */
    public PageGetter<T> mPageGetter;

    /**
     * Number of elements to load per page
     */
    public int mPageLimit;

    // Paging loader
    /**
     * Current page loading task instance
     */
    public AsyncTask<Void, Void, Page<T>> mCurrentAsyncTask;

    /**
     * Handler used to post tasks on UI thread
     */
    public Handler mHandler = new Handler();

    // State management
    /**
     * Current page loading state: 0 idle, 1 loading, 2 error
     */
    public int mState;

    // Listeners
    /**
     * Set of listeners used to receive page loading state changes
     */
    public Set<PageLoadingStateListener> mPageLoadingStateListeners;

    /**
     * Set of listeners used to receive changes from paging list
     */
    public Set<OnPagingListChangedListener> mOnPagingListChangedListeners;

    /**
     * Constructor
     */
    public PageLoadManager(int pageLimit, IPagingList<T> pagingList, PageGetter<T> pageGetter) {
        // The no-argument Handler created above binds to the current thread's Looper, so this
        // constructor must run on a thread that has one.
        mPageLimit = pageLimit;
        mPagingList = pagingList;
        mPageLoadingStateListeners = new HashSet<PageLoadingStateListener>();
        mOnPagingListChangedListeners = new HashSet<OnPagingListChangedListener>();
        mPageGetter = pageGetter;
    }


    /**
     * Load the next page of elements if not paging currently.
     */
    public void loadNextPage() {

        // Both checks are needed because mCurrentAsyncTask stays set until the posted result has
        // run, after the state has already left 1. The error state 2 still allows a retry.
        if (mState != 1 && mCurrentAsyncTask == null) {
            // If not currently paging, load the next page
            NextPageAsyncTask task = new NextPageAsyncTask();
            mCurrentAsyncTask = task;
            // Runs on the shared pool rather than the serial default executor, so it is not queued
            // behind other AsyncTasks.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Asynchronous task that loads the next page from the component getter
     */
    public class NextPageAsyncTask extends AsyncTask<Void, Void, Page<T> > {

        @Override
        @SuppressWarnings("unchecked")
        public Page<T> doInBackground(Void... params) {
            // These casts require the concrete PagingList and ProgramFragment.MediaPageGetter; any
            // other implementation fails with ClassCastException on the worker thread.
            int endOffset = ((PagingList) mPagingList).mEndOffset;
            ProgramFragment.MediaPageGetter getter = (ProgramFragment.MediaPageGetter) mPageGetter;
            long subCatId = getter.mSubCatId;
            String code = Service.getCode(Service.sDefaultService);
            Program program = getter.this$0.mProgram;
            Page page;
            // Negative sub category ids select special uncategorized lists
            if (subCatId == -1L) {
                page = MediaTrackExtKt.downloadAndParse(WebServices.getUnCategorizedProgramLongMediaList(code,
                        program.mId, endOffset, mPageLimit), new MediaPageParser(MediaTrackExtKt.sConfig, program));
            } else if (subCatId == -3L) {
                page = MediaTrackExtKt.downloadAndParse(WebServices.getProgramMedias(code, program.mId, "null",
                        endOffset, mPageLimit, "vc"), new MediaPageParser(MediaTrackExtKt.sConfig, program));
            } else if (subCatId == -2L) {
                page = MediaTrackExtKt.downloadAndParse(WebServices.getUnCategorizedProgramPlaylists(code,
                        program.mId, endOffset, mPageLimit), new MediaPageParser(MediaTrackExtKt.sConfig, program));
            } else if (subCatId == -4L) {
                page = MediaTrackExtKt.downloadAndParse(WebServices.getUnCategorizedProgramMediaList(code,
                        program.mId, endOffset, mPageLimit), new MediaPageParser(MediaTrackExtKt.sConfig, program));
            } else {
                // Every other id, including unlisted negatives, is passed as a category id string.
                page = MediaTrackExtKt.downloadAndParse(WebServices.getCategorizedProgramMediaList(code,
                        program.mId, String.valueOf(subCatId), endOffset, mPageLimit),
                        new MediaPageParser(MediaTrackExtKt.sConfig, program));
            }
            // A null page is treated as a failure by onPostExecute and moves the state to 2.
            return (Page<T>) page;
        }

        @Override
        public void onPreExecute() {
            // Setting state

            int newState = 1;
            if (newState != mState) {
                mState = newState;
                for (PageLoadingStateListener listener : mPageLoadingStateListeners) {
                    listener.onPageLoadingStateChanged(newState);
                }
            }
        }

        @Override
        public void onPostExecute(final Page<T> data) {
            // Update paging list in UI thread
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (data != null) {
                        // Success case

                        if (0 != mState) {
                            mState = 0;

                            // Notify listeners
                            for (PageLoadingStateListener listener : mPageLoadingStateListeners) {
                                listener.onPageLoadingStateChanged(0);
                            }
                        }

                        // Add the new page to paging list, and possibly send a notification
                        int previousEndOffset = ((PagingList) mPagingList).mEndOffset;
                        // Offset and hasNext are captured before addPage so listeners get both the
                        // before and after values.
                        boolean previousHasNext = ((PagingList) mPagingList).hasNext();
                        IPagingList.InsertionResult result = ((PagingList) mPagingList).addPage(data);

                        // Insertions are reported before the end offset change; an empty page
                        // sends no insertion.
                        if (result.count > 0) {
                            for (OnPagingListChangedListener listener : mOnPagingListChangedListeners) {
                                listener.onItemRangeInserted(result.start, result.count);
                            }
                        }

                        int endOffset = ((PagingList) mPagingList).mEndOffset;
                        // Fires only on a real change, so a page that leaves the offset unchanged
                        // sends nothing.
                        if (previousEndOffset != endOffset) {
                            boolean hasNext = ((PagingList) mPagingList).hasNext();
                            for (OnPagingListChangedListener listener : mOnPagingListChangedListeners) {
                                listener.onEndOffsetChanged(previousEndOffset, endOffset, previousHasNext, hasNext);
                            }
                        }
                    } else {
                        // Error case

                        if (2 != mState) {
                            mState = 2;

                            // Notify listeners
                            for (PageLoadingStateListener listener : mPageLoadingStateListeners) {
                                listener.onPageLoadingStateChanged(2);
                            }
                        }
                    }
                    // Release the resource
                    mCurrentAsyncTask = null;
                }
            });
        }

        @Override
        public void onCancelled(Page<T> data) {
            // A cancelled task never reaches onPostExecute, so the state reset and release happen
            // here.
            super.onCancelled(data);

            // If task is cancelled, we unlock the loading process and reset the loading state
            int newState = 0;
            if (newState != mState) {
                mState = newState;

                // Notify listeners
                for (PageLoadingStateListener listener : mPageLoadingStateListeners) {
                    listener.onPageLoadingStateChanged(newState);
                }
            }
            // Without this, loadNextPage would refuse every later request.
            mCurrentAsyncTask = null;
        }
    }
}
