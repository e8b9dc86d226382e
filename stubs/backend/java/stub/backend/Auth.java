// Stand-in for the app's backend: the JWT the stub server issues and checks (not the app's code).
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Issues HS256 tokens from the identity headers the app's authentication strategies send to
 * getJwt, and checks them on later calls. The secret is new on each start, so a token of an
 * earlier run is answered with 498, which makes the app fetch a new one.
 */
final class Auth {
    static final int TOKEN_INVALID = 498;

    private final byte[] secret = new byte[32];
    private final long lifetimeSeconds;
    /** The account uids tokens were issued for; device, profile and customizer uids are not among them. */
    private final Set<String> accounts = ConcurrentHashMap.newKeySet();

    Auth(long lifetimeSeconds) {
        new SecureRandom().nextBytes(secret);
        this.lifetimeSeconds = lifetimeSeconds;
    }

    /** Who a token stands for: a signed-in account, else the device. */
    static final class Identity {
        final String uid;
        final String deviceId;
        final String profileId;

        Identity(String uid, String deviceId, String profileId) {
            this.uid = uid;
            this.deviceId = deviceId;
            this.profileId = profileId;
        }
    }

    /** Builds the token from the request headers; null uid means an anonymous device. */
    String issue(Call call, long nowMillis) {
        String uid = call.header("X-Auth-gigya-uid");
        String device = call.header("X-Auth-device-id");
        String profile = call.header("X-Auth-profile-id");
        if (uid != null) {
            accounts.add(uid);
        }
        if (profile != null) {
            // The profile of the last token issued for one, read by tests (a system property, as
            // each test's sandbox loads these classes anew).
            System.setProperty("stub.backend.tokenProfile", profile);
        }
        long now = nowMillis / 1000;
        String header = b64(Json.write(Json.obj("alg", "HS256", "typ", "JWT")));
        String payload = b64(Json.write(Json.obj(
                "sub", uid != null ? uid : device != null ? "device:" + device : "anonymous",
                "uid", uid,
                "device_id", device,
                "profile_id", profile,
                "iat", now,
                "exp", now + lifetimeSeconds)));
        return header + "." + payload + "." + sign(header + "." + payload);
    }

    /**
     * The identity of the Bearer token, null when there is none. Throws when a token is present
     * but forged or expired, which the caller answers with 498.
     */
    Identity check(Call call, long nowMillis) throws InvalidToken {
        String authorization = call.header("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String[] parts = authorization.substring(7).trim().split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII),
                parts[2].getBytes(StandardCharsets.US_ASCII))) {
            throw new InvalidToken("bad signature");
        }
        Map<String, Object> claims;
        try {
            claims = Json.map(Json.parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new InvalidToken("bad payload");
        }
        if (Json.num(claims.get("exp"), 0) * 1000 <= nowMillis) {
            throw new InvalidToken("expired");
        }
        return new Identity(Json.str(claims.get("uid")), Json.str(claims.get("device_id")), Json.str(claims.get("profile_id")));
    }

    /** Whether a token was ever issued for this uid as an account (not a device or profile). */
    boolean isAccount(String uid) {
        return accounts.contains(uid);
    }

    static final class InvalidToken extends Exception {
        InvalidToken(String message) {
            super(message);
        }
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
