/*
 * Translates player events into measurement calls on an ad session, and extracts verification data
 * from VAST extensions. trackEvent dispatches on the PlayerEvent type. Most branches go through
 * mediaEvents and publish a named media event after a started-session check, some with a JSON
 * payload. Seek and Complete go through impressionEvents and send the impression and loaded events
 * through the BillingResultListener bridge, at most once each per session. While a holder field is
 * null, its events are dropped without error, so callers must assign the holders before tracking.
 */
package app.adtracking

import measurement.BillingResultListener
import measurement.VolumeState
import adsession.AdSession
import adsession.VerificationResource
import app.asset.AdSessionHolder
import app.asset.MediaEventsHolder
import app.vast.tracking.VastTracker
import ads.vast.model.Extension
import ads.vast.model.ExtensionType.AdVerifications
import ads.vast.model.Verification
import app.config3.RemoteConfig
import adtypes.PlayerMode
import adtypes.Position
import checks.SessionChecks
import display.WindowHelper
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

class AdEventTracker(@JvmField val reporter: VastTracker, @JvmField val vastSource: RemoteConfig?) {

  /**
   * Holder used only by the Seek and Complete branches.
   */
  @JvmField var impressionEvents: AdSessionHolder? = null
  /**
   * Holder used by every branch other than Seek and Complete.
   */
  @JvmField var mediaEvents: MediaEventsHolder? = null
  @JvmField var adSession: AdSession? = null

  /**
   * Each branch casts the holder's session to AdSession, so a session of another type fails with
   * ClassCastException.
   */
  fun trackEvent(event: PlayerEvent) {
    when (event) {
      is PlayerEvent.AdUserInteraction -> {
        mediaEvents?.let { events ->
          val interactionType = event.interactionType
          SessionChecks.checkNotNull(interactionType, "InteractionType is null")
          SessionChecks.checkStarted(events.session as AdSession)
          // A failing put is swallowed, so the event is still published, possibly without the key.
          val data = JSONObject()
          val windowManager = WindowHelper.windowManager
          try {
            data.put(INTERACTION_TYPE, interactionType)
          } catch (e: NullPointerException) {
          } catch (e: JSONException) {
          }
          (events.session as AdSession).statePublisher.publishMediaEventWithData("adUserInteraction", data)
        }
      }
      PlayerEvent.Stop -> {
        mediaEvents?.let { events ->
          SessionChecks.checkStarted(events.session as AdSession)
          (events.session as AdSession).statePublisher.publishMediaEvent("bufferFinish")
        }
      }
      PlayerEvent.Pause -> {
        mediaEvents?.let { events ->
          SessionChecks.checkStarted(events.session as AdSession)
          (events.session as AdSession).statePublisher.publishMediaEvent("bufferStart")
        }
      }
      PlayerEvent.Resume -> {
        mediaEvents?.let { events ->
          SessionChecks.checkStarted(events.session as AdSession)
          (events.session as AdSession).statePublisher.publishMediaEvent("complete")
        }
      }
      PlayerEvent.Ready -> {
        // Ready and Error publish nothing here and only switch the player mode on the media
        // holder.
        mediaEvents?.setPlayerMode(PlayerMode.NORMAL)
      }
      PlayerEvent.Buffering -> {
        mediaEvents?.let { events ->
          SessionChecks.checkStarted(events.session as AdSession)
          (events.session as AdSession).statePublisher.publishMediaEvent("firstQuartile")
        }
      }
      PlayerEvent.Error -> {
        mediaEvents?.setPlayerMode(PlayerMode.FULLSCREEN)
      }
      PlayerEvent.Seek -> {
        // The session must not be finished. It is started here if needed, and the impression goes
        // out only once the session reports started.
        impressionEvents?.let { events ->
          SessionChecks.checkNotFinished(events.session as AdSession)
          SessionChecks.checkOwner(events.session as AdSession)
          // Starts the session first if that has not happened yet.
          if (!(events.session as AdSession).isStarted()) {
            // A failing start is swallowed; the isStarted check below decides whether the
            // impression is sent.
            try {
              (events.session as AdSession).start()
            } catch (e: Exception) {
            }
          }
          if ((events.session as AdSession).isStarted()) {
            val session = events.session as AdSession
            // A second impression on the same session throws IllegalStateException.
            if (session.impressionSent) {
              throw IllegalStateException("Impression event can only be sent once")
            }
            val publisher = session.statePublisher
            BillingResultListener.instance.callBridge(publisher.getBridgeTarget(), "publishImpressionEvent")
            // The flag is set only after the bridge call returns, so a throwing call leaves it
            // false.
            session.impressionSent = true
          }
        }
      }
      PlayerEvent.Complete -> {
        impressionEvents?.let { events ->
          SessionChecks.checkStarted(events.session as AdSession)
          SessionChecks.checkOwner(events.session as AdSession)
          val session = events.session as AdSession
          // The loaded payload is fixed: not skippable, autoplay, and standalone position.
          val properties = JSONObject()
          try {
            properties.put(SKIPPABLE, false)
            properties.put(AUTO_PLAY, true)
            properties.put(POSITION, Position.STANDALONE)
          } catch (e: JSONException) {
          }
          // Checked after the payload is built; a second loaded event throws
          // IllegalStateException.
          if (session.loadedSent) {
            throw IllegalStateException("Loaded event can only be sent once")
          }
          val publisher = session.statePublisher
          BillingResultListener.instance.callBridgeWithData(publisher.getBridgeTarget(), "publishLoadedEvent", properties)
          session.loadedSent = true
        }
      }
      PlayerEvent.Mute -> {
        mediaEvents?.let { events ->
          SessionChecks.checkStarted(events.session as AdSession)
          (events.session as AdSession).statePublisher.publishMediaEvent("midpoint")
        }
      }
      PlayerEvent.Unmute -> {
        mediaEvents?.let { events ->
          SessionChecks.checkStarted(events.session as AdSession)
          (events.session as AdSession).statePublisher.publishMediaEvent("pause")
        }
      }
      PlayerEvent.Skip -> {
        mediaEvents?.let { events ->
          SessionChecks.checkStarted(events.session as AdSession)
          (events.session as AdSession).statePublisher.publishMediaEvent("resume")
        }
      }
      PlayerEvent.Rewind -> {
        mediaEvents?.let { events ->
          SessionChecks.checkStarted(events.session as AdSession)
          (events.session as AdSession).statePublisher.publishMediaEvent("skipped")
        }
      }
      is PlayerEvent.Start -> {
        mediaEvents?.let { events ->
          val duration = event.duration
          val volume = event.volume
          // Arguments are validated before any session check, so for example a volume of 1.5
          // throws IllegalArgumentException and nothing is published.
          if (duration <= 0.0F) {
            throw IllegalArgumentException("Invalid Media duration")
          }
          if (volume < 0.0F || volume > 1.0F) {
            throw IllegalArgumentException("Invalid Media volume")
          }
          SessionChecks.checkStarted(events.session as AdSession)
          val data = JSONObject()
          val windowManager = WindowHelper.windowManager
          try {
            data.put(DURATION, duration)
          } catch (e: NullPointerException) {
          } catch (e: JSONException) {
          }
          try {
            data.put(MEDIA_PLAYER_VOLUME, volume)
          } catch (e: NullPointerException) {
          } catch (e: JSONException) {
          }
          // Device volume is read from the VolumeState singleton at the moment of publishing.
          val deviceVolume = VolumeState.getInstance().deviceVolume
          try {
            data.put(DEVICE_VOLUME, deviceVolume)
          } catch (e: NullPointerException) {
          } catch (e: JSONException) {
          }
          (events.session as AdSession).statePublisher.publishMediaEventWithData("start", data)
        }
      }
      PlayerEvent.Finish -> {
        mediaEvents?.let { events ->
          SessionChecks.checkStarted(events.session as AdSession)
          (events.session as AdSession).statePublisher.publishMediaEvent("thirdQuartile")
        }
      }
      is PlayerEvent.VolumeChanged -> {
        mediaEvents?.let { events ->
          SessionChecks.checkStarted(events.session as AdSession)
          val data = JSONObject()
          val windowManager = WindowHelper.windowManager
          try {
            data.put(MEDIA_PLAYER_VOLUME, 0.0F)
          } catch (e: NullPointerException) {
          } catch (e: JSONException) {
          }
          val deviceVolume = VolumeState.getInstance().deviceVolume
          try {
            data.put(DEVICE_VOLUME, deviceVolume)
          } catch (e: NullPointerException) {
          } catch (e: JSONException) {
          }
          (events.session as AdSession).statePublisher.publishMediaEventWithData("volumeChange", data)
        }
      }
    }
  }

  /**
   * Returns an empty list for null input. Otherwise it concatenates the adVerifications of every
   * AdVerifications-typed extension in order; for example, extensions holding 2 and 1
   * verifications yield 3 items.
   */
  fun getVerificationExtensions(extensions: List<Extension>?): List<Verification> {
    val extensionList = mutableListOf<Verification>()
    extensions?.let {
      extensionList.addAll(
          extensions
              .filter { extension -> extension.extensionType is AdVerifications }
              .map { extension ->
                (extension.extensionType as AdVerifications).adVerifications
              }.flatten())
    }
    return extensionList
  }

  /**
   * Uses the same flattening as getVerificationExtensions, then converts each verification. A
   * verification whose script URL cannot be parsed maps to null and is dropped by mapNotNull.
   */
  fun getVerificationResources(extensions: List<Extension>?): List<VerificationResource> {
    val extensionList = mutableListOf<VerificationResource>()
    extensions?.let {
      extensionList.addAll(
          extensions
              .filter { extension -> extension.extensionType is AdVerifications }
              .map { extension ->
                (extension.extensionType as AdVerifications).adVerifications
              }.flatten()
              .mapNotNull { verification: Verification ->
                try {
                  val url = URL(verification.javaScriptResource?.content)
                  val resource: VerificationResource
                  // Without parameters, no vendor is required and the resource carries only the
                  // URL. With parameters, the vendor must pass checkNotEmpty.
                  if (verification.verificationParameters.isNullOrEmpty()) {
                    resource = VerificationResource(null, url, null)
                  } else {
                    SessionChecks.checkNotEmpty(verification.vendor, "VendorKey is null or empty")
                    SessionChecks.checkNotEmpty(
                        verification.verificationParameters, "VerificationParameters is null or empty")
                    resource =
                        VerificationResource(
                            verification.vendor, url, verification.verificationParameters)
                  }
                  resource
                } catch (e: MalformedURLException) {
                  null
                }
              })
    }
    return extensionList
  }

  /**
   * Collects the tracking-event URLs of all given verifications into one flat list and hands it to
   * reporter in a single trackUrls call.
   */
  fun reportBlockedReasons(verifications: List<Verification>) {
    reporter.trackUrls(
        verifications
            .map { verification ->
              verification
                  .trackingEvents
                  .map{trackingEvent ->
                      val content = trackingEvent.content
                      // String.replace swaps every literal occurrence of the placeholder for the
                      // decimal text of ERROR, not a regex match.
                      content.replace(REASON, ERROR.toString())
                      }
            }
            .flatten())
  }

    /**
     * Keys used in the JSON payloads built by trackEvent.
     */
    companion object {
        val DURATION = "duration"
        private val MEDIA_PLAYER_VOLUME = "mediaPlayerVolume"
        val DEVICE_VOLUME = "deviceVolume"
        val POSITION = "position"
        val SKIPPABLE = "skippable"
        val AUTO_PLAY = "autoPlay"
        private val INTERACTION_TYPE = "interactionType"

        private val ERROR = 2
        /**
         * Placeholder that reportBlockedReasons substitutes in each tracking URL.
         */
        private val REASON = "[REASON]"
    }
}
