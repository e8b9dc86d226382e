// Stand-in for the app's backend: the catalogue of the stub server (services, programmes, videos,
// lives) read from data.json, and the JSON shapes the app's models read for them.
package stub.backend;

import static stub.backend.Json.array;
import static stub.backend.Json.list;
import static stub.backend.Json.map;
import static stub.backend.Json.num;
import static stub.backend.Json.obj;
import static stub.backend.Json.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalog {
    final Map<String, Object> data;
    private final Freemium freemium;

    Catalog(Map<String, Object> data) {
        this.data = data;
        this.freemium = new Freemium(data);
    }

    List<Object> services() {
        return array(data.get("services"));
    }

    List<Object> programs() {
        return array(data.get("programs"));
    }

    List<Object> videos() {
        return array(data.get("videos"));
    }

    List<Object> lives() {
        return array(data.get("lives"));
    }

    Map<String, Object> service(String code) {
        return find(services(), "code", code);
    }

    Map<String, Object> program(String id) {
        return find(programs(), "id", id);
    }

    Map<String, Object> video(String id) {
        return find(videos(), "id", id);
    }

    Map<String, Object> live(String code) {
        Map<String, Object> live = find(lives(), "code", code);
        return live != null ? live : find(lives(), "service", code);
    }

    static Map<String, Object> find(List<Object> items, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Object o : items) {
            if (value.equals(str(map(o).get(key)))) {
                return map(o);
            }
        }
        return null;
    }

    /** Programmes of a service, or all of them for the root service code or null. */
    List<Map<String, Object>> programsOf(String serviceCode) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : programs()) {
            Map<String, Object> p = map(o);
            if (serviceCode == null || service(serviceCode) == null || serviceCode.equals(str(p.get("service")))) {
                out.add(p);
            }
        }
        return out;
    }

    List<Map<String, Object>> videosOf(String programId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : videos()) {
            Map<String, Object> v = map(o);
            if (programId == null || programId.equals(str(v.get("program")))) {
                out.add(v);
            }
        }
        return out;
    }

    /**
     * The csa query parameter is the rating level the device allows: content rated above it is
     * left out. Levels are numbers in data.json; a missing or non-numeric parameter allows all.
     */
    static boolean allowed(Map<String, Object> content, String csa) {
        long max = num(csa, Long.MAX_VALUE);
        return num(content.get("csa"), 1) <= max;
    }

    /** Premium content needs one of its products among the user's accessible products. */
    static boolean needsProducts(Map<String, Object> content) {
        return !array(content.get("products")).isEmpty();
    }

    static boolean matches(Map<String, Object> content, String query) {
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT).trim();
        if (q.isEmpty()) {
            return true;
        }
        String text = (str(content.get("title")) + " " + str(content.get("description"))).toLowerCase(Locale.ROOT);
        for (String word : q.split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    // ---- The layout API's shapes (com.obnomex.component.layout.model) ----

    static Map<String, Object> image(String origin, String id, String caption, String ratio) {
        return obj("caption", caption == null ? "" : caption, "id", origin + "/images/" + id, "ratio", ratio);
    }

    /** Target.Layout, written as the polymorphic "type" plus its value object. */
    static Map<String, Object> layoutTarget(String section, String type, String id) {
        return obj("type", "layout", "value_layout", obj("section", section, "type", type, "id", id));
    }

    static Map<String, Object> action(String label, Map<String, Object> target) {
        return obj("label", label, "target", target);
    }

    Map<String, Object> programItem(String origin, Map<String, Object> p, String section, boolean bookmarked) {
        String id = str(p.get("id"));
        return obj(
                "itemType", "classic",
                "id", "program-" + id,
                "action", action(null, layoutTarget(section, "program", id)),
                "secondaryActions", list(),
                "actionLinks", list(),
                "bookmark", obj("id", id, "type", "program", "state", bookmarked),
                "description", p.get("description"),
                "pictos", list(),
                "image", image(origin, "program-" + id, str(p.get("title")), "2:3"),
                "title", p.get("title"),
                "details", serviceTitle(str(p.get("service"))));
    }

    /** A video as a tile of a block: its action opens the video's own layout. */
    Map<String, Object> videoItem(String origin, Map<String, Object> v, String section, long resumeSeconds, String customer, String platform) {
        return videoItem(origin, v, section, resumeSeconds, customer, platform, false);
    }

    /**
     * A video; as the video's own item (player: its layout's player block, a download's content) its
     * action is the play target that the player looks for, with the view's analytics; elsewhere it
     * opens that layout, as the app sends a video target to the player.
     */
    Map<String, Object> videoItem(String origin, Map<String, Object> v, String section, long resumeSeconds, String customer, String platform,
            boolean player) {
        return videoItem(origin, v, section, resumeSeconds, customer, platform, player, false);
    }

    /**
     * As above; a premium video's play item, for a viewer not entitled to it (none of its products),
     * is the premium target of its products instead, which the player turns into their offers.
     */
    Map<String, Object> videoItem(String origin, Map<String, Object> v, String section, long resumeSeconds, String customer, String platform,
            boolean player, boolean entitled) {
        String id = str(v.get("id"));
        long duration = num(v.get("duration"), 60);
        Map<String, Object> program = program(str(v.get("program")));
        Map<String, Object> target = !player ? layoutTarget(section, "video", id)
                : !needsProducts(v) || entitled ? obj("type", "app", "value_app", obj("reference", "play", "section", section))
                : obj("type", "app", "value_app", obj("reference", "premium", "section", section,
                        "details", obj("freemiumProducts", v.get("products"))));
        Map<String, Object> action = action(null, target);
        if (!player && v.get("tileLock") != null) {
            // A video whose tiles are locked (a parental code): the app checks the lock before it opens the video.
            Map<String, Object> lock = new java.util.LinkedHashMap<>(map(v.get("tileLock")));
            lock.put("originalTarget", action.get("target"));
            action = action(null, obj("type", "lock", "value_lock", lock));
        }
        if (player && v.get("lock") != null) {
            // A video behind another lock (geoBlocked, contentRating, parentalCode…) that the player walks.
            Map<String, Object> lock = new java.util.LinkedHashMap<>(map(v.get("lock")));
            lock.put("originalTarget", action.get("target"));
            action = action(null, obj("type", "lock", "value_lock", lock));
        }
        if (player) {
            // What the player hands to Youbora for this view (the app's "valnora" analytics bag).
            action.put("analytics", obj("valnora", obj("accountCode", customer, "content.title", v.get("title"),
                    "content.duration", duration, "content.isLive", false)));
        }
        Map<String, Object> advertising = null;
        if (player && v.get("advertising") != null) {
            // A video with ads (data.json's "advertising"): the ad server's VMAP request (host?content=id), as the generic ad engine builds it.
            advertising = obj("adEngine", obj("host", origin + "/ads/vmap", "hostTargetingSeparator", "?", "targetingKeysSeparator", "&",
                    "targeting", obj("content", id)));
        }
        return obj(
                "itemType", "video",
                "id", "video-" + id,
                "advertising", advertising,
                "action", action,
                "description", v.get("description"),
                "pictos", list(),
                "image", image(origin, "video-" + id, str(v.get("title")), "16:9"),
                "progressBar", resumeSeconds > 0 ? obj("progressValue", (int) Math.min(100, resumeSeconds * 100 / Math.max(1, duration)),
                        "startTitle", clock(resumeSeconds), "endTitle", clock(duration)) : null,
                "title", v.get("title"),
                "extraTitle", program != null ? program.get("title") : null,
                "video", obj(
                        "images", obj(),
                        "chapters", list(),
                        "assets", list(v.get("tracks") != null ? obj("reference", origin + "/media/videos/" + id + ".mpd", "quality", "sd",
                                "format", "mp4", "provider", "stub", "container", "mp4")
                                : asset(origin, "videos", id, customer, platform, str(program != null ? program.get("service") : null))),
                        "progress", obj("startTitle", "0:00", "endTitle", clock(duration),
                                "tcResume", resumeSeconds > 0 ? resumeSeconds : null),
                        "features", obj("chromecast", true, "exportable", Json.bool(v.get("downloadable")), "pictureInPicture", true),
                        "duration", duration));
    }

    /**
     * A protected video's play item (data.json's "drm") for its viewer: its asset is the video's DASH
     * stream (Dash), with the DRM config that the layout API gives (the content, and the viewer the
     * upfront token of its licence is asked for).
     */
    void viewer(Map<String, Object> item, Map<String, Object> v, String origin, String customer, String platform, String uid, String uidType) {
        Map<String, Object> program = program(str(v.get("program")));
        if (v.get("drm") == null || uid == null || uid.isEmpty() || program == null) {
            return;
        }
        String id = str(v.get("id"));
        map(item.get("video")).put("assets", list(obj("reference", origin + "/media/videos/" + id + ".mpd", "quality", "sd",
                "drm", obj("type", "software", "config", obj("customerCode", customer, "platform", platform,
                        "serviceCode", program.get("service"), "contentId", id, "contentType", "videos", "uid", uid, "uidType", uidType)),
                "format", "mp4", "provider", "stub", "container", "mp4")));
    }

    Map<String, Object> liveItem(String origin, Map<String, Object> live, String section, long nowMillis, String customer, String platform) {
        return liveItem(origin, live, section, nowMillis, customer, platform, false);
    }

    /**
     * A live; as the live's own item (its layout's player block) its action is the play target that
     * the player looks for, with the view's analytics; elsewhere it opens that layout, as the app
     * sends a live target to the player.
     */
    Map<String, Object> liveItem(String origin, Map<String, Object> live, String section, long nowMillis, String customer, String platform,
            boolean player) {
        String code = str(live.get("code"));
        Map<String, Object> slot = currentSlot(live, nowMillis);
        Map<String, Object> action = action(null, player ? obj("type", "app", "value_app", obj("reference", "play", "section", section))
                : layoutTarget(section, "live", code));
        if (player) {
            // What the player hands to Youbora for this view (the app's "valnora" analytics bag).
            action.put("analytics", obj("valnora", obj("accountCode", customer, "content.title", live.get("title"),
                    "content.isLive", true)));
        }
        return obj(
                "itemType", "video",
                "id", "live-" + code,
                "action", action,
                "description", slot.get("title"),
                "pictos", list(),
                "image", image(origin, "live-" + code, str(live.get("title")), "16:9"),
                "title", live.get("title"),
                "extraTitle", slot.get("title"),
                "video", obj(
                        "images", obj(),
                        "chapters", list(),
                        "assets", list(asset(origin, "live", code, customer, platform, str(live.get("service")))),
                        // The programme's start and end (UTC hours, as the live control shows them); a live can be
                        // started over from its programme's start.
                        "progress", obj("startTitle", hour(num(slot.get("start"), 0)), "endTitle", hour(num(slot.get("end"), 0)),
                                "live", obj("startTimestamp", num(slot.get("start"), 0) / 1000, "endTimestamp", num(slot.get("end"), 0) / 1000)), // in seconds
                        "features", obj("chromecast", true, "exportable", false, "startOver", true, "pictureInPicture", true)));
    }

    static Map<String, Object> asset(String origin, String contentType, String id, String customer, String platform, String service) {
        return obj("reference", origin + "/media/" + contentType + "/" + id + (contentType.equals("live") ? ".mpd" : ".wav"),
                "quality", "sd", "format", "mp4", "provider", "stub", "container", "mp4");
    }

    /**
     * The live programme on air now: the schedule in data.json is a list of slots of given minutes
     * that repeats from midnight UTC.
     */
    static Map<String, Object> currentSlot(Map<String, Object> live, long nowMillis) {
        List<Object> schedule = array(live.get("schedule"));
        long cycle = 0;
        for (Object o : schedule) {
            cycle += num(map(o).get("minutes"), 60) * 60000L;
        }
        if (cycle == 0) {
            return obj("title", live.get("title"), "start", nowMillis - 1800000L, "end", nowMillis + 1800000L);
        }
        long dayStart = nowMillis - nowMillis % 86400000L;
        long t = (nowMillis - dayStart) % cycle;
        long cycleStart = nowMillis - t;
        long start = cycleStart;
        for (Object o : schedule) {
            long len = num(map(o).get("minutes"), 60) * 60000L;
            if (t < len) {
                return obj("title", map(o).get("title"), "start", start, "end", start + len);
            }
            t -= len;
            start += len;
        }
        return obj("title", live.get("title"), "start", nowMillis, "end", nowMillis);
    }

    String serviceTitle(String code) {
        Map<String, Object> s = service(code);
        return s == null ? null : str(s.get("title"));
    }

    /** A time of day as hours and minutes, UTC (e.g. 17:00). */
    static String hour(long millis) {
        long minutes = millis / 60000L % 1440;
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    static String clock(long seconds) {
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    // ---- The middleware API's shapes (read by the hand-written parsers) ----

    /** A service as the app's RootServiceParser reads it; its live, if any, is its one channel. */
    Map<String, Object> middlewareService(Map<String, Object> s) {
        Map<String, Object> live = live(str(s.get("code")));
        return obj("id", s.get("id"), "code", s.get("code"), "title", s.get("title"), "code_url", s.get("code"),
                "priority", s.get("priority"), "has_live", live != null, "has_replay", !programsOf(str(s.get("code"))).isEmpty(),
                // A channel's service: the app keeps only services of a known template.
                "service_template", obj("code", "broadcast"),
                "channels", live == null ? list()
                        : list(obj("id", s.get("id"), "code", live.get("code"), "code_url", live.get("code"), "title", live.get("title"))),
                "freemium_packs", list(), "freemium_products", list());
    }

    /**
     * A programme as the app's ProgramParser reads it; its images are this server's own
     * (`/images/program-{id}`, the address the app asks as it is, `external_key`) in the roles the
     * older UI's (V4) tiles ask for: `vignette` (the main image) and `totem` (a totem folder's tiles).
     */
    Map<String, Object> middlewareProgram(String origin, Map<String, Object> p) {
        Map<String, Object> s = service(str(p.get("service")));
        return obj("id", p.get("id"), "code", "program-" + p.get("id"), "title", p.get("title"),
                "description", p.get("description"), "summary", p.get("description"),
                "services", s == null ? list() : list(obj("id", s.get("id"), "code", s.get("code"))),
                "count", obj("vi", videosOf(str(p.get("id"))).size(), "vc", 0),
                // Its social links, where data.json gives them (the older UI's programme information).
                "facebook_id", p.get("facebook"), "instagram_link", p.get("instagram"), "pinterest_link", p.get("pinterest"),
                "images", list(middlewareImage(origin, "program-" + p.get("id"), "vignette", p.get("title")),
                        middlewareImage(origin, "program-" + p.get("id"), "totem", p.get("title"))),
                "interests", list());
    }

    /** One image of the middleware (JsonParsers.readImage): its role, its address and its title. */
    static Map<String, Object> middlewareImage(String origin, String id, String role, Object title) {
        return obj("role", role, "external_key", origin + "/images/" + id, "title", title);
    }

    Map<String, Object> middlewareVideo(String origin, Map<String, Object> v, long lastTcSeen) {
        Map<String, Object> p = program(str(v.get("program")));
        Map<String, Object> s = p == null ? null : service(str(p.get("service")));
        long duration = num(v.get("duration"), 60);
        return obj("id", v.get("id"), "code", "video-" + v.get("id"), "title", v.get("title"),
                "description", v.get("description"), "duration", duration,
                "csa", obj("code", String.valueOf(num(v.get("csa"), 1))),
                "publication_date", v.get("publicationDate"),
                "type", "vi",
                "program", p == null ? null : obj("id", p.get("id"), "code", "program-" + p.get("id"), "title", p.get("title")),
                "services", s == null ? list() : list(obj("id", s.get("id"), "code", s.get("code"))),
                "freemium_products", freemium.productsByCode(Api.strings(array(v.get("products")))),
                "freemium_packs", freemium.packsSelling(Api.strings(array(v.get("products"))), java.util.Collections.singletonList("products")),
                "lasttcseen", lastTcSeen > 0 ? lastTcSeen : null,
                "clips", list(obj(
                        // The clip's id is what the app keeps its watched position by (ContentCache.getClip).
                        "id", v.get("id"),
                        "video_id", v.get("id"),
                        // The older UI's clip tiles (a playlist's strip) show the clip's own title and description.
                        "title", v.get("title"),
                        "description", v.get("description"),
                        // A clip's type (its code, as the media's) is what the app keeps it by.
                        "type", "vi",
                        "duration", duration,
                        "chapters", v.get("chapters") != null ? v.get("chapters") : list(),
                        "assets", list(obj("type", "usp_mp4", "video_quality", "sd", "video_container", "mp4",
                                "full_physical_path", origin + "/media/videos/" + v.get("id") + ".wav")))),
                "images", list());
    }
}
