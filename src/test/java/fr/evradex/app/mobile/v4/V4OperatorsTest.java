package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import fr.evradex.app.R;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The operators (V4, job 27): signed in, the operator change's link opens the settings'
 * subscriptions page, whose operator provider has the config's operators (ssoOperators).
 */
public class V4OperatorsTest extends V4AppTest {

    @Test
    public void theOperatorChangeHasTheConfigsOperators() throws Exception {
        String email = V4SettingsTest.registeredWithProfile("secret123");
        Activity main = startToMain();
        V4FavouritesTest.signIn(main, email, "secret123");

        V4FavouritesTest.open(main, "exampleapp://sso-partner-change-mobile");
        SettingsSubscriptionsFragment page = shownLater(main, () -> subscriptionsPage(((FragmentActivity) main).getSupportFragmentManager()));
        System.out.println("[app] V4 subscriptions " + texts(page.getView(), new ArrayList<>()));
        List<String> operators = new ArrayList<>();
        for (Operator operator : page.mSsoOperatorRepository.getOperators()) {
            operators.add(operator.name);
        }
        assertEquals(List.of("stubbox"), operators);
    }

    static SettingsSubscriptionsFragment subscriptionsPage(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof SettingsSubscriptionsFragment && f.getView() != null) {
                return (SettingsSubscriptionsFragment) f;
            }
            SettingsSubscriptionsFragment child = f.isAdded() ? subscriptionsPage(f.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
