// Stand-in for the app's backend: the endpoints of the stub server. Each answer is computed from
// the request (path ids, query filters and paging, tokens, the user's state) and data.json.
package stub.backend;

import static stub.backend.Json.array;
import static stub.backend.Json.list;
import static stub.backend.Json.map;
import static stub.backend.Json.num;
import static stub.backend.Json.obj;
import static stub.backend.Json.str;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Api {
    private final Map<String, Object> data;
    private final Catalog catalog;
    private final Users users;
    private final Freemium freemium;
    /** Store order id → the account its receipt was first checked for. */
    private final Map<String, String> receiptOwners = new java.util.concurrent.ConcurrentHashMap<>();
    private final Auth auth;
    private final String customer;
    private final int itemsPerPage;

    Api(Map<String, Object> data) {
        this.data = data;
        this.catalog = new Catalog(data);
        this.users = new Users(data);
        this.freemium = new Freemium(data);
        this.auth = new Auth(num(map(data.get("jwt")).get("lifetimeSeconds"), 3600));
        this.customer = str(data.get("customer"));
        this.itemsPerPage = (int) num(map(data.get("layout")).get("itemsPerPage"), 4);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    void register(StubBackend s) {
        // App-launch config: the remote file and the customizer overrides.
        s.on("GET", "/applaunch/{file}", this::appLaunch);
        s.on("GET", "/(?:users|customizer)/platforms/{platform}/users/{uid}/apps/{code}/versions/{version}", this::customizer);
        // JWT, geolocation, cloud time, services bundle.
        s.on("GET", "/jwt/platforms/{platform}/getJwt", this::jwt);
        s.on("GET", "/geo/geoInfo", this::geoInfo);
        s.on("GET", "/", this::time);
        s.on("GET", "/time", this::time);
        s.on("GET", "/bundle/{version}/{density}\\.zip", this::bundle);
        // TCF global vendor list.
        s.on("GET", "/tcf/vendor-list", this::vendorList);
        s.on("GET", "/tcf/vendors/{vendorId}/disclosure.json", this::vendorDisclosure);
        s.on("GET", "/tcf/vendor-list/purposes-translation", this::tcfTranslation);
        // Layout API.
        String lay = "/layout/{customer}/{platform}/{section}/{capacity}";
        s.on("GET", lay + "/navigation/{name}", this::navigation);
        s.on("GET", lay + "/{entityType}/{entityId}/layout", this::layout);
        s.on("GET", lay + "/{entityType}/{entityId}/block/{blockId}", this::block);
        s.on("GET", lay + "/{entityType}/{entityId}/download", this::layoutDownload);
        // Users API.
        String u = "/users/platforms/{platform}/users/{uid}";
        s.on("GET", u + "/consents", this::getConsents);
        s.on("POST", u + "/consents", this::postConsents);
        s.on("GET", u + "/profiles", this::profiles);
        s.on("POST", u + "/profiles", this::addProfile);
        s.on("GET", u + "/profiles/{profileUid}", this::profile);
        s.on("PUT", u + "/profiles/{profileUid}", this::editProfile);
        s.on("DELETE", u + "/profiles/{profileUid}", this::deleteProfile);
        s.on("GET", u + "/avatars/{section}", this::avatars);
        s.on("GET", u + "/parentalRestriction", this::parentalRestriction);
        s.on("POST", u + "/parentalRestriction/checkCode", this::checkParentalCode);
        s.on("GET", u + "/norremex", this::getNorreMex);
        s.on("POST", u + "/norremex", this::postNorreMex);
        s.on("GET", u + "/interestsubscriptions", this::subscribedInterests);
        s.on("POST", u + "/interestsubscriptions", this::subscribeInterest);
        s.on("DELETE", u + "/interestsubscriptions/{interestId}", this::unsubscribeInterest);
        s.on("GET", u + "/interestsubscriptions/programs", this::interestPrograms);
        s.on("GET", u + "/programsubscriptions", this::bookmarks);
        s.on("POST", u + "/programsubscriptions", this::addBookmark);
        s.on("DELETE", u + "/programsubscriptions/{programId}", this::deleteBookmark);
        // The older UI (V4) reads the followed programmes as middleware programmes too.
        s.on("GET", u + "/programsubscriptions/programs", this::bookmarks);
        s.on("GET", u + "/videos", this::clipTimecodes);
        s.on("GET", "/users/platforms/{platform}/services/{service}/users/{uid}/videos", this::history);
        s.on("GET", u + "/mostviewedprograms/programs", this::mostViewed);
        s.on("GET", u + "/recommendations/videos", this::recommendations);
        s.on("GET", u + "/boxes", this::boxes);
        s.on("DELETE", u + "/boxes", this::deleteBoxes);
        s.on("POST", u + "/box", this::pairBox);
        s.on("DELETE", u + "/boxTypes/{boxType}/boxIds/{boxId}", this::unpairBox);
        s.on("POST", u + "/networks", this::networks);
        s.on("POST", u + "/boxTypes/{boxType}/boxIds/{boxId}/network", this::boxNetwork);
        s.on("GET", u + "/downloads", this::downloads);
        // Legacy (freemium) premium calls of the users API, and the account's newsletters.
        s.on("POST", u + "/stores/{store}/receiptCheck", this::receiptCheck);
        s.on("GET", u + "/subscribedpacks", this::subscribedPacks);
        s.on("GET", u + "/packs", this::subscribedPacks);
        s.on("GET", u + "/stores", this::linkedStores);
        s.on("GET", u + "/newsletters", this::newsletters);
        s.on("PUT", u + "/newsletters", this::updateNewsletters);
        // Download statuses of the token's account: PUT replaces them all, POST updates the listed ones.
        s.on("PUT", "/users/platforms/{platform}/downloads", c -> downloadStatuses(c, true));
        s.on("POST", "/users/platforms/{platform}/downloads", c -> downloadStatuses(c, false));
        // Middleware API (and the Cast middleware, which shares its paths).
        String m = "/(?:middleware|castmw)/platforms/{platform}/services/{service}";
        s.on("GET", m + "/services", this::services);
        s.on("GET", m, this::service);
        s.on("GET", m + "/programs/{programId}", this::program);
        s.on("GET", m + "/programs/{programId}/videos", this::programVideos);
        s.on("GET", m + "/folders/{folderId}/programs", this::folderPrograms);
        // The older UI's (V4) home: a service's folders and its highlights ("meas").
        s.on("GET", m + "/folders", this::folders);
        s.on("GET", m + "/meas", this::highlights);
        s.on("GET", m + "/videos/{videoId}", this::video);
        s.on("GET", m + "/videos/{videoId}/nextvideos", this::nextVideos);
        s.on("GET", m + "/live", this::live);
        s.on("GET", m + "/interests", this::interests);
        s.on("GET", m + "/csas", this::csas);
        s.on("GET", m + "/freemiumpacks", this::freemiumPacks);
        s.on("GET", "/middleware/leaderboard/platforms/{platform}/videos/topday", this::topDay);
        // Premium API: offers, receipts, accesses, coupons.
        String p = "/premium/customers/{customer}/platforms/{platform}";
        s.on("GET", p + "/offers", this::offers);
        s.on("POST", p + "/users/{uid}/stores/{store}/{op}", this::receipt);
        s.on("GET", p + "/users/{uid}/access", this::access);
        s.on("GET", p + "/users/{uid}/subscriptions", this::subscriptions);
        s.on("POST", "/(?:premium|coupon|briri)/customers/{customer}/platforms/{platform}/users/{uid}/coupons", this::redeemCoupon);
        s.on("POST", "/(?:premium|coupon|briri)/platforms/{platform}/users/{uid}/coupons", this::redeemCoupon);
        s.on("GET", "/coupon/premium/platforms/{platform}/coupon/{code}/expose", this::exposeCoupon);
        s.on("POST", "/esi/customer/{customer}/platforms/{platform}/partner/{partner}/expose", this::exposeOrder);
        s.on("POST", "/esi/customers/{customer}/platforms/{platform}/partners/{partner}/users/{uid}/authenticate", this::partnerAuth);
        // DRM upfront tokens (with and without the customer segment) and the licence server.
        s.on("GET", "/drm/customers/{customer}/platforms/{platform}/services/{service}/users/{uid}/{contentType}/{contentId}/upfront-token", this::upfrontToken);
        s.on("GET", "/drm/platforms/{platform}/services/{service}/users/{uid}/{contentType}/{contentId}/upfront-token", this::upfrontToken);
        s.on("POST", "/drm/licence", this::licence);
        // Heartbeat, concurrent streams.
        s.on("POST", "/heartbeat/platforms/{platform}/notify/{kind}", this::heartbeat);
        // Devices management and pairing, continuous watching.
        // DevicesApi is missing from the tree: it is called with (customer, platform) and a
        // ToRevokeBody {"deviceId"}, so the account comes from the JWT.
        s.on("GET", "/devices/customers/{customer}/platforms/{platform}/devices", this::devices);
        s.on("POST", "/devices/customers/{customer}/platforms/{platform}/devices/revoke", this::deleteDevice);
        s.on("GET", "/cw/platforms/{platform}/users/{uid}/continuous-watching", this::continuousWatching);
        s.on("DELETE", "/cw/platforms/{platform}/users/{uid}/continuous-watching/{videoId}", this::removeContinuousWatching);
        // Search: the index query endpoints sit at the root (absolute paths in the app's interfaces).
        s.on("POST", "/1/indexes/\\*/queries", this::multiQuery);
        s.on("POST", "/1/indexes/{index}/query", this::query);
        // Logging sinks: accepted and counted.
        s.on("POST", "/gelf/gelf/log/{platform}/{category}", c -> c.empty(202));
        s.on("GET", "/graphite/{node}/increment", c -> c.empty(200));
        s.on("GET", "/graphite/{node}/timer/{value}", c -> c.empty(200));
        // Files this server makes itself: a short silent WAV per media, a plain image per id, ads.
        s.on("GET", "/media/{contentType}/{id}\\.wav", this::media);
        // A protected video's DASH stream: its manifest, initialization segment and media segments.
        s.on("GET", "/media/videos/{id}\\.mpd", this::manifest);
        // A live's stream: a dynamic DASH manifest on the wall clock, over the segments below.
        s.on("GET", "/media/live/{id}\\.mpd", c -> {
            if (catalog.live(c.param("id")) == null) {
                c.error(404, "No live " + c.param("id"));
            } else {
                c.send(200, "application/dash+xml", Dash.live(c.param("id"), now()).getBytes(StandardCharsets.UTF_8));
            }
        });
        s.on("GET", "/media/videos/{id}/{lang}\\.vtt", c -> c.send(200, "text/vtt", Dash.subtitles(c.param("lang")).getBytes(StandardCharsets.UTF_8)));
        s.on("GET", "/media/{contentType}/{id}/init\\.mp4", c -> c.send(200, "video/mp4", Dash.init()));
        s.on("GET", "/media/{contentType}/{id}/{number}\\.m4s", c -> c.send(200, "video/iso.segment", Dash.segment(Integer.parseInt(c.param("number")))));
        s.on("GET", "/images/{id}", this::image);
        s.on("GET", "/ads/vmap", this::vmap);
        s.on("GET", "/ads/vast", this::vast);
        s.on("GET", "/ads/click", this::adClick);
        // The pages the consent screens link to (the *Url keys of the app-launch asset).
        s.on("GET", "/pages/{name}", this::page);
        // An operator's login page (the login_url of the app-launch value ssoOperators).
        s.on("GET", "/sso/{operator}/login", this::ssoLogin);
    }

    // ---- Auth ----

    interface Body {
        void run() throws Exception;
    }

    /**
     * Runs the body unless the Bearer token is forged or expired (498, so the app fetches another)
     * or the path's uid is another account than the token's (403). Device-scoped paths (device
     * consents, "deviceid-…" and "profileid-…" customizers) go out with the signed-in user's token
     * too, and their uids are no account, so they pass.
     */
    void guarded(Call c, Body body) throws Exception {
        Auth.Identity who;
        try {
            who = auth.check(c, now());
        } catch (Auth.InvalidToken e) {
            c.error(Auth.TOKEN_INVALID, "Invalid token: " + e.getMessage());
            return;
        }
        String uid = c.params.pattern().pattern().contains("?<uid>") ? c.param("uid") : null;
        if (who != null && uid != null && who.uid != null && !uid.equals(who.uid) && auth.isAccount(uid)) {
            c.error(403, "Token is for another user");
            return;
        }
        body.run();
    }

    Users.User user(Call c) {
        return users.get(c.param("uid"));
    }

    /** The account behind the token or the gigya uid header, for calls without a uid in the path. */
    /** The device of the caller's token, null without one. */
    String deviceOf(Call c) {
        try {
            Auth.Identity who = auth.check(c, now());
            return who == null ? null : who.deviceId;
        } catch (Auth.InvalidToken e) {
            return null;
        }
    }

    Users.User caller(Call c) {
        try {
            Auth.Identity who = auth.check(c, now());
            if (who != null && who.uid != null) {
                return users.get(who.uid);
            }
        } catch (Auth.InvalidToken ignored) {
            // Answered as anonymous.
        }
        String uid = c.header("X-Auth-gigya-uid");
        return uid == null ? null : users.get(uid);
    }

    void jwt(Call c) throws IOException {
        c.ok(obj("token", auth.issue(c, now())));
    }

    // ---- Config ----

    /**
     * The remote app-launch file "{code}-{version}.key.json": the values of data.json for that
     * code, in the {key: {"value": ...}} shape with the "all_all_" prefix the app strips. Only the
     * codes data.json lists are known; the version (the app's version name, which may hold dashes
     * itself) is what follows the code, and is echoed as configVersion.
     */
    void appLaunch(Call c) throws IOException {
        String file = c.param("file");
        if (!file.endsWith(".key.json")) {
            c.error(404, "Not an app-launch file: " + file);
            return;
        }
        Map<String, Object> appLaunch = map(data.get("appLaunch"));
        String code = null;
        for (Object known : array(appLaunch.get("codes"))) {
            String k = str(known);
            if (file.startsWith(k + "-") && (code == null || k.length() > code.length())) {
                code = k;
            }
        }
        if (code == null || file.length() <= code.length() + 1 + ".key.json".length()) {
            c.error(404, "Unknown app-launch code or no version: " + file);
            return;
        }
        String version = file.substring(code.length() + 1, file.length() - ".key.json".length());
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map(appLaunch.get("values")).entrySet()) {
            // "{origin}" in a value stands for this server (an operator's login page).
            out.put("all_all_" + e.getKey(), obj("value", str(e.getValue()).replace("{origin}", c.origin())));
        }
        // A test that asks for other values names a set of data.json's "variants" in the system
        // property stub.appLaunchVariant before the app starts; those values stand over the others.
        String variant = System.getProperty("stub.appLaunchVariant");
        for (Map.Entry<String, Object> e : map(map(appLaunch.get("variants")).get(variant)).entrySet()) {
            out.put("all_all_" + e.getKey(), obj("value", str(e.getValue()).replace("{origin}", c.origin())));
        }
        out.put("all_all_configVersion", obj("value", version));
        c.ok(out);
    }

    /**
     * Customizer overrides: data.json's "default" set plus the set for this uid (device id, user
     * or profile uid); the header x-customizer-variants names the sets applied.
     */
    void customizer(Call c) throws Exception {
        guarded(c, () -> {
            Map<String, Object> custom = map(data.get("customizer"));
            Map<String, Object> out = new LinkedHashMap<>();
            List<String> variants = new ArrayList<>();
            for (String set : new String[]{"default", c.param("uid")}) {
                if (custom.containsKey(set)) {
                    variants.add(set);
                    for (Map.Entry<String, Object> e : map(custom.get(set)).entrySet()) {
                        out.put("all_all_" + e.getKey(), obj("value", str(e.getValue())));
                    }
                }
            }
            c.setHeader("x-customizer-variants", String.join(",", variants));
            c.ok(out);
        });
    }

    void geoInfo(Call c) throws IOException {
        Map<String, Object> geo = map(data.get("geo"));
        c.ok(obj("areas", geo.get("areas"), "country_code", geo.get("country_code"), "offset", 0,
                "ip", c.exchange.getRemoteAddress().getAddress().getHostAddress(),
                "isp", geo.get("isp"), "asn", geo.get("asn"), "is_anonymous", false));
    }

    void time(Call c) throws IOException {
        c.ok(obj("timestamp", now()));
    }

    /** The services bundle: a zip made from data.json's bundle files for the version asked. */
    void bundle(Call c) throws IOException {
        Map<String, Object> bundle = map(data.get("bundle"));
        if (num(c.param("version"), -1) < 1 || num(c.param("version"), -1) > num(bundle.get("version"), 1)) {
            c.error(404, "No bundle version " + c.param("version"));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            Map<String, Object> files = new LinkedHashMap<>(map(bundle.get("files")));
            List<Object> services = new ArrayList<>();
            // The root service (the customer) first: the older UI's links name it as the home's.
            services.add(obj("code", customer, "code_url", customer));
            for (Object o : catalog.services()) {
                Map<String, Object> svc = map(o);
                services.add(obj("code", svc.get("code"), "code_url", svc.get("code"), "id", svc.get("id"), "title", svc.get("title")));
            }
            files.put("json/services.json", obj("services", services));
            files.put("json/packs_config.json", freemium.packConfigs(array(files.get("json/packs_config.json"))));
            // The themes, as ThemeMapParser reads them: c1 the accent (the sections list writes the
            // current section's name in it), c2 the secondary colour (that name's band; the tiles'
            // titles over the dark h2), h1 the home's page. A service's c1 and c2 are its colour,
            // and the keys of its theme in data.json (c2, h1, ...) stand over them; the root
            // service's theme is data.json's customerTheme, without which the app keeps its default
            // colours.
            List<Object> themes = new ArrayList<>();
            if (data.get("customerTheme") != null) {
                Map<String, Object> theme = obj("service_code", customer);
                theme.putAll(map(data.get("customerTheme")));
                themes.add(theme);
            }
            for (Object o : catalog.services()) {
                Map<String, Object> svc = map(o);
                Map<String, Object> theme = obj("service_code", svc.get("code"), "c1", svc.get("color"), "c2", svc.get("color"));
                theme.putAll(map(svc.get("theme")));
                themes.add(theme);
            }
            files.put("json/themes.json", themes);
            for (Map.Entry<String, Object> e : files.entrySet()) {
                byte[] json = Json.write(e.getValue()).getBytes(StandardCharsets.UTF_8);
                zip.putNextEntry(stored(e.getKey(), json));
                zip.write(json);
                zip.closeEntry();
            }
            // The bundle's images: a plain placeholder logo for every service and operator of
            // data.json, then the files under stubs/backend/bundle, each at its path there (one
            // there stands over a placeholder of the same path).
            Map<String, byte[]> logos = logos();
            Path images = Paths.get("stubs/backend/bundle");
            if (Files.isDirectory(images)) {
                try (Stream<Path> walk = Files.walk(images)) {
                    for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile).sorted()::iterator) {
                        logos.put(images.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
                    }
                }
            }
            for (Map.Entry<String, byte[]> e : logos.entrySet()) {
                zip.putNextEntry(stored(e.getKey(), e.getValue()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        c.send(200, "application/zip", bytes.toByteArray());
    }

    /**
     * A bundle's entry, stored as is (not compressed): the app's bundle provider hands a stored
     * entry out in place, from the zip file, and a compressed one through a pipe that a thread
     * fills, which under Robolectric is a file its reader (the image loader) may read before it is written.
     */
    private static ZipEntry stored(String name, byte[] bytes) {
        ZipEntry entry = new ZipEntry(name);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(bytes.length);
        entry.setCompressedSize(bytes.length);
        CRC32 crc = new CRC32();
        crc.update(bytes);
        entry.setCrc(crc.getValue());
        return entry;
    }

    /**
     * The logos that the app reads from the bundle, each a plain placeholder (one solid shape):
     * a service's (the root service's too) at each logo size the app asks for, in its colour and in
     * white (Service.logoPathOf), and big; an operator's, of every ssoOperators list of the
     * app-launch values and their variants, in colour and in white, in its logos_path
     * (Operator.getLogoPath).
     */
    private Map<String, byte[]> logos() throws IOException {
        Map<String, byte[]> logos = new LinkedHashMap<>();
        List<Object> services = new ArrayList<>();
        services.add(obj("code", customer));
        services.addAll(catalog.services());
        for (Object o : services) {
            Map<String, Object> svc = map(o);
            String path = "images/services/" + str(svc.get("code")) + "/logo_";
            Color color = svc.get("color") == null ? hued(str(svc.get("code"))) : Color.decode(str(svc.get("color")));
            for (int size : new int[] {16, 20, 24, 32, 36}) {
                logos.put(path + size + "_color.png", plainPng(size * 4, size * 4, color));
                logos.put(path + size + "_white.png", plainPng(size * 4, size * 4, Color.WHITE));
            }
            logos.put(path + "big.png", plainPng(240, 96, color));
        }
        Map<String, Object> appLaunch = map(data.get("appLaunch"));
        List<Object> sets = new ArrayList<>(map(appLaunch.get("variants")).values());
        sets.add(0, appLaunch.get("values"));
        for (Object set : sets) {
            for (Object o : array(Json.parse(str(map(set).get("ssoOperators"))))) {
                Map<String, Object> operator = map(o);
                logos.put(str(operator.get("logos_path")) + "/logo_color.png", plainPng(240, 96, hued(str(operator.get("code")))));
                logos.put(str(operator.get("logos_path")) + "/logo_white.png", plainPng(240, 96, Color.WHITE));
            }
        }
        return logos;
    }

    /** A colour from a name, so that each item's differs. */
    private static Color hued(String name) {
        return Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.8f);
    }

    /** A logo: one rounded rectangle of that colour, inset in a clear image so that logos side by side stand apart. */
    private static byte[] plainPng(int width, int height, Color color) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRoundRect(height / 8, height / 8, width - height / 4, height - height / 4, height / 4, height / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The vendor list, with each vendor's storage disclosure pointing back at this server. */
    void vendorList(Call c) throws IOException {
        Map<String, Object> list = new LinkedHashMap<>(map(map(data.get("tcf")).get("vendorList")));
        Map<String, Object> vendors = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map(list.get("vendors")).entrySet()) {
            Map<String, Object> vendor = new LinkedHashMap<>(map(e.getValue()));
            vendor.put("deviceStorageDisclosureUrl", c.origin() + "/tcf/vendors/" + vendor.get("id") + "/disclosure.json");
            vendors.put(e.getKey(), vendor);
        }
        list.put("vendors", vendors);
        c.ok(list);
    }

    /** What a vendor stores on the device: one cookie per purpose it asks consent for. */
    void vendorDisclosure(Call c) throws IOException {
        Map<String, Object> vendor = map(map(map(map(data.get("tcf")).get("vendorList")).get("vendors")).get(c.param("vendorId")));
        if (vendor.isEmpty()) {
            c.error(404, "No vendor " + c.param("vendorId"));
            return;
        }
        List<Object> disclosures = new ArrayList<>();
        for (Object purpose : array(vendor.get("purposes"))) {
            disclosures.add(obj("identifier", "vendor" + vendor.get("id") + "_p" + purpose, "type", "cookie",
                    "maxAgeSeconds", num(vendor.get("cookieMaxAgeSeconds"), 0), "purposes", list(purpose)));
        }
        c.ok(obj("disclosures", disclosures));
    }

    void tcfTranslation(Call c) throws IOException {
        Map<String, Object> tcf = map(data.get("tcf"));
        Map<String, Object> translations = map(tcf.get("translations"));
        String language = c.query("language", "en").toLowerCase(Locale.ROOT);
        Object found = translations.get(language);
        if (found == null) {
            c.error(404, "No translation for " + language);
            return;
        }
        Map<String, Object> out = new LinkedHashMap<>(map(found));
        out.put("vendorListVersion", map(tcf.get("vendorList")).get("vendorListVersion"));
        out.put("lastUpdated", map(tcf.get("vendorList")).get("lastUpdated"));
        c.ok(out);
    }

    // ---- Layout ----

    /** The navigation named in the path; entries listing "sections" show only in those sections. */
    void navigation(Call c) throws Exception {
        guarded(c, () -> {
            Object groups = map(data.get("navigation")).get(c.param("name"));
            if (groups == null) {
                c.error(404, "No navigation " + c.param("name"));
                return;
            }
            String section = c.param("section");
            List<Object> out = new ArrayList<>();
            for (Object g : array(groups)) {
                List<Object> entries = new ArrayList<>();
                for (Object e : array(map(g).get("entries"))) {
                    Map<String, Object> entry = new LinkedHashMap<>(map(e));
                    List<Object> sections = array(entry.remove("sections"));
                    if (sections.isEmpty() || sections.contains(section)) {
                        entry.putIfAbsent("groups", catalogGroups(c, entry, section));
                        entries.add(entry);
                    }
                }
                out.add(obj("type", map(g).get("type"), "entries", entries));
            }
            c.ok(out);
        });
    }

    /**
     * The sub-navigation of an entry whose app target lists the catalogue (reference "services" or
     * "lives") and which data.json gives no groups of its own: one group with an entry per service or
     * live, each with its logo and the target of its layout page. Other entries have none.
     */
    private List<Object> catalogGroups(Call c, Map<String, Object> entry, String section) {
        Map<String, Object> target = map(entry.get("target"));
        String reference = str(map(target.get("value_app")).get("reference"));
        boolean services = "services".equals(reference);
        if (!"app".equals(target.get("type")) || !services && !"lives".equals(reference)) {
            return list();
        }
        List<Object> entries = new ArrayList<>();
        for (Object o : services ? catalog.services() : catalog.lives()) {
            Map<String, Object> item = map(o);
            String code = str(item.get("code"));
            String type = services ? "service" : "live";
            entries.add(obj("id", type + "-" + code, "label", item.get("title"),
                    "image", Catalog.image(c.origin(), type + "-" + code, str(item.get("title")), "16:9"),
                    "target", Catalog.layoutTarget(section, type, code), "groups", list()));
        }
        return list(obj("type", reference, "entries", entries));
    }

    /** The blocks of an entity, each with its items; blocks are cut into pages of itemsPerPage. */
    private static final class BlockSpec {
        final String id;
        final String title;
        final String blockTemplate;
        final String contentTemplate;
        final List<Map<String, Object>> items;
        /** The block's own action (its "See all"), or null. */
        Map<String, Object> action;

        BlockSpec(String id, String title, String blockTemplate, String contentTemplate, List<Map<String, Object>> items) {
            this.id = id;
            this.title = title;
            this.blockTemplate = blockTemplate;
            this.contentTemplate = contentTemplate;
            this.items = items;
        }
    }

    private static final class Entity {
        final String title;
        final List<BlockSpec> blocks;

        Entity(String title, List<BlockSpec> blocks) {
            this.title = title;
            this.blocks = blocks;
        }
    }

    /** Builds an entity's blocks from the catalogue and the caller's state; null if unknown. */
    private Entity entity(Call c, String type, String id) {
        String origin = c.origin();
        String section = c.param("section");
        String platform = c.param("platform");
        Users.User me = caller(c);
        List<BlockSpec> blocks = new ArrayList<>();
        switch (type) {
            case "frontspace": {
                Map<String, Object> front = map(map(data.get("frontspaces")).get(id));
                if (front.isEmpty()) {
                    return null;
                }
                if (Json.bool(front.get("bookmarks"))) {
                    // The user's list: the programmes they bookmarked, most recent last.
                    List<Map<String, Object>> marked = new ArrayList<>();
                    for (String pid : me == null ? List.<String>of() : new ArrayList<>(me.bookmarks)) {
                        Map<String, Object> p = catalog.program(pid);
                        if (p != null) {
                            marked.add(catalog.programItem(origin, p, section, true));
                        }
                    }
                    if (!marked.isEmpty()) {
                        blocks.add(new BlockSpec("bookmarks", str(front.get("title")), "Grid", "PosterM", marked));
                    }
                    return new Entity(str(front.get("title")), blocks);
                }
                if (Json.bool(front.get("profiles"))) {
                    // The profiles gate: a tile per profile of the account, behind the refreshAuth
                    // lock that names it, opening the home of its section (a kid's is "kids").
                    List<Map<String, Object>> tiles = new ArrayList<>();
                    for (Map<String, Object> p : me == null ? List.<Map<String, Object>>of() : new ArrayList<>(me.profiles)) {
                        String home = "kid".equals(p.get("type")) ? "kids" : "main";
                        Map<String, Object> lock = obj("reason", "refreshAuth", "reasonAttributes", obj("profileUid", p.get("uid")),
                                "originalTarget", Catalog.layoutTarget(home, "frontspace", "home"));
                        tiles.add(obj("itemType", "classic", "id", "profile-" + p.get("uid"),
                                "action", Catalog.action(null, obj("type", "lock", "value_lock", lock)),
                                "secondaryActions", list(), "actionLinks", list(), "pictos", list(),
                                "image", Catalog.image(origin, "avatar-" + str(map(p.get("avatar")).get("id")), str(p.get("username")), "1:1"),
                                "title", p.get("username")));
                    }
                    blocks.add(new BlockSpec("profiles", str(front.get("title")), "Grid", "Cover", tiles));
                    return new Entity(str(front.get("title")), blocks);
                }
                boolean kids = "kids".equals(section);
                List<Map<String, Object>> featured = new ArrayList<>();
                for (Object pid : array(front.get("featured"))) {
                    Map<String, Object> p = catalog.program(str(pid));
                    if (p != null && (!kids || Json.bool(p.get("kids")))) {
                        Map<String, Object> item = catalog.programItem(origin, p, section, me != null && me.bookmarks.contains(str(pid)));
                        // A hero takes its tap on its action's button, which shows only with a label
                        // (data.json's featuredAction).
                        if (front.get("featuredAction") != null) {
                            map(item.get("action")).put("label", front.get("featuredAction"));
                        }
                        featured.add(item);
                    }
                }
                if (!featured.isEmpty()) {
                    blocks.add(new BlockSpec("featured", str(front.get("featuredTitle")), "SlideShow", "Hero", featured));
                }
                if (me != null && !kids) {
                    List<Map<String, Object>> resume = new ArrayList<>();
                    List<String> seen;
                    synchronized (me) {
                        seen = new ArrayList<>(me.progress.keySet());
                    }
                    for (int i = seen.size() - 1; i >= 0; i--) {
                        Map<String, Object> v = catalog.video(seen.get(i));
                        if (v != null) {
                            // A continue-watching tile is a classic item (only those carry actions) whose action
                            // takes it off the row.
                            Map<String, Object> item = catalog.videoItem(origin, v, section, me.resume(seen.get(i)), customer, platform);
                            item.remove("video");
                            item.put("itemType", "classic");
                            item.put("actionLinks", list());
                            item.put("secondaryActions", list(Catalog.action("Remove", obj("type", "app", "value_app",
                                    obj("reference", "remove_from_continuous_watching", "section", section,
                                            "details", obj("id", v.get("id"), "title", v.get("title")))))));
                            resume.add(item);
                        }
                    }
                    if (!resume.isEmpty()) {
                        blocks.add(new BlockSpec("continue-watching", "Continue watching", "Belly", "CardM", resume));
                    }
                    List<Map<String, Object>> marked = new ArrayList<>();
                    for (String pid : new ArrayList<>(me.bookmarks)) {
                        Map<String, Object> p = catalog.program(pid);
                        if (p != null) {
                            marked.add(catalog.programItem(origin, p, section, true));
                        }
                    }
                    if (!marked.isEmpty()) {
                        blocks.add(new BlockSpec("my-list", "My list", "Belly", "PosterM", marked));
                    }
                }
                if (!catalog.lives().isEmpty() && !kids) {
                    List<Map<String, Object>> lives = new ArrayList<>();
                    for (Object l : catalog.lives()) {
                        lives.add(catalog.liveItem(origin, map(l), section, now(), customer, platform));
                    }
                    blocks.add(new BlockSpec("lives", "Live", "Belly", "CardM", lives));
                }
                for (Object o : catalog.services()) {
                    Map<String, Object> svc = map(o);
                    List<Map<String, Object>> items = new ArrayList<>();
                    for (Map<String, Object> p : catalog.programsOf(str(svc.get("code")))) {
                        if (!kids || Json.bool(p.get("kids"))) {
                            items.add(catalog.programItem(origin, p, section, me != null && me.bookmarks.contains(str(p.get("id")))));
                        }
                    }
                    if (!items.isEmpty()) {
                        BlockSpec row = new BlockSpec("service-" + svc.get("code"), str(svc.get("title")), "Belly", "PosterM", items);
                        // The row's "See all" opens the service's page.
                        row.action = Catalog.action("See all", Catalog.layoutTarget(section, "service", str(svc.get("code"))));
                        blocks.add(row);
                    }
                }
                return new Entity(str(front.get("title")), blocks);
            }
            case "service": {
                Map<String, Object> svc = catalog.service(id);
                if (svc == null) {
                    return null;
                }
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> p : catalog.programsOf(id)) {
                    items.add(catalog.programItem(origin, p, section, me != null && me.bookmarks.contains(str(p.get("id")))));
                }
                blocks.add(new BlockSpec("programs", str(svc.get("title")), "Grid", "PosterM", items));
                return new Entity(str(svc.get("title")), blocks);
            }
            case "program": {
                Map<String, Object> p = catalog.program(id);
                if (p == null) {
                    return null;
                }
                List<Map<String, Object>> header = new ArrayList<>();
                header.add(catalog.programItem(origin, p, section, me != null && me.bookmarks.contains(id)));
                // The header's download button (the jumbotron's third action slot): the programme's
                // first episode that anyone may download, as a download target.
                for (Map<String, Object> v : catalog.videosOf(id)) {
                    if (Json.bool(v.get("downloadable")) && !Catalog.needsProducts(v) && v.get("lock") == null) {
                        header.get(0).put("secondaryActions", list(null, null, Catalog.action("Download", obj("type", "download",
                                "value_download", obj("section", section, "type", "video", "id", str(v.get("id")))))));
                        break;
                    }
                }
                blocks.add(new BlockSpec("header", null, "Solo", "Jumbotron", header));
                List<Map<String, Object>> videos = new ArrayList<>();
                for (Map<String, Object> v : catalog.videosOf(id)) {
                    videos.add(deviceLock(me, catalog.videoItem(origin, v, section, me == null ? 0 : me.resume(str(v.get("id"))), customer, platform)));
                }
                blocks.add(new BlockSpec("videos", "Episodes", "Grid", "CardM", videos));
                return new Entity(str(p.get("title")), blocks);
            }
            case "video": {
                Map<String, Object> v = catalog.video(id);
                if (v == null) {
                    return null;
                }
                List<Map<String, Object>> items = new ArrayList<>();
                Map<String, Object> item = catalog.videoItem(origin, v, section, me == null ? 0 : me.resume(id), customer, platform, true,
                        me != null && !java.util.Collections.disjoint(me.products, array(v.get("products"))));
                // The view's heartbeat session (the app's "heartbeat-v2" bag), for the caller's account, else its device.
                Map<String, Object> program = catalog.program(str(v.get("program")));
                String uid = me != null ? me.uid : deviceOf(c);
                if (uid != null && program != null) {
                    map(map(item.get("action")).get("analytics")).put("heartbeat-v2", obj("session", obj("serviceCode", program.get("service"),
                            "platformCode", platform, "videoId", id, "clipType", "vi", "clipId", num(v.get("id"), 0),
                            "clipDuration", num(v.get("duration"), 60), "programId", str(program.get("id")),
                            "uid", uid, "uidType", me != null ? "account" : "device")));
                }
                catalog.viewer(item, v, origin, customer, platform, uid, me != null ? "account" : "device");
                items.add(item);
                Map<String, Object> next = catalog.video(str(v.get("next")));
                if (next != null) {
                    // The video that plays next (data.json's "next"): the player block's classic item, opening its layout.
                    items.add(obj("itemType", "classic", "id", "next-" + next.get("id"),
                            "action", Catalog.action(null, Catalog.layoutTarget(section, "video", str(next.get("id")))),
                            "secondaryActions", list(), "actionLinks", list(), "pictos", list(), "title", next.get("title"),
                            "details", next.get("description"),
                            "image", Catalog.image(origin, "video-" + next.get("id"), str(next.get("title")), "16:9")));
                }
                // The player finds its video in the block of content template "Player".
                blocks.add(new BlockSpec("player", null, "Solo", "Player", items));
                return new Entity(str(v.get("title")), blocks);
            }
            case "live": {
                Map<String, Object> l = catalog.live(id);
                if (l == null) {
                    return null;
                }
                List<Map<String, Object>> items = new ArrayList<>();
                Map<String, Object> item = catalog.liveItem(origin, l, section, now(), customer, platform, true);
                // The view's heartbeat session (the app's "heartbeat-v2" bag), as a video's: for the
                // caller's account, else its device; its channel is the live's code.
                String uid = me != null ? me.uid : deviceOf(c);
                if (uid != null) {
                    map(map(item.get("action")).get("analytics")).put("heartbeat-v2", obj("session", obj("serviceCode", l.get("service"),
                            "channelCode", l.get("code"), "platformCode", platform, "uid", uid, "uidType", me != null ? "account" : "device")));
                }
                items.add(item);
                // The player finds its live in the block of content template "Player".
                blocks.add(new BlockSpec("player", null, "Solo", "Player", items));
                return new Entity(str(l.get("title")), blocks);
            }
            case "app":
                // An app target's own page (its route): no blocks, the app shows its native screen.
                return new Entity(null, blocks);
            case "alias": {
                // An alias names an entry of a navigation (the app's default target, "home", is the
                // home entry): its page is that entry's layout.
                for (Object groups : map(data.get("navigation")).values()) {
                    for (Object g : array(groups)) {
                        for (Object e : array(map(g).get("entries"))) {
                            Map<String, Object> target = map(map(e).get("target"));
                            if (id.equals(map(e).get("id")) && "layout".equals(target.get("type"))) {
                                Map<String, Object> layout = map(target.get("value_layout"));
                                return entity(c, str(layout.get("type")), str(layout.get("id")));
                            }
                        }
                    }
                }
                return null;
            }
            default:
                return null;
        }
    }

    /**
     * An episode's tile for an account whose devices (its views of the last minute) already fill
     * the concurrent streams: a deleteDevice lock names the device seen first, which the user may
     * revoke to watch here.
     */
    private Map<String, Object> deviceLock(Users.User me, Map<String, Object> item) {
        long now = now();
        Map.Entry<String, Long> first = null;
        if (me != null) {
            me.views.values().removeIf(t -> now - t > 60000);
            for (Map.Entry<String, Long> e : me.views.entrySet()) {
                first = first == null || e.getValue() < first.getValue() ? e : first;
            }
        }
        if (first == null || me.views.size() < num(data.get("concurrentStreams"), 2)) {
            return item;
        }
        item.put("action", Catalog.action(null, obj("type", "lock", "value_lock", obj("reason", "deleteDevice",
                "reasonAttributes", obj("deviceId", first.getKey(), "deviceName", "Device " + first.getKey()),
                "originalTarget", map(item.get("action")).get("target")))));
        return item;
    }

    private Map<String, Object> blockJson(Call c, String entityType, String entityId, BlockSpec b, int firstPage, int nbPages) {
        int from = Math.max(0, (firstPage - 1) * itemsPerPage);
        int to = Math.min(b.items.size(), from + Math.max(1, nbPages) * itemsPerPage);
        List<Object> items = new ArrayList<Object>(b.items.subList(Math.min(from, to), to));
        Integer next = to < b.items.size() ? to / itemsPerPage + 1 : null;
        return obj(
                "featureId", b.id,
                "id", b.id,
                "theme", obj(),
                "title", b.title == null ? null : obj("long", b.title, "short", b.title),
                "blockTemplateId", b.blockTemplate,
                "action", b.action,
                "content", obj(
                        "items", items,
                        "pagination", obj("itemsPerPage", itemsPerPage, "nextPage", next, "totalItems", b.items.size()),
                        "contentTemplateId", b.contentTemplate));
    }

    void layout(Call c) throws Exception {
        guarded(c, () -> {
            String type = c.param("entityType");
            String id = c.param("entityId");
            Entity e = entity(c, type, id);
            if (e == null) {
                c.error(404, "No " + type + " " + id);
                return;
            }
            int nbPages = c.queryInt("nbPages", 1);
            List<Object> blocks = new ArrayList<>();
            for (BlockSpec b : e.blocks) {
                blocks.add(blockJson(c, type, id, b, 1, nbPages));
            }
            c.ok(obj(
                    "blocks", blocks,
                    "entity", obj("id", id, "metadata", obj("code", id, "title", e.title == null ? id : e.title), "type", type),
                    // The analytics tags data.json gives a frontspace (the "googleAnalytics" and "lorrovia" bags the app reads).
                    "analytics", "frontspace".equals(type) ? map(map(data.get("frontspaces")).get(id)).get("analytics") : null,
                    "layout", obj("id", type + "-" + id, "theme", obj(), "title", e.title == null ? id : e.title,
                            "branding", obj("title", e.title))));
        });
    }

    void block(Call c) throws Exception {
        guarded(c, () -> {
            Entity e = entity(c, c.param("entityType"), c.param("entityId"));
            if (e != null) {
                for (BlockSpec b : e.blocks) {
                    if (b.id.equals(c.param("blockId"))) {
                        c.ok(blockJson(c, c.param("entityType"), c.param("entityId"), b, c.queryInt("page", 1), c.queryInt("nbPages", 1)));
                        return;
                    }
                }
            }
            c.error(404, "No block " + c.param("blockId"));
        });
    }

    void layoutDownload(Call c) throws Exception {
        guarded(c, () -> {
            Map<String, Object> v = "video".equals(c.param("entityType")) ? catalog.video(c.param("entityId")) : null;
            if (v == null || !Json.bool(v.get("downloadable"))) {
                c.error(404, "Not downloadable");
                return;
            }
            Users.User me = caller(c);
            // The owner is the account, else the device; videoContent wraps the video's own item (its "video").
            String owner = me != null ? me.uid : deviceOf(c);
            Map<String, Object> item = catalog.videoItem(c.origin(), v, c.param("section"), 0, customer, c.param("platform"), true,
                    me != null && !java.util.Collections.disjoint(me.products, array(v.get("products"))));
            catalog.viewer(item, v, c.origin(), customer, c.param("platform"), owner, me != null ? "account" : "device");
            c.ok(obj("downloadId", "dl-" + v.get("id"), "ownerId", owner == null ? "" : owner,
                    "videoContent", obj("id", item.get("id"), "title", item.get("title"), "extraTitle", item.get("extraTitle"),
                            "description", item.get("description"), "pictos", list(), "image", item.get("image"), "video", item),
                    "programContent", catalog.program(str(v.get("program"))) == null ? null
                            : catalog.programItem(c.origin(), catalog.program(str(v.get("program"))), c.param("section"), false)));
        });
    }

    // ---- Users ----

    /**
     * What is stored; an account also has the account consents of data.json it never wrote, with
     * their defaults, as the users API keeps one per consent type (a device has only what it wrote).
     */
    void getConsents(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            synchronized (u) {
                Map<String, Object> consents = new LinkedHashMap<>(u.consents);
                if (auth.isAccount(u.uid)) {
                    for (Map.Entry<String, Object> e : map(data.get("accountConsents")).entrySet()) {
                        consents.putIfAbsent(e.getKey(), obj("consent", e.getValue(), "form", "not set"));
                    }
                }
                c.ok(consents);
            }
        });
    }

    /** Merges the posted consent sections (and "vendor" consent string) into what is stored. */
    void postConsents(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            Map<String, Object> body = c.bodyObject();
            synchronized (u) {
                for (Map.Entry<String, Object> e : body.entrySet()) {
                    Map<String, Object> section = new LinkedHashMap<>(map(e.getValue()));
                    if (!"vendor".equals(e.getKey())) {
                        section.put("updated_at", now());
                    }
                    u.consents.put(e.getKey(), section);
                }
            }
            c.empty(204);
        });
    }

    Map<String, Object> withImage(Call c, Map<String, Object> avatar) {
        Map<String, Object> a = new LinkedHashMap<>(avatar);
        a.putIfAbsent("imageUrl", c.origin() + "/images/avatar-" + a.get("id"));
        return a;
    }

    Map<String, Object> profileJson(Call c, Map<String, Object> p) {
        Map<String, Object> out = new LinkedHashMap<>(p);
        if (out.get("avatar") != null) {
            out.put("avatar", withImage(c, map(out.get("avatar"))));
        }
        return out;
    }

    void profiles(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            List<Object> out = new ArrayList<>();
            synchronized (u) {
                for (Map<String, Object> p : u.profiles) {
                    out.add(profileJson(c, p));
                }
            }
            c.ok(out);
        });
    }

    void profile(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            synchronized (u) {
                Map<String, Object> p = u.profile(c.param("profileUid"));
                if (p == null) {
                    c.error(404, "No profile " + c.param("profileUid"));
                } else {
                    c.ok(profileJson(c, p));
                }
            }
        });
    }

    void addProfile(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            Map<String, Object> body = c.bodyObject();
            long max = num(map(data.get("userDefaults")).get("maxProfiles"), 5);
            synchronized (u) {
                if (u.profiles.size() >= max) {
                    c.error(409, "At most " + max + " profiles");
                    return;
                }
                if (str(body.get("username")) == null || str(body.get("username")).trim().isEmpty()) {
                    c.error(400, "username is required");
                    return;
                }
                Map<String, Object> p = users.newProfile(u, body);
                u.profiles.add(p);
                c.json(201, profileJson(c, p));
            }
        });
    }

    void editProfile(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            Map<String, Object> body = c.bodyObject();
            synchronized (u) {
                Map<String, Object> p = u.profile(c.param("profileUid"));
                if (p == null) {
                    c.error(404, "No profile " + c.param("profileUid"));
                    return;
                }
                users.applyProfile(p, body);
                c.ok(profileJson(c, p));
            }
        });
    }

    void deleteProfile(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            synchronized (u) {
                Map<String, Object> p = u.profile(c.param("profileUid"));
                if (p == null) {
                    c.error(404, "No profile " + c.param("profileUid"));
                } else if (u.profiles.indexOf(p) == 0) {
                    c.error(403, "The main profile cannot be deleted");
                } else {
                    u.profiles.remove(p);
                    // The removed profile, as its edit answers: the app's ProfileServer takes a
                    // success without a body for a failure.
                    c.ok(profileJson(c, p));
                }
            }
        });
    }

    void avatars(Call c) throws Exception {
        guarded(c, () -> {
            Object section = map(data.get("avatars")).get(c.param("section"));
            if (section == null) {
                c.error(404, "No avatar section " + c.param("section"));
                return;
            }
            List<Object> out = new ArrayList<>();
            for (Object a : array(section)) {
                out.add(withImage(c, map(a)));
            }
            c.ok(out);
        });
    }

    void parentalRestriction(Call c) throws Exception {
        guarded(c, () -> c.ok(obj("max_csa_id", user(c).maxCsa)));
    }

    /** 200 when the posted code is the user's parental code, 400 otherwise (the app reads 403 as too many tries). */
    void checkParentalCode(Call c) throws Exception {
        guarded(c, () -> {
            Map<String, Object> body = c.bodyObject();
            String code = str(body.get("code"));
            if (code == null) {
                code = str(body.get("parental_code"));
            }
            Users.User u = user(c);
            if (u.parentalCode != null && u.parentalCode.equals(code)) {
                c.ok(obj("valid", true));
            } else {
                c.error(400, "Wrong parental code");
            }
        });
    }

    void getNorreMex(Call c) throws Exception {
        guarded(c, () -> c.ok(obj("parental_filter", user(c).parentalFilter)));
    }

    void postNorreMex(Call c) throws Exception {
        guarded(c, () -> {
            user(c).parentalFilter = Json.bool(c.bodyObject().get("parental_filter"));
            c.empty(204);
        });
    }

    void subscribedInterests(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            if (c.header("X-Auth-gigya-uid") != null && c.header("Authorization") == null) {
                // The older UI (V4) sends the account's Gigya headers, not the JWT, and reads the
                // interests themselves, as the interests route gives them.
                List<Object> mine = new ArrayList<>();
                for (Object i : interestList()) {
                    synchronized (u) {
                        if (u.interests.contains(num(map(i).get("id"), -1))) {
                            mine.add(i);
                        }
                    }
                }
                c.ok(mine);
                return;
            }
            synchronized (u) {
                c.ok(new ArrayList<Object>(u.interests));
            }
        });
    }

    void subscribeInterest(Call c) throws Exception {
        guarded(c, () -> {
            Map<String, Object> body = c.bodyObject();
            // The apps post the interest as interestId.
            long id = num(body.containsKey("interestId") ? body.get("interestId") : body.containsKey("interest_id") ? body.get("interest_id") : body.get("id"), -1);
            if (Catalog.find(array(data.get("interests")), "id", String.valueOf(id)) == null) {
                c.error(404, "No interest " + id);
                return;
            }
            Users.User u = user(c);
            synchronized (u) {
                u.interests.add(id);
            }
            c.empty(204);
        });
    }

    void unsubscribeInterest(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            boolean removed;
            synchronized (u) {
                removed = u.interests.remove(num(c.param("interestId"), -1));
            }
            if (removed) {
                c.empty(204);
            } else {
                c.error(404, "Not subscribed to " + c.param("interestId"));
            }
        });
    }

    /** Programmes of the interests the user follows, filtered by csa and paged by offset/limit. */
    void interestPrograms(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            List<Object> out = new ArrayList<>();
            for (Object o : catalog.programs()) {
                Map<String, Object> p = map(o);
                boolean followed = false;
                for (Object i : array(p.get("interests"))) {
                    followed |= u.interests.contains(num(i, -1));
                }
                if (followed && Catalog.allowed(p, c.query.get("csa"))) {
                    out.add(catalog.middlewareProgram(c.origin(), p));
                }
            }
            c.ok(page(c, out));
        });
    }

    List<Object> page(Call c, List<Object> all) {
        int offset = Math.max(0, c.queryInt("offset", 0));
        int limit = Math.max(0, c.queryInt("limit", all.size()));
        c.setHeader("X-Rest-Collection-Count", String.valueOf(all.size()));
        c.setHeader("X-Rest-Collection-Offset", String.valueOf(offset));
        c.setHeader("X-Rest-Collection-Limit", String.valueOf(limit));
        return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit)));
    }

    void bookmarks(Call c) throws Exception {
        guarded(c, () -> {
            List<Object> out = new ArrayList<>();
            for (String pid : new ArrayList<>(user(c).bookmarks)) {
                Map<String, Object> p = catalog.program(pid);
                if (p != null) {
                    out.add(catalog.middlewareProgram(c.origin(), p));
                }
            }
            c.ok(out);
        });
    }

    void addBookmark(Call c) throws Exception {
        guarded(c, () -> {
            Map<String, Object> body = c.bodyObject();
            String pid = str(body.get("programId"));
            if (catalog.program(pid) == null) {
                c.error(404, "No program " + pid);
                return;
            }
            Users.User u = user(c);
            synchronized (u) {
                u.bookmarks.add(pid);
            }
            c.empty(204);
        });
    }

    void deleteBookmark(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            boolean removed;
            synchronized (u) {
                removed = u.bookmarks.remove(c.param("programId"));
            }
            if (removed) {
                c.empty(204);
            } else {
                c.error(404, "No bookmark " + c.param("programId"));
            }
        });
    }

    /** Videos the user has watched, most recent first; percentReadMin/Max filter by progress. */
    void history(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            List<String> seen;
            synchronized (u) {
                seen = new ArrayList<>(u.progress.keySet());
            }
            long min = c.queryInt("percentReadMin", 0);
            long max = c.queryInt("percentReadMax", 100);
            List<Object> out = new ArrayList<>();
            for (int i = seen.size() - 1; i >= 0; i--) {
                Map<String, Object> v = catalog.video(seen.get(i));
                if (v == null || !Catalog.allowed(v, c.query.get("csa"))) {
                    continue;
                }
                long pct = u.resume(seen.get(i)) * 100 / Math.max(1, num(v.get("duration"), 60));
                if (pct >= min && pct <= max) {
                    out.add(catalog.middlewareVideo(c.origin(), v, u.resume(seen.get(i))));
                }
            }
            int limit = c.queryInt("limit", out.size());
            c.ok(new ArrayList<>(out.subList(0, Math.min(limit, out.size()))));
        });
    }

    /**
     * The positions the user reached (users/{uid}/videos, without a service): what the older UI
     * refills its clip cache with as a video opens, so it resumes from there; one {clipid,
     * clipduration, lasttcseen} (seconds) per video watched, most recent first.
     */
    void clipTimecodes(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            List<Object> out = new ArrayList<>();
            synchronized (u) {
                for (Map.Entry<String, Long> e : u.progress.entrySet()) {
                    Map<String, Object> v = catalog.video(e.getKey());
                    if (v != null) {
                        out.add(0, obj("clipid", v.get("id"), "clipduration", num(v.get("duration"), 60), "lasttcseen", e.getValue()));
                    }
                }
            }
            c.ok(new ArrayList<>(out.subList(0, Math.min(c.queryInt("limit", out.size()), out.size()))));
        });
    }

    /** Programmes ranked by the user's watched videos, then the rest of the catalogue. */
    void mostViewed(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            Map<String, Integer> counts = new LinkedHashMap<>();
            synchronized (u) {
                for (String vid : u.progress.keySet()) {
                    Map<String, Object> v = catalog.video(vid);
                    if (v != null) {
                        counts.merge(str(v.get("program")), 1, Integer::sum);
                    }
                }
            }
            List<Map<String, Object>> ranked = new ArrayList<>();
            for (Object o : catalog.programs()) {
                if (Catalog.allowed(map(o), c.query.get("csa"))) {
                    ranked.add(map(o));
                }
            }
            ranked.sort((a, b) -> counts.getOrDefault(str(b.get("id")), 0) - counts.getOrDefault(str(a.get("id")), 0));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : ranked.subList(0, Math.min(ranked.size(), c.queryInt("limit", ranked.size())))) {
                out.add(catalog.middlewareProgram(c.origin(), p));
            }
            c.ok(out);
        });
    }

    /** Unwatched videos of the programmes the user watched or bookmarked, then the others. */
    void recommendations(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            List<Object> first = new ArrayList<>();
            List<Object> rest = new ArrayList<>();
            for (Object o : catalog.videos()) {
                Map<String, Object> v = map(o);
                String vid = str(v.get("id"));
                if (u.progress.containsKey(vid) || !Catalog.allowed(v, c.query.get("csa"))) {
                    continue;
                }
                boolean related = u.bookmarks.contains(str(v.get("program")));
                for (String seen : new ArrayList<>(u.progress.keySet())) {
                    Map<String, Object> sv = catalog.video(seen);
                    related |= sv != null && str(sv.get("program")).equals(str(v.get("program")));
                }
                (related ? first : rest).add(catalog.middlewareVideo(c.origin(), v, 0));
            }
            first.addAll(rest);
            c.ok(new ArrayList<>(first.subList(0, Math.min(first.size(), c.queryInt("limit", first.size())))));
        });
    }

    void boxes(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            synchronized (u) {
                c.ok(new ArrayList<Object>(u.boxes));
            }
        });
    }

    void deleteBoxes(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            synchronized (u) {
                u.boxes.clear();
            }
            c.empty(204);
        });
    }

    /** Pairing: the pair token is the code a box of data.json shows on its TV (letters, any case). */
    void pairBox(Call c) throws Exception {
        guarded(c, () -> {
            String token = str(c.bodyObject().get("pair_token"));
            Map<String, Object> shown = null;
            for (Object b : array(data.get("boxes"))) {
                if (str(map(b).get("code")).equalsIgnoreCase(token)) {
                    shown = map(b);
                }
            }
            if (shown == null) {
                // Not found: the app reads 404 as a wrong code (400 is a code already used).
                c.error(404, "Invalid pair token");
                return;
            }
            Map<String, Object> box = obj("boxId", shown.get("boxId"), "boxType", shown.get("boxType"), "name", shown.get("name"),
                    "pairDate", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString());
            Users.User u = user(c);
            synchronized (u) {
                u.boxes.removeIf(b -> str(b.get("boxId")).equals(box.get("boxId")));
                u.boxes.add(box);
            }
            c.ok(box);
        });
    }

    void unpairBox(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            boolean removed;
            synchronized (u) {
                removed = u.boxes.removeIf(b -> str(b.get("boxId")).equals(c.param("boxId"))
                        && str(b.get("boxType")).equals(c.param("boxType")));
            }
            if (removed) {
                c.empty(204);
            } else {
                c.error(404, "No such box");
            }
        });
    }

    /** Network collection: one pairing result per box of the user, found on the posted network. */
    /**
     * Auto-pairing: a box of data.json (by its type and id) that found the user's account on its
     * network (the form's network and networkId) pairs with it.
     */
    void boxNetwork(Call c) throws Exception {
        guarded(c, () -> {
            Map<String, Object> found = null;
            for (Object b : array(data.get("boxes"))) {
                if (str(map(b).get("boxType")).equals(c.param("boxType")) && str(map(b).get("boxId")).equals(c.param("boxId"))) {
                    found = map(b);
                }
            }
            Map<String, Object> form = c.bodyObject();
            if (found == null || form.get("network") == null) {
                c.error(found == null ? 404 : 400, found == null ? "No box " + c.param("boxId") : "No network");
                return;
            }
            Map<String, Object> box = obj("boxId", found.get("boxId"), "boxType", found.get("boxType"), "name", found.get("name"),
                    "network", form.get("network"), "networkId", form.get("networkId"),
                    "pairDate", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString());
            Users.User u = user(c);
            synchronized (u) {
                u.boxes.removeIf(b -> str(b.get("boxId")).equals(box.get("boxId")));
                u.boxes.add(box);
            }
            c.empty(204);
        });
    }

    void networks(Call c) throws Exception {
        guarded(c, () -> {
            Map<String, Object> body = c.bodyObject();
            List<Object> out = new ArrayList<>();
            Users.User u = user(c);
            synchronized (u) {
                for (Map<String, Object> b : u.boxes) {
                    out.add(obj("uid", c.param("uid"), "network", body.get("network"), "networkid", body.get("networkIds[0]"),
                            "boxid", b.get("boxId"), "boxtype", b.get("boxType"), "status", "ready"));
                }
            }
            c.ok(out);
        });
    }

    void downloads(Call c) throws Exception {
        guarded(c, () -> {
            List<Object> out = new ArrayList<>();
            for (Object o : catalog.videos()) {
                Map<String, Object> v = map(o);
                if (Json.bool(v.get("downloadable"))) {
                    out.add(obj("videoId", v.get("id"), "allowed", !Catalog.needsProducts(v)
                            || user(c).products.containsAll(array(v.get("products")))));
                }
            }
            c.ok(out);
        });
    }

    /**
     * The app's UserDownloadStatusPayload {"downloads": [{"downloadId", "status"}]}; the answer is
     * the stored statuses in the same shape, errors in its UsersDownloadApiError {"status", "message"}.
     */
    void downloadStatuses(Call c, boolean replace) throws Exception {
        guarded(c, () -> {
            Users.User u = caller(c);
            if (u == null) {
                c.json(401, obj("status", 401, "message", "Sign in first"));
                return;
            }
            List<Object> items = array(c.bodyObject().get("downloads"));
            for (Object o : items) {
                Map<String, Object> d = map(o);
                if (str(d.get("downloadId")) == null || str(d.get("status")) == null) {
                    c.json(400, obj("status", 400, "message", "downloadId and status are required"));
                    return;
                }
            }
            List<Object> out = new ArrayList<>();
            synchronized (u) {
                if (replace) {
                    u.downloadStatuses.clear();
                }
                for (Object o : items) {
                    Map<String, Object> d = map(o);
                    u.downloadStatuses.put(str(d.get("downloadId")), str(d.get("status")));
                }
                for (Map.Entry<String, String> e : u.downloadStatuses.entrySet()) {
                    out.add(obj("downloadId", e.getKey(), "status", e.getValue()));
                }
            }
            c.ok(obj("downloads", out));
        });
    }

    // ---- Middleware ----

    void services(Call c) throws IOException {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> sorted = new ArrayList<>();
        for (Object o : catalog.services()) {
            sorted.add(map(o));
        }
        sorted.sort((a, b) -> Long.compare(num(a.get("priority"), 0), num(b.get("priority"), 0)));
        for (Map<String, Object> s : sorted) {
            out.add(withFreemium(c, catalog.middlewareService(s), str(s.get("code")), array(s.get("products"))));
        }
        c.ok(out);
    }

    /**
     * A service, or the root service when the path names the customer (its programmes and lives
     * are all of data.json's).
     */
    void service(Call c) throws IOException {
        Map<String, Object> s = catalog.service(c.param("service"));
        if (s == null && c.param("service").equals(customer)) {
            Map<String, Object> root = obj("id", 0, "code", customer, "title", customer, "code_url", customer, "priority", 0,
                    "has_live", !catalog.lives().isEmpty(), "has_replay", !catalog.programs().isEmpty(), "service_template", obj("code", "generic"),
                    "channels", list(), "freemium_packs", list(), "freemium_products", list());
            c.ok(withFreemium(c, root, null, list()));
        } else if (s == null) {
            c.error(404, "No service " + c.param("service"));
        } else {
            c.ok(withFreemium(c, catalog.middlewareService(s), str(s.get("code")), array(s.get("products"))));
        }
    }

    /**
     * The with=freemiumpacks expansion: the packs that unlock some of the service's content (its
     * programmes' videos and its lives), and the products the service itself needs (its "products"
     * in data.json, none by default). Without it the pack list is left out.
     */
    Map<String, Object> withFreemium(Call c, Map<String, Object> svc, String serviceCode, List<Object> serviceProducts) {
        if (!Call.split(c.query.get("with")).contains("freemiumpacks")) {
            svc.remove("freemium_packs");
            return svc;
        }
        svc.put("freemium_packs", freemium.packsSelling(gatingProducts(serviceCode, serviceProducts), java.util.Collections.singletonList("products")));
        svc.put("freemium_products", freemium.productsByCode(strings(serviceProducts)));
        return svc;
    }

    /** Product codes that gate some content of a service (all services for null), or the service itself. */
    java.util.Set<String> gatingProducts(String serviceCode, List<Object> serviceProducts) {
        java.util.Set<String> gating = new java.util.LinkedHashSet<>(strings(serviceProducts));
        for (Map<String, Object> p : catalog.programsOf(serviceCode)) {
            for (Map<String, Object> v : catalog.videosOf(str(p.get("id")))) {
                gating.addAll(strings(array(v.get("products"))));
            }
        }
        for (Object o : catalog.lives()) {
            Map<String, Object> l = map(o);
            if (serviceCode == null || serviceCode.equals(str(l.get("service")))) {
                gating.addAll(strings(array(l.get("products"))));
            }
        }
        return gating;
    }

    /**
     * The freemium packs on sale, paged: all of them under the customer, or those unlocking some
     * content of a named service; with= picks the expansions (products, stores).
     */
    void freemiumPacks(Call c) throws IOException {
        List<String> with = Call.split(c.query.get("with"));
        Map<String, Object> svc = catalog.service(c.param("service"));
        if (svc == null && !c.param("service").equals(customer)) {
            c.error(404, "No service " + c.param("service"));
            return;
        }
        List<Object> out = new ArrayList<>();
        if (svc == null) {
            for (Object o : freemium.offers()) {
                out.add(freemium.pack(map(o), with));
            }
        } else {
            out.addAll(freemium.packsSelling(gatingProducts(str(svc.get("code")), array(svc.get("products"))), with));
        }
        c.ok(page(c, out));
    }

    static List<String> strings(List<Object> values) {
        List<String> out = new ArrayList<>();
        for (Object v : values) {
            out.add(str(v));
        }
        return out;
    }

    void program(Call c) throws IOException {
        Map<String, Object> p = catalog.program(c.param("programId"));
        if (p == null) {
            c.error(404, "No program " + c.param("programId"));
        } else {
            c.ok(catalog.middlewareProgram(c.origin(), p));
        }
    }

    void programVideos(Call c) throws IOException {
        if (catalog.program(c.param("programId")) == null) {
            c.error(404, "No program " + c.param("programId"));
            return;
        }
        Users.User me = caller(c);
        // The types asked for (vi: the videos, playlist: the programme's playlists); none asks for the videos.
        List<String> types = Call.split(c.query.get("type"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : catalog.videosOf(c.param("programId"))) {
            if ((types.isEmpty() || types.contains("vi")) && Catalog.allowed(v, c.query.get("csa"))) {
                out.add(catalog.middlewareVideo(c.origin(), v, me == null ? 0 : me.resume(str(v.get("id")))));
            }
        }
        for (Object o : types.contains("playlist") ? array(data.get("playlists")) : list()) {
            Map<String, Object> playlist = c.param("programId").equals(str(map(o).get("program"))) ? playlistVideo(c, map(o)) : null;
            if (playlist != null) {
                out.add(playlist);
            }
        }
        c.ok(page(c, out));
    }

    /**
     * A video's next videos, as videos/{id} gives them: "main", the videos of its programme that
     * follow it in data.json, and "other", the programme's videos before it.
     */
    void nextVideos(Call c) throws IOException {
        Map<String, Object> current = catalog.video(c.param("videoId"));
        if (current == null) {
            c.error(404, "No video " + c.param("videoId"));
            return;
        }
        Users.User me = caller(c);
        List<Object> main = new ArrayList<>();
        List<Object> other = new ArrayList<>();
        List<Object> into = other;
        for (Map<String, Object> v : catalog.videosOf(str(current.get("program")))) {
            if (str(v.get("id")).equals(str(current.get("id")))) {
                into = main;
            } else if (Catalog.allowed(v, c.query.get("csa"))) {
                into.add(catalog.middlewareVideo(c.origin(), v, me == null ? 0 : me.resume(str(v.get("id")))));
            }
        }
        c.ok(obj("main", main, "other", other));
    }

    /** A folder is a service's programmes here; folder ids are the service ids of data.json. */
    void folderPrograms(Call c) throws IOException {
        Map<String, Object> svc = Catalog.find(catalog.services(), "id", c.param("folderId"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : catalog.programsOf(svc == null ? null : str(svc.get("code")))) {
            if (Catalog.allowed(p, c.query.get("csa"))) {
                out.add(catalog.middlewareProgram(c.origin(), p));
            }
        }
        c.ok(page(c, out));
    }

    /**
     * A service's folders: its one folder of programmes, whose id is the service's id (the folder
     * folderPrograms lists; the root service, named by the customer, is id 0 and holds all
     * programmes), in the shape of the app's FoldersParser.
     */
    void folders(Call c) throws IOException {
        Map<String, Object> svc = catalog.service(c.param("service"));
        if (svc == null && !c.param("service").equals(customer)) {
            c.error(404, "No service " + c.param("service"));
            return;
        }
        String code = svc == null ? null : str(svc.get("code"));
        Object id = svc == null ? 0 : svc.get("id");
        List<Object> out = new ArrayList<>();
        if (!catalog.programsOf(code).isEmpty()) {
            out.add(obj("id", id, "code", "programmes", "name", "Programmes", "sort_index", 1,
                    "service", obj("id", id, "code", c.param("service"))));
        }
        c.ok(page(c, out));
    }

    /** A service's highlights: each of its programmes, opening the programme (HighlightListParser). */
    void highlights(Call c) throws IOException {
        Map<String, Object> svc = catalog.service(c.param("service"));
        if (svc == null && !c.param("service").equals(customer)) {
            c.error(404, "No service " + c.param("service"));
            return;
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : catalog.programsOf(svc == null ? null : str(svc.get("code")))) {
            if (Catalog.allowed(p, c.query.get("csa"))) {
                out.add(obj("mea_id", p.get("id"), "title", p.get("title"), "title_long", p.get("description"),
                        // Its image (Highlight.getMainImage: the role `mea`), this server's own, one per highlight.
                        "display_image", Catalog.middlewareImage(c.origin(), "mea-" + p.get("id"), "mea", p.get("title")),
                        "action_type", "program", "program", catalog.middlewareProgram(c.origin(), p)));
            }
        }
        c.ok(out);
    }

    /** A video; premium videos need a token whose account has access, else 403. */
    void video(Call c) throws IOException {
        if (c.param("videoId").startsWith("playlist_")) {
            playlist(c, c.param("videoId").substring("playlist_".length()));
            return;
        }
        // The app's links name a video as the middleware's clip, "clip_{id}" (its share links
        // shorten that to "c_{id}"); the programme's lists name it by its id.
        Map<String, Object> v = catalog.video(c.param("videoId").replaceFirst("^clip_", ""));
        if (v == null) {
            c.error(404, "No video " + c.param("videoId"));
            return;
        }
        if (!Catalog.allowed(v, c.query.get("csa"))) {
            c.error(403, "Content rating above the allowed level");
            return;
        }
        Users.User me = caller(c);
        if (Catalog.needsProducts(v) && (me == null || java.util.Collections.disjoint(me.products, array(v.get("products"))))) {
            c.error(403, "Premium content");
            return;
        }
        c.ok(catalog.middlewareVideo(c.origin(), v, me == null ? 0 : me.resume(str(v.get("id")))));
    }

    /** A playlist of data.json: a middleware video of type playlist with a clip per video, in turn. */
    void playlist(Call c, String id) throws IOException {
        Map<String, Object> playlist = Catalog.find(array(data.get("playlists")), "id", id);
        if (playlist == null) {
            c.error(404, "No playlist " + id);
            return;
        }
        Map<String, Object> out = playlistVideo(c, playlist);
        if (out == null) {
            c.error(403, "Content rating above the allowed level");
            return;
        }
        c.ok(out);
    }

    /** A playlist as a middleware video of type playlist, or null when the csa allows none of its videos. */
    Map<String, Object> playlistVideo(Call c, Map<String, Object> playlist) {
        String id = str(playlist.get("id"));
        List<Object> clips = new ArrayList<>();
        Map<String, Object> first = null;
        long duration = 0;
        for (Object videoId : array(playlist.get("videos"))) {
            Map<String, Object> v = catalog.video(str(videoId));
            if (v != null && Catalog.allowed(v, c.query.get("csa"))) {
                Map<String, Object> video = catalog.middlewareVideo(c.origin(), v, 0);
                first = first == null ? video : first;
                clips.addAll(array(video.get("clips")));
                duration += num(video.get("duration"), 0);
            }
        }
        if (first == null) {
            return null;
        }
        Map<String, Object> out = new LinkedHashMap<>(first);
        out.put("id", "playlist_" + id);
        out.put("code", "playlist-" + id);
        out.put("title", playlist.get("title"));
        // The playlist's own description, not its first video's.
        out.put("description", playlist.get("description"));
        out.put("type", "playlist");
        // As long as its videos together, not its first one.
        out.put("duration", duration);
        out.put("lasttcseen", null);
        out.put("clips", clips);
        return out;
    }

    /** The lives of a service (or of all services), with the programme on air now. */
    void live(Call c) throws IOException {
        String channel = c.query.get("channel");
        List<Object> out = new ArrayList<>();
        for (Object o : catalog.lives()) {
            Map<String, Object> l = map(o);
            boolean ofService = catalog.service(c.param("service")) == null || c.param("service").equals(str(l.get("service")));
            if (ofService && (channel == null || Call.split(channel).contains(str(l.get("code"))))) {
                Map<String, Object> slot = Catalog.currentSlot(l, now());
                Map<String, Object> svc = catalog.service(str(l.get("service")));
                out.add(obj("code", l.get("code"), "title", l.get("title"), "service", l.get("service"),
                        "program", obj("title", slot.get("title")),
                        "real_diffusion_start_date", slot.get("start"), "real_diffusion_end_date", slot.get("end"),
                        "stream", c.origin() + "/media/live/" + l.get("code") + ".mpd",
                        // What the older UI (V4) reads of a channel's programme on air (TvProgramParser):
                        // its service, its programme's title, synopsis and hours (in the app's server time
                        // zone, Paris's), its channel and stream.
                        "service_display", obj("id", svc == null ? null : svc.get("id")),
                        "subtitle", slot.get("title"),
                        "description", "On " + l.get("title") + " now: " + slot.get("title") + ".",
                        "diffusion_start_date", serverDate(num(slot.get("start"), 0)),
                        "diffusion_end_date", serverDate(num(slot.get("end"), 0)),
                        "live", obj("channel", obj("code_url", l.get("code")),
                                // A live's assets are each for a level of the device's DRM; this clear
                                // stream stands for the software one, which any device plays.
                                "assets", list(obj("type", "usp_mp4", "video_quality", "hd", "video_container", "mp4",
                                        "video_protection", "software", "full_physical_path", c.origin() + "/media/live/" + l.get("code") + ".mpd")))));
            }
        }
        if (channel != null && out.isEmpty()) {
            c.error(404, "No live " + channel);
        } else {
            c.ok(out);
        }
    }

    /** A time as the middleware writes its dates, in the app's server time zone (JsonParsers.createDateFormat). */
    String serverDate(long millis) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("Europe/Paris"));
        return format.format(new java.util.Date(millis));
    }

    void interests(Call c) throws IOException {
        c.ok(page(c, interestList()));
    }

    List<Object> interestList() {
        List<Object> all = new ArrayList<>();
        for (Object o : array(data.get("interests"))) {
            Map<String, Object> i = new LinkedHashMap<>(map(o));
            int count = 0;
            for (Object p : catalog.programs()) {
                count += array(map(p).get("interests")).contains(i.get("id")) ? 1 : 0;
            }
            // The interest's count of programmes and its list of images, as the apps read them.
            i.put("count", obj("programs", count));
            i.putIfAbsent("images", list());
            all.add(i);
        }
        return all;
    }

    void csas(Call c) throws IOException {
        c.ok(array(data.get("csas")));
    }

    /** Most watched videos of the day across every user of this server's memory. */
    void topDay(Call c) throws IOException {
        List<Object> out = new ArrayList<>();
        for (Object o : catalog.videos()) {
            if (Catalog.allowed(map(o), c.query.get("csa"))) {
                out.add(catalog.middlewareVideo(c.origin(), map(o), 0));
            }
        }
        c.ok(page(c, out));
    }

    // ---- Premium ----

    void offers(Call c) throws IOException {
        List<String> wanted = Call.split(c.query.get("products"));
        List<Object> out = new ArrayList<>();
        for (Object o : array(data.get("offers"))) {
            Map<String, Object> offer = map(o);
            boolean match = wanted.isEmpty();
            for (Object p : array(offer.get("products"))) {
                match |= wanted.contains(str(map(p).get("code")));
            }
            if (match) {
                out.add(premiumOffer(offer));
            }
        }
        c.ok(out);
    }

    /**
     * An offer of data.json as the premium API gives it: features as codes, and each variant sold
     * through the store stand-in's psp (the app's "inAppCodeStore"), or through the store its
     * variant names (the coupons store, the app's "couponCodeStore"), recurring when it has a period.
     */
    Map<String, Object> premiumOffer(Map<String, Object> offer) {
        List<Object> features = new ArrayList<>();
        for (Object f : array(offer.get("features"))) {
            features.add(obj("code", f));
        }
        List<Object> variants = new ArrayList<>();
        for (Object o : array(offer.get("variants"))) {
            Map<String, Object> v = map(o);
            String psp = v.containsKey("store") ? str(v.get("store")) : "googleplay";
            variants.add(obj("id", v.get("id"), "store_code", psp,
                    "psps", list(obj("code", psp, "product_id", v.get("storeProductId"), "appMinVersion", 0)),
                    "recurring", v.get("period") != null, "access_period", v.get("period"),
                    "recurring_price", v.get("price"), "currency", v.get("currency")));
        }
        List<Object> products = new ArrayList<>();
        for (Object o : array(offer.get("products"))) {
            products.add(premiumProduct(str(map(o).get("code"))));
        }
        return obj("code", offer.get("code"), "title", offer.get("title"), "name", offer.get("name"),
                "features", features, "publicationDateStart", 0, "variants", variants, "products", products);
    }

    Map<String, Object> offer(String code) {
        return Catalog.find(array(data.get("offers")), "code", code);
    }

    /**
     * Store receipts (check, prepareAndCheck, restore): the stand-in store's receipt is
     * "{orderId}:{productId}". A receipt grants the products of the offer whose variant it names.
     */
    void receipt(Call c) throws Exception {
        guarded(c, () -> {
            Map<String, Object> body = c.bodyObject();
            String receipt = str(body.get("receipt"));
            if (receipt == null || receipt.isEmpty()) {
                c.error(400, "receipt is required");
                return;
            }
            if (receipt.startsWith("coupon:")) {
                couponReceipt(c, body, receipt.substring("coupon:".length()));
                return;
            }
            String productId = body.get("product_id") != null ? str(body.get("product_id"))
                    : receipt.contains(":") ? receipt.substring(receipt.indexOf(':') + 1) : null;
            Map<String, Object> offer = null;
            for (Object o : array(data.get("offers"))) {
                for (Object v : array(map(o).get("variants"))) {
                    if (productId != null && productId.equals(str(map(v).get("storeProductId")))) {
                        offer = map(o);
                    }
                }
            }
            if (offer == null) {
                c.error(404, "No offer sold as " + productId);
                return;
            }
            Users.User u = user(c);
            Map<String, Object> sub = subscribe(u, offer, "store:" + c.param("store"));
            if (receipt.contains(":")) {
                synchronized (u) {
                    u.orderIds.put(str(offer.get("code")), receipt.substring(0, receipt.indexOf(':')));
                }
            }
            Map<String, Object> answer = premiumSubscription(sub, body);
            c.ok("check".equals(c.param("op")) ? answer : list(answer));
        });
    }

    /** A coupon receipt: valid for a coupon this user redeemed, answering the subscription it granted. */
    void couponReceipt(Call c, Map<String, Object> body, String code) throws Exception {
        Map<String, Object> coupon = Catalog.find(array(data.get("coupons")), "code", code);
        Users.User u = user(c);
        Map<String, Object> sub = null;
        synchronized (u) {
            if (coupon != null && u.usedCoupons.contains(code)) {
                for (Map<String, Object> s : u.subscriptions) {
                    if (str(map(s.get("offer")).get("code")).equals(str(coupon.get("offer")))) {
                        sub = s;
                    }
                }
            }
        }
        if (sub == null) {
            c.error(404, "No coupon redeemed as " + code);
            return;
        }
        Map<String, Object> answer = premiumSubscription(sub, body);
        c.ok("check".equals(c.param("op")) ? answer : list(answer));
    }

    Map<String, Object> subscribe(Users.User u, Map<String, Object> offer, String method) {
        long now = now();
        long days = num(offer.get("durationDays"), 30);
        Map<String, Object> contract = obj("start_date", now / 1000, "end_date", (now + days * 86400000L) / 1000,
                "due_date", (now + days * 86400000L) / 1000, "payment_method", method, "is_recurring", method.startsWith("store"));
        Map<String, Object> sub = obj("warnings", list(), "uid", u.uid, "offer", offer,
                "current_contract", contract, "contracts", list(contract), "trial", false);
        synchronized (u) {
            for (Object p : array(offer.get("products"))) {
                u.products.add(str(map(p).get("code")));
            }
            u.subscriptions.removeIf(s -> str(map(s.get("offer")).get("code")).equals(str(offer.get("code"))));
            u.subscriptions.add(sub);
        }
        return sub;
    }

    /** A product as the premium API gives it: its offers' title, and the type its freemium section gives it. */
    Map<String, Object> premiumProduct(String code) {
        Object title = code;
        for (Object o : array(data.get("offers"))) {
            Map<String, Object> product = Catalog.find(array(map(o).get("products")), "code", code);
            if (product != null && product.get("title") != null) {
                title = product.get("title");
            }
        }
        Object type = map(map(map(data.get("freemium")).get("products")).get(code)).get("type");
        String typeCode = type == null ? "content" : str(type);
        return obj("code", code, "title", title, "description", title, "type", obj("code", typeCode, "title", typeCode));
    }

    /**
     * A subscription as the premium API gives it: the offer in its shape, and the contract with its
     * id, variant and payment method (the store's purchase of the receipt, when one is given).
     */
    Map<String, Object> premiumSubscription(Map<String, Object> sub, Map<String, Object> receipt) {
        Map<String, Object> offer = premiumOffer(map(sub.get("offer")));
        Map<String, Object> c = map(sub.get("current_contract"));
        String method = str(c.get("payment_method"));
        boolean store = method.startsWith("store:");
        Map<String, Object> variant = array(offer.get("variants")).isEmpty() ? null : map(array(offer.get("variants")).get(0));
        Map<String, Object> payment = store
                ? obj("type", "GooglePlay", "order_id", receipt == null ? null : receipt.get("order_id"),
                        "purchase_token", receipt == null ? null : receipt.get("receipt"))
                : obj("type", "coupon".equals(method) ? "FreeCoupons" : method);
        if (method.startsWith("operator:")) {
            payment = obj("type", "ExternalSignin", "partner_code", method.substring("operator:".length()));
        }
        Map<String, Object> contract = obj("contract_id", offer.get("code") + "-" + c.get("start_date"),
                "store_code", store || method.startsWith("operator:") ? method.substring(method.indexOf(':') + 1) : method, "variant_id", variant == null ? null : variant.get("id"),
                "start_date", c.get("start_date"), "end_date", c.get("end_date"), "due_date", c.get("due_date"),
                "next_billing_date", Json.bool(c.get("is_recurring")) ? c.get("due_date") : null,
                "recurring", Json.bool(c.get("is_recurring")), "payment_method", payment, "active", true, "variant", variant);
        return obj("warnings", list(), "uid", sub.get("uid"), "offer", offer,
                "current_contract", contract, "contracts", list(contract), "trial", null);
    }

    void access(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            List<Object> products = new ArrayList<>();
            synchronized (u) {
                for (String p : u.products) {
                    products.add(premiumProduct(p));
                }
            }
            c.ok(obj("products", products));
        });
    }

    void subscriptions(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            synchronized (u) {
                List<Object> current = new ArrayList<>();
                for (Map<String, Object> sub : u.subscriptions) {
                    current.add(premiumSubscription(sub, null));
                }
                c.ok(obj("passed", list(), "current", current, "future", list(), "free_trial", false));
            }
        });
    }

    /** A coupon of data.json, once per user, grants its offer for the coupon's days. */
    void redeemCoupon(Call c) throws Exception {
        guarded(c, () -> {
            Map<String, Object> body = c.bodyObject();
            String code = str(body.containsKey("code") ? body.get("code") : body.get("coupon"));
            Map<String, Object> coupon = Catalog.find(array(data.get("coupons")), "code", code == null ? null : code.toUpperCase(Locale.ROOT));
            Users.User u = user(c);
            if (coupon == null) {
                couponError(c, 404, "ERR_COUPON_NOT_FOUND", "Unknown coupon");
                return;
            }
            synchronized (u) {
                if (!u.usedCoupons.add(str(coupon.get("code")))) {
                    couponError(c, 409, "ERR_CONSUMED", "Coupon already used");
                    return;
                }
            }
            Map<String, Object> offer = new LinkedHashMap<>(offer(str(coupon.get("offer"))));
            offer.put("durationDays", coupon.get("days"));
            subscribe(u, offer, "coupon");
            // The receipt of the redeemed coupon, which the app then has checked by the premium API.
            c.send(200, "text/plain", ("coupon:" + coupon.get("code")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    /** A coupon of data.json with the offer it grants, in the premium API's shape; an unknown one is not found. */
    void exposeCoupon(Call c) throws IOException {
        Map<String, Object> coupon = Catalog.find(array(data.get("coupons")), "code", c.param("code").toUpperCase(Locale.ROOT));
        if (coupon == null) {
            couponError(c, 404, "ERR_COUPON_NOT_FOUND", "Unknown coupon");
            return;
        }
        c.ok(obj("status", "valid", "coupon", obj("code", coupon.get("code"),
                "coupon_type", obj("external_offer", premiumOffer(offer(str(coupon.get("offer"))))))));
    }

    /** The coupon API's error: its code name and message. */
    static void couponError(Call c, int status, String code, String message) throws IOException {
        c.json(status, obj("code", code, "message", message, "reasons", list()));
    }

    void exposeOrder(Call c) throws IOException {
        Map<String, Object> body = c.bodyObject();
        String order = str(body.get("order_id"));
        if (order == null) {
            c.error(400, "order_id is required");
            return;
        }
        c.ok(obj("partner_uid", "partner-" + order, "partner_code", c.param("partner"),
                "external_offer_codes", list(str(array(data.get("offers")).isEmpty() ? null : map(array(data.get("offers")).get(0)).get("code")))));
    }

    /** Signing in with a partner links its operator store to the account (see the users API's stores). */
    void partnerAuth(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            synchronized (u) {
                u.linkedStores.add(c.param("partner"));
            }
            c.ok(c.param("partner") + ":" + c.param("uid"));
        });
    }

    // ---- Legacy premium (freemium packs) on the users API ----

    /**
     * A store receipt check (form: receiptData, restore). The stand-in store's receipt is
     * "{orderId}:{storeProductId}"; a valid one records the purchase as the premium API's store
     * receipts do, and the answer names the pack bought and the subscription per store product.
     * A receipt whose order is already another account's, or that sells nothing, is not valid.
     * With restore=1 a purchase already recorded for the same order is returned as it is.
     */
    void receiptCheck(Call c) throws Exception {
        guarded(c, () -> {
            Map<String, Object> body = c.bodyObject();
            String receipt = str(body.get("receiptData"));
            boolean restore = Json.bool(body.get("restore"));
            if (receipt == null || receipt.isEmpty()) {
                c.error(400, "receiptData is required");
                return;
            }
            String store = c.param("store");
            if (freemium.store(store) == null) {
                c.ok(obj("valid", false, "errorCode", 404, "errorMessage", "Unknown store " + store, "products", list()));
                return;
            }
            int colon = receipt.indexOf(':');
            String orderId = colon < 0 ? receipt : receipt.substring(0, colon);
            String productId = colon < 0 ? null : receipt.substring(colon + 1);
            Map<String, Object> offer = freemium.offerSelling(productId);
            if (offer == null || orderId.isEmpty()) {
                c.ok(obj("valid", false, "errorCode", 400, "errorMessage", "Receipt sells no pack", "products", list()));
                return;
            }
            Users.User u = user(c);
            String owner = receiptOwners.putIfAbsent(orderId, u.uid);
            if (owner != null && !owner.equals(u.uid)) {
                c.ok(obj("valid", false, "errorCode", 409, "errorMessage", "Receipt already used by another account", "products", list()));
                return;
            }
            String code = str(offer.get("code"));
            Map<String, Object> sub = null;
            synchronized (u) {
                if (restore && orderId.equals(u.orderIds.get(code))) {
                    for (Map<String, Object> existing : u.subscriptions) {
                        if (code.equals(str(map(existing.get("offer")).get("code")))) {
                            sub = existing;
                        }
                    }
                }
            }
            if (sub == null) {
                // An operator's receipt (its sign-on) subscribes through the operator, a partner.
                sub = subscribe(u, offer, ("operator".equals(str(freemium.store(store).get("type"))) ? "operator:" : "store:") + store);
            }
            long now = now();
            synchronized (u) {
                u.orderIds.put(code, orderId);
                u.validatedAt.put(code, now);
            }
            Map<String, Object> subscription = Freemium.subscription(sub, orderId, now);
            long end = num(map(sub.get("current_contract")).get("end_date"), 0) * 1000;
            Map<String, Object> pack = freemium.pack(offer, java.util.Arrays.asList("products", "stores"));
            pack.put("subscription", subscription);
            c.ok(obj("valid", true, "subscribed_pack", pack,
                    "products", list(obj("product_id", productId, "status", end > now ? "active" : "expired", "subscription", subscription))));
        });
    }

    /** The packs the user bought (store receipts, coupons), each with its subscription. */
    void subscribedPacks(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            List<Object> out = new ArrayList<>();
            synchronized (u) {
                for (Map<String, Object> sub : u.subscriptions) {
                    String code = str(map(sub.get("offer")).get("code"));
                    Map<String, Object> offer = freemium.offer(code);
                    if (offer == null) {
                        continue;
                    }
                    Map<String, Object> pack = freemium.pack(offer, java.util.Arrays.asList("products", "stores"));
                    pack.put("subscription", Freemium.subscription(sub, u.orderIds.get(code), u.validatedAt.get(code)));
                    out.add(pack);
                }
            }
            c.ok(out);
        });
    }

    /**
     * The stores linked to the account: those of its purchases and the partners it signed in with,
     * as data.json's freemium stores; storeType filters on their type.
     */
    void linkedStores(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            java.util.Set<String> codes = new java.util.LinkedHashSet<>();
            synchronized (u) {
                for (Map<String, Object> sub : u.subscriptions) {
                    codes.add(Freemium.storeCode(str(map(sub.get("current_contract")).get("payment_method"))));
                }
                codes.addAll(u.linkedStores);
            }
            String type = c.query.get("storeType");
            List<Object> out = new ArrayList<>();
            for (String code : codes) {
                Map<String, Object> store = freemium.store(code);
                Map<String, Object> item = store != null
                        ? obj("id", store.get("id"), "code", code, "type", store.get("type"), "title", store.get("title"))
                        : obj("code", code, "type", "operator", "title", code);
                if (type == null || type.equals(str(item.get("type")))) {
                    out.add(item);
                }
            }
            c.ok(out);
        });
    }

    // ---- Newsletters ----

    /** The account's newsletter subscriptions: data.json's newsletters, with what the user last wrote. */
    void newsletters(Call c) throws Exception {
        guarded(c, () -> c.ok(newsletterState(user(c))));
    }

    /** Replaces the subscriptions of the newsletters listed; an unknown code is refused (400). */
    void updateNewsletters(Call c) throws Exception {
        guarded(c, () -> {
            Map<String, Object> body = c.bodyObject();
            if (!(body.get("newsletters") instanceof List)) {
                c.error(400, "newsletters is required");
                return;
            }
            Map<String, Boolean> wanted = new LinkedHashMap<>();
            for (Object o : array(body.get("newsletters"))) {
                Map<String, Object> n = map(o);
                String code = str(n.get("code"));
                if (Catalog.find(array(data.get("newsletters")), "code", code) == null || !(n.get("subscribed") instanceof Boolean)) {
                    c.error(400, "Unknown newsletter or no subscribed flag: " + code);
                    return;
                }
                wanted.put(code, (Boolean) n.get("subscribed"));
            }
            Users.User u = user(c);
            synchronized (u) {
                u.newsletters.putAll(wanted);
            }
            c.ok(newsletterState(u));
        });
    }

    Map<String, Object> newsletterState(Users.User u) {
        List<Object> out = new ArrayList<>();
        synchronized (u) {
            for (Object o : array(data.get("newsletters"))) {
                Map<String, Object> n = map(o);
                String code = str(n.get("code"));
                Boolean mine = u.newsletters.get(code);
                out.add(obj("code", code, "subscribed", mine != null ? mine : Json.bool(n.get("subscribed"))));
            }
        }
        return obj("newsletters", out);
    }

    // ---- DRM, heartbeat, devices ----

    /**
     * The licence server, which makes no key: it refuses every licence request (403), and keeps the
     * upfront token each one carried (x-dt-auth-token) in StubBackend.licenceRequests.
     */
    void licence(Call c) throws IOException {
        StubBackend.licenceRequests.add(String.valueOf(c.header("x-dt-auth-token")));
        c.error(403, "This stand-in licence server makes no key: every licence is refused");
    }

    /** An upfront token for the content, refused (403) for premium content the user lacks. */
    void upfrontToken(Call c) throws Exception {
        guarded(c, () -> {
            String type = c.param("contentType");
            String id = c.param("contentId");
            Map<String, Object> content = type.startsWith("live") ? catalog.live(id) : catalog.video(id);
            if (content == null) {
                c.error(404, "No " + type + " " + id);
                return;
            }
            Users.User u = user(c);
            if (Catalog.needsProducts(content) && java.util.Collections.disjoint(u.products, array(content.get("products")))) {
                c.error(403, "No access to " + id);
                return;
            }
            String payload = Json.write(obj("uid", u.uid, "content", type + "/" + id, "exp", now() / 1000 + 600));
            c.ok(obj("token", java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8))));
        });
    }

    /** The prefix of the system property of each heartbeat session: "stub.backend.session " + its id. */
    static final String SESSION = "stub.backend.session ";

    /**
     * Heartbeats: "session"/"session_live" open a session; "view"/"view_live" report playback
     * (and store the position for resuming). The concurrent-stream limit of data.json counts
     * the user's views seen in the last minute.
     */
    void heartbeat(Call c) throws Exception {
        Map<String, Object> body = c.bodyObject();
        Users.User u = caller(c);
        if (u == null && ("account".equals(body.get("uidType")) || auth.isAccount(str(body.get("uid"))))) {
            // The view's session names the account it was opened for (the layout's heartbeat bag,
            // the older UI's session, whose uidType is the sign-in's kind).
            u = users.get(str(body.get("uid")));
        }
        String kind = c.param("kind");
        if (kind.startsWith("session")) {
            String sessionId = UUID.randomUUID().toString();
            // Kept for tests with the number of views sent under it, below (a property: each
            // test's sandbox has a copy of these classes).
            System.setProperty(SESSION + sessionId, "0");
            c.ok(obj("sessionId", sessionId));
            return;
        }
        if (body.get("sessionId") != null) {
            synchronized (this) {
                String key = SESSION + body.get("sessionId");
                System.setProperty(key, String.valueOf(Long.parseLong(System.getProperty(key, "0")) + 1));
            }
        }
        boolean allowed = true;
        if (u != null) {
            String session = str(body.containsKey("sessionId") ? body.get("sessionId") : c.header("X-Auth-device-id"));
            long now = now();
            u.views.put(session == null ? "unknown" : session, now);
            u.views.values().removeIf(t -> now - t > 60000);
            allowed = u.views.size() <= num(data.get("concurrentStreams"), 2);
            String videoId = str(body.get("videoId"));
            if (videoId == null) {
                videoId = str(body.get("clipId"));
            }
            long position = num(body.containsKey("position") ? body.get("position") : body.get("tc"), -1);
            if (videoId != null && position >= 0 && catalog.video(videoId) != null) {
                u.seen(videoId, position);
            }
        }
        c.ok(obj("view_information", obj("csl", obj("type", kind, "allowed", allowed,
                "error_code", allowed ? null : "NUMBER_OF_ALLOWED_CONCURRENT_STREAMS_EXCEEDED"))));
    }

    void devices(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = caller(c);
            if (u == null) {
                c.error(401, "Sign in first");
                return;
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Long> e : u.views.entrySet()) {
                out.add(obj("id", e.getKey(), "name", "Device " + e.getKey(), "last_seen", e.getValue() / 1000));
            }
            c.ok(out);
        });
    }

    void deleteDevice(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = caller(c);
            String deviceId = str(c.bodyObject().get("deviceId"));
            if (u == null) {
                c.error(401, "Sign in first");
            } else if (deviceId == null || u.views.remove(deviceId) == null) {
                c.error(404, "No device " + deviceId);
            } else {
                c.empty(204);
            }
        });
    }

    void continuousWatching(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            List<String> seen;
            synchronized (u) {
                seen = new ArrayList<>(u.progress.keySet());
            }
            List<Object> out = new ArrayList<>();
            for (int i = seen.size() - 1; i >= 0; i--) {
                Map<String, Object> v = catalog.video(seen.get(i));
                if (v != null) {
                    out.add(obj("videoId", v.get("id"), "programId", v.get("program"), "position", u.resume(seen.get(i)),
                            "duration", v.get("duration")));
                }
            }
            c.ok(page(c, out));
        });
    }

    void removeContinuousWatching(Call c) throws Exception {
        guarded(c, () -> {
            Users.User u = user(c);
            Long removed;
            synchronized (u) {
                removed = u.progress.remove(c.param("videoId"));
            }
            if (removed == null) {
                c.error(404, "Not in continuous watching");
            } else {
                c.empty(204);
            }
        });
    }

    // ---- Search ----

    /**
     * One index query. The body is {"params": "query=..&page=..&hitsPerPage=..&facetFilters=.."};
     * the index name says what it holds (program or video). Hits are layout items.
     */
    void query(Call c) throws IOException {
        if (!checkSearchKey(c)) {
            return;
        }
        Map<String, Object> body = c.bodyObject();
        c.ok(search(c, c.param("index"), body));
    }

    void multiQuery(Call c) throws IOException {
        if (!checkSearchKey(c)) {
            return;
        }
        List<Object> results = new ArrayList<>();
        for (Object r : array(c.bodyObject().get("requests"))) {
            results.add(search(c, str(map(r).get("indexName")), map(r)));
        }
        c.ok(obj("results", results));
    }

    boolean checkSearchKey(Call c) throws IOException {
        Map<String, Object> search = map(data.get("search"));
        String app = c.header("X-Algolia-Application-Id");
        String key = c.header("X-Algolia-API-Key");
        if (!str(search.get("applicationId")).equals(app) || !array(search.get("apiKeys")).contains(key)) {
            c.error(403, "Invalid Application-ID or API key");
            return false;
        }
        return true;
    }

    Map<String, Object> search(Call c, String index, Map<String, Object> body) {
        Map<String, String> params = new LinkedHashMap<>();
        Call.parseForm(str(body.get("params")), params);
        String query = params.containsKey("query") ? params.get("query") : str(body.get("query"));
        int page = (int) num(params.get("page"), 0);
        int perPage = (int) Math.max(1, num(params.get("hitsPerPage"), 20));
        String filters = params.getOrDefault("facetFilters", "") + " " + index;
        // The layout search names the item type in its facet filters (program, vi: long videos,
        // vc: short clips, playlist), each query one; the hits carry it back as their item type.
        java.util.regex.Matcher itemType = java.util.regex.Pattern.compile("metadata\\.item_type:(\\w+)").matcher(filters);
        String facetType = itemType.find() ? itemType.group(1) : null;
        boolean wantVideos = facetType != null ? facetType.equals("vi") : filters.contains("video");
        boolean wantPrograms = facetType != null ? facetType.equals("program") : filters.contains("program") || !wantVideos;
        String section = "main";
        List<Object> hits = new ArrayList<>();
        if (!index.endsWith("_layout")) {
            // The older UI's (V4) indexes (the config's algolia*IndexName: programs, videos_long,
            // videos_short, videos_playlist) hold flat middleware programmes and videos; the
            // catalogue's videos are all long ones.
            for (Object o : index.contains("program") ? catalog.programs() : index.endsWith("_long") ? catalog.videos() : list()) {
                if (Catalog.matches(map(o), query) && Catalog.allowed(map(o), params.get("csa"))) {
                    hits.add(index.contains("program") ? catalog.middlewareProgram(c.origin(), map(o)) : catalog.middlewareVideo(c.origin(), map(o), 0));
                }
            }
            wantPrograms = wantVideos = false;
        }
        if (wantPrograms) {
            for (Object o : catalog.programs()) {
                if (Catalog.matches(map(o), query)) {
                    hits.add(obj("item", catalog.programItem(c.origin(), map(o), section, false),
                            "metadata", obj("item_type", "program")));
                }
            }
        }
        if (wantVideos) {
            for (Object o : catalog.videos()) {
                if (Catalog.matches(map(o), query)) {
                    hits.add(obj("item", catalog.videoItem(c.origin(), map(o), section, 0, customer, "search"),
                            "metadata", obj("item_type", facetType != null ? facetType : "video")));
                }
            }
        }
        int from = Math.min(hits.size(), page * perPage);
        return obj("hits", new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + perPage))),
                "nbHits", hits.size(), "page", page, "nbPages", (hits.size() + perPage - 1) / perPage,
                "hitsPerPage", perPage, "index", index, "query", query);
    }

    // ---- Files ----

    /** Silence per content (8 kHz mono 8-bit WAV), after checking the id exists. */
    void media(Call c) throws IOException {
        String type = c.param("contentType");
        String id = c.param("id");
        Map<String, Object> content = catalog.video(id);
        if (content == null) {
            c.error(404, "No media " + id);
            return;
        }
        if (content.get("mediaStatus") != null) {
            // A video whose media this server fails to serve (data.json's "mediaStatus").
            c.error((int) num(content.get("mediaStatus"), 500), "Media " + id + " unavailable");
            return;
        }
        int rate = 8000;
        // A second of silence (or data.json's mediaSeconds); an ad, type "ads", lasts a second whatever its video's length.
        int samples = rate * (int) (type.equals("ads") ? 1 : num(content.get("mediaSeconds"), 1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        le32(out, 36 + samples);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le32(out, 16);
        le16(out, 1);
        le16(out, 1);
        le32(out, rate);
        le32(out, rate);
        le16(out, 1);
        le16(out, 8);
        out.write("data".getBytes(StandardCharsets.US_ASCII));
        le32(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128);
        }
        c.send(200, "audio/wav", out.toByteArray());
    }

    /** A video's DASH manifest: a protected video's, or the audio languages and subtitles of data.json's "tracks". */
    void manifest(Call c) throws IOException {
        Map<String, Object> v = catalog.video(c.param("id"));
        Map<String, Object> tracks = v == null ? null : map(v.get("tracks"));
        String mpd = tracks == null || tracks.isEmpty() ? Dash.manifest(c.param("id"))
                : Dash.manifest(c.param("id"), array(tracks.get("audio")), array(tracks.get("subtitles")), num(v.get("mediaSeconds"), 60));
        c.send(200, "application/dash+xml", mpd.getBytes(StandardCharsets.UTF_8));
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }

    /** A plain 32x18 PNG whose colour comes from the id, so each image differs. */
    void image(Call c) throws IOException {
        BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        Color color = StubBackend.colour(c.param("id"));
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 18; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        c.send(200, "image/png", out.toByteArray());
    }

    /** A VMAP with one pre-roll break, whose VAST holds the video's ad where it carries one (vast). */
    void vmap(Call c) throws IOException {
        String vast = c.origin() + "/ads/vast?content=" + c.query("content", "");
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">\n"
                + "  <vmap:AdBreak timeOffset=\"start\" breakType=\"linear\" breakId=\"preroll\">\n"
                + "    <vmap:AdSource id=\"preroll-1\" allowMultipleAds=\"false\" followRedirects=\"true\">\n"
                + "      <vmap:AdTagURI templateType=\"vast3\"><![CDATA[" + vast + "]]></vmap:AdTagURI>\n"
                + "    </vmap:AdSource>\n"
                + "  </vmap:AdBreak>\n"
                + "</vmap:VMAP>\n";
        c.send(200, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** A short HTML page named after the path, for the links of the consent and account screens. */
    void page(Call c) throws IOException {
        String name = c.param("name").replaceAll("[^A-Za-z0-9-]", "");
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>Page served by the stand-in backend.</p></body></html>\n";
        c.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * An operator's login page, as the app's web view opens it (?context=app&uid=…): the subscriber
     * signs in, and the page hands the app a receipt through its bridge, sendReceipt(receipt). The
     * receipt is one of the operator's store ("{orderId}:{storeProductId}", data.json's
     * ssoOperators), which the users API's receiptCheck takes under the operator's store code.
     */
    void ssoLogin(Call c) throws IOException {
        Map<String, Object> operator = map(map(data.get("ssoOperators")).get(c.param("operator")));
        if (operator.isEmpty()) {
            c.error(404, "No such operator");
            return;
        }
        String receipt = "sso-" + UUID.randomUUID() + ":" + str(operator.get("storeProductId"));
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + str(operator.get("name")) + "</title></head>"
                + "<body><h1>" + str(operator.get("name")) + "</h1>"
                + "<form onsubmit=\"sendReceipt('" + receipt + "'); return false;\"><button>Sign in</button></form>"
                + "</body></html>\n";
        c.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    void vast(Call c) throws IOException {
        Map<String, Object> v = catalog.video(c.query("content", null));
        if (v == null || v.get("advertising") == null) {
            c.send(200, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\"/>\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // A video that carries ads (data.json's "advertising"): one linear ad, a second of silence,
        // whose click-through is a page of this server and whose click tracking counts (adClick).
        String ad = c.origin() + "/media/ads/" + v.get("id") + ".wav";
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<VAST version=\"3.0\">\n"
                + "  <Ad id=\"ad-" + v.get("id") + "\">\n"
                + "    <InLine>\n"
                + "      <AdSystem>stub</AdSystem>\n"
                + "      <AdTitle>Stub ad</AdTitle>\n"
                + "      <Creatives>\n"
                + "        <Creative id=\"creative-" + v.get("id") + "\">\n"
                + "          <Linear>\n"
                + "            <Duration>00:00:01</Duration>\n"
                + "            <MediaFiles>\n"
                + "              <MediaFile delivery=\"progressive\" type=\"audio/wav\" width=\"0\" height=\"0\"><![CDATA[" + ad + "]]></MediaFile>\n"
                + "            </MediaFiles>\n"
                + "            <VideoClicks>\n"
                + "              <ClickThrough><![CDATA[" + c.origin() + "/pages/ad-" + v.get("id") + "]]></ClickThrough>\n"
                + "              <ClickTracking><![CDATA[" + c.origin() + "/ads/click?content=" + v.get("id") + "]]></ClickTracking>\n"
                + "            </VideoClicks>\n"
                + "          </Linear>\n"
                + "        </Creative>\n"
                + "      </Creatives>\n"
                + "    </InLine>\n"
                + "  </Ad>\n"
                + "</VAST>\n";
        c.send(200, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The prefix of the system property that counts the clicks on a video's ad: "stub.backend.adClicks " + its id. */
    static final String AD_CLICKS = "stub.backend.adClicks ";

    /**
     * The ad's click tracking (its VAST's ClickTracking): counts the click for tests, in a system
     * property, as the heartbeat sessions (each test's sandbox has a copy of these classes).
     */
    synchronized void adClick(Call c) throws IOException {
        String key = AD_CLICKS + c.query("content", "");
        System.setProperty(key, String.valueOf(Long.parseLong(System.getProperty(key, "0")) + 1));
        c.empty(204);
    }
}
