/*
 * Builds OkHttp requests for user endpoints (program and interest subscriptions, watch history,
 * timecodes) and catalogue endpoints (live programs, single media, program videos, folder
 * programs), a sharing link, and JSON payloads for playback sessions and reports. Each URL joins a
 * base URL read from the config map, the platform code from the app manager singleton, path ids
 * and, in most catalogue and history calls, the current content-rating code. Authentication is
 * never written as headers here: a request carries either an AuthenticationRequest tag, holding
 * the user info type and a form-encoded copy of any POST body, or the JwtAuthenticationTag
 * singleton. The static sCustomerParameter must be set before getLiveTvPrograms is called, or
 * String.format writes the text "null" into that URL.
 */
package fr.m6.m6replay.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationRequest;
import fr.m6.m6replay.feature.authentication.jwt.JwtAuthenticationTag;
import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.manager.M6ContentRatingManager;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.util.NetworkUtils;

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
 * The helper class for generating the service URL.
 */
public class WebServices {

    /**
     * Read only by getLiveTvPrograms, as the services path segment; it is public and mutable, so
     * any caller can change it between requests.
     */
    public static String sCustomerParameter;

    /**
     * Looked up in the config map on every call rather than cached, so a changed config value is
     * used by the next request built.
     */
    public static String getUsersBaseUrl() {
        return MediaTrackExtKt.sConfig.get("usersBaseUrl");
    }

    public static String getMiddlewareBaseUrl() {
        return MediaTrackExtKt.sConfig.get("middlewareBaseUrl");
    }

    public static String getHeartbeatBaseUrl() {
        return MediaTrackExtKt.sConfig.get("heartbeatBaseUrl");
    }

    /**
     * Locale.US keeps the %d id in ASCII digits; the DELETE carries an empty body and an
     * AuthenticationRequest tag with an empty body string.
     */
    public static Request getRemoveProgramSubscription(long id, AuthenticationUserInfoBase userInfo) {
        // Create the URL
        String url = String.format(Locale.US, "%s/platforms/%s/users/%s/programsubscriptions/%d",
                getUsersBaseUrl(), getPlatform(), userInfo.getUid(), id);

        // Create a the request
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("DELETE", Util.EMPTY_REQUEST);
        addAuthentication(builder, userInfo);

        return builder.build();
    }

    /**
     * Each service's channel code is appended after "&channel=", comma-separated, and services
     * with an empty code are skipped; codes "a", "", "b" give "&channel=a,b", and if no service
     * has a code the parameter is left empty.
     */
    public static Request getLiveTvPrograms(Service... liveTV) {
        // Create the URL
        String url = String.format(Locale.getDefault(), "%s/platforms/%s/services/%s/live?with=realdiffusiondates,extra_data,freemiumpacks",
                getMiddlewareBaseUrl(), getPlatform(), sCustomerParameter);
        StringBuilder builder = new StringBuilder(url);
        builder.append("&channel=");

        // This flag puts a comma only between kept codes, so a skipped first service never leaves
        // a leading comma.
        boolean first = true;
        for (Service s : liveTV) {
            String liveCode = Service.channelCodeOf(s);
            if (!TextUtils.isEmpty(liveCode)) {
                if (first) {
                    first = false;
                } else {
                    builder.append(',');
                }
                builder.append(liveCode);
            }
        }

        url = builder.toString();

        // Create a the request
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        // Authenticated with the JWT tag instead of per-user AuthenticationRequest info.
        requestBuilder.tag(JwtAuthenticationTag.class, JwtAuthenticationTag.INSTANCE);

        return requestBuilder.build();
    }

    /**
     * The POST body is the JSON {"programId": id}, and the tag carries the same data form-encoded;
     * id 42 gives "programId=42".
     */
    public static Request getAddProgramSubscription(long id, AuthenticationUserInfoBase userInfo) {
        // Create the URL
        String url = String.format("%s/platforms/%s/users/%s/programsubscriptions",
                getUsersBaseUrl(), getPlatform(), userInfo.getUid());

        // Create some params
        JSONObject params = null;
        // If put throws, params stays null, so the body becomes an empty string and
        // toFormUrlEncoded returns "".
        try {
            params = new JSONObject().put("programId", id);
        } catch (JSONException e) {
            // There is no reason for a JSONException to occur
        }

        // Create the request
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", makeRequestBody(params));
        builder.tag(AuthenticationRequest.class, new AuthenticationRequest(userInfo.type, toFormUrlEncoded(params)));

        return builder.build();
    }

    /**
     * Paged GET whose rating code comes from getRating(); the tag is built inline and matches what
     * addAuthentication would attach.
     */
    public static Request getProgramsOfInterest(@NonNull AuthenticationUserInfoBase userInfo, int offset, int limit) {
        String url = String.format(Locale.US, "%1$s/platforms/%2$s/users/%3$s/interestsubscriptions/programs?csa=%4$s&offset=%5$d&limit=%6$d",
                getUsersBaseUrl(), getPlatform(), userInfo.getUid(), M6ContentRatingManager.sInstance.getRating().getCode(), offset, limit);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();

        builder.tag(AuthenticationRequest.class, new AuthenticationRequest(userInfo.type, ""));
        return builder.build();
    }

    /**
     * Works like getAddProgramSubscription, with the key "interestId" in both the JSON body and
     * the form-encoded tag string.
     */
    public static Request getAddInterestSubscription(long id, AuthenticationUserInfoBase userInfo) {
        // Create the URL
        String url = String.format("%s/platforms/%s/users/%s/interestsubscriptions",
                getUsersBaseUrl(), getPlatform(), userInfo.getUid());

        // Create some params
        JSONObject params = null;
        try {
            params = new JSONObject().put("interestId", id);
        } catch (JSONException e) {
            // There is no reason for a JSONException to occur
        }

        // Create the request
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", makeRequestBody(params));
        builder.tag(AuthenticationRequest.class, new AuthenticationRequest(userInfo.type, toFormUrlEncoded(params)));

        return builder.build();
    }

    public static Request getInterests(@NonNull AuthenticationUserInfoBase userInfo) {
        String url = String.format("%s/platforms/%s/users/%s/interestsubscriptions",
                getUsersBaseUrl(), getPlatform(), userInfo.getUid());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        addAuthentication(builder, userInfo);
        return builder.build();
    }

    /**
     * DELETE counterpart of getAddInterestSubscription, addressing the subscription by id in the
     * path with an empty body.
     */
    public static Request getRemoveInterestSubscription(long id, AuthenticationUserInfoBase userInfo) {
        // Create the URL
        String url = String.format(Locale.US, "%s/platforms/%s/users/%s/interestsubscriptions/%d",
                getUsersBaseUrl(), getPlatform(), userInfo.getUid(), id);

        // Create a the request
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("DELETE", Util.EMPTY_REQUEST);
        addAuthentication(builder, userInfo);

        return builder.build();
    }

    /**
     * The csa value here is the non-trusted-environment maximum rather than getRating().
     * Authentication is attached only for an AuthenticationUserInfoBase; any other AuthenticationInfo
     * sends the request unauthenticated.
     */
    public static Request getMediaFromId(String serviceCode, String mediaId, AuthenticationInfo authenticationInfo) {
        // Create the URL
        String url = String.format(Locale.US,
                "%s/platforms/%s/services/%s/videos/%s?csa=%s&with=clips,tags,freemiumpacks,extra_data", getMiddlewareBaseUrl(),
                getPlatform(), serviceCode, mediaId, M6ContentRatingManager.sInstance.lastRating.getCode());

        // Create a the request
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();

        // A null authenticationInfo also fails this instanceof test, so it sends the request
        // without a tag as well.
        if (authenticationInfo instanceof AuthenticationUserInfoBase) {
            AuthenticationUserInfoBase userInfo = (AuthenticationUserInfoBase) authenticationInfo;
            addAuthentication(builder, userInfo);
        }

        return builder.build();
    }

    /**
     * Returns null when the media has no program. The replace calls run over the whole key, not
     * only its start: "clip_7" becomes "c_7" and "playlist_9" becomes "p_9". With slug "show",
     * programId 42 and label "ep1" the path is "/show-p_42/ep1-c_7" after the configured domain.
     */
    @Nullable
    public static String getMediaSharingUrl(Media media) {
        String mediaUrl;
        Program program = media.program;

        if (program != null) {
            mediaUrl = String.format(Locale.US, "%s/%s-p_%d/%s-%s?from=%s",
                    MediaTrackExtKt.sConfig.get("domainNameWebSite"),
                    program.slug,
                    program.programId,
                    media.label,
                    media.mediaKey.replace("clip_", "c_").replace("playlist_", "p_"),
                    "6playApp_Sharing");
        } else {
            mediaUrl = null;
        }

        return mediaUrl;
    }

    /**
     * Read from the app manager singleton on each call, so every URL and payload uses the platform
     * current at build time.
     */
    public static String getPlatform() {
        return AppManager.SingletonHolder.sInstance.mPlatform.getCode();
    }

    /**
     * Passing the literal string "null" as subcat makes getProgramMedias send subcat=null, which
     * never adds the sort parameter.
     */
    @SuppressWarnings("SameParameterValue")
    public static Request getUnCategorizedProgramLongMediaList(String serviceCode, long programId, int offset, int limit) {
        return getProgramMedias(serviceCode, programId, "null", offset, limit, "vi");
    }

    /**
     * The only wrapper that passes a real subcat; with a single id such as "12" the request also
     * gets sort=subcat.
     */
    public static Request getCategorizedProgramMediaList(String serviceCode, long programId, String subcatId, int offset, int limit) {
        return getProgramMedias(serviceCode, programId, subcatId, offset, limit, "vc", "vi", "playlist");
    }

    @SuppressWarnings("SameParameterValue")
    public static Request getUnCategorizedProgramPlaylists(String serviceCode, long programId, int offset, int limit) {
        return getProgramMedias(serviceCode, programId, "null", offset, limit, "playlist");
    }

    public static Request getUnCategorizedProgramMediaList(String serviceCode, long programId, int offset, int limit) {
        return getProgramMedias(serviceCode, programId, "null", offset, limit, "vi", "playlist");
    }

    /**
     * HttpUrl builds and encodes the query. A limit of zero or less drops both offset and limit,
     * even when offset is non-zero. The media codes are joined in order, so ("vc", "vi",
     * "playlist") gives type=vc,vi,playlist, and an empty varargs call sends no type parameter.
     */
    public static Request getProgramMedias(String serviceCode, long programId, String subcat, int offset, int limit, /* Nullable */ String... mediaCodes) {
        HttpUrl.Builder builder = HttpUrl.get(String.format(Locale.US, "%s/platforms/%s/services/%s/programs/%d/videos",
                getMiddlewareBaseUrl(), getPlatform(), serviceCode, programId)).newBuilder();
        if (limit > 0) {
            builder.addQueryParameter("offset", String.valueOf(offset));
            builder.addQueryParameter("limit", String.valueOf(limit));
        }

        if (mediaCodes.length > 0) {
            StringBuilder typeStr = new StringBuilder();
            for (String mediaCode : mediaCodes) {
                if (typeStr.length() > 0) {
                    typeStr.append(',');
                }
                typeStr.append(mediaCode);
            }
            builder.addQueryParameter("type", typeStr.toString());
        }

        // A null or empty subcat adds nothing. "12" adds subcat=12&sort=subcat, "12,13" adds only
        // subcat, and "null" adds only subcat=null.
        if (!TextUtils.isEmpty(subcat)) {
            builder.addQueryParameter("subcat", subcat);
            if (!"null".equals(subcat) && !subcat.contains(",")) {
                // Sort only when the subcat parameter is a single category
                builder.addQueryParameter("sort", "subcat");
            }
        }
        // These two parameters are always appended after the optional ones, whatever the
        // arguments.
        builder.addQueryParameter("csa", M6ContentRatingManager.sInstance.getRating().getCode());
        builder.addQueryParameter("with", "clips,tags,freemiumpacks,extra_data");

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(builder.build());
        requestBuilder.get();
        return requestBuilder.build();
    }

    /**
     * Offset, limit and rating are written into the format string. Exclusion ids are comma-joined,
     * so {3, 5} gives excludeFolderIds=3,5, and a with value of zero or less sends no with
     * parameter.
     */
    public static Request getFolderPrograms(String serviceCode, long folderId, Long[] excludeFolderIds, int with, int offset, int limit) {
        HttpUrl.Builder builder = HttpUrl.get(String.format(Locale.US,
                "%1$s/platforms/%2$s/services/%3$s/folders/%4$d/programs?offset=%5$d&limit=%6$d&csa=%7$s",
                getMiddlewareBaseUrl(), getPlatform(), serviceCode, folderId, offset, limit, M6ContentRatingManager.sInstance.getRating().getCode())).newBuilder();
        if (excludeFolderIds != null && excludeFolderIds.length > 0) {
            builder.addQueryParameter("excludeFolderIds", TextUtils.join(",", excludeFolderIds));
        }
        if (with > 0) {
            builder.addQueryParameter("with", makePgmWithValue(with));
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(builder.build());
        requestBuilder.get();
        return requestBuilder.build();
    }

    /**
     * Maps bit flags to names in a fixed order: 1 links, 2 rights, 4 subcats, 8 services, 16
     * parentcontext. For example 5 (1 + 4) gives "links,subcats", bits above 16 are ignored, and 0
     * gives "".
     */
    @NonNull
    public static String makePgmWithValue(int with) {
        StringBuilder builder = new StringBuilder();
        appendStringIfSet(builder, with, 1, "links");
        appendStringIfSet(builder, with, 2, "rights");
        appendStringIfSet(builder, with, 4, "subcats");
        appendStringIfSet(builder, with, 8, "services");
        appendStringIfSet(builder, with, 16, "parentcontext");
        return builder.toString();
    }

    /**
     * Requires every bit of flag to be set in mask; for the single-bit flags used here that means
     * the bit is on. A comma is added only when the builder already holds text.
     */
    public static void appendStringIfSet(StringBuilder builder, int mask, int flag, String value) {
        if ((mask & flag) == flag) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(value);
        }
    }

    /**
     * Lists the user's history for one service, filtered by clip type and a read-percentage range,
     * and attaches the per-user AuthenticationRequest tag.
     */
    public static Request getClipsHistory(final Service service, AuthenticationUserInfoBase userInfo, Media.Type clipType, int percentReadMin, int percentReadMax, int limit) {
        String url = String.format(Locale.US,
                "%1$s/platforms/%2$s/services/%3$s/users/%4$s/videos?type=%5$s&percentReadMin=%6$d&percentReadMax=%7$d&limit=%8$d&csa=%9$s",
                getUsersBaseUrl(), getPlatform(), Service.codeOf(service), userInfo.getUid(), clipType.code, percentReadMin, percentReadMax, limit, M6ContentRatingManager.sInstance.getRating().getCode());

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();

        addAuthentication(builder, userInfo);
        return builder.build();
    }

    /**
     * Although the path contains the user's uid, this request carries the JWT tag instead of an
     * AuthenticationRequest.
     */
    public static Request getClipTimecodes(AuthenticationUserInfoBase user, int limit) {
        String url = String.format(Locale.US,
                "%1$s/platforms/%2$s/users/%3$s/videos?limit=%4$d", getUsersBaseUrl(), getPlatform(), user.getUid(), limit);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        builder.tag(JwtAuthenticationTag.class, JwtAuthenticationTag.INSTANCE);
        return builder.build();
    }

    //region Helpers

    public static Request.Builder addAuthentication(Request.Builder builder, AuthenticationUserInfoBase userInfo) {
        // OkHttp keys tags by class, so this replaces any AuthenticationRequest tag set earlier on
        // the same builder; the empty string means no form-encoded body.
        builder.tag(AuthenticationRequest.class, new AuthenticationRequest(userInfo.type, ""));
        return builder;
    }

    /**
     * Keys are sorted first, so the output does not depend on the JSONObject's key order. {"b":"x
     * y","a":1} gives "a=1&b=x+y", because URLEncoder turns spaces into '+'. Null input, or an
     * exception partway through, yields "" rather than a partial string.
     */
    public static String toFormUrlEncoded(JSONObject body) {
        if (body == null) {
            return "";
        }

        List<String> keys = new ArrayList<>(body.length());
        Iterator<String> iterator = body.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        Collections.sort(keys);

        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(key, "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(body.get(key).toString(), "UTF-8"));
            } catch (JSONException | UnsupportedEncodingException e) {
                // There is no reason for this to occur
                return "";
            }
        }
        return sb.toString();
    }

    /**
     * A null params gives an empty body that is still labelled application/json.
     */
    public static RequestBody makeRequestBody(JSONObject params) {
        return RequestBody.create(MediaType.parse("application/json"), params != null ? params.toString() : "");
    }
    //endregion

    //region Report
    public static JSONObject createSessionPayload(Context context, AuthenticationUserInfoBase userInfo, Service service) {
        // If the chain throws, this stays null. If only the connType put throws, the payload is
        // returned without that key, and connType is also left out when the connectivity type is
        // null.
        JSONObject payload = null;
        try {
            payload = new JSONObject()
                    .put("uid", userInfo.getUid())
                    .put("uidType", userInfo.type.getIdentifier())
                    .put("platformCode", getPlatform())
                    .put("serviceCode", Service.codeOf(service));

            String connType = NetworkUtils.INSTANCE.getConnectivityType(context);
            if (connType != null) {
                payload.put("connType", connType);
            }
        } catch (JSONException e) {
            // It should never happen
        }
        return payload;
    }

    /**
     * tc, tcRelative and bufferSize arrive in milliseconds and are truncated to whole seconds, so
     * 90500 ms becomes 90. org.json drops a key whose value is null, so a null bitrateEventType
     * leaves out "file". The method returns null only when a JSONException occurs.
     */
    public static JSONObject createReportPayload(String id, AuthenticationUserInfoBase userInfo, long tc, long tcRelative, int sequenceNumber, /* Nullable */ String bitrateEventType, long bitrate, long bufferSize) {
        try {
            return new JSONObject()
                    .put("sessionId", id)
                    .put("uid", userInfo.getUid())
                    .put("uidType", userInfo.type.getIdentifier())
                    .put("platformCode", getPlatform())
                    .put("tc", TimeUnit.MILLISECONDS.toSeconds(tc))
                    .put("tcRelative", TimeUnit.MILLISECONDS.toSeconds(tcRelative))
                    .put("sequenceNumber", sequenceNumber)
                    .put("file", bitrateEventType)
                    .put("bitrate", bitrate)
                    .put("bufferSize", TimeUnit.MILLISECONDS.toSeconds(bufferSize));
        } catch (JSONException e) {
            // It should never happen
        }
        return null;
    }

    //endregion
}
