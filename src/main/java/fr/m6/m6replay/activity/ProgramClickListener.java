/*
 * Click listener that stores a program and a restart flag and, on click, asks the owning activity
 * to update the subscription for that program.
 */
package fr.m6.m6replay.activity;

import android.view.View;

import fr.m6.m6replay.model.replay.Program;

public final class ProgramClickListener implements View.OnClickListener {
    public final MainActivity.SubscriptionLoaderCallbacks this$1;
    public final Program val$program;
    public final boolean val$restart;


    public ProgramClickListener(MainActivity.SubscriptionLoaderCallbacks subscriptionLoaderCallbacks, Program program, boolean restart) {
        this.this$1 = subscriptionLoaderCallbacks;
        this.val$program = program;
        this.val$restart = restart;
    }

    @Override
    public final void onClick(View view) {
        // The restart flag is inverted before it is passed on: restart true sends false as the
        // second argument, and the third argument is always true.
        this.this$1.activity.updateSubscription(this.val$program, !this.val$restart, true);
    }
}
