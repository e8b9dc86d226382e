/*
 * Turns a media player's streaming events into ranked StreamingRequest objects and hands them to
 * EstatAgent's handler. notifyEvent checks the event against the last accepted one and maps PAUSE
 * to STOP for live types. It also drops requests the sending mode forbids and holds most requests
 * back within a one-second throttle window. One Handler runs both the throttle timer and a polling
 * timer; after each accepted event, polling re-sends the last event at 10s, 20s, 40s, 60s and then
 * every 60s until it is refused or STOP arrives. A connectivity receiver replays PLAY when the
 * network comes back during playback.
 */
package fr.evdevio.estat.library.internal.tagger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import fr.evdevio.estat.library.internal.net.Network;
import fr.evdevio.estat.library.EstatStreamingTagger;
import fr.evdevio.estat.library.internal.EstatAgent;
import fr.evdevio.estat.library.internal.auth.AuthInfo;
import fr.evdevio.estat.library.internal.auth.AuthManager;
import fr.evdevio.estat.library.internal.request.StreamingRequest;
import fr.evdevio.estat.library.internal.util.DebugLog;

import java.util.Locale;

@SuppressWarnings({ "SameParameterValue", "unused" })
public class StreamingTaggerImpl extends AbstractTagger implements EstatStreamingTagger
{

    // Handler message codes
    private static final int               MSG_POLLING_HEARTBEAT  = 0;
    // Polling timeout: re-sends the last event as a POLLING request; msg.obj carries the elapsed
    // total in milliseconds.
    private static final int               MSG_POLLING_TIMEOUT    = 1;
    // Fires one second after a request opens the throttle window.
    private static final int               MSG_THROTTLING_TIMEOUT = 2;

    // Sequence number written as cmsRK into each dispatched request; it starts at 1 and goes back
    // to 1 when an event renews the session.
    public int                            mRank                = 1;
    // Last accepted non-polling event after PAUSE mapping; null means nothing yet, so only PLAY is
    // accepted.
    public EstatStreamingTagger.StreamingEvent mLastStreamingEvent;

    // Positions shift only when an event is accepted, and both reset to 0 on session renewal.
    public int                            mCurrentPosition     = 0;
    public int                            mPreviousPosition    = 0;

    // Connectivity seen at the previous broadcast, compared with the new state to detect a
    // reconnection.
    public boolean							isConnected=true;

    // While true, handlePolling does not start polling; it is not set anywhere in this class.
    public boolean                        mIsActivityPaused    = false;

    // Configuration parameters
    public String                         mMediaName;
    public int                            mMediaVolume;
    public String                         mMediaUrl;
    public int                            mMediaLength;
    public EstatStreamingTagger.StreamingType  mType;
    // For LIVE_TIME_SHIFTING, records that the first PAUSE has already been turned into a STOP.
    public boolean                        mHasBeenPaused;
    public EstatStreamingTagger.StreamingConfig mConfig;
    public EstatStreamingTagger.PositionCallback mPositionCallback;

    // Streaming request management
    public EstatStreamingTagger.SendingMode    mSendingMode         = EstatStreamingTagger.SendingMode.FULL;
    // Newest request held back during the throttle window; each new throttled request replaces the
    // previous one.
    public StreamingRequest               mLastThrottledRequest;
    // Request that opened the current throttle window; null means no window is open and the next
    // request goes out at once.
    public StreamingRequest               mLastSentRequest;

    // Polling
    public Handler                        mHandler;
    // Guards against starting a second set of polling timers.
    public boolean                        mIsPolling           = false;

    // The receiver is registered before the media name is validated, so an instance that is not
    // well initialised still listens for connectivity changes.
    public StreamingTaggerImpl(String pSerial, String mediaName, int mediaVolume, String mediaUrl, int mediaLength,
            StreamingType type, PositionCallback positionCallback, StreamingConfig config)
    {
        super(pSerial);

        mConnectivityBroadcastReceiver = new BroadcastReceiver()
        {

            @Override
            public void onReceive(final Context context, final Intent intent)
            {
            	// On a reconnection while the last event was PLAY, clearing mLastStreamingEvent
            	// lets PLAY pass the "first event must be PLAY" rule again, so playback is
            	// re-announced.
            	if(Network.checkConnectivity(context))
            	{
            		if(!isConnected && mLastStreamingEvent== StreamingEvent.PLAY){
            			DebugLog.log(Log.ERROR,"connectivity : " +Network.checkConnectivity(context) + " isConnected : "+ isConnected + " mLastStreamingEvent : "+ mLastStreamingEvent);
            			mLastStreamingEvent= null;
            			notifyEvent(StreamingEvent.PLAY);
            		}
            	}
            	// Stored after the check so the next broadcast compares against this state.
            	isConnected = Network.checkConnectivity(context);
            }
        };
        // Without an agent context no receiver is registered, and PLAY is never replayed on
        // reconnection.
        if (EstatAgent.sContext != null)
        {
            EstatAgent.sContext.registerReceiver(mConnectivityBroadcastReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }

        // A null or empty name marks the tagger not well initialised, so the public notifyEvent
        // then ignores every event; the fields are still assigned.
        if (mediaName == null || mediaName.isEmpty())
        {
            String err = "ERROR : mediaName cannot be null or empty in StreamingTagImpl constructor";
            DebugLog.log(Log.VERBOSE, err);
            DebugLog.log(Log.ERROR, err);
            wellInitialised = false;
        }
        mMediaName = mediaName;
        mMediaVolume = mediaVolume;
        mMediaUrl = mediaUrl;
        mMediaLength = mediaLength;
        mType = type;
        mPositionCallback = positionCallback;
        // Missing config falls back to a default StreamingConfig.
        mConfig = (null != config) ? config : new EstatStreamingTagger.StreamingConfig();

        // Create Handler to handle Polling / Throttling
        mHandler = new Handler(mHandlerCallback);
    }


    /********************************************************************/
    /*************************** STREAMING ******************************/
    /********************************************************************/


    @Override
    public void notifyEvent(StreamingEvent event)
    {
        // Events for an instance that failed initialisation are ignored.
        if (!wellInitialised)
        {
            return;
        }
        // Polling is updated only after an accepted event and uses the stored (mapped) event. For
        // example, a PAUSE on LIVE is stored as STOP, which stops polling.
        if (notifyEvent(event, StreamingRequest.EventType.EVENT))
        {
            // Prepare polling for next request
            handlePolling(mLastStreamingEvent);
        }
    }

    // Returns true when the event is accepted, even if it is then suppressed (PLAY in COMPACT) or
    // throttled. It returns false when auth, the ordering rule or the COMPACT polling filter
    // refuses it, and that false ends polling.
    public final boolean notifyEvent(StreamingEvent event, StreamingRequest.EventType eventType)
    {
        boolean wasSent = false;
        int position;
        // Without a position callback every request reports position 0.
        if (mPositionCallback != null)
        {
            position = mPositionCallback.getPosition();
        } else
        {
            // No position callback
            position = 0;
        }
        DebugLog.log(Log.INFO, String.format(Locale.getDefault(),
                "StreamingTagger( %d ) notify Event( %s ) EventType( %s ) SendingMode( %s )",
                mId, event.name(), eventType.name(), mSendingMode));

        // if authorization is specified, check that sending is still allowed
        AuthInfo authInfo = AuthManager.getAuthFromCache(mId, mSerial);
        boolean canSend;
        // With no cached auth there is no restriction; when auth forbids sending, nothing is
        // recorded and false is returned.
        if (authInfo != null && !authInfo.access.canSend(authInfo.mHasFirstHitBeenSent))
        {
            DebugLog.log(Log.INFO, "Cannot send request due to auth...");
        }
        else
        {
            // Compute connectivity status and sending mode
            boolean connected = Network.checkConnectivity(EstatAgent.sContext);
            // Offline requests are always built in COMPACT mode, whatever mSendingMode says.
            EstatStreamingTagger.SendingMode mode = connected ? mSendingMode
                                                   : EstatStreamingTagger.SendingMode.COMPACT;

            // Adapt streaming event
            StreamingEvent streamingEvent = event;
            StreamingEvent CONTENT_MEDIA_REMOVED = StreamingEvent.STOP;
            // mHasBeenPaused is set before the ordering check, so a refused first PAUSE still uses
            // up the PAUSE-to-STOP mapping.
            if (mType == EstatStreamingTagger.StreamingType.LIVE_TIME_SHIFTING && event == StreamingEvent.PAUSE && !mHasBeenPaused)
            {
                // The first PAUSE is sent as STOP
                mHasBeenPaused = true;
                streamingEvent = CONTENT_MEDIA_REMOVED;
            }
            else if (mType == EstatStreamingTagger.StreamingType.LIVE && event == StreamingEvent.PAUSE)
            {
                streamingEvent = CONTENT_MEDIA_REMOVED;
            }

            // Check the request should be filtered
            if (eventType == StreamingRequest.EventType.POLLING && mode == EstatStreamingTagger.SendingMode.COMPACT)
            {
                DebugLog.log(Log.INFO, "Do not process POLLING requests in COMPACT mode");
                canSend = false;
            }
            else
            {
                if (eventType != StreamingRequest.EventType.POLLING)
                {
                    // The first event must be PLAY; after that the last event's isNextEventValid
                    // decides, so an event with no accepted predecessor other than PLAY is
                    // refused.
                    if ( ( mLastStreamingEvent == null && streamingEvent == StreamingEvent.PLAY)  ||
                         (mLastStreamingEvent != null && mLastStreamingEvent.isNextEventValid(streamingEvent))
                       )
                    {
                        canSend = true;
                    }
                    else
                    {

                        canSend = false;
                    }
                }
                else
                {
                    // Polling re-sends the last event, so it skips the ordering check.
                    canSend = true;
                }
                if (!canSend)
                {
                    DebugLog.log(Log.INFO, String.format(Locale.getDefault(),
                            "Cannot send Event( %s ) after Event( %s )", streamingEvent, mLastStreamingEvent));
                }
            }

            if (canSend)
            {
                mPreviousPosition = mCurrentPosition;
                mCurrentPosition = position;
                // In COMPACT mode PLAY is recorded as the last event without being dispatched, so
                // later PAUSE or STOP events still pass the ordering check.
                if (mode == EstatStreamingTagger.SendingMode.COMPACT && streamingEvent == StreamingEvent.PLAY)
                {
                    // In COMPACT mode, don't send PLAY events
                    canSend = false;
                    mLastStreamingEvent = streamingEvent;
                    DebugLog.log(Log.INFO, String.format(Locale.getDefault(),
                            "Cannot send Event( %s ) EventType( %s ) in SendingMode( %s )",
                            streamingEvent, eventType, mode));
                }
                if (canSend)
                {
                    // Send request
                    StreamingRequest request = new StreamingRequest(this, streamingEvent, eventType,
                            connected, mode);

                    // add streaming request to the session
                    if (eventType == StreamingRequest.EventType.POLLING)
                    {
                        // POLLING : do not use throttling
                        addRequestToAgent(request);
                    }
                    else
                    {
                        // Events that bypass throttling go out at once and close any open window,
                        // and the pending throttled request is discarded.
                        if (streamingEvent.shouldBypassThrottling())
                        {
                            // Send the request immediately and resets the throttling
                            addRequestToAgent(request);
                            mLastSentRequest = mLastThrottledRequest = null;
                            mHandler.removeMessages(MSG_THROTTLING_TIMEOUT);
                        }
                        else if (mLastSentRequest == null)
                        {
                            // Send the request immediately and start throttling
                            addRequestToAgent(request);
                            // The first request outside a window goes out at once and opens a
                            // one-second window; requests within that second are held.
                            mLastSentRequest = request;
                            mLastThrottledRequest = null;

                            // Wait throttle before sending a new request
                            mHandler.removeMessages(MSG_THROTTLING_TIMEOUT);
                            mHandler.sendEmptyMessageDelayed(MSG_THROTTLING_TIMEOUT, 1000L);
                        }
                        else
                        {
                            // Inside the window only the most recent request survives, e.g. PAUSE
                            // then PLAY within a second leaves just PLAY pending.
                            DebugLog.log(Log.INFO, String.format(Locale.getDefault(),
                                    "StreamingTagger( %d ) throttle Event( %s ) EventType( %s ) SendingMode( %s )",
                                    mId, event.name(), eventType.name(), mSendingMode));
                            mLastThrottledRequest = request;
                        }
                    }
                }

                // Update local status
                if (eventType != StreamingRequest.EventType.POLLING)
                {
                    // The reset happens after this request was added, so this request keeps its
                    // rank and the next one gets rank 1.
                    if (streamingEvent.shouldRenewSession())
                    {
                        mRank = 1;
                        mCurrentPosition = mPreviousPosition = 0;
                    }
                    mLastStreamingEvent = streamingEvent;
                }
                wasSent = true;
            }
        }

        return wasSent;
    }

    public final void addRequestToAgent(StreamingRequest request)
    {
        // Post-increment: this request takes the current rank and the next one gets rank+1.
        final int rank = mRank++;

        // add streaming information to the request
        request.addParam("cmsRK", String.valueOf(rank), -1, request.mParameters);

        // Update session
        EstatAgent.updateRequestSession(request, true);
        DebugLog.log(Log.INFO, String.format(Locale.getDefault(), "%s %s", "Add Request", request.toString()));
        // The message code sent to the agent handler depends on whether sFileObjectQueue exists.
        if (EstatAgent.sFileObjectQueue == null)
        {
            EstatAgent.sHandler.obtainMessage(3, request).sendToTarget();
        } else
        {
            EstatAgent.sHandler.obtainMessage(2, request).sendToTarget();
        }
    }


    /********************************************************************/
    /*************************** THROTTLING *****************************/
    /********************************************************************/

    public Handler.Callback mHandlerCallback = new Handler.Callback()
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            boolean wasMessageHandled = true;

            switch (msg.what)
            {
                // The heartbeat only re-arms itself every second until stopPolling removes it.
                case MSG_POLLING_HEARTBEAT:

                    // Re-schedule itself every second while polling
                    Message next = Message.obtain(mHandler, MSG_POLLING_HEARTBEAT);
                    mHandler.sendMessageDelayed(next, 1000L);
                    break;

                // mLastThrottledRequest is only set while mLastSentRequest is non-null. A pending
                // request is sent only if its event differs from the one that opened the window,
                // so a repeated event in the same second is dropped.
                case MSG_THROTTLING_TIMEOUT:

                    // Check if last request was keeped
                    if (mLastThrottledRequest != null
                            && mLastThrottledRequest.getStreamingEvent() != mLastSentRequest.getStreamingEvent())
                    {
                        DebugLog.log(Log.INFO, String.format(Locale.getDefault(),
                                "StreamingTagger( %d ) processing throttled Event( %s )",
                                mId, mLastThrottledRequest.getStreamingEvent().name()));
                        addRequestToAgent(mLastThrottledRequest);
                    }

                    // Stop throttling
                    mLastThrottledRequest = null;
                    mLastSentRequest = null;
                    mHandler.removeMessages(MSG_THROTTLING_TIMEOUT);
                    break;

                // Trace: handlePolling schedules total=10000 after 10s. At that firing,
                // total<20000 gives delay 10000 and total 20000. Next, delay 20000 gives total
                // 40000. Next, delay 20000 gives total 60000. After that, delay 60000 and the
                // total is capped at 60000. Polls therefore fire at 10s, 20s, 40s, 60s, then every
                // 60s.
                case MSG_POLLING_TIMEOUT:

                    if (notifyEvent(mLastStreamingEvent, StreamingRequest.EventType.POLLING))
                    {
                        // Compute next polling date
                        long total = (Long) msg.obj;
                        long delay = total < 20000L ? 10000L
                                : total > 40000L ? 60000L
                                : 20000L;
                        total += delay;
                        if (total > 60000L)
                        {
                            total = 60000L;
                        }
                        sendPollingSendEventMessage(total, delay);
                    }
                    else
                    {
                        // Stop polling
                        stopPolling();
                    }
                    break;

                // Unknown codes are reported as unhandled so the Handler can process them itself.
                default:

                    wasMessageHandled = false;
                    break;
            }

            return wasMessageHandled;
        }
    };


    /********************************************************************/
    /**************************** POLLING *******************************/
    /********************************************************************/

    public final void handlePolling(StreamingEvent event)
    {
        // A null or STOP event ends polling; any other event leaves running timers untouched.
        if (event == null || event == StreamingEvent.STOP)
        {
            stopPolling();
        }
        // Polling starts only once per run, so repeated events do not stack timers.
        if (event != null && event != StreamingEvent.STOP && !mIsActivityPaused && !mIsPolling)
        {
            // Plan polling for next requests
            mIsPolling = true;
            DebugLog.log(Log.INFO, "StartPolling");
            Message msg = Message.obtain(mHandler, MSG_POLLING_HEARTBEAT);
            mHandler.sendMessageDelayed(msg, 1000L);

            // In COMPACT mode only the heartbeat runs; this checks mSendingMode, not the
            // connectivity-derived mode.
            if (mSendingMode != EstatStreamingTagger.SendingMode.COMPACT)
            {
                sendPollingSendEventMessage(10000L, 10000L);
            }
        }
    }

    // total is the cumulative elapsed time carried in msg.obj for the next interval calculation;
    // delay is how long until that message fires.
    public final void sendPollingSendEventMessage(long total, long delay)
    {
        DebugLog.log(Log.INFO, String.format(Locale.getDefault(), "SendPolling Total time %d in %d sec",
                total / 1000, delay / 1000));
        Message msg = Message.obtain(mHandler, MSG_POLLING_TIMEOUT, Long.valueOf(total));
        mHandler.sendMessageDelayed(msg, delay);
    }

    // Removes both polling messages but leaves the throttle timer running, so a pending throttled
    // request can still go out.
    public final void stopPolling()
    {
        if (mIsPolling)
        {
            DebugLog.log(Log.INFO, "StopPolling");
            mHandler.removeMessages(MSG_POLLING_TIMEOUT);
            mHandler.removeMessages(MSG_POLLING_HEARTBEAT);
            mIsPolling = false;
        }
    }

    /**************************** CONNECTIVITY **************************/
    public BroadcastReceiver mConnectivityBroadcastReceiver;

}
