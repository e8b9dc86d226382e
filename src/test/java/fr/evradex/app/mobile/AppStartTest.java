package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import app.util2.ContextHolder;

import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Starts the app the way a user does, against the stand-in backend on this machine: the manifest's
 * Application, its launcher activity (the splash and its task tree), the consent screen of a fresh
 * install, then the home screen with the navigation and the layout that the backend serves. It
 * prints what each screen shows (README: "Start the app").
 */
public class AppStartTest extends StartedAppTest {

    @Test
    public void startsFromTheLauncherAndShowsTheHomeScreenFromTheBackend() throws Exception {
        Activity home = startToHome();

        assertEquals("fr.m6.m6replay.feature.home.presentation.view.HomeActivity", home.getClass().getName());
        // The bottom bar holds the entries of the backend's navigation, the page its home layout.
        NavigationBarView bar = waitFor(() -> find(home.getWindow().getDecorView(), NavigationBarView.class));
        assertEquals(Arrays.asList("Home", "Channels", "Live", "Search", "Account"), titles(bar.getMenu()));
        List<String> shown = texts(home.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("[app] home " + titles(bar.getMenu()) + " " + shown);
        assertTrue(shown.contains("Cooking Club"));
    }

    /**
     * A registered context holder wraps each screen's own context: the home screen keeps the one
     * the system gave it, under the holder's wrapper.
     */
    @Test
    // A sandbox of its own: the app keeps process-wide state (Picasso's singleton).
    @Config(instrumentedPackages = "start.test.contextHolder")
    public void aContextHolderWrapsTheScreensOwnContext() throws Exception {
        List<Context> wrappers = new ArrayList<>();
        ContextHolder.instances.add(base -> {
            wrappers.add(new ContextWrapper(base));
            return wrappers.get(wrappers.size() - 1);
        });
        try {
            Activity home = startToHome();

            Context context = home.getBaseContext();
            while (!wrappers.contains(context)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            assertEquals("android.app.ContextImpl", ((ContextWrapper) context).getBaseContext().getClass().getName());
        } finally {
            ContextHolder.instances.clear();
        }
    }
}
