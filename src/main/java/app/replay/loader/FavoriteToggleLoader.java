/*
 * Subscribes the user to a programme or unsubscribes them, depending on add, then updates the
 * shared ContentCache sets and staleness flags to match. Both branches send no request and return
 * false while ContentCache is in backoff or when item is not an AuthenticationUserInfoBase. A
 * failed call, or any exception other than InterruptedIOException, starts the ContentCache
 * timeout. The result is true only when the server answered successfully.
 */
package app.replay.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import app.folder2.ApiRequests;

import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationUserInfoBase;

import app.data.ApiClient;
import app.data.ContentCache;

import fr.m6.m6replay.model.replay.Program;

import java.io.InterruptedIOException;

import task.AsyncTask2;

public final class FavoriteToggleLoader extends AsyncTask2<Boolean> {

    public boolean add;
    public AuthenticationInfo item;
    public Program program;
    public boolean silent;

    public FavoriteToggleLoader(Context ctx, AuthenticationInfo item, Program program, boolean add, boolean silent) {
        super(ctx);
        this.item = item;
        this.program = program;
        this.add = add;
        this.silent = silent;
    }

    @Nullable
    @Override
    public Boolean load() {
        boolean add = this.add;
        boolean success = false;
        Boolean result;
        if (add) {
            AuthenticationInfo item = this.item;
            Program program = this.program;
            // In backoff, or with an item of another type, nothing is sent, no timeout starts and
            // false is returned.
            if (!ContentCache.isInBackoff() && item instanceof AuthenticationUserInfoBase) {
                boolean retryLater;
                try {
                    success = ApiClient.executeCall(ApiRequests.subscribeProgram(program.programId, (AuthenticationUserInfoBase) item)).isSuccessful();
                    retryLater = !success;
                } catch (Exception e) {
                    // An InterruptedIOException, which also covers socket timeouts, does not start
                    // the timeout; any other exception does.
                    retryLater = !(e instanceof InterruptedIOException);
                }
                if (success) {
                    // A programme that was still pending marks the views stale, so
                    // ProgramListLoader refetches instead of reusing pendingPrograms.
                    if (ContentCache.pendingPrograms.remove(program)) {
                        ContentCache.viewsStale = true;
                    }
                    // Only a newly added subscription marks favourites stale and broadcasts, so
                    // repeating an add does not broadcast twice.
                    if (!ContentCache.subscribedPrograms.contains(program)) {
                        ContentCache.favoritesStale = true;
                        ContentCache.subscribedPrograms.add(program);
                        ContentCache.broadcastSubscribeChanged(program);
                    }
                }
                if (retryLater) {
                    ContentCache.startTimeout();
                }
            }
            result = success;
        } else {
            AuthenticationInfo item = this.item;
            Program program = this.program;
            if (!ContentCache.isInBackoff() && item instanceof AuthenticationUserInfoBase) {
                boolean retryLater;
                try {
                    success = ApiClient.executeCall(ApiRequests.unsubscribeProgram(program.programId, (AuthenticationUserInfoBase) item)).isSuccessful();
                    retryLater = !success;
                } catch (Exception e) {
                    retryLater = !(e instanceof InterruptedIOException);
                }
                if (success) {
                    // Any successful removal marks favourites stale, but the broadcast fires only
                    // when the programme was in the local set.
                    ContentCache.favoritesStale = true;
                    if (ContentCache.subscribedPrograms.remove(program)) {
                        ContentCache.broadcastSubscribeChanged(program);
                    }
                }
                if (retryLater) {
                    ContentCache.startTimeout();
                }
            }
            result = success;
        }
        return result;
    }
}
