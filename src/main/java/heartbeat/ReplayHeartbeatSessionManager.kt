/*
 * Supplies the replay clip's fields for each session and view payload that HeartbeatSessionManager
 * builds, and gives the kinds used in the heartbeat URL. Unlike the live manager, it takes the
 * platform code as a constructor argument.
 */
package heartbeat

import org.json.JSONObject

/**
 * Heartbeat session of a replay clip.
 */
class ReplayHeartbeatSessionManager(
    platformCode: String,
    uid: String,
    uidType: String,
    private val programId: String,
    private val clipId: Long,
    private val clipType: String,
    private val videoId: String,
    private val clipDuration: Long,
    serviceCode: String,
    contentUrl: String,
    heartbeatApi: HeartbeatApi,
) : HeartbeatSessionManager(platformCode, uid, uidType, serviceCode, contentUrl, heartbeatApi) {

    override val sessionKind: String
        get() = "session"

    override val viewKind: String
        get() = "view"

    /**
     * All five clip fields are non-null, so every call sends them. clipDuration is sent as given,
     * while report() converts its own times to seconds.
     */
    override fun putContent(payload: JSONObject) {
        payload.put("programId", programId)
            .put("clipId", clipId)
            .put("clipType", clipType)
            .put("clipDuration", clipDuration)
            .put("videoId", videoId)
    }
}
