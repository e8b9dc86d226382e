package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationBarView;
import com.lorrovia.sdk.ixrarex.Lorrovia;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sends feedback the way a user does (job 33): the account page's "Feedback" tab (the backend's
 * account navigation; the form id comes from the app-launch config) loads the feedback SDK's form,
 * which the app shows as a dialog; what the user sends is recorded by the SDK's stand-in and the
 * SDK's close broadcast takes the form away.
 */
public class FeedbackTest extends StartedAppTest {

    @Test
    public void sendsFeedbackFromTheAccountPage() throws Exception {
        Activity home = startToHome();
        int sentBefore = Lorrovia.getRecordedSubmissions().size();

        openTab(home, "Account");
        tap(home, "Feedback");
        Dialog form = waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
        System.out.println("[app] feedback form " + texts(form.getWindow().getDecorView(), new ArrayList<>()));
        ((EditText) form.getWindow().getDecorView().findViewWithTag("feedback_comment")).setText("The home page loads fast");
        View send = waitFor(() -> find(form.getWindow().getDecorView(), "Send"));
        assertTrue(send.performClick());

        List<Lorrovia.RecordedSubmission> sent = waitFor(() -> {
            List<Lorrovia.RecordedSubmission> all = Lorrovia.getRecordedSubmissions();
            return all.size() > sentBefore ? all.subList(sentBefore, all.size()) : null;
        });
        assertEquals(1, sent.size());
        assertEquals("app-feedback", sent.get(0).getFormId());
        assertEquals("The home page loads fast", sent.get(0).getComment());
        waitFor(() -> form.isShowing() ? null : form);
        assertFalse(form.isShowing());
    }
}
