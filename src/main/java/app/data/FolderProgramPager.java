/*
 * Fetches one page of programs for a folder, always under the default service, and parses it with
 * ProgramListParser inside a PageParser.
 */
package app.data;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;

import app.folder2.ApiRequests;
import app.folder2.PagedFetcher;
import app.json.parsers.ProgramListParser;
import app.paging.Page;
import app.parser.PageParser;

public final class FolderProgramPager extends PagedFetcher<Program> {

    public final long folderId;

    public final long categoryId;

    public FolderProgramPager(long folderId, long categoryId) {
        this.folderId = folderId;
        this.categoryId = categoryId;
    }

    @Override
    public final Page<Program> fetchPage(int page) throws Exception {
        String serviceCode = Service.codeOf(Service.defaultService);
        long folderId = this.folderId;
        // Unlike ProgramPager, categoryId fills the second argument and folderId travels as a
        // one-element array, with a page size of 8.
        return ApiClient.executeOrNull(
                ApiRequests.folderPrograms(serviceCode, this.categoryId, new Long[]{folderId}, 8, page),
                new PageParser<Program>(new ProgramListParser()));
    }
}
