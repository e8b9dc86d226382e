/*
 * Builds OkHttp requests for the middleware and users backends, plus a share URL and two JSON
 * payloads. Base URLs come from remote config keys, the platform code from the default device
 * info, and the csa value from the content rating manager singleton. All of these are read again
 * on each call. Each request method formats a URL, sets the HTTP method, tags the builder with
 * either SecuredTag or an AuthenticationRequest, and builds through the instrumentation wrapper.
 * Authenticated POSTs hand the sorted query-string form of their JSON body to withAuthentication,
 * so the tag carries the same pairs the body sends.
 */
package app.folder2;

import android.content.Context;
import android.text.TextUtils;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import app.authentication.model.AuthenticationRequest;
import app.authentication.model.AuthenticationUserInfoBase;
import app.data.RemoteConfig;
import app.policy.DeviceInfo;
import secured.SecuredTag;
import app.util2.NetworkUtilsKtKt;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the API requests: URLs, authentication and the JSON sent to the server
 */
@Instrumented
public final class ApiRequests {

    /**
     * Read only by liveChannels; the other builders take a serviceCode parameter that shadows it.
     * If it is still null when liveChannels runs, String.format writes the text null into the
     * path.
     */
    public static String serviceCode;

    /**
     * A null object gives an empty body that still has the application/json type, instead of
     * throwing. The subscribe methods rely on this when their put fails and leaves jsonObject
     * null.
     */
    public static RequestBody toJsonBody(JSONObject json) {
        return RequestBody.create(MediaType.get("application/json"),
                json != null ? JSONObjectInstrumentation.toString(json) : "");
    }

    /**
     * Stores an AuthenticationRequest tag keyed by its class; a second tag call with the same key
     * replaces it. userInfo must be non-null. The same builder is mutated and returned, and the
     * GET and DELETE callers here pass an empty body string.
     */
    public static Request.Builder withAuthentication(Request.Builder requestBuilder, AuthenticationUserInfoBase userInfo,
                                                     String body) {
        requestBuilder.tag(
                AuthenticationRequest.class,
                new AuthenticationRequest(userInfo.getAuthenticationType(), body));
        return requestBuilder;
    }

    /**
     * Turns bit flags into a comma-separated list for the with parameter, always in the order
     * links, rights, subcats, services, parentcontext. Each set bit adds its name. Example: 5
     * (1|4) gives "links,subcats", and 0 gives an empty string.
     */
    public static String buildWithParams(int excludes) {
        StringBuilder stringBuilder = new StringBuilder();
        appendIfFlag(stringBuilder, excludes, 1, "links");
        appendIfFlag(stringBuilder, excludes, 2, "rights");
        appendIfFlag(stringBuilder, excludes, 4, "subcats");
        appendIfFlag(stringBuilder, excludes, 8, "services");
        appendIfFlag(stringBuilder, excludes, 16, "parentcontext");
        return stringBuilder.toString();
    }

    public static void appendIfFlag(StringBuilder stringBuilder, int
            excludes, int flag, String param) {
        // Requires every bit of flag to be set; with the single-bit flags used here, this is a
        // plain bit test.
        if ((excludes & flag) == flag) {
            // Commas go only between names, so there is no leading or trailing comma.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(',');
            }
            stringBuilder.append(param);
        }
    }

    /**
     * Joins key=value pairs with &, where both keys and values are encoded with UTF-8 form
     * encoding, so a space becomes +. Example: {"b":2,"a":"x y"} gives a=x+y&b=2. Null input gives
     * "".
     */
    public static String toQueryString(JSONObject json) {
        if (json == null) {
            return "";
        }

        ArrayList<String> keys = new ArrayList<>(json.length());
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        // JSONObject does not define an order for its keys, so sorting makes the same object
        // always give the same string.
        Collections.sort(keys); // keys are sorted alphabetically
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : keys) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append('&');
            }
            try {
                stringBuilder.append(URLEncoder.encode(key, "UTF-8"));
                stringBuilder.append('=');
                Object val = json.get(key);
                stringBuilder.append(URLEncoder.encode(val.toString(), "UTF-8"));
            } catch (JSONException | UnsupportedEncodingException e) {
                // On any failure, the partial output is thrown away and an empty string is
                // returned instead of a truncated one.
                return "";
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Requests the live listing for the given channels under the static serviceCode. Null or empty
     * codes are skipped, and commas go only between the codes that are kept. So channels A, "", B
     * give &channel=A,B, and no channels leaves the URL ending in &channel=.
     */
    public static Request liveChannels(Service.Channel... channels) {
        //build url
        List<CharSequence> liveChannels = new ArrayList<>();
        for (Service.Channel channel : channels) {
            liveChannels.add(channel.code);
        }
        String[] channelsArray = liveChannels.toArray(new String[liveChannels.size()]);
        final String finalUrl = String.format(Locale.getDefault(),
                "%s/platforms/%s/services/%s/live?with=realdiffusiondates,extra_data,freemiumpacks",
                getMiddlewareBaseUrl(), getPlatformCode(), serviceCode);
        StringBuilder stringBuilder = new StringBuilder(finalUrl);
        stringBuilder.append("&channel=");
        // Tracks whether a code has been written yet, so the comma goes before every kept code
        // except the first.
        boolean first = true;
        for (CharSequence channelsArrayElement : channelsArray) {
            if (!TextUtils.isEmpty(channelsArrayElement)) {
                if (first) {
                    first = false;
                } else {
                    stringBuilder.append(',');
                }
                stringBuilder.append(channelsArrayElement);
            }
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(stringBuilder.toString());
        requestBuilder.get();
        // The SecuredTag singleton can be read back with Request.tag(SecuredTag.class); this
        // request carries no authentication tag.
        requestBuilder.tag(
                SecuredTag.class,
                SecuredTag.INSTANCE);

        return OkHttp3Instrumentation.build(requestBuilder);
    }

    /**
     * Program id and service code are put into the path as given, without encoding. The current
     * content rating code is sent as csa.
     */
    public static Request videoDetails(String serviceCode, String programId) {
        String url = String.format(Locale.US, "%s/platforms/%s/services/%s/videos/%s?csa=%s&with=clips,tags,freemiumpacks,extra_data",
                getMiddlewareBaseUrl(), getPlatformCode(), serviceCode, programId, M6ContentRatingManager.sInstance.getRating().getCode());

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        requestBuilder.tag(
                SecuredTag.class,
                SecuredTag.INSTANCE);

        return OkHttp3Instrumentation.build(requestBuilder);
    }

    /**
     * Always asks for a limit of 99. That matches the full-page size PagedFetcher checks before it
     * fetches the next offset.
     */
    public static Request folderPrograms(String serviceCode, long categoryId, Long[] excludedCategoryIds,
                                         int fetchOptions, int offset) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(String.format(Locale.US, "%1$s/platforms/%2$s/services/%3$s/folders/%4$d/programs?offset=%5$d&limit=%6$d&csa=%7$s",
                getMiddlewareBaseUrl(), getPlatformCode(), serviceCode, categoryId, offset, 99, M6ContentRatingManager.sInstance.getRating().getCode())).newBuilder();
        // HttpUrl percent-encodes the joined ids, so the commas are sent encoded. A null or empty
        // array adds nothing.
        if (excludedCategoryIds != null && excludedCategoryIds.length > 0) {
            urlBuilder.addQueryParameter("excludeFolderIds", TextUtils.join(",", excludedCategoryIds));
        }
        // Only positive flag values add a with parameter. Example: 3 gives with=links,rights.
        if (fetchOptions > 0) {
            urlBuilder.addQueryParameter("with", ApiRequests.buildWithParams(fetchOptions));
        }

        HttpUrl url = urlBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();

        return OkHttp3Instrumentation.build(requestBuilder);
    }

    /**
     * Asks for up to 50 of the user's videos, keyed by uid in the path. The request uses
     * SecuredTag, not an authentication tag.
     */
    public static Request userVideos(AuthenticationUserInfoBase userInfo) {
        String url = String.format(Locale.US,
                "%1$s/platforms/%2$s/users/%3$s/videos?limit=%4$d",
                getUsersBaseUrl(),
                getPlatformCode(),
                userInfo.getUid(),
                50);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        requestBuilder.tag(
                SecuredTag.class,
                SecuredTag.INSTANCE);

        return OkHttp3Instrumentation.build(requestBuilder);
    }

    /**
     * Offset and limit are added together, and only when limit is positive. So a limit of 0 leaves
     * out both, whatever the offset.
     */
    public static Request programVideos(String serviceCode, long categoryId, String section, int offset, int limit, String... types) {
        String path = String.format(Locale.US, "%s/platforms/%s/services/%s/programs/%d/videos", getMiddlewareBaseUrl(), getPlatformCode(),
                serviceCode, categoryId);
        HttpUrl.Builder urlBuilder = HttpUrl.get(path).newBuilder();
        if (limit > 0) {
            urlBuilder.addQueryParameter("offset", String.valueOf(offset));
            urlBuilder.addQueryParameter("limit", String.valueOf(limit));
        }

        // The varargs types are joined with commas into one type parameter, for example type=a,b.
        // An empty array adds nothing.
        if (types.length > 0) {
            StringBuilder vt = new StringBuilder();
            for (String type : types) {
                if (vt.length() > 0) {
                    vt.append(',');
                }
                vt.append(type);
            }
            urlBuilder.addQueryParameter("type", vt.toString());
        }

        // A non-empty section is sent as subcat. sort=subcat is added only for a single section,
        // not for the literal string "null" or for a comma list.
        if (!TextUtils.isEmpty(section)) {
            urlBuilder.addQueryParameter("subcat", section);
            if (!"null".equals(section) && !section.contains(",")) {
                urlBuilder.addQueryParameter("sort", "subcat");
            }
        }
        // csa and with are always added last, after the optional parameters.
        urlBuilder.addQueryParameter("csa", M6ContentRatingManager.sInstance.getRating().getCode());
        urlBuilder.addQueryParameter("with", "clips,tags,freemiumpacks,extra_data");

        HttpUrl url = urlBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();

        return OkHttp3Instrumentation.build(requestBuilder);
    }

    /**
     * Queries the user's videos with type vi, percentReadMin 5, percentReadMax 95 and the caller's
     * limit. The service code is whatever Service.codeOf returns for null. It is authenticated
     * with an empty body string.
     */
    public static Request serviceVideos(AuthenticationUserInfoBase userInfo, int limit) {
        String url = String.format(Locale.US, "%1$s/platforms/%2$s/services/%3$s/users/%4$s/videos?type=%5$s&percentReadMin=%6$d&percentReadMax=%7$d&limit=%8$d&csa=%9$s",
                getUsersBaseUrl(),
                getPlatformCode(),
                Service.codeOf(null),
                userInfo.getUid(), "vi", 5, 95, limit, M6ContentRatingManager.sInstance.getRating().getCode());

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        withAuthentication(requestBuilder, userInfo, "");

        return OkHttp3Instrumentation.build(requestBuilder);
    }

    /**
     * Returns null when the media has no program. Otherwise it builds
     * domain/subtitle-p_id/label-key?from=mobileApp_Sharing, with every clip_ in the key turned
     * into c_ and every playlist_ into p_. Example: program 12, subtitle s, label l and key clip_7
     * give <domain>/s-p_12/l-c_7?from=mobileApp_Sharing. No part is encoded.
     */
    public static String buildShareUrl(Media media) {
        String url = null;
        Program program = media.program;
        if (program != null) {
            final String programSubtitle = program.subtitle;
            final long programId = program.programId;
            url = String.format(Locale.US, "%s/%s-p_%d/%s-%s?from=%s",
                    RemoteConfig.getInstance().getString("domainNameWebSite"),
                    programSubtitle, programId,
                    media.label, media.mediaKey.replace("clip_", "c_").replace("playlist_", "p_"),
                    "mobileApp_Sharing");
        }
        return url;
    }

    /**
     * Requests five programs from offset 0, under the user's interest subscriptions, with an
     * authentication tag.
     */
    public static Request interestPrograms(AuthenticationUserInfoBase userInfo) {
        String url = String.format(Locale.US,
                "%1$s/platforms/%2$s/users/%3$s/interestsubscriptions/programs?csa=%4$s&offset=%5$d&limit=%6$d",
                ApiRequests.getUsersBaseUrl(),
                ApiRequests.getPlatformCode(),
                userInfo.getUid(),
                M6ContentRatingManager.sInstance.getRating().getCode(),
                0, 5);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        ApiRequests.withAuthentication(requestBuilder, userInfo, "");
        return OkHttp3Instrumentation.build(requestBuilder);
    }

    /**
     * Read again on each call, so a change to the default holder reaches the next request built.
     */
    public static String getPlatformCode() {
        return DeviceInfo.DefaultHolder.DEFAULT.rating.getPlatformCode();
    }

    /**
     * POSTs {"programId": id} as JSON to the user's program subscriptions collection.
     */
    public static Request subscribeProgram(long programId, AuthenticationUserInfoBase userInfo) {
        final String url = String.format("%s/platforms/%s/users/%s/programsubscriptions",
                getUsersBaseUrl(), getPlatformCode(), userInfo.getUid());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject().put("programId", programId);
        } catch (JSONException ignored) {
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(ApiRequests.toJsonBody(jsonObject));
        // For programId 42, the tag body is programId=42, which matches the JSON body sent above.
        ApiRequests.withAuthentication(requestBuilder, userInfo, toQueryString(jsonObject));

        return OkHttp3Instrumentation.build(requestBuilder);
    }

    /**
     * Sends a DELETE with the program id in the path and no JSON.
     */
    public static Request unsubscribeProgram(long programId, AuthenticationUserInfoBase userInfo) {
        final String url = String.format(Locale.US, "%s/platforms/%s/users/%s/programsubscriptions/%d",
                getUsersBaseUrl(), getPlatformCode(), userInfo.getUid(), programId);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // OkHttp's shared empty body is passed as the DELETE body, instead of null.
        requestBuilder.method("DELETE", Util.EMPTY_REQUEST);
        withAuthentication(requestBuilder, userInfo, "");
        return OkHttp3Instrumentation.build(requestBuilder);
    }

    /**
     * Same shape as subscribeProgram, but posts {"interestId": id} to the interest subscriptions
     * collection.
     */
    public static Request subscribeInterest(long interestId, AuthenticationUserInfoBase userInfo) {
        final String url = String.format("%s/platforms/%s/users/%s/interestsubscriptions",
                getUsersBaseUrl(), getPlatformCode(), userInfo.getUid());

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject().put("interestId", interestId);
        } catch (JSONException ignored) {
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(ApiRequests.toJsonBody(jsonObject));
        ApiRequests.withAuthentication(requestBuilder, userInfo, toQueryString(jsonObject));
        return OkHttp3Instrumentation.build(requestBuilder);
    }

    /**
     * Sends a DELETE for one interest subscription, with the id in the path.
     */
    public static Request unsubscribeInterest(long interestId, AuthenticationUserInfoBase userInfo) {
        final String url = String.format(Locale.US, "%s/platforms/%s/users/%s/interestsubscriptions/%d",
                getUsersBaseUrl(), getPlatformCode(), userInfo.getUid(), interestId);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("DELETE", Util.EMPTY_REQUEST);
        withAuthentication(requestBuilder, userInfo, "");

        return OkHttp3Instrumentation.build(requestBuilder);
    }

    /**
     * Authenticated GET of the user's whole interest subscription list, with no paging parameters.
     */
    public static Request interestSubscriptions(AuthenticationUserInfoBase userInfo) {
        String url = String.format("%s/platforms/%s/users/%s/interestsubscriptions",
                ApiRequests.getUsersBaseUrl(), ApiRequests.getPlatformCode(), userInfo.getUid());

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        ApiRequests.withAuthentication(requestBuilder, userInfo, "");
        return OkHttp3Instrumentation.build(requestBuilder);
    }

    /**
     * The builders put a / right after each base URL, so a value ending in a slash would produce
     * // in the path.
     */
    public static String getHeartbeatBaseUrl() {
        return RemoteConfig.getInstance().getString("heartbeatBaseUrl");
    }

    public static String getMiddlewareBaseUrl() {
        return RemoteConfig.getInstance().getString("middlewareBaseUrl");
    }

    public static String getUsersBaseUrl() {
        return RemoteConfig.getInstance().getString("usersBaseUrl");
    }

    /**
     * The millisecond arguments startTime, endTime and bufferTime become whole seconds, truncated,
     * so 1999 ms gives 1. bitrate and position are sent unchanged. Null is returned only if a put
     * throws.
     */
    public static JSONObject buildPlaybackEvent(String sessionId, String uid, String uidType, long startTime,
                                                long endTime, int position, String trackingCode, long bitrate, long bufferTime) {
        JSONObject playbackEvent = null;
        try {
            playbackEvent = new JSONObject()
                    .put("sessionId", sessionId)
                    .put("uid", uid)
                    .put("uidType", uidType)
                    .put("platformCode", getPlatformCode())
                    .put("tc", TimeUnit.MILLISECONDS.toSeconds(startTime))
                    .put("tcRelative", TimeUnit.MILLISECONDS.toSeconds(endTime))
                    .put("sequenceNumber", position)
                    .put("file", trackingCode)
                    .put("bitrate", bitrate)
                    .put("bufferSize", TimeUnit.MILLISECONDS.toSeconds(bufferTime));
        } catch (JSONException ignored) {
        }
        return playbackEvent;
    }

    /**
     * If the chained puts throw, null is returned. If only the connType put throws, the object is
     * returned with the first four keys.
     */
    public static JSONObject buildUserInfo(Context context, String pid, String uidType, String serviceCode) {
        JSONObject userInfo = null;
        try {
            userInfo = new JSONObject()
                    .put("uid", pid)
                    .put("uidType", uidType)
                    .put("platformCode", getPlatformCode())
                    .put("serviceCode", serviceCode);
            userInfo.put("connType", NetworkUtilsKtKt.getConnectionType(context));
        } catch (JSONException ignored) {
        }
        return userInfo;
    }
}
