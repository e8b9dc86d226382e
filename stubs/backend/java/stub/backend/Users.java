// Stand-in for the app's backend: what the stub server remembers per user or device, in memory
// for the life of the process.
package stub.backend;

import static stub.backend.Json.array;
import static stub.backend.Json.map;
import static stub.backend.Json.obj;
import static stub.backend.Json.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Users {
    /** One account, or one device for the device-level calls (consents), keyed by the path's uid. */
    static final class User {
        final String uid;
        final List<Map<String, Object>> profiles = new ArrayList<>();
        final Map<String, Object> consents = new LinkedHashMap<>();
        final Set<Long> interests = new LinkedHashSet<>();
        final LinkedHashSet<String> bookmarks = new LinkedHashSet<>();
        /** videoId → last second seen, most recent last. */
        final LinkedHashMap<String, Long> progress = new LinkedHashMap<>();
        final Set<String> products = new LinkedHashSet<>();
        final List<Map<String, Object>> subscriptions = new ArrayList<>();
        final Set<String> usedCoupons = new LinkedHashSet<>();
        /** Offer code → order id and last validation time (ms) of its store receipt. */
        final Map<String, String> orderIds = new LinkedHashMap<>();
        final Map<String, Long> validatedAt = new LinkedHashMap<>();
        /** Store codes linked to the account outside purchases (partner operators it signed in with). */
        final Set<String> linkedStores = new LinkedHashSet<>();
        /** Newsletter code → subscribed, as last written; codes not written take data.json's default. */
        final Map<String, Boolean> newsletters = new LinkedHashMap<>();
        final List<Map<String, Object>> boxes = new ArrayList<>();
        final Map<String, Long> views = new ConcurrentHashMap<>();
        /** downloadId → status (asked, downloading, …) as the app last reported it. */
        final LinkedHashMap<String, String> downloadStatuses = new LinkedHashMap<>();
        String parentalCode;
        long maxCsa;
        boolean parentalFilter;
        int nextProfile = 1;

        User(String uid) {
            this.uid = uid;
        }

        synchronized void seen(String videoId, long second) {
            progress.remove(videoId);
            progress.put(videoId, second);
        }

        synchronized long resume(String videoId) {
            Long s = progress.get(videoId);
            return s == null ? 0 : s;
        }

        Map<String, Object> profile(String profileUid) {
            for (Map<String, Object> p : profiles) {
                if (profileUid.equals(str(p.get("uid")))) {
                    return p;
                }
            }
            return null;
        }
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Object> data;

    Users(Map<String, Object> data) {
        this.data = data;
    }

    /** The user's state, made on first sight from the defaults of data.json. */
    User get(String uid) {
        return users.computeIfAbsent(uid, id -> {
            User u = new User(id);
            Map<String, Object> defaults = map(data.get("userDefaults"));
            for (Object o : array(defaults.get("profiles"))) {
                Map<String, Object> p = new LinkedHashMap<>(map(o));
                p.put("uid", id + "-p" + u.nextProfile++);
                u.profiles.add(p);
            }
            u.parentalCode = str(defaults.get("parentalCode"));
            u.maxCsa = Json.num(defaults.get("maxCsa"), 5);
            for (Object o : array(defaults.get("interests"))) {
                u.interests.add(Json.num(o, 0));
            }
            return u;
        });
    }

    Map<String, Object> newProfile(User u, Map<String, Object> body) {
        Map<String, Object> p = obj("uid", u.uid + "-p" + u.nextProfile++);
        applyProfile(p, body);
        return p;
    }

    /** The fields of the app's ProfileServer.BodyEditProfile, copied onto the stored profile. */
    void applyProfile(Map<String, Object> p, Map<String, Object> body) {
        for (String key : new String[]{"username", "birthdate", "gender"}) {
            if (body.containsKey(key)) {
                p.put(key, body.get(key));
            }
        }
        if (body.containsKey("is_kid")) {
            p.put("type", Json.bool(body.get("is_kid")) ? "kid" : "adult");
        }
        if (body.containsKey("avatar_id")) {
            p.put("avatar", avatar(str(body.get("avatar_id"))));
        }
    }

    Map<String, Object> avatar(String id) {
        for (Object section : map(data.get("avatars")).values()) {
            Map<String, Object> a = Catalog.find(array(section), "id", id);
            if (a != null) {
                return a;
            }
        }
        return obj("id", id);
    }
}
