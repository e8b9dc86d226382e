/*
 * Robolectric tests that feed UpdaterManagerImpl.transform the update values built by update(...)
 * and check the UpdateResult. The result is either the shared NONE instance or a ShowDialog whose
 * title, message, store link and skippability are checked. One updater is built per test instance,
 * so the optional-update counter carries across the calls within a single test.
 */
package fr.m6.m6replay.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.folder2.MediaItem2;

/**
 * Job 1, the update check of the start (CheckUpdateUseCase's update* values, the installed version
 * 1 of the manifest): a version below the minimum must update, one below the latest may, once every
 * updateFrequency checks, and a device whose Android is older than the update needs is told so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdaterRulesTest {

    /**
     * The optional-update test depends on this instance keeping its count between calls.
     */
    private final UpdaterManagerImpl updater = new UpdaterManagerImpl(RuntimeEnvironment.getApplication());

    /** The update values as CheckUpdateUseCase hands them over. */
    private static MediaItem2 update(long latest, long minimum, int frequency, int minimumOs) {
        // The getters carry the values as follows: getId holds the frequency, getDuration the
        // minimum, getSize the latest and getRank the minimum OS. The strings are all distinct so
        // the dialog shows which ones it used: getDescription and getSubtitle are the update's
        // title and message, getImageUrl and getTitle the blocked ones.
        return new MediaItem2() {
            public int getId() { return frequency; }
            public String getTitle() { return "Blocked message"; }
            public String getSubtitle() { return "Update message"; }
            public long getDuration() { return minimum; }
            public Uri getUri() { return Uri.parse("https://store.example.com/app"); }
            public String getImageUrl() { return "Blocked title"; }
            public long getSize() { return latest; }
            public String getDescription() { return "Update title"; }
            public int getRank() { return minimumOs; }
        };
    }

    /**
     * Fails the test unless transform chose a dialog.
     */
    private UpdateResult.UpdaterDialogContent dialog(UpdateResult result) {
        assertTrue(result instanceof UpdateResult.ShowDialog);
        return ((UpdateResult.ShowDialog) result).getContent();
    }

    @Test
    public void anUpToDateAppShowsNothing() {
        // Latest 1 and minimum 1 equal the installed version 1, so nothing is shown, and
        // assertSame requires the shared NONE instance.
        assertSame(UpdateResult.NoUpdate.Companion.getNONE(), updater.transform(update(1, 1, 1, 0)));
    }

    @Test
    public void aVersionBelowTheMinimumMustUpdateAtEveryCheck() {
        // Minimum 2 is above the installed 1, so the dialog shows on each of two calls despite
        // frequency 3, and it can't be skipped.
        for (int i = 0; i < 2; i++) {
            UpdateResult.UpdaterDialogContent content = dialog(updater.transform(update(2, 2, 3, 0)));
            assertEquals("Update title", content.getTitle());
            assertEquals("Update message", content.getMessage());
            assertEquals("https://store.example.com/app", String.valueOf(content.getActionUri()));
            assertFalse(content.isSkippable());
        }
    }

    @Test
    public void anOptionalUpdateIsOfferedOnceEveryFrequencyChecks() {
        // Frequency 3 traced: call 1 shows a skippable dialog, calls 2 and 3 give NONE, and call 4
        // shows it again.
        assertTrue(dialog(updater.transform(update(2, 0, 3, 0))).isSkippable());
        assertSame(UpdateResult.NoUpdate.Companion.getNONE(), updater.transform(update(2, 0, 3, 0)));
        assertSame(UpdateResult.NoUpdate.Companion.getNONE(), updater.transform(update(2, 0, 3, 0)));
        assertTrue(dialog(updater.transform(update(2, 0, 3, 0))).isSkippable());
    }

    @Test
    public void aDeviceTooOldForTheUpdateIsToldSoWithNoStoreLink() {
        // The minimum OS is one above the device's SDK level; the update is mandatory, yet the
        // dialog uses the blocked title and message.
        UpdateResult.UpdaterDialogContent content = dialog(updater.transform(update(2, 2, 1, Build.VERSION.SDK_INT + 1)));
        assertEquals("Blocked title", content.getTitle());
        assertEquals("Blocked message", content.getMessage());
        // A device that can't take the update gets no store link.
        assertNull(content.getActionUri());
        // An optional update the device can't take is not offered.
        assertSame(UpdateResult.NoUpdate.Companion.getNONE(), updater.transform(update(2, 0, 1, Build.VERSION.SDK_INT + 1)));
    }
}
