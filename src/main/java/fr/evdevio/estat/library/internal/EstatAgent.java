/*
 * Queues analytics hit requests in a file-backed tape queue and sends them one at a time as HTTP
 * GETs on the thread of sHandler. Handler messages drive the flow: code 2 appends a request, code
 * 1 trims stale entries, sends the head and removes it on success, and code 3 sends without
 * queueing. checkAndProcessQueue keeps at most one code 1 message pending while the queue has
 * entries and the device is connected, and the connectivity receiver calls it again. sContext,
 * sHandler and sFileObjectQueue are shared static state that must be set before messages arrive.
 * Each send first takes auth and session from the AuthManager cache, fetching them when missing,
 * and checks the auth access level.
 */
package fr.evdevio.estat.library.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.squareup.tape.FileObjectQueue;

import fr.evdevio.estat.library.internal.net.Network;
import fr.evdevio.estat.library.internal.auth.AuthInfo;
import fr.evdevio.estat.library.internal.auth.AuthManager;
import fr.evdevio.estat.library.internal.net.Network$Response;
import fr.evdevio.estat.library.internal.request.Request;
import fr.evdevio.estat.library.internal.util.DebugLog;
import fr.evdevio.estat.library.internal.util.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class EstatAgent
{
	public static final AtomicInteger mLastTaggerId = new AtomicInteger();

	/**
	 * Used for the connectivity checks made before processing or sending.
	 */
	public static Context sContext;
	
	/**
	 * Null until assigned; discardOldRequests, peek and checkAndProcessQueue return without work
	 * while it is null, but message code 2 adds to it directly.
	 */
	public static volatile FileObjectQueue<Request> sFileObjectQueue;
	public static Handler sHandler;
	
	public static DeviceUtils deviceUtils;

	/**
	 * Any broadcast it receives re-runs checkAndProcessQueue, which either schedules processing or
	 * cancels the pending code 1 message, depending on queue size and connectivity.
	 */
	public static BroadcastReceiver mConnectivityBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			checkAndProcessQueue();
		}
	};

	public static Handler.Callback sHandlerCallback = new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			Request request;

			switch (msg.what)
			{
				case 1: // process the next request of the queue
					discardOldRequests();

					// peek may remove entries that fail to deserialize, so null here means the
					// queue has emptied.
					request = peek();
					if (request != null && Network.checkConnectivity(sContext))
					{
						// sendRequest returns false only on an I/O or malformed URL failure;
						// denied access, lost connectivity and non-200 responses all return true,
						// so those requests are removed.
						if (sendRequest(request))
							sFileObjectQueue.remove();
						else
							return true; // the failed hit stays queued until the next hit or connectivity change, not retried at once
					}

					// After a removal this schedules the next head; with an empty queue or no
					// connectivity it cancels pending processing instead.
					checkAndProcessQueue();

					return true;

				case 2: // add a request to the queue
					request = (Request) msg.obj;

					sFileObjectQueue.add(request);

					// Trimming runs after the add, so a queue that has just passed 500 entries
					// drops back to 500 from the oldest end.
					discardOldRequests();

					checkAndProcessQueue();

					return true;

				case 3: // send a request directly
					// The result is ignored, so a failed direct send is neither retried nor
					// queued.
					sendRequest((Request) msg.obj);

					return true;
			}

			return false;
		}
	};

	/**
	 * Removes queue heads one at a time while the head must go: either the queue holds more than
	 * 500 entries, or the head was created on another day than today, except yesterday's requests
	 * before 3 AM. Only the head is examined, so the loop stops at the first kept entry. Example:
	 * 503 entries all from today lose their three oldest, leaving 500.
	 */
	public static void discardOldRequests()
	{
		while (true)
		{
			boolean mustDiscard = false;
			if (sFileObjectQueue != null)
				{
				if (sFileObjectQueue.size() != 0)
				{
					if (sFileObjectQueue.size() > 500)           // Cap the queue at 500 requests
					{
						mustDiscard = true;
					} else
					{
						Request request = peek();

						if (request == null)
						{
							mustDiscard = false;
						} else
						{
							Calendar requestDate = Calendar.getInstance();

							// Both dates are shifted by the same server offset, so the comparison
							// uses server-corrected time in the device's default time zone.
							long timestampServerDeviceDifference = AuthManager.sTimestampDifferenceBetweenServerAndDevice.get();

							requestDate.setTimeInMillis(request.mCreationDate + timestampServerDeviceDifference);

							Calendar currentDate = Calendar.getInstance();
							currentDate.setTimeInMillis(currentDate.getTimeInMillis() + timestampServerDeviceDifference);
							// Example: created at 23:50 on day 10 and checked at 02:30 on day 11,
							// the creation day plus one matches and the hour is 2, so it is kept;
							// at 03:00 it is discarded. A request from day 9, or from a later day
							// than now, still differs after adding one day and is discarded.
							if (currentDate.get(Calendar.YEAR) != requestDate.get(Calendar.YEAR) ||
									currentDate.get(Calendar.DAY_OF_YEAR) != requestDate.get(Calendar.DAY_OF_YEAR))
							{
								// A request from the previous day is kept until 3 AM
								requestDate.add(Calendar.DAY_OF_YEAR, 1);
								if (currentDate.get(Calendar.YEAR) != requestDate.get(Calendar.YEAR) ||
										currentDate.get(Calendar.DAY_OF_YEAR) != requestDate.get(Calendar.DAY_OF_YEAR) ||
										currentDate.get(Calendar.HOUR_OF_DAY) >= 3)
								{
									mustDiscard = true;
								}
							}
						}
					}
				}
			}

			if (mustDiscard)
			{
				// peek drops corrupt entries, so past 500 it may empty the queue
				Request head = peek();
				if (head == null)
					break;
				DebugLog.log(4, String.format(Locale.getDefault(), "%s %s", "Discard Request", head.toString()));

				sFileObjectQueue.remove();
			}
			else
			{
				break;
			}
		}
	}

	/**
	 * Returns the first head that deserializes, removing each head that throws while being read so
	 * a corrupt entry cannot block the queue; returns null when the queue is null or ends up
	 * empty.
	 */
	public static Request peek()
	{
		Request request = null;

		if (sFileObjectQueue != null)
		{
			request = null;
			while (request == null && sFileObjectQueue.size() > 0)
			{
				Throwable exceptionWhileDeserializing = null;
				try
				{
					request = sFileObjectQueue.peek();
				}
				catch (AssertionError e)
				{
					exceptionWhileDeserializing = e;
				}
				catch (Exception e)
				{
					exceptionWhileDeserializing = e;
				}
				if (exceptionWhileDeserializing != null)
				{
					// When a request failed on deserializing, we discard it.
					sFileObjectQueue.remove();
				}
			}
		}

		return request;
	}

	/**
	 * If shouldntCheckHasFirstHit is true, the session is only taken from the cache.
	 * If its value is false, a missing session is retrieved from the auth service.
	 *
	 * @param shouldntCheckHasFirstHit true to use only the cached session
	 */
	public static void updateRequestSession(Request request, boolean shouldntCheckHasFirstHit)
	{
		if (request.doesNeedSession())
		{
			// On this cache-only path no network call happens; when mShouldRenewSessionAfterHit is
			// set the cached session is removed, so the next lookup fetches a fresh one, and the
			// removed value fills the request if it had none.
			if (shouldntCheckHasFirstHit)
			{
				if (request.mSession == null)
				{
					if (request.mShouldRenewSessionAfterHit)
					{
						request.mSession = AuthManager.removeSession(request.mTaggerId, request.mSerial);
					} else
					{
						request.mSession = AuthManager.getSessionFromCache(request.mTaggerId, request.mSerial);
					}
				} else
				{
					if (request.mShouldRenewSessionAfterHit)
					{
						AuthManager.removeSession(request.mTaggerId, request.mSerial);
					}
				}
			} else
			{
				// Holding the AuthManager lock makes the cache check and the fetch one step, so
				// concurrent callers for the same key do not each query the auth service.
				synchronized (AuthManager.class)
				{
					if (request.mSession == null)
					{
						int taggerId = request.mTaggerId;
						String serial = request.mSerial;
						String session;
						synchronized (AuthManager.class)
						{
							session = AuthManager.getSessionFromCache(taggerId, serial);
							if (session == null)
							{
								// This stores a session for the key even when the service call
								// fails.
								AuthManager.retrieveAuthAndSession(taggerId, serial);

								session = AuthManager.getSessionFromCache(taggerId, serial);
							}
						}
						request.mSession = session;
					}

					// Dropping the cached session after use means the next request for this key
					// triggers a new fetch, which also replaces the AuthInfo.
					if (request.mShouldRenewSessionAfterHit)
					{
						AuthManager.removeSession(request.mTaggerId, request.mSerial);
					}
				}
			}
		}
	}

	/**
	 * Requires sHandler to be set whenever the queue is.
	 */
	public static void checkAndProcessQueue()
	{
		// If the file object queue hasn't been instantiated, then we shouldn't do anything
		if (sFileObjectQueue == null)
		{
			return;
		}

		if (sFileObjectQueue.size() > 0 && Network.checkConnectivity(sContext))
		{
			// Checking for a pending message keeps at most one code 1 queued, so repeated triggers
			// do not stack processing passes.
			if (!sHandler.hasMessages(1))
			{
				DebugLog.log(4, String.format(Locale.getDefault(),
													 "Process next request from Queue ( size : %d )", sFileObjectQueue.size()));

				sHandler.obtainMessage(1).sendToTarget();
			}
		} else
		{
			// Removing the pending message pauses processing until the next add or connectivity
			// broadcast restarts it.
			sHandler.removeMessages(1);

			DebugLog.log(4, String.format(Locale.getDefault(),
												 "Stop Processing Queue ( size : %d connectivity : %s )",
												 sFileObjectQueue.size(),
												 Network.checkConnectivity(sContext)));
		}
	}

	/**
	 * Returns whether the caller should remove the request from the queue.
	 */
	public static boolean sendRequest(Request currentRequest)
	{
		boolean willWipeRequest = true;
		int taggerId = currentRequest.mTaggerId;
		String serial = currentRequest.mSerial;

		// Take the auth from the cache, or retrieve it from the auth service if missing
		AuthInfo currentAuth;
		synchronized (AuthManager.class)
		{
			currentAuth = AuthManager.getAuthFromCache(taggerId, serial);
			if (currentAuth == null)
			{
				AuthManager.retrieveAuthAndSession(taggerId, serial);

				currentAuth = AuthManager.getAuthFromCache(taggerId, serial);
			}
		}

		DebugLog.log(4, String.format(Locale.getDefault(), "%s %s", "Send Request", currentRequest.toString()));

		Network$Response response = null;

		// RESTRICTED access allows sending only until a first hit succeeds and DENIED never allows
		// it; a blocked request still returns true and is dropped.
		if (currentAuth.access.canSend(currentAuth.mHasFirstHitBeenSent))
		{
			// May block on the auth service when no session is cached.
			updateRequestSession(currentRequest, false);
			if (Network.checkConnectivity(sContext))
			{
				try
				{
					long timestampServerDeviceDifference = AuthManager.sTimestampDifferenceBetweenServerAndDevice.get();
					// make request the first time
					String sessionId = currentRequest.mSession;
					String urlHostPage = currentRequest.makeUri(currentAuth, sessionId, timestampServerDeviceDifference);
					DebugLog.log(2, "make request : " + urlHostPage);
					response = Network.makeAndSendGetRequest(urlHostPage, null, null);

					// On success, a disconnected request that renews its session is sent again once revived.
					if (response.responseCode == HttpURLConnection.HTTP_OK)
					{
						// Setting the flag stops further sends under RESTRICTED access until the
						// AuthInfo is replaced.
						currentAuth.mHasFirstHitBeenSent = true;

						// The revived request reuses the same session id; the first response's
						// stream is closed here because the finally block closes only the last
						// response.
						if (currentRequest.doesNeedSession() && currentRequest.mShouldRenewSessionAfterHit && !currentRequest.mHasConnectivity)
						{
							currentRequest.reviveDisconnectedRequest();

							urlHostPage = currentRequest.makeUri(currentAuth, sessionId, timestampServerDeviceDifference);
							DebugLog.log(2, "make request (revive disconnected session) : " + urlHostPage);

							if (response.data != null)
							{
								try
								{
									((InputStream) response.data).close();
								}
								catch (IOException e)
								{
								}
							}

							response = Network.makeAndSendGetRequest(urlHostPage, null, null);
						}
					}
				}
				catch (MalformedURLException exception)
				{
					exception.printStackTrace();
					// Returning false keeps the request queued so a later pass retries it.
					willWipeRequest = false;
				}
				catch (IOException exception)
				{
					exception.printStackTrace();
					willWipeRequest = false;
				}
				finally
				{
					if (response != null && response.data != null)
					{
						try
						{
							((InputStream) response.data).close();
						}
						catch (IOException e)
						{
						}
					}
				}
			}
		} else
		{
			DebugLog.log(4, "Cannot send request due to auth...");
		}

		return willWipeRequest;
	}
}
