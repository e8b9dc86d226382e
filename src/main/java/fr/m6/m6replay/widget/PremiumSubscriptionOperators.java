/*
 * Vertical LinearLayout that inflates the operator section layout and exposes its title view and
 * flex container for callers to fill.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.evradex.app.R;

public class PremiumSubscriptionOperators extends LinearLayout {

    public TextView titleView;
    public ViewGroup flexContainer;

    public PremiumSubscriptionOperators(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.premium_subscription_pack_information_operator, this, true);

        // Orientation is set after inflation; it still applies to the children the layout added to
        // this view.
        this.setOrientation(LinearLayout.VERTICAL);

        titleView = findViewById(R.id.operator_title);
        flexContainer = findViewById(R.id.flexbox);
    }
}
