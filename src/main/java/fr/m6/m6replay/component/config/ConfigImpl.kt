package fr.m6.m6replay.component.config

import com.sollevia.common.exception.JSONUncheckedException
import app.config.ConfigStore
import app.config3.ConfigListener
import app.config3.ConfigLoader
import app.config3.ConfigStateProvider
import fr.m6.m6replay.component.config.domain.usecase.GetLocalAppLaunchUseCase
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import app.config2.PrefixedKeyMapper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.policy.DeviceInfo

/**
 * A ConfigStore (and ConfigListener) implementation that uses the latest state emitted by a
 * ConfigStateProvider instance.
 */
class ConfigImpl(
        private val getLocalAppLaunchUseCase: GetLocalAppLaunchUseCase,
        private val appManager: DeviceInfo,
        private val configStateConsumer: ConfigStateProvider,
) : ConfigStore, ConfigListener, Config {
    /**
     * Stays null until notifyUpdate runs, and until then reloadConfigIfStale does nothing.
     */
    private var configLoaderRef: ConfigLoader? = null

    /**
     * Computed on first use, and it blocks the caller until the local launch values are read and
     * key-mapped. A failure is rethrown, and the next access tries again.
     */
    private val fallbackConfig: Map<String, String> by lazy {
        Single.fromCallable { getLocalAppLaunchUseCase() }
                .subscribeOn(Schedulers.single())
                .map(PrefixedKeyMapper(appManager))
                .blockingGet()
    }

    override val isEnabled: Boolean get() {
        return configStateConsumer.isLoaded()
    }

    /**
     * A missing key or a non-integer value gives 0. For example, "12" gives 12 and "1.5" gives 0.
     */
    override fun getInt(key: String): Int {
        return try {
            getRawValue(key).toInt()
        } catch (exception: MissingAppLaunchKeyException) {
            0
        } catch (exception: NumberFormatException) {
            0
        } catch (exception: NullPointerException) {
            0
        }
    }

    /**
     * Unlike getInt, a missing key or a non-integer value throws.
     */
    override fun getIntValue(key: String): Int {
        return getRawValue(key).toInt()
    }

    override fun getIntOrDefault(key: String, defaultValue: Int): Int {
        return try {
            getRawValue(key).toInt()
        } catch (exception: MissingAppLaunchKeyException) {
            defaultValue
        } catch (exception: NumberFormatException) {
            defaultValue
        } catch (exception: NullPointerException) {
            defaultValue
        }
    }

    /**
     * Only the value "1" is true. A missing key or a non-integer value gives false.
     */
    override fun getBoolean(key: String): Boolean {
        return try {
            isFlagEnabled(key)
        } catch (exception: MissingAppLaunchKeyException) {
            false
        } catch (exception: NumberFormatException) {
            false
        } catch (exception: NullPointerException) {
            false
        }
    }

    /**
     * True only for "1". A missing key throws MissingAppLaunchKeyException, and a non-integer
     * value throws NumberFormatException.
     */
    override fun hasKey(key: String) = isFlagEnabled(key)

    /**
     * Throws MissingAppLaunchKeyException when the key is absent.
     */
    override fun getString(key: String): String {
        return getRawValue(key)
    }

    override fun getStringValue(key: String): String? {
        return try {
            getRawValue(key)
        } catch (exception: MissingAppLaunchKeyException) {
            null
        }
    }

    override fun getStringOrDefault(key: String, defaultReturnValue: String): String {
        return try {
            getRawValue(key)
        } catch (exception: MissingAppLaunchKeyException) {
            defaultReturnValue
        }
    }

    /**
     * A missing key or malformed JSON gives null.
     */
    override fun getJsonObject(key: String): JSONObject? {
        return try {
            parseJsonObject(getRawValue(key))
        } catch (exception: MissingAppLaunchKeyException) {
            null
        } catch (exception: JSONUncheckedException) {
            null
        }
    }

    override fun getJsonArray(key: String): JSONArray? {
        return try {
            parseJsonArray(getRawValue(key))
        } catch (exception: MissingAppLaunchKeyException) {
            null
        } catch (exception: JSONUncheckedException) {
            null
        }
    }

    /**
     * Throws when the key is missing or the value is not a whole number.
     */
    override fun getLong(key: String): Long {
        return getRawValue(key).toLong()
    }

    override fun getLongValue(key: String): Long {
        return try {
            getRawValue(key).toLong()
        } catch (exception: MissingAppLaunchKeyException) {
            0L
        } catch (exception: NumberFormatException) {
            0L
        } catch (exception: NullPointerException) {
            0L
        }
    }

    override fun getLongOrDefault(key: String, defaultValue: Long): Long {
        return try {
            getRawValue(key).toLong()
        } catch (exception: MissingAppLaunchKeyException) {
            defaultValue
        } catch (exception: NumberFormatException) {
            defaultValue
        } catch (exception: NullPointerException) {
            defaultValue
        }
    }

    /**
     * Completes only after the state flow emits once. The value is read through getBoolean, and
     * any error becomes an empty completion.
     */
    override fun getBooleanAsync(key: String): Maybe<Boolean> {
        return configStateConsumer.getStateFlow()
                .firstOrError()
                .map { state -> state.configValues }
                .flatMap { Single.fromCallable { configMap } }
                .map { getBoolean(key) }
                .toMaybe()
                .onErrorComplete()
    }

    /**
     * Throws when the key is missing or the value is not a float.
     */
    override val float: Float get() {
        return getRawValue("pauseAdVisibilityLevel").toFloat()
    }

    /**
     * Rethrows the checked parse error as an unchecked JSONUncheckedException and keeps its
     * message.
     */
    @Throws(JSONUncheckedException::class)
    private fun parseJsonObject(rawValue: String): JSONObject {
        return try {
            JSONObject(rawValue)
        } catch (e: JSONException) {
            throw JSONUncheckedException(e.message, e.cause)
        }
    }

    @Throws(JSONUncheckedException::class)
    private fun parseJsonArray(rawValue: String): JSONArray {
        return try {
            JSONArray(rawValue)
        } catch (e: JSONException) {
            throw JSONUncheckedException(e.message, e.cause)
        }
    }

    /**
     * Gets the config state and it returns a map of config values. If the config was already loaded
     * before, it returns the loaded config. Otherwise it returns the default app launch values retrieved from local file.
     * @return the map of config values.
     */
    private val configMap: Map<String, String>
        get() {
            // Any read may start a reload. The value returned comes from the state available at
            // this moment.
            reloadConfigIfStale()
            // Loaded values always win. The local fallback is used only while no state exists.
            return configStateConsumer.getState()
                    ?.configValues
                    ?: fallbackConfig
        }

    fun reloadConfigIfStale() {
        if (configStateConsumer.isFetching()) {
            configLoaderRef?.let { configLoaderWeakRef ->
                val configLoader = configLoaderWeakRef as ConfigLoaderImpl
                // The subscription is discarded, so every read made while fetching subscribes to
                // another load.
                configLoader.load().subscribe()
            }
        }
    }

    /**
     * Retrieves from config the value associated with the key get in parameter
     * @param key appLaunch / config key
     * @return the raw value associated with the key
     * @throws MissingAppLaunchKeyException if the key is not associated with any value
     */
    @Throws(MissingAppLaunchKeyException::class)
    private fun getRawValue(key: String): String {
        // An empty string is returned as a value, not treated as missing.
        return configMap[key] ?: throw MissingAppLaunchKeyException("Missing AppLaunch key $key")
    }

    /**
     * @param key appLaunch/config key
     * @return `true` if the key exists in the config and the value returned is 1 else returns
     * `false`
     * @throws MissingAppLaunchKeyException if the key is not associated with any value
     */
    @Throws(MissingAppLaunchKeyException::class)
    private fun isFlagEnabled(key: String): Boolean {
        return getRawValue(key).toInt() == 1
    }

    override val keys: Set<String> get() {
        // Empty before any state has been loaded.
        return configStateConsumer.getState()?.customizerVariants ?: emptySet()
    }

    /**
     * Emits this store for each state, so subscribers re-read values through the getters.
     */
    override fun observe(): Observable<ConfigStore> {
        return configStateConsumer.getStateFlow()
                .map<ConfigStore> { this }
    }

    override val isReady: Boolean get() {
        return try {
            // Ready only when the flag value is exactly "1".
            return isFlagEnabled("emailChangeVerificationOn")
        } catch (e: MissingAppLaunchKeyException) {
            false
        } catch (e: NumberFormatException) {
            false
        } catch (e: NullPointerException) {
            false
        }
    }

    override fun notifyUpdate(callback: ConfigLoader) {
        // Replaces any previously registered callback.
        configLoaderRef = callback
    }

    // Config: the older (RxJava 2) readers of the same values. getInt and getLong are shared with
    // ConfigStore.
    override fun isLoaded(): Boolean = configStateConsumer.isLoaded()

    /**
     * Completes at once while no loader has registered through notifyUpdate.
     */
    override fun load(): io.reactivex.Completable = io.reactivex.Completable.create { emitter ->
        val loader = configLoaderRef
        if (loader == null) {
            emitter.onComplete()
        } else {
            val disposable = loader.load().subscribe(emitter::onComplete, emitter::onError)
            emitter.setCancellable(disposable::dispose)
        }
    }

    override fun tryGet(key: String): String? = getStringValue(key)

    override fun tryGet(key: String, defValue: String): String = getStringOrDefault(key, defValue)

    override fun get(key: String): String = getString(key)

    override fun tryInt(key: String): Int = getInt(key)

    override fun tryInt(key: String, defValue: Int): Int = getIntOrDefault(key, defValue)

    /**
     * Empty when the key is missing or its value is not an integer.
     */
    override fun maybeInt(key: String): io.reactivex.Maybe<Int> =
            io.reactivex.Maybe.fromCallable { getIntValue(key) }.onErrorComplete()

    override fun tryLong(key: String): Long = getLongValue(key)

    override fun tryLong(key: String, defValue: Long): Long = getLongOrDefault(key, defValue)

    override fun getFloat(key: String): Float = getRawValue(key).toFloat()

    override fun tryJSONObject(key: String): JSONObject? = getJsonObject(key)

    override fun tryJSONArray(key: String): JSONArray? = getJsonArray(key)

    /**
     * The loader itself starts listening to user changes each time it applies a merged config, so
     * there is nothing more to subscribe here.
     */
    override fun subscribeUserStateObservable() {
    }

    override fun configChangedObservable(): io.reactivex.Observable<Config> = io.reactivex.Observable.create { emitter ->
        val disposable = configStateConsumer.getStateFlow()
                .subscribe({ emitter.onNext(this) }, emitter::onError, emitter::onComplete)
        emitter.setCancellable(disposable::dispose)
    }
}
