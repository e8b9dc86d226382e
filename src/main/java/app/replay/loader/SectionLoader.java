/*
 * Returns page pageIndex of the clip history for the given item through
 * ContentCache.fetchClipsHistory, the same call ProgramListLoader uses for its history list.
 */
package app.replay.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import app.authentication.model.AuthenticationInfo;
import app.data.ContentCache;

import fr.m6.m6replay.model.replay.Media;

import java.util.List;

import task.AsyncTask2;

public final class SectionLoader extends AsyncTask2<List<Media>> {
    public int pageIndex;
    public AuthenticationInfo section;

    public SectionLoader(Context ctx, AuthenticationInfo item, int page) {
        super(ctx);
        section = item;
        pageIndex = page;
    }

    @Nullable
    @Override
    public List<Media> load() {
        return ContentCache.fetchClipsHistory(section, pageIndex);
    }
}
