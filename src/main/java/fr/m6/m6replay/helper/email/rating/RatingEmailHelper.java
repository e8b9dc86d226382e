/*
 * Builds the subject and body of a rating feedback email on top of BaseEmailHelper. The static
 * factory takes the geolocation use case and the Gigya manager from the activity's Toothpick scope
 * and passes them to the base class. The base class provides the prefill content, header and
 * technical details that getMessage joins.
 */
package fr.m6.m6replay.helper.email.rating;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import com.sollevia.gigya.GigyaManager;

import fr.m6.m6replay.common.inject.ScopeExt;
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase;
import fr.m6.m6replay.helper.email.BaseEmailHelper;
import fr.evradex.app.R;

import java.util.Locale;

import toothpick.Scope;

public class RatingEmailHelper extends BaseEmailHelper {

    /**
     * The cast throws ClassCastException if the given activity is not a ComponentActivity, which
     * the scope lookup requires.
     */
    public static RatingEmailHelper create(Activity context, String messageHead) {
        Scope scope = ScopeExt.getScope((ComponentActivity) context);
        return new RatingEmailHelper(context,
                messageHead,
                scope.getInstance(GetLocalGeolocationUseCase.class),
                scope.getInstance(GigyaManager.class));
    }

    public RatingEmailHelper(Activity context, String messageHead, GetLocalGeolocationUseCase getLocalGeolocationUseCase,
                              GigyaManager gigyaManager) {
        super(context, messageHead, getLocalGeolocationUseCase, gigyaManager);
    }

    @Override
    public String getSubject() {
        // The app display name is formatted into the subject string resource.
        return getContext().getString(R.string.rating_emailSubject_text, getContext().getString(R.string.all_appDisplayName));
    }

    @Override
    public String getMessage() {
        // Body layout: prefill content, a blank line, then the header and the technical details,
        // each on its own line.
        return String.format(Locale.getDefault(),
                "%s\n\n%s\n%s\n",
                getPrefillContent(),
                getHeader(),
                getTechnicalDetails());
    }
}
