/*
 * Builds one page of the user's programme list and clip history. The fresh list comes from
 * ContentCache.pendingPrograms when views aren't stale, or else from the interestPrograms request,
 * and the shared ContentCache state is updated under notifyLock. Favourites are then refreshed and
 * the history page fetched. The history is returned paired with the cached programmes followed by
 * the fresh ones.
 */
package app.replay.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import app.folder2.ApiRequests;

import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationUserInfoBase;

import app.data.ApiClient;
import app.data.ContentCache;

import app.json.parsers.ProgramListParser;

import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import task.AsyncTask2;

import kotlin.Pair;

public final class ProgramListLoader extends AsyncTask2<Pair<List<Media>, List<Program>>> {

    public AuthenticationInfo item;
    public int page;

    public ProgramListLoader(Context ctx, AuthenticationInfo item, int page) {
        super(ctx);
        this.item = item;
        this.page = page;
    }

    @Nullable
    @Override
    public Pair<List<Media>, List<Program>> load() {
        final AuthenticationInfo item = this.item;
        final int page = this.page;

        // load cache if any
        List<Program> cachedList = ContentCache.loadPrograms(item, page);
        List<Program> freshList = null;

        boolean retryLater = false;
        boolean programsStale;

        // Every read and write of viewsStale, pendingPrograms and clipsPage below happens while
        // holding notifyLock.
        synchronized (ContentCache.notifyLock) {

            if (item instanceof AuthenticationUserInfoBase) {
                programsStale = ContentCache.viewsStale;
                // When views are not stale, a copy of pendingPrograms is used and no request is
                // sent.
                freshList = !programsStale ? new ArrayList<>(ContentCache.pendingPrograms) : null;

                boolean fetched;
                // Stale views during backoff leave freshList null, so only cached programmes are
                // returned.
                if (freshList == null && !ContentCache.isInBackoff()) {
                    try {
                        ApiClient.ApiResponse<List<Program>> response =
                                ApiClient.execute(ApiRequests.interestPrograms((AuthenticationUserInfoBase) item), new ProgramListParser());
                        freshList = response.value;
                        retryLater = freshList == null;
                    } catch (Exception e) { retryLater = !(e instanceof InterruptedIOException); }

                    // Any request attempt resets clipsPage to 0, so details are then loaded for
                    // every page above 0.
                    ContentCache.clipsPage = 0;
                    fetched = true;
                } else {
                    fetched = false;
                }

                if (freshList != null) {
                    // Details load only for a page beyond the last one recorded: with clipsPage 2,
                    // page 3 loads them and page 2 does not.
                    if (page > ContentCache.clipsPage) {
                        for (Program program : freshList) {
                            ContentCache.loadProgramDetails(program, page);
                        }
                    }
                    // Only a fetched list replaces pendingPrograms; a list copied from it is not
                    // written back.
                    if (fetched) {
                        ContentCache.pendingPrograms.clear();
                        ContentCache.pendingPrograms.addAll(freshList);
                    }
                    ContentCache.viewsStale = false;
                    ContentCache.clipsPage = page;
                } else if (retryLater) {
                    ContentCache.startTimeout();
                }
            } else {
                // Other item types never fetch and only clear the stale flag.
                ContentCache.viewsStale = false;
            }
        }

        // cache saved programs
        ContentCache.fetchFavorites(item, true);

        // always fetch history as needed
        List<Media> historyList = ContentCache.fetchClipsHistory(item, page);

        // Null lists become empty so the combined list can always be built.
        if (freshList == null) {
            freshList = new ArrayList<>();
        }
        if (cachedList == null) {
            cachedList = new ArrayList<>();
        }

        int totalCount = freshList.size() + cachedList.size();
        List<Program> clipList = new ArrayList<>(totalCount);

        // Cached programmes come first, fresh ones after them.
        clipList.addAll(cachedList);
        clipList.addAll(freshList);

        return new Pair<>(historyList, clipList);
    }
}
