/*
 * Shows an ErrorFaceDrawable built for its context, scaled with CENTER_INSIDE so it is centered
 * and shrunk only when larger than the view.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.loading.ErrorFaceDrawable;

public class ErrorHeadView extends AppCompatImageView {

    public ErrorFaceDrawable drawable;

    public ErrorHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setImageDrawable(drawable = new ErrorFaceDrawable(context));
        setScaleType(ScaleType.CENTER_INSIDE);
    }

}
