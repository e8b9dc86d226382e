package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.authentication.model.AuthenticationUserInfoBase;
import device.identity.StrategyProvider;

import fr.evradex.app.R;
import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Auto-pairing (V4, job 28): signed in, the link a TV box sends when it finds the user's account on
 * its network opens the auto-pairing screen; its Synchronize pairs the box with the account (the
 * box's network, for its type and id), and the screen shows the success.
 */
public class V4AutoPairingTest extends V4AppTest {

    @Test
    public void theAutoPairingLinkPairsTheBox() throws Exception {
        String email = V4SettingsTest.registeredWithProfile("secret123");
        Activity main = startToMain();
        V4FavouritesTest.signIn(main, email, "secret123");

        String uid = ((AuthenticationUserInfoBase) StrategyProvider.INSTANCE.getIdentity()).getUid();
        // Each synchronize step the screen opens sends the pairing request once (its view model's autoPair).
        int[] pairings = {0};
        ((FragmentActivity) main).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
                pairings[0] += f instanceof BellaVioSynchronizeFragment ? 1 : 0;
            }
        }, true);
        // A box the backend doesn't know: the pairing fails, and the error shows with its retry.
        synchronize(main, uid, "garage");
        shownLater(main, () -> main.findViewById(R.id.retry_button).getScaleX() == 1f ? true : null);
        V4PairingTest.worded(main.findViewById(R.id.retry_button), "Retry");
        assertEquals(0f, main.findViewById(R.id.confirm_button).getScaleX(), 0f);
        // A finger on Retry pairs again, and the error shows again.
        tapAtCentre(main, main.findViewById(R.id.retry_button));
        shownLater(main, () -> pairings[0] == 2 && main.findViewById(R.id.retry_button).getScaleX() == 1f ? true : null);
        main.onBackPressed();

        synchronize(main, uid, "living-room");

        // The box is paired: the success shows (its confirm button pops in), not the error.
        shownLater(main, () -> main.findViewById(R.id.confirm_button).getScaleX() == 1f ? true : null);
        V4PairingTest.worded(main.findViewById(R.id.confirm_button), "Confirm");
        System.out.println("[app] V4 auto-paired " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        assertEquals(0f, main.findViewById(R.id.retry_button).getScaleX(), 0f);
        assertEquals(0f, main.findViewById(R.id.error_title).getAlpha(), 0f);
        // A finger on Confirm ends the pairing: the screen closes, and no second request goes.
        tapAtCentre(main, main.findViewById(R.id.confirm_button));
        shownLater(main, () -> Boolean.TRUE);
        assertEquals("pairing requests", 3, pairings[0]);
        assertTrue("the auto-pairing stays", main.findViewById(R.id.confirm_button) == null);
    }

    /** A finger's tap at the button's centre, sent through the window: the view there takes it. */
    static void tapAtCentre(Activity main, View button) {
        V4PlayTest.finger(main, button, MotionEvent.ACTION_DOWN);
        V4PlayTest.finger(main, button, MotionEvent.ACTION_UP);
    }

    /** Opens the auto-pairing link of that box, and taps Synchronize once the slogan lets it. */
    static void synchronize(Activity main, String uid, String boxId) throws InterruptedException {
        V4FavouritesTest.open(main, "exampleapp://bellavio?uid=" + uid
                + "&network=02:00:00:aa:bb:cc&networkId=192.0.2.7&boxType=stubbox&boxId=" + boxId);
        // The slogan's buttons act once its transitions are over.
        View synchronize = shownLater(main, () -> {
            View s = main.findViewById(R.id.synchronize_button);
            return s != null && s.isShown() && s.hasOnClickListeners() ? s : null;
        });
        System.out.println("[app] V4 auto-pairing " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        V4PairingTest.worded(synchronize, "Synchronize");
        assertTrue(synchronize.performClick());
    }
}
