/*
 * A single click listener whose mode picks one of two actions, with target and argument cast to
 * the types that mode expects.
 */
package app.ui.misc;

import android.net.Uri;
import android.view.View;

import fr.m6.m6replay.widget.OperatorsChannelsView;

import app.util5.CommonUtilsKt;

public final class LinkOrTextClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        // mode 0 submits the typed text, any other mode opens the captured link
        switch (mode) {
            case 0:
                {
                    // Mode 0 expects a QualityImprovementFragment and its ViewHolder; the text is
                    // read at click time, so whatever the field holds then is submitted.
                    QualityImprovementFragment fragment = (QualityImprovementFragment) this.target;
                    QualityImprovementFragment.ViewHolder holder = (QualityImprovementFragment.ViewHolder) this.argument;
                    fragment.getViewModel().submit(holder.editText.getText().toString());
                    return;
                }
            default:
                {
                    // Any other mode expects an OperatorsChannelsView and a link string; a target
                    // or argument of the wrong type for the mode throws ClassCastException.
                    View channelsView = (OperatorsChannelsView) this.target;
                    String link = (String) this.argument;
                    CommonUtilsKt.openUri(channelsView.getContext(), Uri.parse(link));
                    return;
                }
        }
    }

    public LinkOrTextClickListener(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }
}
