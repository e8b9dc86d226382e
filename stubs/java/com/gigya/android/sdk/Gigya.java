// Stand-in for the Gigya Android SDK's Gigya class: keeps accounts in memory on this machine.
// Login, register, logout, password reset, account and profile calls, and the accounts API methods
// sent by name, work against what was registered here; callbacks answer on the calling thread. A
// social login answers as the user a test names for the provider.
package com.gigya.android.sdk;

import android.app.Application;

import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.containers.IoCContainer;
import com.gigya.android.sdk.network.GigyaError;
import com.gigya.android.sdk.session.SessionInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Gigya<T extends GigyaAccount> {
    private static final Gson GSON = new Gson();
    private static final IoCContainer CONTAINER = new IoCContainer();
    private static final Map<String, String> SOCIAL_USERS = new ConcurrentHashMap<>();
    private static Application sApplication;
    private static Gigya<? extends GigyaAccount> sInstance;

    private final Class<T> mAccountScheme;
    private String mApiKey;
    private String mApiDomain;
    private SessionInfo mSession;
    private String mSessionUid;

    private Gigya(Class<T> accountScheme) {
        mAccountScheme = accountScheme;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V extends GigyaAccount> Gigya<V> getInstance(Class<V> accountScheme) {
        if (sInstance == null || sInstance.mAccountScheme != accountScheme) {
            Gigya<V> instance = new Gigya<>(accountScheme);
            if (sInstance != null) {
                instance.mSession = sInstance.mSession;
                instance.mSessionUid = sInstance.mSessionUid;
            }
            sInstance = instance;
        }
        return (Gigya<V>) sInstance;
    }

    public static synchronized Gigya<? extends GigyaAccount> getInstance() {
        return sInstance != null ? sInstance : getInstance(GigyaAccount.class);
    }

    public static IoCContainer getContainer() {
        return CONTAINER;
    }

    public void init(String apiKey, String apiDomain) {
        mApiKey = apiKey;
        mApiDomain = apiDomain;
    }

    public synchronized boolean isLoggedIn() {
        return mSession != null && mSession.isValid() && mSessionUid != null;
    }

    /** A session without secret and token ends the current one. */
    public synchronized void setSession(SessionInfo session) {
        mSession = session;
        if (session == null || !session.isValid()) {
            mSessionUid = null;
        }
    }

    public void login(Map<String, Object> params, GigyaLoginCallback<T> callback) {
        Object loginId = params.get("loginID");
        Object password = params.get("password");
        Object regToken = params.get("regToken");
        if (regToken != null && "link".equals(params.get("loginMode"))) {
            // Link mode: the login also joins the social identity that waits with the regToken.
            answerLogin(LocalAccounts.linkLogin(loginId == null ? null : String.valueOf(loginId),
                    password == null ? null : String.valueOf(password), String.valueOf(regToken)), callback);
            return;
        }
        answerLogin(LocalAccounts.login(loginId == null ? null : String.valueOf(loginId),
                password == null ? null : String.valueOf(password)), callback);
    }

    /**
     * No social provider can be reached from this machine: the provider's sign-in answers as the
     * user a test named for it ({@link #signInWithProviderAs}), and is reported as canceled without one.
     */
    public void login(String socialProvider, Map<String, Object> params, GigyaLoginCallback<T> callback) {
        String email = SOCIAL_USERS.get(socialProvider);
        if (email == null) {
            callback.onOperationCanceled();
            return;
        }
        answerLogin(LocalAccounts.socialLogin(socialProvider, email), callback);
    }

    /** For tests: the user (an e-mail) as whom the provider's sign-in screen will answer, as a user would pick it there. */
    public static void signInWithProviderAs(String socialProvider, String email) {
        SOCIAL_USERS.put(socialProvider, email);
    }

    /** For tests: the code of the last one-time password sent (accounts.otp.sendCode), as the user reads it in the mail. */
    public static String lastCodeSent() {
        return LocalAccounts.lastOtpCode();
    }

    public void register(String email, String password, Map<String, Object> params, GigyaLoginCallback<T> callback) {
        answerLogin(LocalAccounts.register(email, password, params), callback);
    }

    public void logout() {
        logout(null);
    }

    public void logout(GigyaCallback<GigyaApiResponse> callback) {
        synchronized (this) {
            mSession = null;
            mSessionUid = null;
        }
        if (callback != null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("errorCode", 0);
            answer.addProperty("statusCode", 200);
            callback.onSuccess(new GigyaApiResponse(answer.toString()));
        }
    }

    public void forgotPassword(String loginId, GigyaCallback<GigyaApiResponse> callback) {
        answer(LocalAccounts.forgotPassword(loginId), GigyaApiResponse.class, callback);
    }

    public void setAccount(Map<String, Object> params, GigyaCallback<T> callback) {
        answer(LocalAccounts.setAccountInfo(currentUid(), params == null ? Collections.<String, Object>emptyMap() : params),
                mAccountScheme, callback);
    }

    public <V> void send(String api, Map<String, Object> params, int requestMethod, Class<V> clazz, GigyaCallback<V> callback) {
        answer(LocalAccounts.call(api, currentUid(), params == null ? Collections.<String, Object>emptyMap() : params),
                clazz, callback);
    }

    private synchronized String currentUid() {
        return isLoggedIn() ? mSessionUid : null;
    }

    private void answerLogin(JsonObject answer, GigyaLoginCallback<T> callback) {
        String uid = LocalAccounts.uidOf(answer);
        if (uid != null && answer.get("errorCode").getAsInt() == 0) {
            synchronized (this) {
                mSession = new SessionInfo(UUID.randomUUID().toString(), "st_" + UUID.randomUUID());
                mSessionUid = uid;
            }
        }
        answer(answer, mAccountScheme, callback);
    }

    private static <V> void answer(JsonObject answer, Class<V> clazz, GigyaCallback<V> callback) {
        GigyaApiResponse response = new GigyaApiResponse(answer.toString());
        if (response.getErrorCode() != 0) {
            callback.onError(GigyaError.fromResponse(response));
        } else if (clazz == GigyaApiResponse.class) {
            callback.onSuccess(clazz.cast(response));
        } else {
            callback.onSuccess(GSON.fromJson(answer, clazz));
        }
    }
}
