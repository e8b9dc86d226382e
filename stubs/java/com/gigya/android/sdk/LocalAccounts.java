// Part of the stand-in for the Gigya Android SDK: the accounts service, kept in memory on this machine.
// It answers the accounts API calls that Gigya makes with the JSON shape and error codes of the
// real service (403042 wrong login or password, 403047 unknown login identifier, 403005 no session,
// 403043 a social login whose e-mail a site account holds, to link with a login in link mode).
package com.gigya.android.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class LocalAccounts {
    static final int INVALID_LOGIN_ID = 403042;
    static final int LOGIN_ID_DOES_NOT_EXIST = 403047;
    static final int UNAUTHORIZED_USER = 403005;
    static final int VALIDATION_ERROR = 400009;
    static final int UNIQUE_IDENTIFIER_EXISTS = 400003;
    static final int INVALID_PARAMETER_VALUE = 400006;
    static final int MISSING_REQUIRED_PARAMETER = 400002;
    static final int ACCOUNT_LINKING_REQUIRED = 403043;

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * The service signs UIDSignature with the site's secret key, as Base64 of HMAC-SHA1 over
     * timestamp_UID; this key is made at random for each process, so a signature from here checks
     * against no site secret.
     */
    private static final byte[] SIGNING_SECRET = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    private static final class Record {
        final String uid;
        String email;
        String password;
        JsonObject profile = new JsonObject();
        JsonObject data = new JsonObject();
        final long created = System.currentTimeMillis();
        long lastLogin = created;

        Record(String uid, String email, String password) {
            this.uid = uid;
            this.email = email;
            this.password = password;
        }
    }

    private static final Map<String, Record> RECORDS_BY_UID = new HashMap<>();
    private static final Map<String, String> UID_BY_EMAIL = new HashMap<>();
    private static final Map<String, String> REG_TOKENS = new HashMap<>();
    /** A social identity ("provider:e-mail") → the uid of the account it signs in. */
    private static final Map<String, String> UID_BY_SOCIAL = new HashMap<>();
    /** A regToken of 403043 → the social identity that waits to be linked with it. */
    private static final Map<String, String> SOCIAL_BY_REG_TOKEN = new HashMap<>();
    private static final Map<String, String[]> OTP_BY_VTOKEN = new HashMap<>();
    private static String sLastOtpCode;

    private LocalAccounts() {
    }

    /** For tests: the code of the last one-time password sent (accounts.otp.sendCode), as a user would read it in a mail. */
    static synchronized String lastOtpCode() {
        return sLastOtpCode;
    }

    static synchronized JsonObject register(String email, String password, Map<String, ?> params) {
        if (isBlank(email) || isBlank(password)) {
            return error(MISSING_REQUIRED_PARAMETER, "Missing required parameter", isBlank(email) ? "loginID" : "password");
        }
        if (UID_BY_EMAIL.containsKey(key(email))) {
            return validationError(UNIQUE_IDENTIFIER_EXISTS, "email", "email already exists");
        }
        // The service takes no e-mail that isn't one: a name, "@", a domain with a dot.
        if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return validationError(INVALID_PARAMETER_VALUE, "email", "Invalid email format");
        }
        // A fixed minimum of six characters applies here, where the service applies the password
        // policy configured for the site.
        if (password.length() < 6) {
            return validationError(INVALID_PARAMETER_VALUE, "password", "Password does not meet complexity requirements");
        }
        Record record = new Record(UUID.randomUUID().toString().replace("-", ""), email, password);
        mergeInto(record.profile, params == null ? null : params.get("profile"));
        mergeInto(record.data, params == null ? null : params.get("data"));
        record.profile.addProperty("email", email);
        RECORDS_BY_UID.put(record.uid, record);
        UID_BY_EMAIL.put(key(email), record.uid);
        // Registration goes through here without any regToken, which the service's
        // accounts.register requires from accounts.initRegistration.
        Object regToken = params == null ? null : params.get("regToken");
        if (regToken != null) {
            REG_TOKENS.put(String.valueOf(regToken), record.uid);
        }
        return account(record);
    }

    static synchronized JsonObject login(String loginId, String password) {
        if (isBlank(loginId) || password == null) {
            return error(MISSING_REQUIRED_PARAMETER, "Missing required parameter", isBlank(loginId) ? "loginID" : "password");
        }
        Record record = byEmail(loginId);
        if (record == null || !password.equals(record.password)) {
            return error(INVALID_LOGIN_ID, "Invalid LoginID", "invalid loginID or password");
        }
        record.lastLogin = System.currentTimeMillis();
        return account(record);
    }

    /**
     * A login in link mode: a site account's credentials and the regToken of a social login that
     * waits to be linked (403043). Once the credentials are right, the social identity signs that
     * account in from then on; an unknown or used regToken is refused.
     */
    static synchronized JsonObject linkLogin(String loginId, String password, String regToken) {
        String identity = SOCIAL_BY_REG_TOKEN.get(regToken);
        if (identity == null) {
            return error(INVALID_PARAMETER_VALUE, "Invalid parameter value", "Invalid regToken");
        }
        JsonObject answer = login(loginId, password);
        if (answer.get("errorCode").getAsInt() == 0) {
            SOCIAL_BY_REG_TOKEN.remove(regToken);
            UID_BY_SOCIAL.put(identity, uidOf(answer));
        }
        return answer;
    }

    /**
     * A social login as the provider's user of that e-mail: an identity already known signs its
     * account in; a new one gets a new account (no password; its profile holds the e-mail only), unless a
     * site account holds the e-mail, when the answer is 403043 with a regToken naming that account.
     */
    static synchronized JsonObject socialLogin(String provider, String email) {
        String identity = provider + ":" + key(email);
        Record record = UID_BY_SOCIAL.containsKey(identity) ? RECORDS_BY_UID.get(UID_BY_SOCIAL.get(identity)) : null;
        if (record == null) {
            Record owner = byEmail(email);
            if (owner != null) {
                String regToken = "rt_" + UUID.randomUUID().toString().replace("-", "");
                REG_TOKENS.put(regToken, owner.uid);
                SOCIAL_BY_REG_TOKEN.put(regToken, identity);
                JsonObject answer = error(ACCOUNT_LINKING_REQUIRED, "Account Pending Registration", "Account linking required");
                answer.addProperty("regToken", regToken);
                return answer;
            }
            record = new Record(UUID.randomUUID().toString().replace("-", ""), email, null);
            record.profile.addProperty("email", email);
            RECORDS_BY_UID.put(record.uid, record);
            UID_BY_EMAIL.put(key(email), record.uid);
            UID_BY_SOCIAL.put(identity, record.uid);
        }
        record.lastLogin = System.currentTimeMillis();
        JsonObject answer = account(record);
        answer.addProperty("loginProvider", provider);
        return answer;
    }

    static synchronized JsonObject forgotPassword(String loginId) {
        if (isBlank(loginId)) {
            return error(MISSING_REQUIRED_PARAMETER, "Missing required parameter", "loginID");
        }
        // This answers success without sending anything, where the service mails a password reset
        // to the account's e-mail.
        return byEmail(loginId) == null
                ? error(LOGIN_ID_DOES_NOT_EXIST, "Login identifier does not exist", "loginID does not exist")
                : ok(new JsonObject());
    }

    static synchronized JsonObject getAccountInfo(String uid) {
        Record record = uid == null ? null : RECORDS_BY_UID.get(uid);
        return record == null ? unauthorized() : account(record);
    }

    /** accounts.setAccountInfo: profile and data are merged, the password changes when the current one is given. */
    static synchronized JsonObject setAccountInfo(String uid, Map<String, ?> params) {
        Record record = uid == null ? null : RECORDS_BY_UID.get(uid);
        if (record == null) {
            return unauthorized();
        }
        Object newPassword = params.get("newPassword");
        if (newPassword != null) {
            if (!String.valueOf(params.get("password")).equals(record.password)) {
                return error(INVALID_LOGIN_ID, "Invalid LoginID", "invalid password");
            }
            if (String.valueOf(newPassword).length() < 6) {
                return validationError(INVALID_PARAMETER_VALUE, "newPassword", "Password does not meet complexity requirements");
            }
        }
        JsonObject profile = record.profile.deepCopy();
        mergeInto(profile, params.get("profile"));
        // Changing profile.email here also moves the login e-mail; in the service, login IDs
        // change only through their own parameters, not through the profile.
        String newEmail = profile.has("email") && !profile.get("email").isJsonNull() ? profile.get("email").getAsString() : record.email;
        if (!key(newEmail).equals(key(record.email))) {
            String owner = UID_BY_EMAIL.get(key(newEmail));
            if (owner != null && !owner.equals(record.uid)) {
                return validationError(UNIQUE_IDENTIFIER_EXISTS, "email", "email already exists");
            }
            UID_BY_EMAIL.remove(key(record.email));
            UID_BY_EMAIL.put(key(newEmail), record.uid);
            record.email = newEmail;
        }
        record.profile = profile;
        mergeInto(record.data, params.get("data"));
        if (newPassword != null) {
            record.password = String.valueOf(newPassword);
        }
        return account(record);
    }

    /** The accounts API methods that the app sends by name. */
    static synchronized JsonObject call(String api, String sessionUid, Map<String, ?> params) {
        switch (api) {
            case "accounts.getAccountInfo":
                return getAccountInfo(sessionUid);
            case "accounts.setAccountInfo":
                return setAccountInfo(sessionUid, params);
            case "accounts.initRegistration": {
                String regToken = "rt_" + UUID.randomUUID().toString().replace("-", "");
                REG_TOKENS.put(regToken, null);
                JsonObject answer = new JsonObject();
                answer.addProperty("regToken", regToken);
                return ok(answer);
            }
            case "accounts.getConflictingAccount": {
                String regToken = string(params, "regToken");
                if (regToken == null || !REG_TOKENS.containsKey(regToken)) {
                    return error(INVALID_PARAMETER_VALUE, "Invalid parameter value", "Invalid regToken");
                }
                Record record = REG_TOKENS.get(regToken) == null ? null : RECORDS_BY_UID.get(REG_TOKENS.get(regToken));
                JsonObject conflict = new JsonObject();
                JsonArray providers = new JsonArray();
                if (record != null) {
                    providers.add("site");
                    conflict.addProperty("loginID", record.email);
                }
                conflict.add("loginProviders", providers);
                JsonObject answer = new JsonObject();
                answer.add("conflictingAccount", conflict);
                return ok(answer);
            }
            case "accounts.linkAccounts":
                // The regToken is ignored here: this only checks the credentials and links
                // nothing, unlike the service's accounts.linkAccounts, which attaches the pending
                // identity to the account.
                return login(string(params, "loginID"), string(params, "password"));
            case "accounts.resendVerificationCode": {
                String uid = string(params, "UID");
                // Nothing is sent here: this only checks that the UID is known, where the service
                // sends a new verification mail.
                return uid != null && RECORDS_BY_UID.containsKey(uid)
                        ? ok(new JsonObject())
                        : error(LOGIN_ID_DOES_NOT_EXIST, "Login identifier does not exist", "UID does not exist");
            }
            case "accounts.otp.sendCode": {
                String email = string(params, "email");
                if (isBlank(email)) {
                    return error(MISSING_REQUIRED_PARAMETER, "Missing required parameter", "email");
                }
                String vToken = "vt_" + UUID.randomUUID().toString().replace("-", "");
                String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
                OTP_BY_VTOKEN.put(vToken, new String[] {email, code});
                sLastOtpCode = code;
                JsonObject answer = new JsonObject();
                answer.addProperty("vToken", vToken);
                return ok(answer);
            }
            case "accounts.otp.update": {
                String[] sent = OTP_BY_VTOKEN.get(string(params, "vToken"));
                if (sent == null || !sent[1].equals(string(params, "code"))) {
                    return error(INVALID_PARAMETER_VALUE, "Invalid parameter value", "Invalid code");
                }
                OTP_BY_VTOKEN.remove(string(params, "vToken"));
                return ok(new JsonObject());
            }
            default:
                return error(INVALID_PARAMETER_VALUE, "Invalid parameter value", api + " is not served by the accounts kept on this machine");
        }
    }

    static String uidOf(JsonObject answer) {
        JsonElement uid = answer.get("UID");
        return uid == null || uid.isJsonNull() ? null : uid.getAsString();
    }

    private static JsonObject account(Record record) {
        long signatureTimestamp = System.currentTimeMillis() / 1000;
        JsonObject answer = new JsonObject();
        answer.addProperty("UID", record.uid);
        answer.addProperty("UIDSignature", sign(signatureTimestamp + "_" + record.uid));
        answer.addProperty("signatureTimestamp", signatureTimestamp);
        answer.addProperty("loginProvider", "site");
        answer.addProperty("socialProviders", "site");
        answer.addProperty("isActive", true);
        answer.addProperty("isRegistered", true);
        // Every account reads as verified here, while the service reports false until the e-mail
        // is verified on a site that asks for that.
        answer.addProperty("isVerified", true);
        answer.addProperty("created", iso(record.created));
        answer.addProperty("createdTimestamp", record.created);
        answer.addProperty("lastLogin", iso(record.lastLogin));
        answer.addProperty("lastLoginTimestamp", record.lastLogin);
        JsonObject loginIds = new JsonObject();
        JsonArray emails = new JsonArray();
        emails.add(record.email);
        loginIds.add("emails", emails);
        answer.add("loginIDs", loginIds);
        answer.add("profile", record.profile.deepCopy());
        answer.add("data", record.data.deepCopy());
        return ok(answer);
    }

    private static JsonObject ok(JsonObject answer) {
        answer.addProperty("callId", UUID.randomUUID().toString().replace("-", ""));
        answer.addProperty("errorCode", 0);
        answer.addProperty("apiVersion", 2);
        answer.addProperty("statusCode", 200);
        answer.addProperty("statusReason", "OK");
        answer.addProperty("time", iso(System.currentTimeMillis()));
        return answer;
    }

    private static JsonObject error(int errorCode, String message, String details) {
        JsonObject answer = new JsonObject();
        answer.addProperty("callId", UUID.randomUUID().toString().replace("-", ""));
        answer.addProperty("errorCode", errorCode);
        answer.addProperty("errorMessage", message);
        answer.addProperty("errorDetails", details);
        answer.addProperty("apiVersion", 2);
        answer.addProperty("statusCode", errorCode / 1000);
        answer.addProperty("statusReason", errorCode / 1000 == 403 ? "Forbidden" : "Bad Request");
        answer.addProperty("time", iso(System.currentTimeMillis()));
        return answer;
    }

    private static JsonObject validationError(int fieldErrorCode, String fieldName, String message) {
        JsonObject answer = error(VALIDATION_ERROR, "Validation error", message);
        JsonArray validationErrors = new JsonArray();
        JsonObject fieldError = new JsonObject();
        fieldError.addProperty("errorCode", fieldErrorCode);
        fieldError.addProperty("message", message);
        fieldError.addProperty("fieldName", fieldName);
        validationErrors.add(fieldError);
        answer.add("validationErrors", validationErrors);
        return answer;
    }

    private static JsonObject unauthorized() {
        return error(UNAUTHORIZED_USER, "Unauthorized user", "There is no user logged in");
    }

    private static Record byEmail(String loginId) {
        String uid = UID_BY_EMAIL.get(key(loginId));
        return uid == null ? null : RECORDS_BY_UID.get(uid);
    }

    /** Profile and data come as JSON text (as the app sends them) or as maps. */
    private static void mergeInto(JsonObject target, Object value) {
        if (value == null) {
            return;
        }
        JsonElement element = value instanceof String ? JsonParser.parseString((String) value) : GSON.toJsonTree(value);
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                // A null value is stored as JSON null here, while the service removes a field that
                // is set to null.
                target.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private static String string(Map<String, ?> params, String name) {
        Object value = params == null ? null : params.get(name);
        return value == null ? null : String.valueOf(value);
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SIGNING_SECRET, "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
