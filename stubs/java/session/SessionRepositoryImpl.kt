// Stand-in for the in-app feedback SDK's SessionRepositoryImpl: the session source over its API
// (config, the SDK's request interface, Moshi). No session server is reachable from this machine.
package session

import com.squareup.moshi.Moshi
import config.AppConfig

class SessionRepositoryImpl(val appConfig: AppConfig, val apiClient: Any?, val moshi: Moshi) : SessionRepository
