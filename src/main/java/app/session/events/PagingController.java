package app.session.events;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.data.ApiClient;
import app.data.RemoteConfig;
import app.folder2.ApiRequests;
import app.json.parsers.PagedMediaParser;
import app.paging.Collector;
import app.paging.Page;
import app.paging.PageCollector;

import fr.m6.m6replay.fragment.ProgramFragment;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the next pages of a program sub-category row, one request at a time, into the collector
 * that holds the first page. State: 0 idle, 1 loading, 2 error; observers hear each change of
 * state, listeners each change of the loaded items (through StateUpdateTask).
 */
public final class PagingController<T> {

    private static final int PAGE_SIZE = 20;

    public final Collector<T> collector;
    public final Token<T> token;
    public final List<SessionListener> listeners = new ArrayList<>();
    public final List<CountObserver> observers = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int state;
    /** The last page request, kept so the owner of this controller can cancel it. */
    public AsyncTask task;
    /** The result of the last request, posted to the main thread and not yet applied. */
    public StateUpdateTask pendingUpdate;

    public PagingController(Collector<T> collector, Token<T> token) {
        this.collector = collector;
        this.token = token;
    }

    public static void setState(PagingController<?> controller, int state) {
        if (controller.state != state) {
            controller.state = state;
            for (CountObserver observer : controller.observers) {
                observer.onCountChanged(state);
            }
        }
    }

    /**
     * Does nothing while a page is loading or waits to be applied, or when every page is loaded;
     * after an error (state 2) it tries again.
     */
    public final void loadNextPage() {
        PageCollector pageCollector = (PageCollector) collector;
        if (state != 1 && pendingUpdate == null && pageCollector.hasMore()) {
            Owner owner = new Owner(this, pageCollector.loadedCount);
            task = owner;
            setState(this, 1);
            // The shared pool, so the request does not wait behind other AsyncTasks.
            owner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * The same request as ProgramPlaylistsLoader makes for the row's first page, from the given
     * offset: the token is the row's ProgramFragment.MediaIdArgs, and the program is the one the
     * collected media belong to. Returns null when the request fails.
     */
    public final Page fetch(int offset) {
        PageCollector pageCollector = (PageCollector) collector;
        if (pageCollector.items.isEmpty()) {
            return null;
        }
        Program program = ((Media) pageCollector.items.get(0)).program;
        long subCategoryId = ((ProgramFragment.MediaIdArgs) token).subCategoryId;
        String section;
        String[] types;
        if (subCategoryId == -1L) {
            section = "null";
            types = new String[]{"vi"};
        } else if (subCategoryId == -2L) {
            section = "null";
            types = new String[]{"playlist"};
        } else if (subCategoryId == -4L) {
            section = "null";
            types = new String[]{"vi", "playlist"};
        } else {
            section = String.valueOf(subCategoryId);
            types = new String[]{"vc", "vi", "playlist"};
        }
        return (Page) ApiClient.executeOrNull(
                ApiRequests.programVideos(Service.codeOf(Service.defaultService), program.programId, section, offset, PAGE_SIZE, types),
                new PagedMediaParser(RemoteConfig.getConfig(), program));
    }

    /**
     * One page request. Its result is posted to the main thread as a StateUpdateTask; a cancelled
     * request leaves the controller idle.
     */
    public static final class Owner extends AsyncTask<Void, Void, Page> {
        public final PagingController<?> controller;
        public final int offset;

        public Owner(PagingController<?> controller, int offset) {
            this.controller = controller;
            this.offset = offset;
        }

        @Override
        protected Page doInBackground(Void... params) {
            return controller.fetch(offset);
        }

        @Override
        protected void onPostExecute(Page page) {
            StateUpdateTask update = new StateUpdateTask(this, page);
            controller.pendingUpdate = update;
            controller.handler.post(update);
        }

        @Override
        protected void onCancelled(Page page) {
            setState(controller, 0);
        }
    }
}
