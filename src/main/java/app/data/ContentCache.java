/*
 * Holds process-wide in-memory caches of the user's subscribed programs, clips history and
 * per-clip entries, fills them from the users API on demand, and posts heartbeat notifications.
 * All state is static and shared across threads: volatile flags mark each cache stale, one lock
 * per loader serializes refreshes, and a generation counter lets clearCaches void a load still in
 * flight. init must run before anything else, since prefetch and every broadcast read appContext,
 * config or remoteConfig. A failed load that was not interrupted starts a backoff window during
 * which loaders skip the network and return null unless they hold fresh data.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.AssetConfig;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;

import java.util.concurrent.ConcurrentHashMap;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import app.authentication.model.AuthenticationInfo;
import device.identity.StrategyProvider;
import app.authentication.model.AuthenticationUserInfoBase;
import kotlin.Pair;
import app.config.ConfigStore;
import app.config3.EventConsumer;
import app.config3.RemoteConfig;
import app.folder2.ApiRequests;
import app.folder2.PagedFetcher;
import tagging.TaggingPlanSet;
import secured.SecuredTag;
import app.paging.Page;
import app.parser.PageParser;
import app.profile4.CacheEntry;
import app.json.parsers.MediaListParser;
import app.json.parsers.MediaResultParser;
import app.json.parsers.ProgramListParser;
import api.json.ClipListParser;
import api.json.SessionIdParser;
import api.json.ViewInformationParser;
import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit;
import account.GigyaUserInfo;
import account.NavigationEvent;
import app.session.SessionSource;
import toothpick.Toothpick;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

@Instrumented
public final class ContentCache {
	/**
	 * {@link Intent} actions sent by the cache
	 */
	public static final String ACTION_CACHE_CHANGED = "ACTION_CACHE_CHANGED";
	public static final String ACTION_SUBSCRIBE_CHANGED = "ACTION_SUBSCRIBE_CHANGED";
	public static final String ACTION_CLIPS_HISTORY_CHANGED = "ACTION_CLIPS_HISTORY_CHANGED";
	/**
	 * {@link Intent} extra keys
	 */
	private static final String EXTRA_PROGRAM = "EXTRA_PROGRAM";
	/**
	 * Application context taken in init; it stays null until then, so broadcasts sent before init
	 * have no context.
	 */
	@SuppressLint("StaticFieldLeak")
	public static Context appContext;
	/**
	 * Config manager
	 */
	public static ConfigStore config;
	public static RemoteConfig remoteConfig;
	/**
	 * Caches
	 */
	public static volatile CopyOnWriteArrayList<Program> subscribedPrograms = new CopyOnWriteArrayList<Program>();
	/**
	 * Appended after subscribedPrograms by getPrograms and emptied by clearCaches.
	 */
	public static volatile CopyOnWriteArrayList<Program> pendingPrograms = new CopyOnWriteArrayList<Program>();
	public static volatile CopyOnWriteArrayList<Media> clipsHistory = new CopyOnWriteArrayList<Media>();
	/**
	 * The minimumCount of the last successful history fetch; a later request for more clips than
	 * this refetches.
	 */
	public static volatile int clipsHistoryCount = 0;
	/**
	 * Keyed by clip id; filled by cacheClips from favorites and history responses and by
	 * notifyClipView, so a later write for the same id replaces the earlier entry.
	 */
	public static volatile ConcurrentHashMap<Long, CacheEntry> clipsById = new ConcurrentHashMap<Long, CacheEntry>();
	/**
	 * Cache flags
	 */
	public static volatile boolean subscriptionsStale = true;
	/**
	 * The minimunCount of the last successful loadPrograms; program details are reloaded only when
	 * a caller asks for more than this.
	 */
	public static volatile int subscriptionsPage = 0;
	public static volatile boolean viewsStale = true;
	public static volatile int clipsPage = 0;
	public static volatile boolean favoritesStale = true;
	public static volatile boolean clipsHistoryStale = true;

	/**
	 * Deadline on the SystemClock.elapsedRealtime clock; while it lies in the future isInBackoff
	 * is true. The initial 0 means no backoff.
	 */
	public static volatile long backoffUntil = 0;
	/**
	 * Computed once from config on the first timeout and reused, so a config change after that has
	 * no effect until the process restarts.
	 */
	public static volatile Long timeoutPeriod = null;

	/**
	 * Linearization locks
	 */
	public static final Object programsLock = new Object();
	public static final Object notifyLock = new Object();
	public static final Object favoritesLock = new Object();
	public static final Object clipsLock = new Object();
	/**
	 * Bumped by clearCaches. Loaders read it before fetching and, if it changed by the time they
	 * store results, undo what they stored and mark the cache stale again.
	 */
	private static final AtomicInteger cacheGeneration = new AtomicInteger();

	/**
	 * Initialize the cache with a reference to the current application context
	 */
	public static boolean init(final Context context, final ConfigStore config, final RemoteConfig remoteConfig) {
		// Keep a reference to the application context
		appContext = context.getApplicationContext();
		// Load the remote-config manager
		ContentCache.config = config;
		ContentCache.remoteConfig = remoteConfig;

		// prefetch reads config and remoteConfig, so both must be assigned before this call.
		final boolean loaded = prefetch();

		// Listen to the account's navigation events
		final io.reactivex.rxjava3.core.Observable<NavigationEvent> events = Toothpick.openScope(appContext).getInstance(SessionSource.class).navigationEvents();
		// Fails fast with a NullPointerException if the consumer is missing, before subscribing it
		// to the session's navigation events.
		Objects.requireNonNull(EventConsumer.ONE_INSTANCE, "onNext is null");
		events.subscribe(EventConsumer.ONE_INSTANCE);

		// True only when prefetch left both subscriptions and favorites marked fresh.
		return loaded;
	}

	/**
	 * Prefetch favorite programs and history, if there's no current cache
	 */
	public static boolean prefetch() {
		// Runs only when the config value is exactly "1". A minimum count of 0 never exceeds
		// subscriptionsPage, so no program details are fetched here.
		if (!isSubscriptionsLoaded() && config.getString("usersPreFetchingAllowed").equals("1")) {
			// Get auth strategy
			final AuthenticationInfo auth = StrategyProvider.INSTANCE.getIdentity();
			// Try to load favorites from API
			loadPrograms(auth, 0);

			// When the player is enabled favorites are not fetched, favoritesStale stays as it
			// was, and the method can return false even after subscriptions load.
			if (!remoteConfig.isPlayerEnabled()) {
				fetchFavorites(auth, true);
			}
		}

		return isSubscriptionsLoaded();
	}

	/**
	 * Clear cached subscribed programs and history
	 */
	public static void clearCaches() {
		// Incremented first, so any loader that read the old generation discards what it stores
		// after this point.
		cacheGeneration.incrementAndGet();
		subscriptionsStale = true;
		subscribedPrograms.clear();
		subscriptionsPage = 0;

		viewsStale = true;
		pendingPrograms.clear();
		clipsPage = 0;

		clipsHistoryStale = true;
		clipsHistory.clear();

		favoritesStale = true;
		// The per-clip map is the favorites cache, so it is cleared together with favoritesStale.
		clipsById.clear();

		// Send broadcasts
		LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(ACTION_CACHE_CHANGED));
		LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(ACTION_CLIPS_HISTORY_CHANGED));
	}

	/**
	 * A null list throws a NullPointerException; entries with a repeated clipId overwrite the
	 * earlier one.
	 */
	public static void cacheClips(Collection<CacheEntry> list) {
		for (CacheEntry c : list) {
			clipsById.put(c.clipId, c);
		}
	}

	public static void startTimeout() {
		final long now = SystemClock.elapsedRealtime();

		if (timeoutPeriod == null) {
			// Config gives minutes, converted to milliseconds: a value of 5 yields 300000, so
			// backoffUntil becomes now plus five minutes.
			timeoutPeriod = TimeUnit.MILLISECONDS.convert(config.getIntValue("usersTimeoutPeriod"), TimeUnit.MINUTES);
		}

		backoffUntil = now + timeoutPeriod;
	}

	public static boolean isStale() {
		// True when any one of the four caches needs a reload.
		return subscriptionsStale || viewsStale || clipsHistoryStale || favoritesStale;
	}

	public static boolean isInBackoff() {
		return backoffUntil > SystemClock.elapsedRealtime();
	}

	public static boolean isSubscriptionsLoaded() {
		// Requires both subscriptions and favorites; clips history is not considered.
		return !subscriptionsStale && !favoritesStale;
	}

	/**
	 * Return the subscribed programs followed by the pending programs, in a single list
	 */
	public static List<Program> getPrograms() {
		// Copies are taken so the caller's list does not change when the caches are refreshed;
		// order is subscribed programs first, then pending ones.
		final List<Program> programs = new ArrayList<Program>(new ArrayList<Program>(subscribedPrograms));

		programs.addAll(new ArrayList<Program>(pendingPrograms));

		return programs;
	}

	/**
	 * Returns a list of programs subscribed to by the current user
	 */
	public static List<Program> loadPrograms(final AuthenticationInfo auth, final int minimunCount) {
		// Linearize programs refresh
		synchronized (programsLock) {
			// Read under the lock before any network work, and compared again after the cache is
			// written.
			final int generation = cacheGeneration.get();
			// An anonymous identity marks subscriptions fresh without any request, so prefetch
			// counts it as loaded and null is returned.
			if (!(auth instanceof AuthenticationUserInfoBase)) {
				subscriptionsStale = false;

				return null;
			}

			List<Program> programs = null;

			// A fresh cache is reused and no full load happens; the details step can still run.
			if (!subscriptionsStale) {
				programs = new ArrayList<Program>(subscribedPrograms);
			}

			final boolean fullLoad;
			boolean error;

			// With a stale cache during backoff no request is made and null is returned without
			// extending the backoff.
			if (programs == null && !isInBackoff()) {
				fullLoad = true;
				try {
					programs = fetchAllSubscriptions((AuthenticationUserInfoBase) auth);
					error = false;
				} catch (final Exception e) {
					// Interrupted requests don't start the backoff
					error = !(e instanceof InterruptedIOException);
				}

				// Reset caches
				subscriptionsPage = 0;
			} else {
				// Cached path: subscribedPrograms is not replaced and no error is possible.
				fullLoad = false;
				error = false;
			}

			if (programs != null) {
				// Load extra details
				if (minimunCount > subscriptionsPage) {
					// A full load resets subscriptionsPage to 0, so with minimunCount 10 every
					// program gets up to 10 clips fetched; a second call with 10 then skips this
					// loop.
					for (final Program program : programs) {
						loadProgramDetails(program, minimunCount);
					}
				}

				// Only network results replace the cache and are reported to tagging.
				if (fullLoad) {
					// Cache programs
					subscribedPrograms.clear();
					subscribedPrograms.addAll(programs);

					TaggingPlanSet.INSTANCE.reportSubscribedPrograms(subscribedPrograms);
				}

				// Flush stale cache
				subscriptionsStale = false;
				subscriptionsPage = minimunCount;
				// clearCaches ran during this load, so what was just stored belongs to the old
				// session and is dropped.
				if (generation != cacheGeneration.get()) {
					subscribedPrograms.clear();
					subscriptionsPage = 0;
					subscriptionsStale = true;
				}
			} else if (error) {
				// Reached only when the fetch threw something other than InterruptedIOException
				// and nothing was cached.
				startTimeout();
			}

			return programs;
		}
	}

	/**
	 * Loads the program's medias into its extra details
	 */
	public static void loadProgramDetails(final Program program, int numberOfClips) {
		// Fetched clips replace any medias already in extra.
		if (program.extra == null) {
			// Extra is created on first use so medias can be filled.
			program.extra = new Program.Extra();
		}

		final long id = program.programId;
		Map<String, AssetConfig> media = ReplayAssets.configsCache;
		// Failures give null through executeOrNull, leaving the existing medias untouched instead
		// of clearing them.
		List<Media> clips = (List<Media>) ApiClient.executeOrNull(ApiRequests.programVideos(Service.codeOf(Service.defaultService), id, null, 0, numberOfClips, "vi"), new MediaListParser(config));
		// Collect program medias
		if (clips != null) {
			program.extra.medias.clear();
			program.extra.medias.addAll(clips);
		}
	}

	/**
	 * Fetch the complete subscription list for the given user.
	 */
	public static List<Program> fetchAllSubscriptions(final AuthenticationUserInfoBase auth) throws Exception {
		// Fetch all pages
		final PagedFetcher<Program> fetcher = new PagedFetcher<Program>() {
			@Override
			public final Page<Program> fetchPage(final int offset) throws Exception {
				// Build the URL
				final String url = String.format(Locale.US, "%1$s/platforms/%2$s/users/%3$s/programsubscriptions/programs?csa=%4$s&offset=%5$d&limit=%6$d", ApiRequests.getUsersBaseUrl(), ApiRequests.getPlatformCode(), auth.getUid(), M6ContentRatingManager.sInstance.getRating().getCode(), offset, 99);
				// Build the request
				final Request.Builder requestBuilder = new Request.Builder()
						.url(url)
						.get();

				// Adds the user's authentication to the request before it is built.
				ApiRequests.withAuthentication(requestBuilder, auth, "");

				// Read the response
				return ApiClient.execute(OkHttp3Instrumentation.build(requestBuilder), new PageParser<Program>(new ProgramListParser())).value;
			}
		};

		final ArrayList<Program> programs = new ArrayList<Program>();
		Page<Program> page;
		int offset = 0;
		// Pages of up to 99 are fetched until a short or empty page. With a total of 150, the
		// first page brings 99 and offset 99; the second brings 51 and stops the loop.
		do {
			page = fetcher.fetchPage(offset);

			if (page != null) {
				programs.addAll(page.items);
			}

			// Advance pointer to the next batch
			offset += Page.countItems(page);

			// A null page also ends the loop; a page of exactly 99 continues only while the total
			// is unknown (negative) or not yet reached.
			if (page == null || page.isEmpty() || Page.countItems(page) != 99) {
				break;
			}
		} while (page.total < 0 || programs.size() < page.total);

		return programs;
	}

	/**
	 * Return the user's 'favorite' entries
	 */
	public static List<CacheEntry> fetchFavorites(final AuthenticationInfo auth, final boolean expectExtras) {
		synchronized (favoritesLock) {
			if (!(auth instanceof AuthenticationUserInfoBase)) {
				favoritesStale = false;

				return null;
			}

			List<CacheEntry> entries = null;

			// Cached entries are reused only when fresh, when the caller expects extras and when
			// the map is not empty; otherwise a fetch is attempted.
			if (!favoritesStale && expectExtras && clipsById.size() > 0) {
				entries = new ArrayList<CacheEntry>(clipsById.values());
			}

			final GigyaUserInfo userInfo = Toothpick.openScope(appContext).getInstance(SessionSource.class).currentUserInfo();
			final Object uidFilemark = userInfo != null ? userInfo.getUid() : null;

			// Without a current user uid no request is made and null is returned, leaving
			// favoritesStale unchanged.
			if (uidFilemark != null && entries == null && !isInBackoff()) {
				entries = (List<CacheEntry>) ApiClient.executeOrNull(ApiRequests.userVideos((AuthenticationUserInfoBase) auth), new ClipListParser());

				// A failed request gives null, which keeps favorites stale and, unlike the other
				// loaders, starts no backoff.
				if (entries != null) {
					cacheClips(entries);

					favoritesStale = false;
				}
			}

			return entries;
		}
	}

	/**
	 * Return the user's 'view' entries
	 */
	public static List<Media> fetchClipsHistory(final AuthenticationInfo auth, final int minimumCount) {
		synchronized (clipsLock) {
			final int generation = cacheGeneration.get();
			if (!(auth instanceof AuthenticationUserInfoBase)) {
				clipsHistoryStale = false;

				return null;
			}

			List<Media> clips = null;

			// Cache reused only if fresh and at least as large as requested: with 20 cached, a
			// request for 30 refetches.
			if (!clipsHistoryStale && minimumCount <= clipsHistoryCount) {
				clips = getClipsHistory();
			}

			if (clips == null && !isInBackoff()) {
				// Starts as an error so that a null response or null clips without an exception
				// still starts the backoff.
				boolean error = true;

				Pair<List<Media>, List<CacheEntry>> response = null;
				try {
					// Build the URL
					final Request request = ApiRequests.serviceVideos((AuthenticationUserInfoBase) auth, minimumCount);

					// Read the response
					response = (Pair<List<Media>, List<CacheEntry>>) ApiClient.execute(request, new MediaResultParser(config)).value;

					if (response != null) {
						clips = response.getFirst();
					}
					if (clips != null) {
						error = false;
					}
				} catch (final Exception e) {
					// Check for network connection errors
					error = !(e instanceof InterruptedIOException);
				}

				if (clips != null) {
					clipsHistory.clear();
					clipsHistory.addAll(clips);
					// Records how many clips were requested, which the reuse check above compares
					// against.
					clipsHistoryCount = minimumCount;
					clipsHistoryStale = false;
					cacheClips(response.getSecond());
					// clearCaches ran during the fetch; the clip entries cached above are dropped
					// too, so favorites are marked stale as well.
					if (generation != cacheGeneration.get()) {
						clipsHistory.clear();
						clipsHistoryStale = true;
						clipsById.clear();
						favoritesStale = true;
					}
				} else if (error) {
					startTimeout();
				}
			}

			return clips;
		}
	}


	/**
	 * Notify heartbeat of a new live session
	 */
	public static ApiClient.ApiResponse<String> notifyLiveSession(final String username, final String userUid, final String filemark, final String channel, final String uid2Info) throws Exception {
		final JSONObject postPayload = ApiRequests.buildUserInfo(appContext, username, userUid, uid2Info);
		try {
			// A JSONException is swallowed, so the request is still sent with whatever fields were
			// added before it.
			postPayload
					.put("clipType", "live")
					.put("clipDuration", -1)
					.put("channelCode", channel);

			// programId is sent only when the filemark differs from the text of 0L.
			if (!filemark.equals(String.valueOf(0L))) {
				postPayload.put("programId", filemark);
			}
		} catch (final JSONException ignored) {
		}

		final String url = String.format("%s/platforms/%s/notify/session_live", ApiRequests.getHeartbeatBaseUrl(), ApiRequests.getPlatformCode());
		final Request.Builder requestBuilder = new Request.Builder()
				.url(url)
				.post(ApiRequests.toJsonBody(postPayload))
				.tag(SecuredTag.class, SecuredTag.INSTANCE);

		// Errors and a missing body propagate as exceptions from ApiClient.execute.
		return ApiClient.execute(OkHttp3Instrumentation.build(requestBuilder), new SessionIdParser());
	}

	/**
	 * Notify heartbeat of a new session
	 */
	public static ApiClient.ApiResponse<String> notifySession(final String username, final String userUid, final String filemark, final Long assetId, final String assetType, final String streamId, final Long streamDuration, final String uid2Info) throws Exception {
		final JSONObject postPayload = ApiRequests.buildUserInfo(appContext, username, userUid, uid2Info);
		if (postPayload != null) {
			try {
				postPayload
						.put("programId", filemark)
						.put("clipId", assetId)
						.put("clipType", assetType)
						.put("clipDuration", streamDuration)
						.put("videoId", streamId);
			} catch (final JSONException ignored) {
			}
		}
		final String url = String.format("%s/platforms/%s/notify/session", ApiRequests.getHeartbeatBaseUrl(), ApiRequests.getPlatformCode());
		final Request.Builder requestBuilder = new Request.Builder()
				.url(url)
				.post(ApiRequests.toJsonBody(postPayload))
				.tag(SecuredTag.class, SecuredTag.INSTANCE);

		return ApiClient.execute(OkHttp3Instrumentation.build(requestBuilder), new SessionIdParser());
	}

	/**
	 * Notify heartbeat of a live view
	 */
	public static ApiClient.ApiResponse<ConcurrentStreamLimit> notifyViewLive(final String username, final String userUid, final String filemark, final String channelCode, final long currentPosition, final long streamDuration, final int ns1State, final String sessionId, final long clipDuration, final long userDuration) throws Exception {
		// No request for an empty or null username; callers receive null instead of a response.
		if (TextUtils.isEmpty(username)) {
			return null;
		}

		final JSONObject postPayload = ApiRequests.buildPlaybackEvent(username, userUid, filemark, currentPosition, streamDuration, ns1State, sessionId, clipDuration, userDuration);
		if (postPayload != null) {
			try {
				postPayload.put("channelCode", channelCode);
			} catch (final JSONException ignored) {
			}
		}
		final String url = String.format("%s/platforms/%s/notify/view_live", ApiRequests.getHeartbeatBaseUrl(), ApiRequests.getPlatformCode());
		final Request.Builder requestBuilder = new Request.Builder()
				.url(url)
				.post(ApiRequests.toJsonBody(postPayload))
				.tag(SecuredTag.class, SecuredTag.INSTANCE);

		return ApiClient.execute(OkHttp3Instrumentation.build(requestBuilder), new ViewInformationParser());
	}

	/**
	 * Record a clip view in the local cache and notify heartbeat of it
	 */
	public static ApiClient.ApiResponse<ConcurrentStreamLimit> notifyClipView(final String username, final String userUid, final String filemark, final long assetId, final long currentPosition, final long streamDuration, final long timestamp, final int ns1State, final String sessionId, final long clipDuration, final long userDuration) throws Exception {
		// Update the view in the local cache
		CacheEntry entry = clipsById.get(assetId);
		// putIfAbsent: if another thread inserted first, its entry is the one
		// updated.
		if (entry == null) {
			final CacheEntry created = new CacheEntry(assetId, timestamp);
			final CacheEntry previous = clipsById.putIfAbsent(assetId, created);
			entry = previous != null ? previous : created;
		}

		// Update the view in memory
		entry.position = currentPosition;
		// Mark clips viewed list as stale
		if (!clipsHistoryStale) {
			// Only the first view after a fresh history broadcasts; later views while it is stale
			// send nothing. The local entry is updated even when the username check below returns
			// early.
			clipsHistoryStale = true;
			// Send cache changed event
			LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(ACTION_CLIPS_HISTORY_CHANGED));
		}

		if (TextUtils.isEmpty(username)) {
			return null;
		}

		final JSONObject postPayload = ApiRequests.buildPlaybackEvent(username, userUid, filemark, currentPosition, streamDuration, ns1State, sessionId, clipDuration, userDuration);
		if (postPayload != null) {
			try {
				postPayload.put("clipId", assetId);
			} catch (final JSONException ignored) {
			}
		}
		final String url = String.format("%s/platforms/%s/notify/view", ApiRequests.getHeartbeatBaseUrl(), ApiRequests.getPlatformCode());
		final Request.Builder requestBuilder = new Request.Builder()
				.url(url)
				.post(ApiRequests.toJsonBody(postPayload))
				.tag(SecuredTag.class, SecuredTag.INSTANCE);

		return ApiClient.execute(OkHttp3Instrumentation.build(requestBuilder), new ViewInformationParser());
	}

	/**
	 * Return cache data for the passed-in asset ID
	 */
	public static CacheEntry getClip(final long assetId) {
		// Null when the clip has not been cached.
		return clipsById.get(assetId);
	}

	/**
	 * Return the cached clips history
	 */
	public static List<Media> getClipsHistory() {
		// Snapshot copy, unaffected by later refreshes.
		return new ArrayList<Media>(clipsHistory);
	}

	/**
	 * Returns true if the program is being subscribed to by the user
	 */
	public static boolean isSubscribed(final Program program) {
		// Relies on Program.equals to match programs.
		return subscribedPrograms.contains(program);
	}

	/**
	 * Register/unregister for cache notifications
	 */
	public static void registerCacheReceiver(final Context context, final BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_CACHE_CHANGED));
	}

	public static void unregisterCacheReceiver(final Context context, final BroadcastReceiver receiver) {
		// Removes the receiver from every filter it was registered with on this manager.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}

	/**
	 * Broadcast sent when a Program is subscribed/unsubscribed
	 */
	public static void broadcastSubscribeChanged(final Program program) {
		final Intent intent = new Intent(ACTION_SUBSCRIBE_CHANGED);

		// The program travels with the broadcast so receivers can tell which subscription changed.
		intent.putExtra(EXTRA_PROGRAM, program);

		LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
	}

}
