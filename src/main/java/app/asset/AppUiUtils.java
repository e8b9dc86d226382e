/*
 * Static helpers for the player, forms and UI. They build Youbora analytics options and a Youbora
 * plugin, filter a form field list by field type, read a color from a JSON map, pick a grid
 * margin, fill MediaFormat keys, and open the cast dialogs with their argument bundles. They also
 * map an icon, turn a period into a label, replace a span and convert dp to pixels. No method
 * calls another or reads the class's static fields, so the methods can be called in any order.
 */
package app.asset;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.util.TypedValue;

import androidx.fragment.app.FragmentManager;

import account.GigyaUserInfo;
import app.cards.ActionCardHolder;
import app.premium.restriction.IndexedStringProvider;
import app.text.IconType;
import com.npaw.youbora.lib6.YouboraLog;
import app.util2.AppVersionInfo;
import fr.m6.m6replay.util.Period;
import com.urbanairship.Logger;
import cast.dialog.CastabilityDialog;
import cast.dialog.ReplayCastDialog;
import androidx.core.graphics.ColorUtils;
import com.obnomex.component.layout.model.Icon;
import com.obnomex.feature.form.domain.model.item.field.EmailInputField;
import com.obnomex.feature.form.domain.model.item.field.NewsletterSwitchField;
import com.obnomex.feature.form.domain.model.item.field.NotificationSwitchField;
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField;
import com.obnomex.feature.form.domain.model.item.field.ValueField;
import com.obnomex.feature.form.domain.model.item.field.consent.IxviZoField;
import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField;
import fr.m6.m6replay.media.youbora.YouboraData;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Media;
import fr.evradex.app.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import factory.TemplateFactory;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import com.urbanairship.json.JsonMap;
import registry.ServiceRegistry;
import app.config.ConfigStore;
import com.npaw.youbora.lib6.plugin.Options;
import com.npaw.youbora.lib6.plugin.Plugin;

public final class AppUiUtils {

	public static AssetPackComponent sInstance;
	/**
	 * Each of these arrays holds exactly one attribute id, so a styled-attribute lookup made with
	 * one of them finds that attribute at index 0.
	 */
	public static final int[] NAME_ATTRS = {android.R.attr.name};
	public static final int[] NAME_ATTRS_COPY = {android.R.attr.name};
	public static final int[] NAV_HOST_ATTRS = {R.attr.defaultNavHost};

	/**
	 * Appends count question marks joined by commas. For example, count 3 appends "?,?,?", and a
	 * count of 0 or less appends nothing.
	 */
	public static void appendPlaceholders(StringBuilder sb, int count) {
		for (int i = 0; i < count; i++) {
			sb.append("?");
			// The comma is added only between marks, so the last mark has none after it.
			if (i < count - 1)
				sb.append(",");
		}
	}

	/**
	 * The account and device codes come from string resources, dimension 8 carries the app
	 * version, and dimension 18 carries the device build fingerprint.
	 */
	public static final Options buildYouboraOptions(Context context) {
		Options youboraOptions = new Options();
		GigyaUserInfo gigyaUserInfo = ServiceRegistry.getInstance().getUserInfo();
		youboraOptions.setEnabled(true);
		youboraOptions.setAccountCode(context.getString(R.string.valnora_account_id));
		youboraOptions.setContentCustomDimension8(AppVersionInfo.getVersion(context));
		// When the registry holds no user info, the username is set to null rather than left at
		// its default.
		youboraOptions.setUsername(gigyaUserInfo == null ? null : gigyaUserInfo.getUid());
		youboraOptions.setDeviceCode(context.getString(R.string.valnora_device_code));
		youboraOptions.setContentCustomDimension18(Build.FINGERPRINT);
		return youboraOptions;
	}

	/**
	 * The account code and username come from youboraData, unlike buildYouboraOptions, which reads
	 * a resource and the registry. The caller supplies the transaction code, used as the content
	 * resource, and the player version, used as dimension 7.
	 */
	public static final Plugin createYouboraPlugin(Activity activity, Context context, YouboraData youboraData, String transactionCode, String playerVersion, ConfigStore settingsManager) {
		// Sets the library-wide log level on every call, so it also affects plugins created
		// elsewhere.
		YouboraLog.setDebugLevel(YouboraLog.Level.VERBOSE);
		Options options = new Options();
		options.setEnabled(true);
		options.setAccountCode(youboraData.getAccountCode());
		options.setContentCustomDimension8(AppVersionInfo.getVersion(context));
		options.setUsername(youboraData.getUserName());
		options.setDeviceCode(context.getString(R.string.valnora_device_code));
		options.setContentTitle(youboraData.getTitle());
		options.setContentIsLive(youboraData.isLive());
		options.setContentResource(transactionCode);
		Integer duration = youboraData.getDuration();
		// A missing duration stays null, and an integer duration becomes a Double; for example,
		// 3600 becomes 3600.0.
		options.setContentDuration(duration != null ? Double.valueOf(duration.intValue()) : null);
		options.setContentCustomDimension1(youboraData.getCustomDimension1());
		options.setContentCustomDimension3(youboraData.getCustomDimension3());
		options.setContentCustomDimension4(youboraData.getCustomDimension4());
		options.setContentCustomDimension5(youboraData.getCustomDimension5());
		options.setContentCustomDimension6(youboraData.getCustomDimension6());
		options.setContentCustomDimension7(playerVersion);
		options.setContentCustomDimension9(context.getResources().getString(R.string.valnora_platform_code));
		options.setContentCustomDimension10(youboraData.getCustomDimension10());
		// Joins the settings keys with commas and no prefix or suffix, and the limit of -1 means
		// no truncation; for example, keys a and b give "a,b".
		options.setContentCustomDimension14(CollectionsKt.joinToString(settingsManager.getKeys(), ",", "", "", -1, "...", null));
		options.setContentCustomDimension18(Build.FINGERPRINT);
		Plugin youboraPlugin = new Plugin(options, context);
		youboraPlugin.attachActivity(activity);
		return youboraPlugin;
	}

	/**
	 * Returns a new list holding only the IxviZoField elements, in their original order.
	 * The methods below do the same for their own field types.
	 */
	public static final List filterIxviZoFields(List list) {
		// A null list makes this check throw. Null elements are skipped, because instanceof is
		// false for null.
		Intrinsics.checkNotNullParameter(list, "<this>");
		ArrayList matching = new ArrayList();
		for (Object field : list) {
			if (field instanceof IxviZoField) {
				matching.add(field);
			}
		}
		return matching;
	}

	public static final List filterEmailInputFields(List list) {
		Intrinsics.checkNotNullParameter(list, "<this>");
		ArrayList matching = new ArrayList();
		for (Object field : list) {
			if (field instanceof EmailInputField) {
				matching.add(field);
			}
		}
		return matching;
	}

	public static final List filterNewsletterSwitchFields(List list) {
		Intrinsics.checkNotNullParameter(list, "<this>");
		ArrayList matching = new ArrayList();
		for (Object field : list) {
			if (field instanceof NewsletterSwitchField) {
				matching.add(field);
			}
		}
		return matching;
	}

	public static final List filterNotificationSwitchFields(List list) {
		Intrinsics.checkNotNullParameter(list, "<this>");
		ArrayList matching = new ArrayList();
		for (Object field : list) {
			if (field instanceof NotificationSwitchField) {
				matching.add(field);
			}
		}
		return matching;
	}

	public static final List filterPasswordInputFields(List list) {
		Intrinsics.checkNotNullParameter(list, "<this>");
		ArrayList matching = new ArrayList();
		for (Object field : list) {
			if (field instanceof PasswordInputField) {
				matching.add(field);
			}
		}
		return matching;
	}

	public static final List filterProfileFields(List list) {
		Intrinsics.checkNotNullParameter(list, "<this>");
		ArrayList matching = new ArrayList();
		for (Object field : list) {
			if (field instanceof ProfileField) {
				matching.add(field);
			}
		}
		return matching;
	}

	public static final List filterValueFields(List list) {
		Intrinsics.checkNotNullParameter(list, "<this>");
		ArrayList matching = new ArrayList();
		for (Object field : list) {
			if (field instanceof ValueField) {
				matching.add(field);
			}
		}
		return matching;
	}

	/**
	 * Returns null for a null or empty map, and also when the hex value is empty or alpha lies
	 * outside 0 to 1; otherwise it returns the parsed color as an Integer.
	 */
	public static Integer parseColorJson(JsonMap metadataMap) {
		if (metadataMap == null || metadataMap.isEmpty()) {
			return null;
		}
		String hex = metadataMap.opt("hex").optString();
		// If alpha is absent it defaults to 1.0, which keeps the parsed color unchanged below.
		float alpha = metadataMap.opt("alpha").getFloat(1.0f);
		if (hex.isEmpty() || alpha > 1.0f || alpha < 0.0f) {
			Logger.error("Invalid Color json: %s", metadataMap.toString());
			return null;
		}
		int color = Color.parseColor(hex);
		// With alpha exactly 1 the parsed color keeps its own alpha. Any other value replaces it
		// with alpha times 255, truncated, so 0.5 gives 127.
		return alpha != 1.0f ? Integer.valueOf(ColorUtils.setAlphaComponent(color, (int) (alpha * 255.0f))) : Integer.valueOf(color);
	}

	/**
	 * Picks the action-card grid margin only when the factory's holder class is exactly
	 * ActionCardHolder; any other class, including a subclass, gets the plain grid margin.
	 */
	public static final int getBlockGridMargin(TemplateFactory templateFactory, Resources res) {
		Intrinsics.checkNotNullParameter(templateFactory, "templateFactory");
		return Intrinsics.areEqual(templateFactory.getHolderClass(), ActionCardHolder.class) ? res.getDimensionPixelSize(R.dimen.marginVertical_block_gridWithActionCards) : res.getDimensionPixelSize(R.dimen.marginVertical_block_grid);
	}

	/**
	 * Stores element i under the key "csd-i", so two arrays give csd-0 and csd-1. Every element
	 * must be a byte array or the cast throws, and the buffer wraps the array without copying it.
	 */
	public static void setCodecSpecificData(MediaFormat mediaFormat, List list) {
		for (int i = 0; i < list.size(); i++) {
			mediaFormat.setByteBuffer("csd-" + i, ByteBuffer.wrap((byte[]) list.get(i)));
		}
	}

	/**
	 * Only fragmentManager and mediaId are null-checked, so media may go into the bundle as null.
	 * The dialog is shown under its class's canonical name as the fragment tag.
	 */
	public static final void showMediaDialog(FragmentManager fragmentManager, Media media, String mediaId) {
		Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
		Intrinsics.checkNotNullParameter(mediaId, "mediaId");
		ReplayCastDialog.Companion companion = ReplayCastDialog.Companion;
		ReplayCastDialog replayCastDialog = new ReplayCastDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("ARG_MEDIA", media);
		bundle.putString("ARG_MEDIA_ID", mediaId);
		replayCastDialog.setArguments(bundle);
		replayCastDialog.show(fragmentManager, ReplayCastDialog.class.getCanonicalName());
	}

	/**
	 * The service is passed to the dialog through its argument bundle, and the dialog is tagged
	 * with its class's canonical name.
	 */
	public static final void showServiceDialog(FragmentManager fragmentManager, Service service) {
		Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
		Intrinsics.checkNotNullParameter(service, "service");
		CastabilityDialog.Companion companion = CastabilityDialog.Companion;
		CastabilityDialog castabilityDialog = new CastabilityDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("ARG_SERVICE", service);
		castabilityDialog.setArguments(bundle);
		castabilityDialog.show(fragmentManager, CastabilityDialog.class.getCanonicalName());
	}

	/**
	 * Returns null when building the icon throws, for example when the type string names no
	 * IconType constant.
	 */
	public static final Icon toIcon(app.content.Icon contentIcon) {
		Intrinsics.checkNotNullParameter(contentIcon, "<this>");
		Icon icon = null;
		try {
			icon = new Icon(contentIcon.getCaption(), contentIcon.getName(), IconType.valueOf(contentIcon.getType()));
		} catch (Exception unused) {
		}
		return icon;
	}

	/**
	 * Takes the first positive unit in the order days, weeks, months, years. Days are added to
	 * seven times the weeks, so 1 week and 3 days gives 10 for getLabel, and 1 year and 2 months
	 * gives 14 for getSubtitle. Weeks alone go to getDescription and years alone go to getHint. If
	 * no unit is positive, or parsing throws IllegalArgumentException, the result is null.
	 */
	public static final String resolveResourceString(String periodText, IndexedStringProvider indexedStringProvider) {
		Intrinsics.checkNotNullParameter(indexedStringProvider, "resourceProvider");
		try {
			Period period = Period.parse(periodText);
			int days = period.getDays();
			if (days > 0) {
				return indexedStringProvider.getLabel(7 * period.getWeeks() + days);
			}
			int weeks = period.getWeeks();
			if (weeks > 0) {
				return indexedStringProvider.getDescription(weeks);
			}
			int months = period.getMonths();
			if (months > 0) {
				return indexedStringProvider.getSubtitle(12 * period.getYears() + months);
			}
			int years = period.getYears();
			if (years > 0) {
				return indexedStringProvider.getHint(years);
			}
			return null;
		} catch (IllegalArgumentException unused) {
			return null;
		}
	}

	/**
	 * A value of -1 means "not set", so the key is left out of the format.
	 */
	public static void setOptionalInteger(MediaFormat mediaFormat, String key, int value) {
		if (value != -1) {
			mediaFormat.setInteger(key, value);
		}
	}

	/**
	 * getSpans returns spans of the same class that touch the range. Spans of other classes, and
	 * spans with a different range or different flags, stay in place.
	 */
	public static void replaceSpan(Spannable spannable, Object span, int start, int end) {
		for (Object existing : spannable.getSpans(start, end, span.getClass())) {
			// Removes spans of the same class with exactly this range and flags, so repeated calls
			// replace the span instead of stacking.
			if (spannable.getSpanStart(existing) == start && spannable.getSpanEnd(existing) == end && spannable.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
				spannable.removeSpan(existing);
			}
		}
		spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public static final int dpToPx(int dp, Resources resources) {
		// The result is truncated; for example, 10 dp at density 2.625 gives 26 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, resources.getDisplayMetrics());
	}
}
