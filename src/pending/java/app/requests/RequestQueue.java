/*
 * Keeps outgoing HTTP requests in a persistent object queue and sends them one at a time on the
 * thread of a Handler that runs this callback. Message 2 serializes a request, appends it, drops
 * stale heads and starts processing. Message 1 sends the head and re-posts itself until the queue
 * empties or connectivity is lost. Message 3 sends a request directly, bypassing the queue. The
 * static queue, context and handler are shared by every method and must be set before processQueue
 * or a message runs. Each send first finds or creates a session entry and a token in SessionStore.
 */
package app.requests;

import app.device.DeviceInfo;
import app.device.Logger;
import app.http.HttpClient;
import app.queue.ObjectQueue;
import app.queue.SerializableConverter;
import app.requests.model.QueuedRequest;
import app.session.SessionEntry;
import app.session.SessionStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.squareup.tape.FileException;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue {

    public static DeviceInfo deviceInfo = null;
    public static String userAgent = null;

    public static volatile ObjectQueue queue = null;
    public static Context context = null;

    public static final AtomicInteger counter = new AtomicInteger();

    /**
     * processQueue posts to and clears messages on this handler whenever queue is non-null, so it
     * must be assigned by then.
     */
    public static Handler handler;

    public static Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    // serialize the request and append it to the queue file
                    QueuedRequest request = (QueuedRequest) msg.obj;
                    ObjectQueue objectQueue = queue;
                    Objects.requireNonNull(objectQueue);
                    try {
                        // The shared buffer is reset first so the stored entry holds only this
                        // request, and add receives buffer.size() as the length so bytes past the
                        // write are not stored.
                        objectQueue.buffer.reset();
                        ObjectQueue.Converter converter = objectQueue.converter;
                        ObjectQueue.ExposedByteStream bytes = objectQueue.buffer;
                        // The cast throws ClassCastException unless the queue's converter is a
                        // SerializableConverter, even though the request is then written with a
                        // plain ObjectOutputStream.
                        Objects.requireNonNull((SerializableConverter) converter);
                        ObjectOutputStream stream = new ObjectOutputStream(bytes);
                        stream.writeUnshared(request);
                        stream.close();
                        objectQueue.queue.add(objectQueue.buffer.getBuffer(), objectQueue.buffer.size());
                    } catch (IOException e) {
                        throw new FileException("Failed to add entry.", e);
                    }
                    // Stale or surplus heads are dropped before processing is kicked, so a send
                    // never starts on a request the age rule would reject.
                    discardExpired();
                    processQueue();
                    return true;
                }
                case 1:
                    discardExpired();
                    // nextRequest may itself remove unreadable heads before returning the first
                    // readable one.
                    QueuedRequest q = nextRequest();
                    if (q != null && HttpClient.isConnected(context)) {
                        // sendRequest also returns true when auth refuses the send or the server
                        // answers with a status other than 200, so those heads are removed too.
                        if (!sendRequest(q)) {
                            // A failed send keeps the head queued; the next append or connectivity
                            // change retries it.
                            return true;
                        }
                        // The head is removed only after sendRequest succeeds, so while offline it
                        // stays queued for a later pass.
                        queue.remove();
                    }
                    // Re-posting drains the queue one entry per message, letting other messages
                    // interleave between sends.
                    processQueue();
                    return true;
                case 3:
                    // The result is ignored, so a failed direct send is not retried.
                    sendRequest((QueuedRequest) msg.obj);
                    return true;
            }
            return false;
        }
    };

    /**
     * Every broadcast re-evaluates the queue: it starts sending when online and cancels the
     * pending pass when offline.
     */
    public static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            processQueue();
        }
    };

    /**
     * Fills queuedRequest.token if absent and renews it in the store when tokenExpired is set;
     * with forceRenew a missing token is taken from renewToken rather than getToken, and the store
     * is read without the SessionStore lock.
     */
    public static void prepareAuth(QueuedRequest queuedRequest, boolean forceRenew) {
        queuedRequest.prepare();

        if (forceRenew) {
            if (queuedRequest.token == null) {
                queuedRequest.token = (
                        queuedRequest.tokenExpired
                                ?
                                SessionStore.renewToken(queuedRequest.accountId, queuedRequest.accountKey)
                                :
                                SessionStore.getToken(queuedRequest.accountId, queuedRequest.accountKey)
                );
            } else if (queuedRequest.tokenExpired) {
                SessionStore.renewToken(queuedRequest.accountId, queuedRequest.accountKey);
            }
        } else {
            // Holding the class lock makes the lookup, entry creation and second lookup one step,
            // so two threads cannot both create the same entry.
            synchronized (SessionStore.class) {
                // take the token from the store, creating the session entry when missing
                if (queuedRequest.token == null) {
                    String token = SessionStore.getToken(queuedRequest.accountId, queuedRequest.accountKey);
                    if (token == null) {
                        SessionStore.createEntry(queuedRequest.accountId, queuedRequest.accountKey, null);
                        token = SessionStore.getToken(queuedRequest.accountId, queuedRequest.accountKey);
                    }
                    queuedRequest.token = token;
                }

                if (queuedRequest.tokenExpired) {
                    SessionStore.renewToken(queuedRequest.accountId, queuedRequest.accountKey);
                }
            }
        }
    }

    /**
     * Returns false only when executing the request throws; it returns true after any HTTP status,
     * when auth forbids sending, or when the device is offline.
     */
    public static boolean sendRequest(QueuedRequest r) {
        // Get the session entry, creating it when missing
        SessionEntry e;
        synchronized (SessionStore.class) {
            e = SessionStore.getEntry(r.accountId, r.accountKey);
            if (e == null) {
                SessionStore.createEntry(r.accountId, r.accountKey, null);
                e = SessionStore.getEntry(r.accountId, r.accountKey);
            }
        }
        // Sending is gated on the entry's auth rule and on whether an earlier send for this entry
        // got a 200.
        if (e.auth.canSend(e.confirmed)) {
            prepareAuth(r, false);

            if (HttpClient.isConnected(context)) {
                boolean status = true;

                HttpClient.HttpResponse resp = null;
                try {
                    long timeOffset = SessionStore.timeOffset.get();
                    String token = r.token;
                    if (userAgent != null) {
                        r.setUserAgent(userAgent);
                    }
                    resp = HttpClient.execute(r.buildRequest(e, token, timeOffset));
                    // A 200 marks the session confirmed, which later canSend calls receive.
                    if (resp.code == HttpURLConnection.HTTP_OK) {
                        e.confirmed = true;
                    }
                } catch (IOException | KeyManagementException | NoSuchAlgorithmException ex) {
                    status = false;
                } finally {
                    // Logged in the finally block, so a failed send is logged as well.
                    Logger.log(Log.INFO, String.format(Locale.getDefault(), "%s %s", "Send Request", r.toString()));
                    // The response body is closed even when the status is not 200.
                    if (resp != null && resp.body != null) {
                        try {
                            ((InputStream) resp.body).close();
                        } catch (final IOException ignored) {
                        }
                    }
                }
                return status;
            }
        } else {
            Logger.log(Log.INFO, "Cannot send request due to auth...");
        }

        return true;
    }

    /**
     * Repeatedly drops the head while the queue holds more than 500 entries or the head is too
     * old, and stops at the first head it keeps. For example, 503 entries lose three heads before
     * the age check applies. A head stamped 23:30 on one day is still kept at 02:15 the next day,
     * but discarded from 03:00 on.
     */
    public static void discardExpired() {
        while (true) {
            boolean shouldDiscard = false;

            if (queue != null && queue.size() != 0) {
                if (queue.size() > 500) {
                    shouldDiscard = true;
                } else {
                    QueuedRequest next = nextRequest();
                    if (next != null) {
                        Calendar exp = Calendar.getInstance();
                        long timeOffset = SessionStore.timeOffset.get();
                        // The same server offset is added to the timestamp and to now, so both are
                        // compared on one adjusted clock in the default time zone.
                        exp.setTimeInMillis(next.timestamp + timeOffset);

                        Calendar now = Calendar.getInstance();
                        now.setTimeInMillis(now.getTimeInMillis() + timeOffset);

                        // if the request is not from today
                        if (now.get(Calendar.YEAR) != exp.get(Calendar.YEAR) || now.get(Calendar.DAY_OF_YEAR) != exp.get(Calendar.DAY_OF_YEAR)) {
                            // move it one day forward
                            exp.add(Calendar.DAY_OF_YEAR, 1);
                            // keep it only if it is from yesterday and it is not yet 3 am
                            if ((now.get(Calendar.YEAR) != exp.get(Calendar.YEAR) || now.get(Calendar.DAY_OF_YEAR) != exp.get(Calendar.DAY_OF_YEAR)) || now.get(Calendar.HOUR_OF_DAY) >= 3) {
                                shouldDiscard = true;
                            }
                        }
                    }
                }
            }

            if (shouldDiscard) {
                // Re-read because nextRequest above may have removed corrupt entries; an empty
                // queue ends the loop.
                QueuedRequest head = nextRequest();
                if (head == null) {
                    break;
                }
                Logger.log(Log.INFO, String.format(Locale.getDefault(), "%s %s", "Discard Request", head.toString()));
                queue.remove();
            } else {
                break;
            }
        }
    }

    /**
     * At most one message 1 is ever pending, because a new one is posted only when none is queued.
     */
    public static void processQueue() {
        if (queue == null)
            return;

        if (queue.size() > 0 && HttpClient.isConnected(context)) {
            if (!handler.hasMessages(1)) {
                Logger.log(Log.INFO, String.format(Locale.getDefault(), "Process next request from Queue ( size : %d )", queue.size()));
                handler.obtainMessage(1).sendToTarget();
            }
        } else {
            // Removing pending messages stops the send loop; a later append or connectivity
            // broadcast restarts it.
            handler.removeMessages(1);
            Logger.log(Log.INFO, String.format(Locale.getDefault(), "Stop Processing Queue ( size : %d connectivity : %s )", queue.size(), HttpClient.isConnected(context)));
        }
    }

    /**
     * Returns null when the queue is unset or empty; otherwise it peeks at heads until one
     * deserializes.
     */
    public static QueuedRequest nextRequest() {
        QueuedRequest next = null;

        if (queue != null) {
            while (next == null && queue.size() > 0) {
                try {
                    next = (QueuedRequest) queue.peek();
                } catch (AssertionError | Exception e) {
                    // Any exception or AssertionError from peek counts as corruption, so that head
                    // is removed and the next one is tried.
                    queue.remove(); // remove corrupt request.
                }
            }
        }

        return next;
    }
}
