/*
 * Runs AccountProvider.prefetch off the main thread, then broadcasts ACTION_CACHE_CHANGED only
 * when both caches ended up valid; init must have run first, since both steps read its static
 * context and configs.
 */
package fr.m6.m6replay.provider;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PrefetchTask extends AsyncTask<Void, Void, Boolean> {

    @SuppressLint("WrongThread")
    @Override
    protected Boolean doInBackground(Void... voids) {
        return AccountProvider.prefetch();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            LocalBroadcastManager.getInstance(AccountProvider.sContext).sendBroadcast(new Intent(AccountProvider.ACTION_CACHE_CHANGED));
        }
    }
}
