/*
 * Returns the programs of a folder for a service, paired with a second list built from a parent
 * folder id when one is set. A cached pair from FoldersProvider is returned directly. Otherwise
 * the folder programs are downloaded page by page, and the resulting pair is stored in the cache
 * under the folder id. Any exception during paging drops the whole result, so nothing is cached
 * and null is returned.
 */
package fr.m6.m6replay.loader;

import android.content.Context;

import androidx.core.util.Pair;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.AbstractFolder;
import fr.m6.m6replay.model.folder.ProgramsFolder;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.paging.model.Page;
import fr.m6.m6replay.parser.PageParser;
import fr.m6.m6replay.parser.replay.ProgramsParser;
import fr.m6.m6replay.provider.FoldersProvider;
import fr.m6.m6replay.provider.FoldersProvider$2;

import java.util.ArrayList;
import java.util.List;

public class ProgramsLoader extends AbstractAsyncTaskLoader<Pair<List<Program>, List<Program>>> {

    public Service mService;

    public ProgramsFolder mFolder;

    public ProgramsLoader(Context context, Service service, ProgramsFolder folder) {
        super(context);

        mService = service;
        mFolder = folder;
    }

    @Override
    public Pair<List<Program>, List<Program>> loadInBackground() {
        long folderId = mFolder.mId;
        long parentFolderId = 0;
        // The parent id is taken from mSubFolder's id; 0 means there is none and skips the second
        // list.
        AbstractFolder subFolder = mFolder.mSubFolder;
        if (subFolder != null) {
            parentFolderId = subFolder.mId;
        }

        Object cacheLock = FoldersProvider.sCacheLock;
        String code = Service.getCode(mService);
        Pair<List<Program>, List<Program>> programsFromCache = FoldersProvider.getProgramsFromCache(code, folderId);
        if (programsFromCache == null) {
            // Fetch all the folder programs page by page
            List<Program> programs = new ArrayList<>();
            int offset = 0;
            Page page;
            // Paging stops on a null or empty page, on a page shorter than 99, or once the
            // collected count reaches mTotalCount; a negative total leaves page size alone to
            // decide. For example, with a total of 150 the first page gives 99 items, so paging
            // continues since 99 < 150; the second page gives 51, which is short, so paging stops.
            do {
                try {
                    page = MediaTrackExtKt.downloadAndParse(WebServices.getFolderPrograms(code, folderId, null, 24, offset, 99),
                            new PageParser(ProgramsParser.class));
                    if (page != null) {
                        programs.addAll(page.mItems);
                    }
                    // The offset advances by what was actually returned.
                    offset += Page.size(page);
                } catch (Exception e) {
                    page = null;
                    programs = null;
                }
            } while (page != null && !page.isEmpty() && Page.size(page) == 99
                    && (page.mTotalCount < 0 || programs.size() < page.mTotalCount));

            // Built from FoldersProvider$2 with both ids, and may be null inside the cached pair.
            List parentPrograms = parentFolderId != 0L ? new FoldersProvider$2(folderId, parentFolderId).getList() : null;
            if (programs != null) {
                programsFromCache = new Pair<>(programs, parentPrograms);
            }
            if (programsFromCache != null) {
                // Cached per service code and folder id, so later loaders for the same folder skip
                // the network.
                FoldersProvider.getCache(code).programsMap.put(folderId, programsFromCache);
            }
            return programsFromCache;
        }
        return programsFromCache;
    }

}
