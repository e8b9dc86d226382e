/*
 * Extends the base hit with streaming-media parameters read from a StreamingTaggerImpl. "cmsPS"
 * carries the event code and "cmsEV" the event type. In COMPACT mode the event is always reported
 * as PLAY and a "tt" connectivity flag is added. makeUri adds the session as "cmsVI" and, for
 * connected COMPACT hits, redirects to the disconnected host. reviveDisconnectedRequest restamps a
 * stored request as a STOP event, and toString reads the parameters back to describe the hit.
 */
package fr.evdevio.estat.library.internal.request;

import fr.evdevio.estat.library.EstatStreamingTagger;
import fr.evdevio.estat.library.EstatStreamingTagger.SendingMode;
import fr.evdevio.estat.library.EstatStreamingTagger.StreamingEvent;
import fr.evdevio.estat.library.internal.EstatAgent;
import fr.evdevio.estat.library.internal.auth.AuthInfo;
import fr.evdevio.estat.library.internal.tagger.StreamingTaggerImpl;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

public class StreamingRequest extends Request {

    /**
     * Supplies the "cmsEV" value; toString maps it back by matching mParamName.
     */
    public enum EventType {

        EVENT("state"), POLLING("polling");

        public String mParamName;

        EventType(String paramName) {
            mParamName = paramName;
        }
    }

    public EstatStreamingTagger.SendingMode sendingMode;



    public StreamingRequest(StreamingTaggerImpl streamingTagger, StreamingEvent streamingEvent, EventType eventType,
                            boolean hasConnectivity, EstatStreamingTagger.SendingMode sendingMode) {
        // Whether the session is renewed after this hit depends on the streaming event.
        super(streamingTagger, streamingEvent.shouldRenewSession(), hasConnectivity);

        this.sendingMode = sendingMode;

        // This is the same map the base constructor filled, so these entries sit beside the common
        // ones.
        HashMap<String, String> parameters = this.mParameters;
        addParam("dom", streamingTagger.mConfig.mMediaProvider, -1, parameters);
        // Positions are sent only when the tagger type asks for them; otherwise "0" is sent.
        addParam("cmsPO", String.valueOf(streamingTagger.mType.shouldReportPositions()
                ? streamingTagger.mCurrentPosition : 0), -1, parameters);
        addParam("cmsOP", String.valueOf(streamingTagger.mType.shouldReportPositions()
                ? streamingTagger.mPreviousPosition : 0), -1, parameters);
        // COMPACT mode sends the PLAY code whatever event actually occurred.
        addParam("cmsPS", String.valueOf((sendingMode == SendingMode.COMPACT ? 
        		StreamingEvent.PLAY : streamingEvent).mCode), -1, parameters);
        addParam("cmsMV", "5.3", -1, parameters);
        addParam("cmsME", streamingTagger.mMediaUrl, -1, parameters);
        addParam("cmsDU", String.valueOf(streamingTagger.mMediaLength), -1, parameters);
        addParam("cmsPL", EstatAgent.deviceUtils.supportName, -1, parameters);
        addParam("cmsEV", eventType.mParamName, -1, parameters);
        addParam("cmsSN", streamingTagger.mMediaName, -1, parameters);
        addParam("cmsS1", streamingTagger.mConfig.mLevel1, -1, parameters);
        addParam("cmsS2", streamingTagger.mConfig.mLevel2, -1, parameters);
        addParam("cmsS3", streamingTagger.mConfig.mLevel3, -1, parameters);
        addParam("cmsS4", streamingTagger.mConfig.mLevel4, -1, parameters);
        addParam("cmsS5", streamingTagger.mConfig.mLevel5, -1, parameters);
        addParam("cmsGR", streamingTagger.mConfig.mMediaGenre, -1, parameters);
        addParam("cmsSD", String.valueOf(streamingTagger.mMediaVolume), -1, parameters);

        if( sendingMode == SendingMode.COMPACT ) {
            // "c" marks a hit made while connected, "d" one made while disconnected.
            addParam("tt", hasConnectivity ? "c" : "d", -1, parameters);
        }
    }

    public StreamingEvent getStreamingEvent() {
        // Parses the code written by the constructor or by reviveDisconnectedRequest, so a revived
        // request reports STOP.
        return StreamingEvent.fromCode(Integer.valueOf(mParameters.get("cmsPS")));
    }

    public String makeUri(AuthInfo authInfo, String session, long drift) {
        // Compact mode always sends to the disconnected host
        if( sendingMode == EstatStreamingTagger.SendingMode.COMPACT && mHasConnectivity ) 
	        {
            // Mutates the AuthInfo passed in, so its host stays changed for any later caller
            // holding the same object. The base makeUri then picks authInfo.host, which now equals
            // disconnectedHost.
            authInfo.host = authInfo.disconnectedHost;
        }
    	
        // The session is encoded here and again by the base makeUri, so a space becomes "+" here
        // and then "%2B" in the URL.
        addParam("cmsVI", URLEncoder.encode(session), -1, mParameters);

        String uri = super.makeUri(authInfo, URLEncoder.encode(session), drift);

        return uri;
    }

    public void reviveDisconnectedRequest() {
        HashMap<String, String> parameters = mParameters;
        // A fresh creation date makes the "ts" value reflect the time of revival.
        mCreationDate = System.currentTimeMillis();

        // Overwrites the stored event code, so the resent hit reports STOP.
        addParam("cmsPS", String.valueOf(StreamingEvent.STOP.mCode), -1, parameters);

        // The constructor never sets "cmsRK", so this only increments a key that is already
        // present, for example "2" becomes "3". Integer.valueOf throws if the stored value is not
        // a number.
        String cmsRetryKey = mParameters.get("cmsRK");
        if (cmsRetryKey != null) {
            Integer cmsRetryKeyInt = Integer.valueOf(cmsRetryKey);
            if (cmsRetryKeyInt != null) {
                addParam("cmsRK", String.valueOf(cmsRetryKeyInt + 1), -1, parameters);
            }
        }
    }

    public String toString() {
        // If no EventType matches, eventType stays null when it is formatted below.
        String eventTypeParam = mParameters.get("cmsEV");
        EventType eventType = null;
        for (EventType type : EventType.values()) {
            if (type.mParamName.equals(eventTypeParam)) {
                eventType = type;
                break;
            }
        }
        return String.format(Locale.getDefault(), "StreamingRequest Event( %s ) Type( %s ) Serial( %s ) Levels( %s / %s / %s / %s / %s ) Positions ( %s -> %s )",
                StreamingEvent.fromCode(Integer.valueOf(mParameters.get("cmsPS"))).name(),
                eventType.name(),
                mSerial, mParameters.get("cmsS1"), mParameters.get("cmsS2"), mParameters.get("cmsS3"),
                mParameters.get("cmsS4"), mParameters.get("cmsS5"), mParameters.get("cmsOP"), mParameters.get("cmsPO"));
    }

	/**
	 * Every streaming hit carries a session.
	 */
	@Override
	public boolean doesNeedSession() {
		return true;
	}
}
