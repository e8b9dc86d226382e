package app.zip;

import fr.m6.m6replay.feature.search.model.SearchResult;
import fr.m6.m6replay.feature.search.model.SearchResultSuccess;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;

import io.reactivex.rxjava3.functions.Function4;

import java.util.List;

/**
 * Joins the four index searches of the legacy search into one result. The arguments come in the
 * order the searches are zipped: programs, long videos, short videos, playlists.
 */
public enum SearchResultsZipper implements Function4<List<Program>, List<Media>, List<Media>, List<Media>, SearchResult> {
    COMBINE;

    @Override
    public SearchResult apply(List<Program> programs, List<Media> longMedias, List<Media> shortMedias, List<Media> playlists) {
        return new SearchResultSuccess(programs, longMedias, shortMedias, playlists);
    }
}
