package fr.m6.m6replay.widget;

import android.view.View;

import tagging.TaggingPlanSet;

/**
 * The info button of a video control: the click is tracked, then the info side view is shown, or
 * hidden when it already is; a control without an info view shows nothing.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final SimpleVideoControl control;

    public InfoClickListener(SimpleVideoControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        TaggingPlanSet.INSTANCE.reportPlayerInfoClick();
        control.reportUserAction();
        View infoView = control.getInfoView();
        if (infoView != null) {
            control.toggleOrSwitchSideView(infoView, control.isFullScreen());
        }
    }
}
