/*
 * Image button showing whether its program is subscribed, using ContentCache to choose between the
 * added and add icons; a click listener is attached at construction.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import app.bellavio.animation.CastAndSubscribeClickListener;
import app.data.ContentCache;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;

public class SubscribeProgramButton extends AppCompatImageButton {

    public static final int INITIAL_STATE;
    public Program mProgram;

    static {
        INITIAL_STATE = 0;
    }

    public SubscribeProgramButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the default button background so only the icon is drawn.
        setBackgroundDrawable(null);

        // Runs before any program is bound; setProgram repeats this check once mProgram is set.
        setImageResource(ContentCache.isSubscribed(mProgram)
                ? R.drawable.ico_program_added : R.drawable.ico_program_add);

        setOnClickListener(new CastAndSubscribeClickListener(this, 8));
    }

    public void setProgram(Program program) {
        mProgram = program;

        boolean isSubscribed = ContentCache.isSubscribed(mProgram);
        setImageResource(isSubscribed ? R.drawable.ico_program_added : R.drawable.ico_program_add);
    }

}
