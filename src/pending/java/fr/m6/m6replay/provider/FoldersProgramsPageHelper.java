/*
 * Fetches one page of programs for a folder and subfolder pair and parses it into a Page of
 * Program. The request always uses the code of Service.sDefaultService rather than a service given
 * by the caller, and it wraps folderId in a one-element array.
 */
package fr.m6.m6replay.provider;

import fr.m6.m6replay.helper.PageHelper;
import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.paging.model.Page;
import fr.m6.m6replay.parser.PageParser;
import fr.m6.m6replay.parser.replay.ProgramsParser;

public final class FoldersProgramsPageHelper extends PageHelper<Program> {

    public final long folderId;

    public final long subfolderId;

    public FoldersProgramsPageHelper(long folderId, long subfolderId) {
        this.folderId = folderId;
        this.subfolderId = subfolderId;
    }

    @Override
    public Page<Program> getPage(int offset, int limit) throws Exception {
        // Only offset and limit change between calls; every other argument is fixed for the life
        // of the helper.
        return MediaTrackExtKt.downloadAndParse(
            WebServices.getFolderPrograms(
                Service.getCode(Service.sDefaultService),
                subfolderId,
                new Long[] { folderId },
                8,
                offset,
                limit),
            new PageParser(ProgramsParser.class));
    }
}
