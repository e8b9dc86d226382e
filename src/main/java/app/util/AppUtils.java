/*
 * Gathers stateless static helpers. They turn profile form fields into an analytics value and key
 * and report them through an AnalyticsListener. Others match a Play Store subscription to a
 * billing purchase, resolve the service of a cast media item, and build an audio packet list with
 * native-order long encodings. The rest run a coroutine block inline and convert lightness or grey
 * levels into colours and luminance. Both profile reporters build their payload from
 * getProfileFieldValue and getProfileFieldKey, so update and error events describe a field the
 * same way.
 */
package app.util;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import app.playback2.PlaybackUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import com.obnomex.feature.form.domain.model.item.field.profile.CheckboxProfileField;
import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField;
import com.obnomex.feature.form.domain.model.item.field.profile.SwitchProfileField;
import com.google.android.gms.cast.MediaInfo;
import com.sollevia.gigya.GigyaException;

import kotlinx.coroutines.JobSupportKt;

import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.ScopeCoroutine;

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase;
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.helper.image.Format;
import fr.m6.m6replay.model.Service;
import fr.m6.tornado.molecule.BadgeView;

import androidx.core.graphics.ColorUtils;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

import events.AnalyticsListener;

import kotlin.text.StringsKt;

import kotlinx.coroutines.internal.Symbol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class AppUtils {
    public static final int[] attrsNameIdTag = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] attrsNameTag = {android.R.attr.name, android.R.attr.tag};
    public static final Symbol conditionFalse = new Symbol("CONDITION_FALSE");
    public static final float[][] rgbToLmsMatrix = {new float[]{0.401288f, 0.650173f, -0.051461f}, new float[]{-0.250268f, 1.204414f, 0.045854f}, new float[]{-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] lmsToRgbMatrix = {new float[]{1.8620678f, -1.0112547f, 0.14918678f}, new float[]{0.38752654f, 0.62144744f, -0.00897398f}, new float[]{-0.0158415f, -0.03412294f, 1.0499644f}};
    /**
     * Reference white as X, Y and Z scaled so that Y is 100, matching the 0 to 100 range that
     * ColorUtils.XYZToColor takes.
     */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};
    public static final float[][] rgbToXyzMatrix = {new float[]{0.41233894f, 0.35762063f, 0.18051042f}, new float[]{0.2126f, 0.7152f, 0.0722f}, new float[]{0.01932141f, 0.11916382f, 0.9503448f}};

    /**
     * Checkbox and switch fields render their Boolean value, flipped when getInvert is true. A
     * null value yields "null", and any other field type yields "-". For example, value true with
     * invert true gives "false".
     */
    public static final String getProfileFieldValue(ProfileField profileField) {
        Boolean value;
        if (profileField instanceof CheckboxProfileField) {
            CheckboxProfileField checkboxProfileField = (CheckboxProfileField) profileField;
            Boolean bool = checkboxProfileField.getValue();
            if (bool == null) {
                value = null;
            } else {
                boolean effectiveValue = false;
                boolean booleanValue = bool.booleanValue();
                // These branches compute value XOR invert: without invert the value passes
                // through, and with invert only false turns into true.
                if (!checkboxProfileField.getInvert()) {
                    effectiveValue = booleanValue;
                } else if (!booleanValue) {
                    effectiveValue = true;
                }
                value = Boolean.valueOf(effectiveValue);
            }
            return String.valueOf(value);
        } else if (!(profileField instanceof SwitchProfileField)) {
            return "-";
        } else {
            SwitchProfileField switchProfileField = (SwitchProfileField) profileField;
            Boolean bool2 = switchProfileField.getValue();
            if (bool2 == null) {
                value = null;
            } else {
                boolean effectiveValue = false;
                boolean booleanValue2 = bool2.booleanValue();
                if (!switchProfileField.getInvert()) {
                    effectiveValue = booleanValue2;
                } else if (!booleanValue2) {
                    effectiveValue = true;
                }
                value = Boolean.valueOf(effectiveValue);
            }
            return String.valueOf(value);
        }
    }

    /**
     * Bytes 10 and 11 are read as a little-endian 16-bit count, with byte 11 as the high byte, and
     * turned into a duration in nanoseconds at 48000 per second. For example, 0x80 and 0x03 give
     * 896, which is 18,666,666 ns. The payload must hold at least 12 bytes.
     */
    public static List buildAudioPacketList(byte[] audioPayload) {
        long PTS_ONE_SECOND = 1000000000;
        long audioSampleRate = 48000;
        // Multiplying before dividing keeps precision. The largest count, 65535, times 1e9 still
        // fits in a long.
        long audioPayloadDuration = (PTS_ONE_SECOND * ((((audioPayload[11] & 255) << 8) | (audioPayload[10] & 255))) / audioSampleRate);
        // The list order is payload, duration, then a fixed value, and each long is encoded by
        // longToBytes.
        ArrayList packets = new ArrayList(3);
        packets.add(audioPayload);
        packets.add(longToBytes(audioPayloadDuration));
        packets.add(longToBytes(80000000L));
        return packets;
    }

    public static final Service getMediaService(MediaInfo mediaInfo) {
        Service service;
        // A null media item passes a null content id to the lookup. Either way, a lookup that
        // returns null falls back to the default service.
        String contentId = mediaInfo != null ? mediaInfo.getContentId() : null;
        service = Service.findByChannelCode(contentId);
        if (service == null) {
            service = Service.defaultService;
            Intrinsics.checkNotNullExpressionValue(service, "getDefaultService()");
        }
        return service;
    }

    /**
     * A Play Store method with neither an order id nor a token matches any purchase. Otherwise the
     * token is compared first, then the order id, and a null id on the method side never matches.
     * For example, method token "a" against purchase token "b" with no method order id gives
     * false.
     */
    public static final boolean matchesPurchase(Subscription.SubscriptionMethod.PlayStore playStore, StoreBillingPurchase purchase) {
        if (playStore.getOrderId() == null && playStore.getPurchaseToken() == null) {
            return true;
        }
        String purchaseToken = playStore.getPurchaseToken();
        if (purchaseToken != null && Intrinsics.areEqual(purchaseToken, purchase.getPurchaseToken())) {
            return true;
        }
        String orderId = playStore.getOrderId();
        return orderId != null && Intrinsics.areEqual(orderId, purchase.getOrderId());
    }

    public static final void reportProfileError(AnalyticsListener analyticsListener, String flowName, Throwable throwable, ProfileField profileField) {
        Intrinsics.checkNotNullParameter(analyticsListener, "<this>");
        Intrinsics.checkNotNullParameter(throwable, "error");
        Intrinsics.checkNotNullParameter(profileField, "profileField");
        // The error label is the Gigya error code as text for a GigyaException, and the
        // exception's simple class name for anything else.
        analyticsListener.onSessionEvent(flowName, getProfileFieldValue(profileField), getProfileFieldKey(profileField), profileField.getStorage().getUpdateDatePath(), profileField.getStorage().getCreateDatePath(), throwable instanceof GigyaException ? String.valueOf(((GigyaException) throwable).getErrorCode()) : throwable.getClass().getSimpleName());
    }

    public static final void reportProfileUpdate(AnalyticsListener analyticsListener, String flowName, ProfileField profileField) {
        Intrinsics.checkNotNullParameter(analyticsListener, "<this>");
        Intrinsics.checkNotNullParameter(profileField, "profileField");
        // Sends the same value, key and storage date paths as the error report, through onEvent
        // instead of onSessionEvent and without an error label.
        analyticsListener.onEvent(flowName, getProfileFieldValue(profileField), getProfileFieldKey(profileField), profileField.getStorage().getUpdateDatePath(), profileField.getStorage().getCreateDatePath());
    }

    public static final String getProfileFieldKey(ProfileField profileField) {
        // A Calendar-valued field with an empty value path gets the fixed key "date0fBirth". Every
        // other field uses its value path, even when that path is empty.
        return (profileField.getValue() instanceof Calendar) && profileField.getStorage().getValuePath().length() == 0 ? "date0fBirth" : profileField.getStorage().getValuePath();
    }

    public static final void bindBadge(BadgeView badgeView, Drawable drawable, String contentDescription) {
        Intrinsics.checkNotNullParameter(badgeView, "<this>");
        // GONE rather than INVISIBLE, so a missing icon also frees its layout space. The icon and
        // description are still set in both cases.
        badgeView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        badgeView.setIcon(drawable);
        badgeView.setContentDescription(contentDescription);
    }

    // Runs the block right away in the given coroutine and returns its state, or the suspension marker.
    public static final Object invokeInScope(ScopeCoroutine coroutine, Object receiver, Function2 block) {
        Object result;
        try {
            result = block.invoke(receiver, coroutine);
        } catch (Throwable e) {
            // An exception from the block is wrapped so it takes the same completion path as a
            // normal result.
            result = new CompletedExceptionally(e, false);
        }
        Object state = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A suspended block is returned as the marker, and the coroutine completes later on
        // resume.
        if (result != state) {
            Object completion = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
            // While children are still running, state keeps the suspension marker, so the caller
            // sees the call as suspended.
            if (completion != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                if (completion instanceof CompletedExceptionally) {
                    // A failed completion is rethrown straight to the caller instead of being
                    // returned as a value.
                    throw sneakyThrow(((CompletedExceptionally) completion).cause);
                }
                state = JobSupportKt.unboxState(completion);
            }
        }
        return state;
    }

    public static final CoroutineScope createCoroutineScope(CoroutineContext coroutineContext) {
        CoroutineContext coroutineContext2;
        // A context that already carries a Job is used unchanged. Otherwise the element from
        // PlaybackUtils.createNoopScope() is added before the scope is built.
        if (coroutineContext.get(Job.Key) == null) {
            coroutineContext2 = coroutineContext.plus(PlaybackUtils.createNoopScope());
        } else {
            coroutineContext2 = coroutineContext;
        }
        return new ContextScope(coroutineContext2);
    }

    public static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // Native order makes the bytes follow the device's endianness. On a little-endian device,
        // 1 becomes 01 followed by seven zero bytes.
        buffer.order(ByteOrder.nativeOrder());
        buffer.putLong(x);
        return buffer.array();
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * A null reference raises IllegalArgumentException, not NullPointerException.
     */
    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Turns a CIE Lab lightness with a and b at zero, a neutral grey, into an ARGB colour through
     * XYZ. Values below 1 clamp to black and values above 99 clamp to white. For example, 50 gives
     * fy of about 0.569 and XYZ of about 17.5, 18.4 and 20.1, a mid grey.
     */
    public static int labToArgb(float l) {
        if (((double) l) < 1.0d) {
            return Color.BLACK;
        }
        if (((double) l) > 99.0d) {
            return Color.WHITE;
        }
        float DELTA = 116.0f;
        float DELTA2 = 903.2963f;
        float fy = (l + 16.0f) / DELTA;
        boolean aboveThreshold = l > 8.0f;
        // Y uses the cube above lightness 8 and the linear segment below it, as the CIE Lab
        // inverse does.
        float yr = aboveThreshold ? fy * fy * fy : l / DELTA2;
        float f = fy * fy * fy;
        // f2 is a 0 or 1 flag. When fy cubed exceeds the threshold, both X and Z use the cube, and
        // otherwise both use the linear segment.
        float f2 = f > 0.008856452f ? 1 : 0;
        float xr = f2 != 0 ? f : ((fy * DELTA) - 16.0f) / DELTA2;
        if (f2 == 0) {
            f = ((fy * DELTA) - 16.0f) / DELTA2;
        }
        float f3 = whitePoint[0];
        float x = xr * f3;
        float y = yr * whitePoint[1];
        float z = f * whitePoint[2];
        return ColorUtils.XYZToColor(x, y, z);
    }

    /**
     * Expands an sRGB grey level from 0 to 255 into linear luminance from 0 to 100. For example,
     * 128 gives 0.502, then about 0.2159, then 21.59.
     */
    public static float toLinearLuminance(int grey) {
        float f = grey / 255.0f;
        float normalized = f;
        // Values at or below 0.04045 take the linear segment of the sRGB curve, and the rest take
        // the 2.4 power curve.
        float gammaExpanded = normalized <= 0.04045f ? normalized / 12.92f : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f);
        float f2 = 100;
        gammaExpanded *= f2;
        return gammaExpanded;
    }

    /**
     * Returns the luminance Y of Lab lightness 50 on a 0 to 100 scale: ((50 + 16) / 116) cubed,
     * about 0.1842, times 100 gives about 18.42.
     */
    public static float getDefaultLuminance() {
        double f = 116.0;
        double f2 = 16.0;
        float pow = (float) Math.pow((50.0f + f2) / f, 3.0d);
        float f3 = 100;
        return pow * f3;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so checked exceptions pass through unwrapped.
        // The method never returns, which is why invokeInScope writes "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
