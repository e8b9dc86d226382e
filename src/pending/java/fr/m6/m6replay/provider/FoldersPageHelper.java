/*
 * Fetches one page of a service's program folders from the middleware and parses it into a Page of
 * ProgramsFolder. getPage builds a GET request from the base URL, the platform, the service code
 * fixed at construction and the paging window, then downloads and parses it in one call.
 */
package fr.m6.m6replay.provider;

import fr.m6.m6replay.helper.PageHelper;
import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.folder.ProgramsFolder;
import fr.m6.m6replay.paging.model.Page;
import fr.m6.m6replay.parser.FoldersParser;
import fr.m6.m6replay.parser.PageParser;

import java.util.Locale;

import okhttp3.Request;

public final class FoldersPageHelper extends PageHelper<ProgramsFolder>
{

    public final String serviceCode;

    public FoldersPageHelper(String serviceCode)
    {
        this.serviceCode = serviceCode;
    }

    @Override
    public Page<ProgramsFolder> getPage(int offset, int limit) throws Exception
    {
        Request request = new Request.Builder()
            .url(
                String.format(
                    Locale.US,
                    "%1$s/platforms/%2$s/services/%3$s/folders?offset=%4$d&limit=%5$d",
                    WebServices.getMiddlewareBaseUrl(),
                    WebServices.getPlatform(),
                    serviceCode,
                    offset,
                    limit)
            )
            .get()
            .build();

        return MediaTrackExtKt.downloadAndParse(request, new PageParser(FoldersParser.class));
    }
}
