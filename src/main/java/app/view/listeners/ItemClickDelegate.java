/*
 * Adapts an AdapterView item click to a four-argument function, passing the adapter view, clicked
 * view, position and row id unchanged.
 */
package app.view.listeners;

import android.view.View;
import android.widget.AdapterView;

import fr.m6.tornado.molecule.DropdownSelectorView;

import functions.Function4;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickDelegate implements AdapterView.OnItemClickListener {
    public final Function4 delegate;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Function4 delegate = this.delegate;
        int defaultInt = DropdownSelectorView.DEFAULT_INT;
        // Throws if the delegate is null, so a missing function fails at click time.
        Intrinsics.checkNotNullParameter(delegate, "$tmp0");
        delegate.applyTo(adapterView, view, position, id);
    }

    public ItemClickDelegate(Function4 delegate) {
        this.delegate = delegate;
    }
}
