// Stand-in for Google Analytics v4's CampaignTrackingReceiver: records the install referrer it is given.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null) {
            GoogleAnalytics.getInstance(context).recordReferrer(referrer);
        }
    }
}
