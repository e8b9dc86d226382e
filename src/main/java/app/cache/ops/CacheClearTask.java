/*
 * A shared singleton task that marks cached favorites as stale, empties the clip map, and then
 * fetches favorites again using the user info of the current authentication strategy.
 */
package app.cache.ops;

import app.authentication.model.AuthenticationStrategyHolder;

import app.data.ContentCache;

import app.function.ThrowingRunnable;

/**
 * Resets the content cache and reloads it for the current authentication.
 */
public final class CacheClearTask implements ThrowingRunnable {

    public static final CacheClearTask instance = new CacheClearTask();

    @Override
    public void run() {
        ContentCache.favoritesStale = true;

        ContentCache.clipsById.clear();

        ContentCache.fetchFavorites(AuthenticationStrategyHolder.INSTANCE.getStrategy().getUserInfo(), false);
    }

}
