/*
 * Keeps a process-wide static cache of a signed-in user's subscribed programs, watch history and
 * per-clip playback positions, and posts playback session heartbeats to a remote service. init
 * must run first, because every other method reads the context and configs it stores. Each getter
 * holds its own lock, returns the cached copy when it is valid and showProgress is true, and
 * otherwise downloads the data and stores it. A generation counter bumped by clearCache lets a
 * download that finishes after a clear drop what it stored. After a failed download, further
 * downloads are blocked until a degraded window ends.
 */
package fr.m6.m6replay.provider;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.component.config.Config;
import app.config3.RemoteConfig;
import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationRequest;
import app.authentication.model.AuthenticationStrategyHolder;
import fr.m6.m6replay.feature.authentication.jwt.JwtAuthenticationTag;
import fr.m6.m6replay.helper.PageHelper;
import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.manager.M6ContentRatingManager;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.account.ClipTimecode;
import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.AssetConfig;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.paging.model.Page;
import fr.m6.m6replay.parser.PageParser;
import fr.m6.m6replay.parser.account.ClipTimecodesParser;
import fr.m6.m6replay.parser.account.SessionNotifyParser;
import fr.m6.m6replay.parser.account.VideoSessionIdParser;
import fr.m6.m6replay.parser.replay.ClipsHistoryParser;
import fr.m6.m6replay.parser.replay.MediaListParser;
import fr.m6.m6replay.parser.replay.ProgramsParser;
import fr.m6.m6replay.user.User;
import fr.m6.m6replay.user.UserManagerLocator;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so every caller in the process shares one cache and one set of flags.
 */
public class AccountProvider {

    /**
     * Sent by clearCache, and by PrefetchTask after a successful prefetch;
     * registerCacheChangesBroadcastReceiver subscribes receivers to this action only.
     */
    public static final String ACTION_CACHE_CHANGED = "ACTION_CACHE_CHANGED";

    /**
     * Sent by clearCache, and by reportVideoSession when a playback report first marks a valid
     * history stale.
     */
    public static final String ACTION_CLIPS_HISTORY_CHANGED = "ACTION_CLIPS_HISTORY_CHANGED";

    /**
     * Holds the application context set in init, so no activity is kept alive by it; it is null
     * until init runs, and every broadcast here needs it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context sContext;

    /**
     * Supplies the prefetch switch, the degraded period and the history parser; null until init,
     * so prefetch or setDegraded called earlier would throw.
     */
    public static Config mConfig;

    /**
     * When its player is enabled, prefetch skips the timecode download.
     */
    public static RemoteConfig mPlayerConfig;

    /**
     * Copy-on-write lists let readers iterate a stable snapshot while a fetch clears and refills
     * them under the matching lock.
     */
    public static volatile List<Program> sSubscribedPrograms = new CopyOnWriteArrayList<>();

    public static volatile List<Program> sRecommendedPrograms = new CopyOnWriteArrayList<>();

    public static volatile List<Media> sClipsHistory = new CopyOnWriteArrayList<>();

    /**
     * History size the cached list was fetched for; asking for more than this bypasses the cache.
     */
    public static volatile int sClipsHistoryRequestedLimit = 0;

    /**
     * Keyed by clip id and filled from three sources: the timecode download, the history download
     * and playback reports.
     */
    public static volatile ConcurrentHashMap<Long, ClipTimecode> sClipsTimeCodes = new ConcurrentHashMap<>();

    /**
     * Invalid flags start true so the first call downloads; for a signed-out user the getters set
     * them false without storing data.
     */
    public static volatile boolean sSubscribedProgramsCacheInvalid = true;

    /**
     * Media count each cached program was last loaded with; resetting it to 0 after a download
     * forces medias to load for any positive request.
     */
    public static volatile int sSubscribedProgramsMediaCount = 0;

    public static volatile boolean sRecommendedProgramsCacheInvalid = true;

    public static volatile int sRecommendedProgramsMediaCount = 0;

    public static volatile boolean sClipsTimecodesCacheInvalid = true;

    public static volatile boolean sClipsHistoryCacheInvalid = true;

    /**
     * Deadline on the elapsedRealtime clock; the initial 0 is always in the past, so the provider
     * starts out not degraded.
     */
    public static volatile long sDegradedTimeOut = 0;

    /**
     * Computed from config once, on first use, and reused after that, so later config changes do
     * not affect it.
     */
    public static volatile Long sDegradedSpan = null;

    /**
     * Each getter holds its lock for the whole fetch, so concurrent callers of one getter queue
     * up, while different caches can download in parallel.
     */
    public static final Object sSubscribedProgramsLock = new Object();

    public static final Object sRecommendedProgramsLock = new Object();

    public static final Object sClipsTimecodesLock = new Object();

    public static final Object sClipsHistoryLock = new Object();

    /**
     * clearCache increments it; getters compare it before and after a download to detect a clear
     * that happened in between.
     */
    private static final AtomicInteger sCacheGeneration = new AtomicInteger();

    /**
     * True when any of the four caches needs a reload.
     */
    public static boolean isCacheInvalid() {
        return sSubscribedProgramsCacheInvalid
                || sRecommendedProgramsCacheInvalid
                || sClipsHistoryCacheInvalid
                || sClipsTimecodesCacheInvalid;
    }

    /**
     * elapsedRealtime is monotonic and ignores wall-clock changes, so adjusting the device time
     * cannot end the window early.
     */
    public static boolean isDegraded() {
        return sDegradedTimeOut > SystemClock.elapsedRealtime();
    }

    /**
     * Example: usersTimeoutPeriod 5 gives 300000 ms, so downloads are blocked until now plus
     * 300000; calling it again while degraded restarts the window from the new now.
     */
    public static void setDegraded() {
        long now = SystemClock.elapsedRealtime();
        if (sDegradedSpan == null) {
            sDegradedSpan = TimeUnit.MILLISECONDS.convert(mConfig.getInt("usersTimeoutPeriod"),
                    TimeUnit.MINUTES);
        }
        sDegradedTimeOut = now + sDegradedSpan;
    }

    public static void clearCache() {
        // Incremented before the caches are emptied, so any fetch already running holds an older
        // value and will discard what it stores.
        sCacheGeneration.incrementAndGet();
        sSubscribedProgramsCacheInvalid = true;
        sSubscribedPrograms.clear();
        sSubscribedProgramsMediaCount = 0;

        sRecommendedProgramsCacheInvalid = true;
        sRecommendedPrograms.clear();
        sRecommendedProgramsMediaCount = 0;

        sClipsHistoryCacheInvalid = true;
        sClipsHistory.clear();

        sClipsTimecodesCacheInvalid = true;
        sClipsTimeCodes.clear();

        // Both actions are sent, so listeners of either one reload after a user change.
        LocalBroadcastManager.getInstance(sContext).sendBroadcast(new Intent(ACTION_CACHE_CHANGED));
        LocalBroadcastManager.getInstance(sContext).sendBroadcast(new Intent(ACTION_CLIPS_HISTORY_CHANGED));
    }

    public static void registerCacheChangesBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, new IntentFilter(ACTION_CACHE_CHANGED));
    }

    /**
     * LocalBroadcastManager removes the receiver from every filter it was registered with.
     */
    public static void unregisterCacheChangesBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Returns whether the prefetch left both subscribed programs and timecodes valid; each call
     * adds another user-state subscription.
     */
    public static boolean init(Context context, Config config, RemoteConfig playConfig) {
        sContext = context.getApplicationContext();
        mConfig = config;
        mPlayerConfig = playConfig;

        // Prefetch now
        boolean result = prefetch();

        // Register user state observer
        UserManagerLocator.INSTANCE.getUserManager().userStateObservable()
                .subscribe(userStateEvent -> {
                    // Cache is obsolete once the user state changes
                    clearCache();
                });

        return result;
    }

    /**
     * Makes blocking network calls, so it must run off the main thread, as PrefetchTask does. It
     * does nothing when already prefetched or when usersPreFetchingAllowed is not "1".
     * maxMediaCount 0 means no program medias are loaded. When the player is enabled, timecodes
     * are not fetched, so the result stays false unless the history path has already made them
     * valid.
     */
    public static boolean prefetch() {
        if (!isPrefetched() && mConfig.get("usersPreFetchingAllowed").equals("1")) {
            AuthenticationInfo authInfo = AuthenticationStrategyHolder.INSTANCE.getStrategy().getUserInfo();
            getSubscribedPrograms(authInfo, 0, true);
            if (!mPlayerConfig.isPlayerEnabled()) {
                getClipTimecodes(authInfo, true);
            }
        }
        return isPrefetched();
    }

    /**
     * For a signed-out user both getters mark their caches valid with no data, so this can be true
     * while the caches are empty.
     */
    public static boolean isPrefetched() {
        return !sSubscribedProgramsCacheInvalid && !sClipsTimecodesCacheInvalid;
    }

    /**
     * Reads the map only and never downloads; null for a clip not seen yet.
     */
    public static ClipTimecode getClipTimecode(long clipId) {
        return sClipsTimeCodes.get(clipId);
    }

    /**
     * Returns the cached timecodes only when the cache is valid, showProgress is true and the map
     * is not empty. Otherwise it downloads up to 50 entries when a user id exists and the provider
     * is not degraded. Returns null when signed out, without a user id, degraded, or when nothing
     * was parsed. A failure here does not start the degraded window.
     */
    public static List<ClipTimecode> getClipTimecodes(AuthenticationInfo authInfo, boolean showProgress) {
        synchronized (sClipsTimecodesLock) {
            List<ClipTimecode> clipTimecodes = null;
            if (authInfo instanceof AuthenticationUserInfoBase) {
                // An empty map counts as a miss, so a valid but empty cache downloads again.
                if (!sClipsTimecodesCacheInvalid && showProgress && sClipsTimeCodes.size() > 0) {
                    clipTimecodes = new ArrayList<>(sClipsTimeCodes.values());
                }
                Object userId = null;
                User user = UserManagerLocator.INSTANCE.getUserManager().getUser();
                if (user != null) {
                    userId = user.getId();
                }
                if (userId != null && clipTimecodes == null && !isDegraded()) {
                    AuthenticationUserInfoBase authenticatedUserInfo = (AuthenticationUserInfoBase) authInfo;
                    Request request = WebServices.getClipTimecodes(authenticatedUserInfo, 50);
                    clipTimecodes = (List<ClipTimecode>) MediaTrackExtKt.downloadAndParse(request, new ClipTimecodesParser());
                    if (clipTimecodes != null) {
                        // The download is merged into the map, not swapped in, so positions
                        // already recorded by playback reports for other clips stay.
                        setClipTimecodes(clipTimecodes);
                        sClipsTimecodesCacheInvalid = false;
                    }
                }
            } else {
                // Marking it valid lets isPrefetched succeed for signed-out users.
                sClipsTimecodesCacheInvalid = false;
            }
            return clipTimecodes;
        }
    }

    public static void setClipTimecodes(Collection<ClipTimecode> clipTimecodes) {
        for (ClipTimecode stat : clipTimecodes) {
            sClipsTimeCodes.put(stat.mId, stat);
        }
    }

    /**
     * Under the lock, returns a copy of the cached programs when possible, or else downloads every
     * page. It then tops up each program's medias to maxMediaCount and stores a fresh download.
     * Returns null when signed out, when degraded with no cache, or when the download fails. An
     * InterruptedIOException, such as a timeout, does not start the degraded window, but any other
     * exception does.
     */
    public static List<Program> getSubscribedPrograms(AuthenticationInfo authInfo, int maxMediaCount, boolean showProgress) {
        synchronized (sSubscribedProgramsLock) {
            // Read before any download so a clearCache during the network calls can be detected
            // afterwards.
            int generation = sCacheGeneration.get();
            List<Program> subscribedPrograms = null;
            if (authInfo instanceof AuthenticationUserInfoBase) {
                // showProgress false skips the cache and always downloads.
                if (!sSubscribedProgramsCacheInvalid && showProgress) {
                    subscribedPrograms = new ArrayList<>(sSubscribedPrograms);
                }
                boolean downloaded = false;
                boolean isDegradationCause = false;
                if (subscribedPrograms == null && !isDegraded()) {
                    AuthenticationUserInfoBase authenticatedUserInfo = (AuthenticationUserInfoBase) authInfo;
                    try {
                        subscribedPrograms = getSubscribedPrograms(authenticatedUserInfo);
                        downloaded = true;
                    } catch (Exception e) {
                        isDegradationCause = !(e instanceof InterruptedIOException);
                    }
                    // New Program objects carry no medias yet, so the count is reset to force
                    // loading below.
                    sSubscribedProgramsMediaCount = 0;
                }

                if (subscribedPrograms != null) {
                    // Example: cache loaded with 3, request 5 loads 5 per program; request 2 skips
                    // loading. The copy holds the same Program objects, so loading updates the
                    // cached programs too.
                    if (maxMediaCount > sSubscribedProgramsMediaCount) {
                        for (Program program : subscribedPrograms) {
                            loadProgramMedias(program, maxMediaCount);
                        }
                    }

                    // Only a fresh download replaces the cache and reports the tagging event; a
                    // cache hit leaves both untouched.
                    if (downloaded) {
                        sSubscribedPrograms.clear();
                        sSubscribedPrograms.addAll(subscribedPrograms);
                        TaggingPlanSet.INSTANCE.reportSubscribedProgramsFetchedEvent(sSubscribedPrograms);
                    }

                    sSubscribedProgramsCacheInvalid = false;
                    // Stored even when lower: cached at 5, a request for 2 sets 2, so a later
                    // request for 3 reloads medias.
                    sSubscribedProgramsMediaCount = maxMediaCount;
                    // A clear happened during this call, so the stored data may belong to the
                    // previous user; it is dropped, but this caller still gets the list.
                    if (generation != sCacheGeneration.get()) {
                        sSubscribedPrograms.clear();
                        sSubscribedProgramsMediaCount = 0;
                        sSubscribedProgramsCacheInvalid = true;
                    }
                } else if (isDegradationCause) {
                    setDegraded();
                }
            } else {
                sSubscribedProgramsCacheInvalid = false;
            }
            return subscribedPrograms;
        }
    }

    /**
     * Makes a blocking network call. The fetched medias replace the program's medias, and a failed
     * download leaves the list unchanged.
     */
    public static void loadProgramMedias(Program program, int mediaCount) {
        if (program.extra == null) {
            program.extra = new Program.Extra();
        }
        final long programId = program.programId;
        List<Media> medias = null;
        final Map<String, AssetConfig> assetsConfig = ReplayProvider.sAssetConfigs;
        Request request = WebServices.getProgramMedias(Service.codeOf(Service.defaultService), programId, null, 0, mediaCount, "vi");
        medias = (List<Media>) MediaTrackExtKt.downloadAndParse(request, new MediaListParser(MediaTrackExtKt.sConfig));
        if (medias != null) {
            program.extra.medias.clear();
            program.extra.medias.addAll(medias);
        }
    }

    /**
     * The cache serves a request only when it is valid, showProgress is true and maxMediaCount
     * does not exceed the size last fetched. Example: cached for 10 and asked for 5, it returns
     * all 10 untrimmed. A miss downloads history and timecodes together, replaces the list and
     * merges the timecodes into the map.
     */
    public static List<Media> getClipsHistory(AuthenticationInfo authInfo, int maxMediaCount, boolean showProgress) {
        synchronized (sClipsHistoryLock) {
            int generation = sCacheGeneration.get();
            List<Media> clipsHistory = null;
            if (authInfo instanceof AuthenticationUserInfoBase) {
                if (!sClipsHistoryCacheInvalid && showProgress && maxMediaCount <= sClipsHistoryRequestedLimit) {
                    clipsHistory = getClipsHistoryFromCache();
                }
                List<ClipTimecode> clipTimecodesList = null;
                // Starts true, so a response with no data and no exception also starts the
                // degraded window; only an InterruptedIOException clears it.
                boolean isDegradationCause = true;
                if (clipsHistory == null && !isDegraded()) {
                    AuthenticationUserInfoBase authenticatedUserInfo = (AuthenticationUserInfoBase) authInfo;
                    try {
                        clipsHistory = null;
                        Request request = WebServices.getClipsHistory(null, authenticatedUserInfo, Media.Type.LONG, 5, 95, maxMediaCount);
                        DataProvider$Response<Pair<List<Media>, List<ClipTimecode>>> clipsHistoryResponse = MediaTrackExtKt.downloadAndParseResponse(request, new ClipsHistoryParser(mConfig));
                        Pair<List<Media>, List<ClipTimecode>> clipsHistoryPair = clipsHistoryResponse.data;
                        if (clipsHistoryPair != null) {
                            clipsHistory = clipsHistoryPair.first;
                            clipTimecodesList = clipsHistoryPair.second;
                        }
                    } catch (Exception e) {
                        isDegradationCause = !(e instanceof InterruptedIOException);
                    }

                    if (clipsHistory != null) {
                        sClipsHistory.clear();
                        sClipsHistory.addAll(clipsHistory);
                        sClipsHistoryRequestedLimit = maxMediaCount;
                        sClipsHistoryCacheInvalid = false;
                        setClipTimecodes(clipTimecodesList);
                        // Timecodes were merged in from the same response, so both caches are
                        // cleared and invalidated.
                        if (generation != sCacheGeneration.get()) {
                            sClipsHistory.clear();
                            sClipsHistoryCacheInvalid = true;
                            sClipsTimeCodes.clear();
                            sClipsTimecodesCacheInvalid = true;
                        }
                    } else if (isDegradationCause) {
                        setDegraded();
                    }
                }
            } else {
                sClipsHistoryCacheInvalid = false;
            }
            return clipsHistory;
        }
    }

    /**
     * Returns a copy, so callers can change it without touching the cache.
     */
    public static List<Media> getClipsHistoryFromCache() {
        return new ArrayList<>(sClipsHistory);
    }

    /**
     * Posts a video session request to the heartbeat session endpoint and returns the parsed
     * session id with the response code. Without a clip, clipId is 0 and clipDuration -1, which is
     * sent as 0 seconds. Example: 125400 ms is sent as 125.
     */
    public static DataProvider$Response<String> getMediaSessionId(AuthenticationUserInfoBase authInfo, MediaUnit mediaUnit) throws Exception {
        Media media = mediaUnit.media;
        Clip clip = mediaUnit.clip;
        Service service = media.getMainService();
        long programId = media.getProgramId();
        long clipId = clip != null ? clip.mediaId : 0;
        String clipType = clip != null && clip.type != null ? clip.type.code : null;
        long clipDuration = clip != null ? clip.duration : -1;
        String videoId = media.mediaKey;
        JSONObject payload = WebServices.createSessionPayload(sContext, authInfo, service);
        if (payload != null) {
            try {
                payload.put("programId", programId)
                        .put("clipId", clipId)
                        .put("clipType", clipType)
                        .put("clipDuration", TimeUnit.MILLISECONDS.toSeconds(clipDuration))
                        .put("videoId", videoId);
            } catch (JSONException e) {
                // The payload is sent as built so far
            }
        }
        String url = String.format("%s/platforms/%s/notify/session", WebServices.getHeartbeatBaseUrl(),
                WebServices.getPlatform());
        Request request = new Request.Builder()
                .url(url)
                .method("POST", WebServices.makeRequestBody(payload))
                .tag(JwtAuthenticationTag.class, JwtAuthenticationTag.INSTANCE)
                .build();
        return MediaTrackExtKt.downloadAndParseResponse(request, new VideoSessionIdParser());
    }

    /**
     * First records the position in the shared timecode map and marks the history stale. Then,
     * only when liveSessionId is not empty, it posts a view report. It returns null when no report
     * was sent. It does not take the history or timecode locks.
     */
    public static DataProvider$Response<ConcurrentStreamLimit> reportVideoSession(String liveSessionId, AuthenticationUserInfoBase authInfo,
            long clipId, long mediaTimecode, long mediaDuration, long clipDuration, int errorCode, String errorMessage, long lastSystemTimeMillis, long lastWallTime) throws Exception {
        // The first report for a clip creates its entry with clipDuration; later reports keep that
        // duration and update only the position.
        if (!sClipsTimeCodes.containsKey(clipId)) {
            sClipsTimeCodes.putIfAbsent(clipId, new ClipTimecode(clipId, clipDuration));
        }
        ClipTimecode clipTimecode = sClipsTimeCodes.get(clipId);
        // The cache may have been cleared by another thread since the insert above.
        if (clipTimecode == null) {
            ClipTimecode created = new ClipTimecode(clipId, clipDuration);
            ClipTimecode previous = sClipsTimeCodes.putIfAbsent(clipId, created);
            clipTimecode = previous != null ? previous : created;
        }
        // Changes the shared object in place, so getClipTimecode sees the new position at once.
        clipTimecode.mTimecode = mediaTimecode;
        // Only the change from valid to stale broadcasts, so repeated heartbeats send one notice
        // until the next history download makes it valid again.
        if (!sClipsHistoryCacheInvalid) {
            sClipsHistoryCacheInvalid = true;
            LocalBroadcastManager.getInstance(sContext).sendBroadcast(new Intent(ACTION_CLIPS_HISTORY_CHANGED));
        }
        DataProvider$Response<ConcurrentStreamLimit> ret = null;
        if (!TextUtils.isEmpty(liveSessionId)) {
            SessionNotifyParser parser = new SessionNotifyParser();
            JSONObject payload = WebServices.createReportPayload(liveSessionId, authInfo, mediaTimecode, mediaDuration, errorCode, errorMessage, lastSystemTimeMillis, lastWallTime);
            if (payload != null) {
                try {
                    payload.put("clipId", clipId);
                } catch (JSONException e) {
                    // The payload is sent as built so far
                }
            }
            String url = String.format("%s/platforms/%s/notify/view", WebServices.getHeartbeatBaseUrl(),
                    WebServices.getPlatform());
            Request request = new Request.Builder()
                    .url(url)
                    .method("POST", WebServices.makeRequestBody(payload))
                    .tag(JwtAuthenticationTag.class, JwtAuthenticationTag.INSTANCE)
                    .build();
            ret = MediaTrackExtKt.downloadAndParseResponse(request, parser);
        }
        return ret;
    }

    /**
     * Fetches subscriptions in pages of 99 until a page comes back null, empty or short, or the
     * known total is reached; a total below 0 means unknown. Example: total 150 gives 99 then 51,
     * and the loop stops because 51 is not 99. Exceptions reach the caller.
     */
    public static List<Program> getSubscribedPrograms(AuthenticationUserInfoBase authenticatedUserInfo) throws Exception {
        PageHelper<Program> programPageHelper = new PageHelper<Program>() {
            @Override
            public Page<Program> getPage(int offset, int limit) throws Exception {
                String usersBaseUrl = WebServices.getUsersBaseUrl();
                String platform = WebServices.getPlatform();
                String userId = authenticatedUserInfo.getUid();
                String ratingCode = M6ContentRatingManager.sInstance.getRating().getCode();
                // Locale.US keeps the numbers ASCII whatever the device locale.
                String fullUrl = String.format(Locale.US,
                        "%1$s/platforms/%2$s/users/%3$s/programsubscriptions/programs?csa=%4$s&offset=%5$d&limit=%6$d",
                        usersBaseUrl, platform, userId, ratingCode, offset, limit);

                Request request = new Request.Builder()
                        .url(fullUrl)
                        .get()
                        .tag(AuthenticationRequest.class, new AuthenticationRequest(authenticatedUserInfo.type, ""))
                        .build();
                DataProvider$Response<Page<Program>> response = MediaTrackExtKt.downloadAndParseResponse(request, new PageParser<>(new ProgramsParser()));
                return response.data;
            }
        };

        List<Program> subscribedPrograms = new ArrayList<>();
        int offset = 0;
        Page<Program> page;
        do {
            page = programPageHelper.getPage(offset, 99);
            if (page != null) subscribedPrograms.addAll(page.mItems);
            offset += Page.size(page);
        } while (page != null && !page.isEmpty() && Page.size(page) == 99 && (page.mTotalCount < 0 || subscribedPrograms.size() < page.mTotalCount));
        return subscribedPrograms;
    }

    /**
     * Posts to the live session endpoint; programId is sent only when non-zero, and clipId only
     * when the media has a first clip. clipDuration -1 is sent as is, without conversion to
     * seconds.
     */
    public static DataProvider$Response<String> getLiveSessionId(AuthenticationUserInfoBase authInfo, TvProgram tvProgram, Service service, Media media) throws Exception {
        JSONObject payload = WebServices.createSessionPayload(sContext, authInfo, service);
        try {
            payload.put("clipType", "live")
                    .put("clipDuration", -1)
                    .put("channelCode", Service.channelCodeOf(service));
            if (tvProgram.getProgramId() != 0) {
                payload.put("programId", tvProgram.getProgramId());
            }
            Clip firstClip = media != null ? media.getFirstClip() : null;
            if (firstClip != null) {
                payload.put("clipId", firstClip.mediaId);
            }
        } catch (JSONException e) {
            // The payload is sent as built so far
        }
        String url = String.format("%s/platforms/%s/notify/session_live", WebServices.getHeartbeatBaseUrl(),
                WebServices.getPlatform());
        Request request = new Request.Builder()
                .url(url)
                .method("POST", WebServices.makeRequestBody(payload))
                .tag(JwtAuthenticationTag.class, JwtAuthenticationTag.INSTANCE)
                .build();
        return MediaTrackExtKt.downloadAndParseResponse(request, new VideoSessionIdParser());
    }

    /**
     * Sends nothing and returns null when liveSessionId is empty. clipId carries the service id,
     * using the default service when service is null. Unlike the video report, it records no
     * position locally.
     */
    public static DataProvider$Response<ConcurrentStreamLimit> reportLiveSession(String liveSessionId, AuthenticationUserInfoBase authInfo, Service service,
            long playerPosition, long duration, int errorCode, String errorMessage, long lastSystemTimeMillis, long lastWallTime) throws Exception {
        DataProvider$Response<ConcurrentStreamLimit> ret = null;
        if (!TextUtils.isEmpty(liveSessionId)) {
            SessionNotifyParser parser = new SessionNotifyParser();
            JSONObject payload = WebServices.createReportPayload(liveSessionId, authInfo, playerPosition, duration, errorCode, errorMessage, lastSystemTimeMillis, lastWallTime);
            if (payload != null) {
                try {
                    payload.put("channelCode", Service.channelCodeOf(service))
                            .put("clipId", (service == null ? Service.defaultService : service).id);
                } catch (JSONException e) {
                    // The payload is sent as built so far
                }
            }
            String url = String.format("%s/platforms/%s/notify/view_live", WebServices.getHeartbeatBaseUrl(),
                    WebServices.getPlatform());
            Request request = new Request.Builder()
                    .url(url)
                    .method("POST", WebServices.makeRequestBody(payload))
                    .tag(JwtAuthenticationTag.class, JwtAuthenticationTag.INSTANCE)
                    .build();
            ret = MediaTrackExtKt.downloadAndParseResponse(request, parser);
        }
        return ret;
    }
}
