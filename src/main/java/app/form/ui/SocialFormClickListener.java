/*
 * Click listener covering three unrelated click targets, chosen by kind: kind 0 passes a social
 * login button's action to a form-item click callback, kind 1 forwards a navigation view holder's
 * entry to its adapter's click callback, and any other kind opens a footer text block's link.
 * owner and target carry a different pair of objects for each kind and are cast on each click, so
 * the constructor's kind must match the objects passed.
 */
package app.form.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.obnomex.component.layout.model.navigation.NavigationEntry;
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialLoginButton;

import app.deeplink2.UriOpener;
import app.navigation4.NavigationEntryAdapter;
import app.premium.offers.LegacyPremiumOffersModel;
import app.premium.offers.OfferScreenConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SocialFormClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public SocialFormClickListener(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Function1 listener = (Function1) this.owner;
                SocialLoginButton button = (SocialLoginButton) this.target;
                Intrinsics.checkNotNullParameter(listener, "$onFormItemClickListener");
                Intrinsics.checkNotNullParameter(button, "$formItem");
                listener.invoke(button.getAction());
                return;
            }
            case 1: {
                NavigationEntryAdapter.EntryViewHolder owner = (NavigationEntryAdapter.EntryViewHolder) this.owner;
                NavigationEntryAdapter target = (NavigationEntryAdapter) this.target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(target, "this$1");
                NavigationEntry entry = owner.getEntry();
                // A holder with no entry bound ignores the click instead of passing null to the
                // callback.
                if (entry != null) {
                    target.getOnEntryClick().invoke(entry);
                    return;
                }
                return;
            }
            default: {
                LegacyPremiumOffersModel.FooterBlock.Text owner = (LegacyPremiumOffersModel.FooterBlock.Text) this.owner;
                OfferScreenConfig target = (OfferScreenConfig) this.target;
                Intrinsics.checkNotNullParameter(owner, "$this_createView");
                Intrinsics.checkNotNullParameter(target, "this$0");
                String link = owner.getLink();
                // Footer text without a link does nothing. Otherwise the link string is parsed
                // into a Uri and launched with the UriOpener returned by getPriceFormatter and the
                // Context taken from the config object.
                if (link != null) {
                    UriOpener uriOpener = target.getPriceFormatter();
                    Context context = target.getContext();
                    Uri uri = Uri.parse(link);
                    Intrinsics.checkNotNullExpressionValue(uri, "parse(link)");
                    uriOpener.launch(context, uri);
                    return;
                }
                return;
            }
        }
    }
}
