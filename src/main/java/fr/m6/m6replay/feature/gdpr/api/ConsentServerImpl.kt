/*
 * Implements ConsentServer on the ConsentApi held by its UserServer base. Every call builds an
 * AuthenticationRequest tag from the user's type and fills the path with the platform code from
 * AppManager and the user's prefixed uid. Results are delivered on the Android main thread. Writes
 * first turn the consent list into a sorted nested map with convertConsentToMap, which becomes the
 * POST body. The device write also flattens that map with expand into a URL-encoded query string
 * and puts it into the tag beside the type.
 */
package fr.m6.m6replay.feature.gdpr.api

import android.net.Uri
import fr.m6.m6replay.common.api.UserServer
import fr.m6.m6replay.component.config.Config
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import app.authentication.model.AuthenticationRequest as AuthenticationTag
import app.authentication.model.DeviceAuthenticatedUserInfo
import fr.m6.m6replay.feature.gdpr.model.IxviZo
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.tcf.model.ConsentString
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.parser.account.IxviZoParser
import fr.m6.m6replay.parser.account.DeviceConsentParser
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.TreeMap
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * appManager is read on every call for mPlatform.code, which fills the {platform} path segment.
 */
class ConsentServerImpl(
    httpClient: OkHttpClient,
    config: Config,
    val appManager: AppManager
) :
    UserServer<ConsentApi>(ConsentApi::class.java, httpClient, config), ConsentServer {

    /**
     * Reads the consents for any authenticated user type and turns the raw body into an IxviZo
     * through parse with IxviZoParser.
     */
    override fun getIxviZoInfo(authenticatedUserInfo: AuthenticatedUserInfo): Single<IxviZo> {
        return api.getConsentInfo(
                AuthenticationTag(authenticatedUserInfo.type),
                appManager.mPlatform.code,
                authenticatedUserInfo.prefixedUid
            ).parse(
            IxviZoParser()
        ).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the same GET as getIxviZoInfo but parses with DeviceConsentParser. The cast requires a
     * DeviceAuthenticatedUserInfo; any other subtype throws ClassCastException before a request is
     * built.
     */
    override fun getDeviceConsentInfo(authenticatedUserInfo: AuthenticatedUserInfo): Single<DeviceConsent> {
        return api.getConsentInfo(
                AuthenticationTag(authenticatedUserInfo.type),
                appManager.mPlatform.code,
                (authenticatedUserInfo as DeviceAuthenticatedUserInfo).prefixedUid
            ).parse(
            DeviceConsentParser()
        ).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Moshi is the only converter factory returned here.
     */
    override fun getConverterFactories(): List<Converter.Factory> {
        return listOf(MoshiConverterFactory.create())
    }

    /**
     * Builds the write body. Each consent gets one entry, keyed by its type value and holding the
     * consent flag and form value. A vendor entry is added only when a TC string is given.
     * Example: string "abc" and one consent with type value "t", consent true and form value "f"
     * give {t={consent=true, form=f}, vendor={consentString=abc}}.
     */
    fun convertConsentToMap(
        consentList: List<ConsentDetails>,
        encodedTcString: String?
    ): Map<String, Map<String, Any?>> {
        // TreeMap keeps the keys sorted, so the body and the query string derived from it have a
        // fixed order whatever the order of consentList.
        return TreeMap<String, Map<String, Any?>>().apply {
            encodedTcString?.let { put("vendor", mapOf("consentString" to encodedTcString)) }

            // Consents are put after vendor. A later consent with the same type value replaces an
            // earlier one, and a type value of "vendor" would replace the TC string entry.
            consentList.forEach { consentDetails ->
                put(
                    consentDetails.type.value,
                    mapOf(
                        "consent" to consentDetails.consent,
                        "form" to consentDetails.form.value,
                    )
                )
            }
        }
    }

    override fun updateIxviZoInfo(
        authenticatedUserInfo: AuthenticatedUserInfo,
        consentList: List<ConsentDetails>
    ): Completable {
        // A null TC string makes the body carry consent entries only, with no vendor key.
        val body = convertConsentToMap(consentList, null)

        return api.updateConsentInfo(
            AuthenticationTag(authenticatedUserInfo.type),
            appManager.mPlatform.code,
            authenticatedUserInfo.prefixedUid,
            body
        ).observeOn(AndroidSchedulers.mainThread())
    }

    override fun updateDeviceConsentInfo(
        authenticatedUserInfo: AuthenticatedUserInfo,
        consentList: List<ConsentDetails>,
        consentString: ConsentString
    ): Completable {
        // Only ConsentString.Set carries an encoded TC string. Every other case sends the body
        // without a vendor entry.
        val encodedTcString = if (consentString is ConsentString.Set) {
            consentString.encodedTcString
        } else {
            null
        }

        val body = convertConsentToMap(consentList, encodedTcString)

        // The tag gets a second argument: the same body flattened into a query string. For a body
        // {t={consent=true, form=f}}, expand yields ([t, consent], true) and ([t, form], f). These
        // become t[consent]=1 and t[form]=f, encoded by Uri.Builder as
        // t%5Bconsent%5D=1&t%5Bform%5D=f.
        return api.updateConsentInfo(
            AuthenticationTag(
                authenticatedUserInfo.type,
                expand(body, emptyList())
                    .map { (key, value) ->
                        @Suppress("NAME_SHADOWING")
                        val key = when (key.size) {
                            0 -> ""
                            1 -> key.first()
                            else -> {
                                // Longer paths use bracket notation, with the first segment bare
                                // and each later one wrapped, so [a, b, c] becomes a[b][c].
                                buildString {
                                    append(key.first())
                                    key.subList(1, key.size)
                                        .forEach { append("[$it]") }
                                }
                            }
                        }

                        // Booleans become 1 or 0. Any other value, null included, goes through
                        // toString, so a null leaf is sent as the text "null".
                        key to when (value) {
                            is Boolean -> if (value) "1" else "0"
                            else -> value.toString()
                        }
                    }
                    .toMap()
                    .let { params ->
                        Uri.Builder().apply {
                            // appendQueryParameter percent-encodes each key and value in the pair
                            // order kept by toMap. With no parameters the Uri has no query,
                            // encodedQuery is null and the tag gets an empty string.
                            params.forEach { (key, value) ->
                                appendQueryParameter(key, value)
                            }
                        }.build()
                    }
                    .encodedQuery
                    ?: ""
            ),
            appManager.mPlatform.code,
            (authenticatedUserInfo as DeviceAuthenticatedUserInfo).prefixedUid,
            body
        ).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Flattens a map into a list of key-value pairs.
     *
     * @param values The map to expand.
     * @param path   The current path in the map (used for recursion).
     * @return A list of pairs where the first element is the path to the value
     * and the second element is the value itself.
     */
    fun expand(
        values: Map<*, *>,
        path: List<String>
    ): List<Pair<List<String>, Any?>> {
        // Each entry's key is converted with toString, so a null key becomes the text "null", and
        // expanded under the given path. Output follows the map's iteration order.
        return buildList {
            values.forEach { (key, value) -> addAll(expand(path, key.toString(), value)) }
        }
    }

    /**
     * Flattens a nested structure (maps, lists, arrays or objects) into a list of path-value pairs.
     *
     * @param path  The current path in the nested structure (used for recursion).
     * @param key   The key to append to the path.
     * @param value The value to flatten.
     * @return A list of pairs where the first element is the path to the value
     * and the second element is the value itself.
     */
    fun expand(
        path: List<String>,
        key: String,
        value: Any?
    ): List<Pair<List<String>, Any?>> {
        // Each level builds a new list for its path, so sibling branches never share segments.
        val newPath = path + key

        // Maps recurse by key, lists and object arrays by index as text, and anything else is a
        // leaf. An empty map, list or array yields no pairs and so is absent from the result.
        // Example: key k holding listOf(x, y) gives ([k, 0], x) and ([k, 1], y).
        return when (value) {
            is Map<*, *> -> expand(value, newPath)
            is List<*> -> buildList {
                value.forEachIndexed { newKey, newValue ->
                    addAll(
                        expand(
                            newPath,
                            newKey.toString(),
                            newValue
                        )
                    )
                }
            }

            is Array<*> -> buildList {
                // Primitive arrays such as IntArray are not Array<*>, so they fall to the leaf
                // case and are kept whole.
                value.forEachIndexed { newKey, newValue ->
                    addAll(
                        expand(
                            newPath,
                            newKey.toString(),
                            newValue
                        )
                    )
                }
            }

            else -> listOf(newPath to value)
        }
    }
}
