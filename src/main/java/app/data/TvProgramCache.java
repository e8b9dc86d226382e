/*
 * Provides the programs currently airing on TV channels and caches one TvProgram per label in
 * programCache. getProgram serves one channel and getPrograms serves every channel of every
 * service. Both reuse cached entries only while isLiveAt says they are on air; otherwise they
 * request liveChannels and refresh the cache. The other lookups route through these two, with
 * Clock.now() as the current time.
 */
package app.data;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.LiveInfo;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.folder2.ApiRequests;
import app.schedule.TvProgramParser;
import app.tv.ProgramItem;
import app.tv.TvProgramItem;

public final class TvProgramCache {

    /**
     * getProgram writes here under the channel label, and getPrograms writes under each result's
     * liveInfo.label.
     */
    public static final ConcurrentHashMap<String, TvProgram> programCache = new ConcurrentHashMap<>();

    public static TvProgram getProgram(Service.Channel channel, boolean useCache) {
        TvProgram fetched = null;
        if (channel == null) {
            return null;
        }
        TvProgram program;
        if (useCache) {
            program = programCache.get(channel.label);
        } else {
            program = null;
        }
        // A missing or ended cached program triggers a request. With useCache false, program is
        // null here, so a request always happens.
        if (!isLive(program)) {
            List<TvProgram> programs = ApiClient.executeOrNull(ApiRequests.liveChannels(channel),
                    new TvProgramParser(RemoteConfig.getConfig()));
            if (programs != null && programs.size() > 0) {
                fetched = programs.get(0);
            }
            if (fetched != null) {
                programCache.put(channel.label, fetched);
            }
            // If the request fails or returns no programs, null is returned even when a stale
            // entry sat in the cache.
            program = fetched;
        }
        return program;
    }

    @Deprecated
    public static TvProgram getProgramForService(Service service, boolean useCache) {
        if (service == null) {
            return null;
        }
        Service defaultService = Service.defaultService;
        return getProgram(service.getFirstChannel(), useCache);
    }

    public static TvProgram getProgramByCode(String code) {
        Service.Channel match = null;
        if (code == null) {
            return null;
        }
        Iterator<Service> services = Service.services.iterator();
        // Services and channels are scanned in order and null channels are skipped. The first
        // case-insensitive code match wins; with no match, null goes to getProgram, which returns
        // null.
        search:
        while (services.hasNext()) {
            Iterator<Service.Channel> channels = services.next().channels.iterator();
            Service.Channel channel;
            do {
                if (!channels.hasNext()) {
                    continue search;
                }
                channel = channels.next();
            } while (channel == null || !channel.code.equalsIgnoreCase(code));
            match = channel;
            break;
        }
        return getProgram(match, true);
    }

    public static List<TvProgram> getPrograms(boolean useCache) {
        Service defaultService = Service.defaultService;
        ArrayList<Service.Channel> allChannels = new ArrayList<>();
        Service[] services = Service.findAll(Service.builder);
        boolean allLive = false;
        for (Service service : services) {
            allChannels.addAll(service.channels);
        }
        Service.Channel[] channels = allChannels.toArray(new Service.Channel[allChannels.size()]);
        ArrayList<TvProgram> cached = new ArrayList<>();
        List<TvProgram> result = cached;
        if (useCache) {
            for (Service.Channel channel : channels) {
                // Missing cache entries are added as null, which isLiveAt treats as not live, so
                // any gap forces a fetch.
                cached.add(programCache.get(channel.label));
            }
        }
        // The cache is only used when every channel has a program that is live right now.
        if (channels.length == cached.size()) {
            long now = Clock.now();
            allLive = true;
            for (TvProgram program : cached) {
                allLive &= isLiveAt(program, now);
            }
        }
        // With useCache false, cached stays empty and the sizes match only when there are no
        // channels. In that case the empty list is returned without a request.
        if (!allLive) {
            result = ApiClient.executeOrNull(ApiRequests.liveChannels(channels),
                    new TvProgramParser(RemoteConfig.getConfig()));
            // The parsed list is returned as is. Programs without liveInfo or a label are returned
            // but not cached, and a failed request returns null.
            if (result != null) {
                for (TvProgram program : result) {
                    LiveInfo liveInfo = program.liveInfo;
                    if (liveInfo != null) {
                        String label = liveInfo.label;
                        if (label != null) {
                            programCache.put(label, program);
                        }
                    }
                }
            }
        }
        return result;
    }

    public static List<ProgramItem> getCachedPrograms() {
        ArrayList<ProgramItem> items = new ArrayList<>();
        // Every cached program is wrapped, including ended ones, in the map's unspecified
        // iteration order.
        for (TvProgram program : programCache.values()) {
            items.add(new TvProgramItem(program));
        }
        return items;
    }

    public static Map<Service, ProgramItem> getProgramsByService() {
        HashMap<Service, ProgramItem> itemsByService = new HashMap<>();
        List<TvProgram> programs = getPrograms(true);
        if (programs != null) {
            for (TvProgram program : programs) {
                Service service = program.service;
                if (service != null) {
                    // A later program of the same service replaces the earlier item, leaving one
                    // item per service.
                    itemsByService.put(service, new TvProgramItem(program));
                }
            }
        }
        return itemsByService;
    }

    public static boolean isLive(TvProgram program) {
        return isLiveAt(program, Clock.now());
    }

    // A program without duration is always considered live.
    public static boolean isLiveAt(TvProgram program, long time) {
        if (program != null) {
            long endTime = program.endTime;
            long startTime = program.startTime;
            // Otherwise the start is inclusive and the end exclusive: with start 1000 and end
            // 2000, time 1000 is live and 2000 is not. A null program is never live.
            if (endTime - startTime == 0L || startTime <= time && endTime > time) {
                return true;
            }
        }
        return false;
    }
}
