/*
 * One object serves several unrelated callback interfaces. Each method casts first and second to
 * the types its callback needs, so an instance only works for the callback its constructor
 * arguments were built for. Only c() reads type: type 2 makes a single n0() call, and any other
 * type calls b() then e(). The other callbacks start a Lorrovia feedback-form load, turn an HTTP
 * status into a contact update result, pass a granted permission to listeners, toggle a hide timer
 * on touch, and query an uploader's c field.
 */
package app.events.dispatch;

import android.view.MotionEvent;

import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl;
import com.google.android.datatransport.runtime.q_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.lorrovia.sdk.ixrarex.Lorrovia;

import fr.m6.m6replay.media.control.widget.tornado.cast.view.TouchCastControl;
import fr.m6.tornado.player.widget.MobileTrackChooserView;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import fr.m6.tornado.widget.interceptor.OnDispatchTouchEventListener;

public final class MultiCallbackDispatcher implements io.reactivex.rxjava3.core.SingleOnSubscribe, s8.a_2.a_3, za.n_2.a_2, com.urbanairship.http.ResponseParser, rf.v_2, OnDispatchTouchEventListener {

    public final int type;
    public final Object second;
    public final Object first;

    public MultiCallbackDispatcher(Object first, Object second, int i) {
        this.type = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.SingleEmitter emitter) {
        String formId = (String) this.first;
        LorroviaRepositoryImpl repository = (LorroviaRepositoryImpl) this.second;
        // The emitter goes to LorroviaFormListener together with formId and repository, so this
        // method emits nothing itself.
        Lorrovia.loadFeedbackForm(formId, null, null, new LorroviaFormListener(emitter, formId, repository));
    }

    @Override
    public final void c(Object o) {
        switch (this.type) {
            case 2:
                ((w8.b_2) o).n0();
                return;
            default:
                {
                    w8.b_2 listener = (w8.b_2) o;
                    listener.b();
                    listener.e();
                }
        }
    }

    @Override
    public final Object parseResponse(int status, Map headers, String body) {
        String contactId = (String) this.first;
        wg.b_2 params = (wg.b_2) this.second;
        rf.k_2.h("Update contact response status: %s body: %s", status, body);
        // Only status 200 yields a result. For example, 204 or 500 returns null, and the response
        // is still logged above.
        return status == 200 ? new wg.a_2(contactId, params) : null;
    }

    @Override
    public final void e(Object o) {
        qh.m_2 manager = (qh.m_2) this.first;
        qh.b_2 permission = (qh.b_2) this.second;
        qh.d_2 result = (qh.d_2) o;
        // A null result, or any state other than GRANTED, notifies no one.
        if (result != null && result.a == qh.e_2.GRANTED) {
            // Every listener in manager.c receives the same permission object.
            for (p0.a_2 listener : (CopyOnWriteArrayList<p0.a_2>) manager.c) {
                listener.accept(permission);
            }
        }
    }

    @Override
    public final boolean onDispatchTouchEvent(MotionEvent event) {
        TouchCastControl control = (TouchCastControl) this.first;
        MobileTrackChooserView trackChooserView = (MobileTrackChooserView) this.second;
        int actionMasked = event.getActionMasked();
        // ACTION_DOWN stops the timer and cancels the pending hide, and ACTION_UP restarts the
        // timer and hides after 5000 ms. Other actions such as ACTION_MOVE change nothing, and
        // false is returned in every case.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_UP) {
                control.startHideTimer();
                control.viewHideHelper.hideDelayed(trackChooserView, 5000);
            }
        } else {
            control.stopHideTimer();
            control.viewHideHelper.cancelHide(trackChooserView);
        }
        return false;
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.first;
        q_2 transportContext = (q_2) this.second;
        return uploader.c.O0(transportContext);
    }
}
