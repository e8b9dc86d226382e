/*
 * Click listener for two kinds of item, chosen by kind: kind 0 passes a form button's action to
 * the form-item click callback, and any other kind reports the program bound to a
 * ProgramViewHolder to its item listener. owner and target are cast per kind on each click, so
 * they must match the kind given to the constructor.
 */
package app.form.ui;

import android.view.View;

import com.obnomex.feature.form.domain.model.item.field.FormButton;

import search.ProgramViewHolder;

import fr.m6.m6replay.model.replay.Program;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class FormClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public FormClickListener(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Function1 listener = (Function1) this.owner;
                FormButton button = (FormButton) this.target;
                Intrinsics.checkNotNullParameter(listener, "$onFormItemClickListener");
                Intrinsics.checkNotNullParameter(button, "$formItem");
                listener.invoke(button.action);
                return;
            }
            default: {
                ProgramViewHolder owner = (ProgramViewHolder) this.owner;
                ProgramViewHolder.ProgramItemListener target = (ProgramViewHolder.ProgramItemListener) this.target;
                // reading the static field makes sure the class is initialised
                int flag = ProgramViewHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Program program = owner.program;
                // A holder with no program bound ignores the click rather than calling the
                // listener with null.
                if (program != null) {
                    target.onProgramClick(program);
                    return;
                }
                return;
            }
        }
    }
}
