package app.data;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Reloads ContentCache off the main thread after the user changed (EventConsumer clears the
 * caches first), and broadcasts ACTION_CACHE_CHANGED on the main thread once the cache is loaded.
 */
public final class ContentLoadTask extends AsyncTask<Void, Void, Boolean> {

    @SuppressLint("WrongThread")
    @Override
    protected Boolean doInBackground(Void... voids) {
        return ContentCache.prefetch();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // No broadcast unless subscriptions and favorites are both loaded.
        if (result) {
            LocalBroadcastManager.getInstance(ContentCache.appContext).sendBroadcast(new Intent(ContentCache.ACTION_CACHE_CHANGED));
        }
    }
}
