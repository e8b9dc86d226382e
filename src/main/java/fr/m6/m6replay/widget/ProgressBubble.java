/*
 * Builds a vertical bubble from an inflated layout holding a text label and an arrow image, and
 * lets callers set its text and recolor both parts together.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.evradex.app.R;

public class ProgressBubble extends LinearLayout {
    public TextView bubbleText;
    public ImageView bubbleArrow;

    public ProgressBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.progress_bubble, this, true);

        setOrientation(LinearLayout.VERTICAL);

        bubbleText = (TextView) findViewById(R.id.bubble_text);
        bubbleArrow = (ImageView) findViewById(R.id.bubble_arrow);
    }

    public void setColor(int color) {
        bubbleText.setBackgroundColor(color);
        // mutate() gives this view its own drawable state, so recoloring does not leak to other
        // views using the same arrow resource. The arrow must be a RotateDrawable wrapping a
        // GradientDrawable, and when it wraps nothing only the text background changes.
        RotateDrawable rotate = (RotateDrawable) bubbleArrow.getDrawable().mutate();
        GradientDrawable shape = (GradientDrawable) rotate.getDrawable();
        if (shape != null) {
            shape.setColor(color);
        }
    }

    public void setProgressText(String text) {
        bubbleText.setText(text);
    }
}
