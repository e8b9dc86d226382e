/*
 * Contract for a key-value configuration store: loading, checks on whether it is loaded, typed
 * lookups with optional defaults, reactive integer lookup, JSON values and change notifications.
 */
package fr.m6.m6replay.component.config;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

public interface Config {
    boolean isLoaded();

    Completable load();

    String tryGet(String key);

    String tryGet(String key, String defValue);

    String get(String key);

    int tryInt(String key);

    int tryInt(String key, int defValue);

    int getInt(String key);

    Maybe<Integer> maybeInt(String key);

    long tryLong(String key);

    long tryLong(String key, long defValue);

    long getLong(String key);

    float getFloat(String key);

    JSONObject tryJSONObject(String key);

    JSONArray tryJSONArray(String key);

    void subscribeUserStateObservable();

    Observable<Config> configChangedObservable();

}
