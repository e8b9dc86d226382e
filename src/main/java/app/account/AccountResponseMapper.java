/*
 * Maps a value in an Rx stream, with the branch chosen by id. With id 0, an account that arrives
 * triggers another refreshAccount call on the service. With any other id, a Gigya API response
 * becomes a GigyaResponseImpl that holds the raw response and an AccountImpl built from it. The
 * account is built only when the response parses to a GigyaAccount and its JSON, read as a map,
 * yields a profile map; otherwise the account part is null. Profile and data come from the raw
 * JSON map, while identity, provider and timestamp fields come from the parsed GigyaAccount.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.sollevia.gigya.model.AccountImpl;
import com.sollevia.gigya.model.ProfileImpl;


import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import json.ProfileMaps;

import kotlin.text.StringsKt;

public final class AccountResponseMapper implements io.reactivex.rxjava3.functions.Function {
    /**
     * Selects the branch in apply: 0 refreshes the account, and every other value maps an API
     * response.
     */
    public final int id;

    /**
     * Its refreshAccount result is returned for id 0; in the other branch the service is only
     * null-checked.
     */
    public final GigyaAccountService service;

    public AccountResponseMapper(GigyaAccountService gigyaAccountService, int id) {
        this.id = id;
        this.service = gigyaAccountService;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                GigyaAccountService gigyaAccountService = this.service;
                GigyaAccount gigyaAccount = (GigyaAccount) obj;
                Intrinsics.checkNotNullParameter(gigyaAccountService, "this$0");
                // The received account is not used; the stream gets whatever refreshAccount
                // returns instead.
                return gigyaAccountService.refreshAccount();
            default:
                GigyaAccountService gigyaAccountService2 = this.service;
                GigyaApiResponse gigyaApiResponse = (GigyaApiResponse) obj;
                Intrinsics.checkNotNullParameter(gigyaAccountService2, "this$0");
                Intrinsics.checkNotNullExpressionValue(gigyaApiResponse, "response");
                // parseTo can return null, and then no account is built, though the response is
                // still wrapped.
                GigyaAccount gigyaAccount2 = gigyaApiResponse.parseTo(GigyaAccount.class);
                AccountImpl accountImpl = null;
                if (gigyaAccount2 != null) {
                    String asJson = gigyaApiResponse.asJson();
                    Intrinsics.checkNotNullExpressionValue(asJson, "asJson()");
                    Gson gson = new Gson();
                    Map map = null;
                    try {
                        // The same response is read again as a generic string-keyed map, so
                        // profile and data can be passed on as raw maps rather than typed fields.
                        map = (Map) GsonInstrumentation.fromJson(gson, asJson, new TypeToken<Map<String, Object>>() {}.getType());
                    } catch (Exception e) {
                        // Unparsable JSON leaves the map null, so no account is built.
                    }
                    // A mutable copy of the parsed map is what both extractMap calls receive.
                    Map mutableMap = map == null ? null : MapsKt.toMutableMap(map);
                    if (mutableMap != null) {
                        // Profile is fetched with false and may be null, which skips building the
                        // account.
                        Map<String, Object> profileMap = ProfileMaps.extractMap(mutableMap, "profile", false);
                        if (profileMap != null) {
                            // Data is fetched with true and then asserted non-null, so a null
                            // result here throws instead of being skipped.
                            Map<String, Object> dataMap = ProfileMaps.extractMap(mutableMap, "data", true);
                            Intrinsics.checkNotNull(dataMap);
                            ProfileImpl profile = new ProfileImpl(profileMap, dataMap);
                            String uid = gigyaAccount2.getUID();
                            String uIDSignature = gigyaAccount2.getUIDSignature();
                            Long signatureTimestamp = gigyaAccount2.getSignatureTimestamp();
                            // The timestamp is passed on as its decimal text, so 1700000000
                            // becomes "1700000000"; a missing value stays null.
                            String signatureTimestampText = signatureTimestamp != null ? String.valueOf(signatureTimestamp.longValue()) : null;
                            String loginProvider = gigyaAccount2.getLoginProvider();
                            String socialProviders = gigyaAccount2.getSocialProviders();
                            // The providers arrive as one comma-joined string and are split with
                            // no limit, so "a,b" gives [a, b]; null gives an empty list.
                            List socialProviderList = socialProviders != null ? StringsKt.split(socialProviders, new String[]{","}, false, 0) : EmptyList.INSTANCE;
                            Long createdTimestamp = gigyaAccount2.getCreatedTimestamp();
                            Long lastLoginTimestamp = gigyaAccount2.getLastLoginTimestamp();
                            accountImpl = new AccountImpl(profile, uid, uIDSignature, signatureTimestampText, loginProvider, socialProviderList, createdTimestamp, lastLoginTimestamp);
                        }
                    }
                }
                // The response is wrapped in both cases, with accountImpl left null when any check
                // above failed.
                return new GigyaResponseImpl(gigyaApiResponse, accountImpl);
        }
    }
}
