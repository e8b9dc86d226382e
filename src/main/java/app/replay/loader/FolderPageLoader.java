/*
 * Gets a programs folder's programme list for a service, plus a second list fetched with the
 * folder and its parent ids, and caches the pair in FolderCache under the service code and folder
 * id. A cache hit is returned as is. On a miss both pagers fetch all pages before the pair is
 * stored.
 */
package app.replay.loader;

import android.content.Context;

import app.data.FolderCache;
import app.data.FolderProgramPager;
import app.data.ProgramPager;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.AbstractFolder;
import fr.m6.m6replay.model.folder.ProgramsFolder;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;

import java.util.List;

import task.AsyncTask2;

import kotlin.Pair;

public final class FolderPageLoader extends AsyncTask2<Pair<List<Program>, List<Program>>> {

    public Service service;
    public ProgramsFolder folder;

    public FolderPageLoader(Context ctx, Service service, ProgramsFolder folder) {
        super(ctx);
        this.service = service;
        this.folder = folder;
    }

    @Override
    public Pair<List<Program>, List<Program>> load() {

        ProgramsFolder folder = this.folder;

        AbstractFolder parent = folder.parent;
        Service service = this.service;
        long folderId = folder.folderId;
        // A folder without a parent gets id 0, which skips the parent fetch below.
        long parentId = parent != null ? parent.folderId : 0L;

        Object lock = FolderCache.lock;
        String code = Service.codeOf(service);
        List<Program> parentPrograms = null;
        Pair<List<Program>, List<Program>> pair = FolderCache.getFolderPrograms(code, folderId);
        if (pair == null) {
            List<Program> programs = new ProgramPager(code, folderId).fetchAll();
            if (parentId != 0L) {
                parentPrograms = new FolderProgramPager(folderId, parentId).fetchAll();
            }
            // The pair is built only when the main list was fetched; a null main list returns null
            // and caches nothing, so the next load retries. A missing parent list is stored as
            // null in the second slot.
            if (programs != null) {
                pair = new Pair<>(programs, parentPrograms);
            }
            if (pair != null) {
                FolderCache.getEntry(code).programsByFolder.put(folderId, pair);
            }
        }
        return pair;
    }
}
