/*
 * A module function built with an Android Context that registers Providers for Moshi,
 * SessionRepository, SessionHolder and UniqueIdStore into the builder's definitions. The
 * UniqueIdStore provider reads a stored unique id from private SharedPreferences. If none is
 * stored, it creates a random UUID and saves it, so later launches reuse the same id while that
 * preference file is kept.
 */
package di2

import android.content.Context
import app.api2.ApiClient
import com.squareup.moshi.Moshi
import config.AppConfig
import fr.evradex.app.R
import java.util.UUID
import session.SessionHolder
import session.SessionHolderImpl
import session.SessionRepository
import session.SessionRepositoryImpl
import session.SharedPrefsUniqueIdStore
import session.UniqueIdStore

internal class LorroviaModule(private val context: Context) : (ModuleBuilder) -> Any {

    /**
     * Returns Unit typed as Any to fit the (ModuleBuilder) -> Any signature, so the caller
     * receives no meaningful value.
     */
    override fun invoke(builder: ModuleBuilder): Any {
        prepareSession(builder)

        return Unit
    }

    private fun prepareSession(builder: ModuleBuilder) {
        builder.definitions[Moshi::class.java] = Provider {
            Moshi.Builder().build()
        }
        builder.definitions[SessionRepository::class.java] = Provider { scope ->
            SessionRepositoryImpl(
                appConfig = scope.getOrThrow(AppConfig::class.java),
                apiClient = scope.getOrThrow(ApiClient::class.java),
                moshi = scope.getOrThrow(Moshi::class.java),
            )
        }
        builder.definitions[SessionHolder::class.java] = Provider { scope ->
            SessionHolderImpl(
                sessionRepository = scope.getOrThrow(SessionRepository::class.java),
            )
        }
        builder.definitions[UniqueIdStore::class.java] = Provider { scope ->
            val sessionHolder = scope.getOrThrow(SessionHolder::class.java)
            val prefs = context.getSharedPreferences(
                context.getString(R.string.ub_shared_preferences),
                Context.MODE_PRIVATE
            )
            val uniqueId = if (prefs.contains("uniqueId")) {
                prefs.getString("uniqueId", "")!!
            } else {
                // apply writes asynchronously, so the new id is returned before it is certain to
                // be on disk.
                UUID.randomUUID().toString().also { uniqueId ->
                    prefs.edit().putString("uniqueId", uniqueId).apply()
                }
            }
            SharedPrefsUniqueIdStore(
                sessionHolder = sessionHolder,
                uniqueId = uniqueId,
            )
        }
    }
}
