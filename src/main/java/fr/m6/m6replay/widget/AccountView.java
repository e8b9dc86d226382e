/*
 * Shows the signed-in user's avatar as a circular image button, or an offline icon when no user is
 * set. The user is read from ServiceRegistry at construction, and again on every account change
 * while the view is attached to a window. Each change goes through setUser into updateAvatar,
 * which does nothing until the view has a positive measured size. For that reason onMeasure calls
 * updateAvatar again, and it loads the photo at the final size through Picasso into imageCallback.
 * Clicks and the enabled state are passed on to the inner button.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fr.evradex.app.R;

import io.reactivex.rxjava3.core.Observable;



import registry.ServiceRegistry;

import app.resources2.ResourceIdArrays;

import account.GigyaUserInfo;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class AccountView extends FrameLayout {

    public static final int NONE = 0;

    public ImageButton avatarView;
    /**
     * Current user; null selects the offline icon.
     */
    public GigyaUserInfo user;
    public int onlineRes;
    public int offlineRes;
    /**
     * Account-change subscription, held only between onAttachedToWindow and onDetachedFromWindow.
     */
    public io.reactivex.rxjava3.disposables.Disposable subscription;

    /**
     * Passed to the image request in updateAvatar. onBitmapFailed puts the online resource back, and onBitmapLoaded
     * shows the received bitmap wrapped in a drawable.
     */
    public Target imageCallback = new Target() {
        @Override
        public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // The online icon was already set before the request, so a failure leaves the view
            // showing it.
            avatarView.setImageResource(onlineRes);
        }

        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Resources resources = getResources();
            // Wrapping the center-cropped bitmap in a circular RoundedBitmapDrawable clips it to a
            // circle.
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
            drawable.setCircular(true);

            avatarView.setImageDrawable(drawable);
        }

        @Override
        public final void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    public AccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.account_view, this, true);

        avatarView = findViewById(R.id.account);
        avatarView.setContentDescription(context.getString(R.string.home_avatar_cd, context.getString(R.string.all_appDisplayName)));


        int offlineRes = R.drawable.alias_ico_avatar_offline;
        int onlineRes = R.drawable.alias_ico_avatar_online;
        if (attrs != null) {
            // Index 0 of the pair gives the offline drawable and index 1 the online one; each
            // falls back to the default alias icon when the attribute is absent.
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIdArrays.ids_pair, 0, 0);
            try {
                offlineRes = a.getResourceId(0, R.drawable.alias_ico_avatar_offline);
                onlineRes = a.getResourceId(1, R.drawable.alias_ico_avatar_online);
            } finally {
                a.recycle();
            }
        }
        this.offlineRes = offlineRes;
        this.onlineRes = onlineRes;

        if (this.user == null) {
            // At construction the user is the registry's user info when connected, otherwise null,
            // which leads to the offline icon once measured.
            setUser(ServiceRegistry.getInstance().isConnected() ? ServiceRegistry.getInstance().getUserInfo() : null);
        } else {
            updateAvatar();
        }

        if (isInEditMode()) {
            // Just for fancyness in layout preview
            updateAvatar();
        }

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Subscribing here and disposing in onDetachedFromWindow ties updates to the window
        // lifetime, so a detached view no longer receives account changes.
        Observable observable = ServiceRegistry.getInstance().accountObservable();
        // Refresh the displayed user each time the account changes
        io.reactivex.rxjava3.disposables.Disposable observer = observable.subscribe(
            account -> setUser(ServiceRegistry.getInstance().isConnected() ? ServiceRegistry.getInstance().getUserInfo() : null),
            io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING);
        subscription = observer;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null) {
            subscription.dispose();
        }
        // Cleared so that a later attach starts from a fresh subscription.
        subscription = null;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measuring is what gives updateAvatar a non-zero size, so the avatar is set again, and a
        // new image request made, after every measure pass.
        updateAvatar();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        avatarView.setEnabled(enabled);
    }

    public void setUser(GigyaUserInfo user) {
        this.user = user;
        updateAvatar();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener goes on the inner button rather than on this frame.
        avatarView.setOnClickListener(l);
    }

    public final void updateAvatar() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Before the first measure both sizes are 0, so nothing is shown or requested.
        if (width > 0 && height > 0) {
            GigyaUserInfo userInfo = user;
            if (userInfo != null) {
                // The online icon is shown first and stays as the placeholder while the photo
                // loads.
                avatarView.setImageResource(onlineRes);
                String url;
                if (width <= 50 && height <= 50) {
                    // Optimisation hack : we use a smaller picture than the default one
                    url = userInfo.getPhotoUrl();
                } else {
                    url = userInfo.getPhotoUrl();
                }
                // With a null or empty photo URL the online icon stays.
                if (!TextUtils.isEmpty(url)) {
                    RequestCreator request = Picasso.get().load(url);
                    // For example, a 48x48 view requests a 48x48 center-cropped bitmap, which
                    // onBitmapLoaded then makes circular.
                    request.resize(width, height);
                    request.centerCrop();
                    request.into(imageCallback);
                }
            } else {
                avatarView.setImageResource(offlineRes);
            }
        }
    }

}
