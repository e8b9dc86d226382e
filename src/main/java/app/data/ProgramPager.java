/*
 * Fetches one page of programs, 24 per page, for a folder of the given service, and parses it with
 * ProgramListParser inside a PageParser.
 */
package app.data;

import fr.m6.m6replay.model.replay.Program;

import app.folder2.ApiRequests;
import app.folder2.PagedFetcher;
import app.json.parsers.ProgramListParser;
import app.paging.Page;
import app.parser.PageParser;

public final class ProgramPager extends PagedFetcher<Program> {

    public final String serviceCode;

    public final long folderId;

    public ProgramPager(String serviceCode, long folderId) {
        this.serviceCode = serviceCode;
        this.folderId = folderId;
    }

    @Override
    public final Page<Program> fetchPage(int page) throws Exception {
        // Here folderId fills the second argument and the id array is null, unlike
        // FolderProgramPager.
        return ApiClient.executeOrNull(ApiRequests.folderPrograms(this.serviceCode, this.folderId, null, 24, page),
                new PageParser<Program>(new ProgramListParser()));
    }
}
