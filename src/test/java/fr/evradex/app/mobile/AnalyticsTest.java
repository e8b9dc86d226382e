package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.lorrovia.sdk.ixrarex.Lorrovia;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The tagging plans the application registers at start report to the analytics stand-ins, which
 * record what they are given: Google Analytics gets the home screen view once the user has
 * accepted the consent screen (the backend's home layout carries its tags), and the feedback SDK
 * is initialised with the app's id and gets the home page view event.
 */
public class AnalyticsTest extends StartedAppTest {

    @Test
    public void theHomeScreenIsRecordedByGoogleAnalyticsAndTheFeedbackSdk() throws Exception {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication());
        int hitsBefore = analytics.getRecordedHits().size();
        int eventsBefore = Lorrovia.getRecordedEvents().size();

        startToHome();

        // The consent the user gave lifts the tracker's opt-out; the home layout's screen view is sent.
        Map<String, String> home = waitFor(() -> {
            List<Map<String, String>> hits = analytics.getRecordedHits();
            for (Map<String, String> hit : hits.subList(hitsBefore, hits.size())) {
                if ("screenview".equals(hit.get("&t")) && "home".equals(hit.get("&cd"))) {
                    return hit;
                }
            }
            return null;
        });
        System.out.println("[app] GA " + home);
        assertEquals("frontspace-home", home.get("&cd23"));
        assertEquals("section_main", home.get("&cg2"));
        assertEquals("android_mobile", home.get("&cd4"));
        assertEquals("0", home.get("&npa"));

        Lorrovia.RecordedEvent pageView = waitFor(() -> {
            List<Lorrovia.RecordedEvent> events = Lorrovia.getRecordedEvents();
            return events.size() > eventsBefore ? events.get(events.size() - 1) : null;
        });
        System.out.println("[app] feedback SDK " + Lorrovia.INSTANCE.getAppId() + " " + pageView);
        assertEquals("home", pageView.getEvent());
        assertEquals("frontspace", pageView.getCustomVariables().get("entityType"));
        assertTrue(Lorrovia.INSTANCE.getAppId() != null && !Lorrovia.INSTANCE.getAppId().isEmpty());
    }

    /** A fallback on an error that is not a player error is logged, not a crash. */
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "analytics.test.fallback")
    public void aFallbackOnAStreamErrorIsLogged() {
        toothpick.Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(fr.m6.m6replay.analytics.gelf.GelfTaggingPlan.class)
                .onErrorOccurred("video", "1003", fr.m6.m6replay.media.player.MediaPlayerError.StreamError.ConcurrentStreamsLimit.INSTANCE);
    }
}
