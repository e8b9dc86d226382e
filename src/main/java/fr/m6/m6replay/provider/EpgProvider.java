package fr.m6.m6replay.provider;

import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.LiveItem;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.live.TvProgramLiveItem;
import app.schedule.TvProgramParser;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared across threads, with at most one program per service. Entries are replaced on reload and
 * never removed.
 */
public class EpgProvider {

    /**
     * Current TV program cache, timestamp aware.
     */
    public static Map<Service, TvProgram> sTvProgramCache = new ConcurrentHashMap<>();

    /**
     * Wraps every cached program as a live item, whether or not it is still active. The order
     * follows HashMap iteration, so it is unspecified.
     */
    public static List<LiveItem> getEpgListFromCache() {
        Map<Service, TvProgramLiveItem> epgMap = new HashMap<>();
        for (Service service : sTvProgramCache.keySet()) {
            TvProgram tvProgram = sTvProgramCache.get(service);
            epgMap.put(service, new TvProgramLiveItem(tvProgram));
        }

        return new ArrayList<LiveItem>(epgMap.values());
    }

    /**
     * Get EPG information for all live TV channels.
     *
     * @return Epg map if any, an empty map otherwise. Map is keyed by Service.
     */
    public static Map<Service, LiveItem> getEpgMap() {
        Map<Service, LiveItem> epgMap = new HashMap<>();
        List<TvProgram> result = getCurrentTvPrograms(true);
        if (result != null) {
            for (TvProgram tvProgram : result) {
                Service s = tvProgram.service;
                if (s != null) {
                    epgMap.put(s, new TvProgramLiveItem(tvProgram));
                }
            }
        }
        return epgMap;
    }

    /**
     * Get current TV programs for all live channels.
     *
     * @param cacheAllowed true if program could be read from cache.
     * @return null if request failed
     */
    public static List<TvProgram> getCurrentTvPrograms(boolean cacheAllowed) {
        // With cacheAllowed, an uncached service adds a null entry, so the size check passes and
        // the null then fails isActive. Without cacheAllowed the list stays empty, and the sizes
        // only match when there are no live services.
        Service[] services = Service.findAll(service -> service.features.contains(Service.Feature.LIVE));
        List<TvProgram> result = new ArrayList<>();
        boolean cacheHit = false;

        // Try to get each services' tv program
        if (cacheAllowed) {
            for (Service service : services) {
                result.add(sTvProgramCache.get(service));
            }
        }

        //If all services are matching and are NOT ended
        if (services.length == result.size()) {
            long currentTs = MediaTrackExtKt.currentTimeMillis();
            cacheHit = true;
            for (TvProgram tvProgram : result) {
                // A single missing or ended program reloads every live service.
                cacheHit &= isActive(tvProgram, currentTs);
            }
        }

        if (!cacheHit) {
            // Something is wrong with the cache, need to reload some/all services
            List<TvProgram> tvPrograms = app.data.ApiClient.executeOrNull(WebServices.getLiveTvPrograms(services),
                    new TvProgramParser(app.data.RemoteConfig.getConfig()));
            if (tvPrograms != null) {
                for (TvProgram tvProgram : tvPrograms) {
                    Service s = tvProgram.service;
                    if (s != null) {
                        // Programs without a service are returned but not cached. Cached services
                        // absent from the response keep their old entry.
                        sTvProgramCache.put(s, tvProgram);
                    }
                }
                result = tvPrograms;
            }
            else {
                // Null marks a failed request; getEpgMap turns it into an empty map.
                result = null;
            }
        }
        return result;
    }

    /**
     * Get TV program.
     *
     * @return null if request failed.
     */
    public static TvProgram getCurrentTvProgram(Service service, boolean cacheAllowed) {
        TvProgram result = null;
        if (service == null) {
            return null;
        }

        if (cacheAllowed) {
            // Try to get tv program from cache
            result = sTvProgramCache.get(service);
        }

        // A null result, from an empty cache or cacheAllowed false, counts as inactive and forces
        // a download.
        if (EpgProvider.isActive(result) == false) {
            // Something is wrong with the cache, need to reload the service
            List<TvProgram> tvPrograms = app.data.ApiClient.executeOrNull(WebServices.getLiveTvPrograms(service),
                    new TvProgramParser(app.data.RemoteConfig.getConfig()));
            if (tvPrograms != null && tvPrograms.size() > 0) {
                // Only the first parsed program is used. A failed download leaves the previous
                // cache entry in place.
                result = tvPrograms.get(0);
            }
            else {
                result = null;
            }

            if (result != null) {
                sTvProgramCache.put(service, result);
            }
        }
        return result;
    }

    /**
     * {@link #getCurrentTvProgram(Service, boolean)} run on the io scheduler when subscribed. A
     * failed request (null program) ends the Single with a NullPointerException.
     */
    public static Single<TvProgram> getCurrentTvProgramSingle(Service service, boolean cacheAllowed) {
        return Single.fromCallable(() -> getCurrentTvProgram(service, cacheAllowed))
                .subscribeOn(Schedulers.io());
    }

    // Helpers
    public static boolean isActive(TvProgram program) {
        return isActive(program, MediaTrackExtKt.currentTimeMillis());
    }

    public static boolean isActive(TvProgram program, long ts) {

        // Zero duration is always active. Otherwise start is inclusive and end exclusive: with
        // startTime 1000 and endTime 2000, ts 1000 is active and ts 2000 is not.
        return (program != null) &&
            ((program.endTime - program.startTime == 0L) ||
                (program.startTime <= ts && program.endTime > ts));
    }
}
