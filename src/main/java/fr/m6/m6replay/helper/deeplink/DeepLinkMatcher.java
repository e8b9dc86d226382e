/*
 * Maps incoming URIs to activity routes. A RouteBuilder collects rewrite rules and routes, each
 * compiled from a pattern string where * is a wildcard and {name} captures one path segment, and
 * build copies both lists into a matcher. match normalizes the URI, applies the first rewrite rule
 * that yields a URI, then takes the first route whose pattern matches and returns a Parcelable
 * DeepLink carrying the captured parameters, which fromIntent reads back from an Intent extra.
 */
package fr.m6.m6replay.helper.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import fr.m6.m6replay.deeplink.Service;
import fr.m6.m6replay.deeplink.ServiceConfig;
import fr.m6.m6replay.deeplink.usecase.GetServiceCodeFromCodeUrlUseCase;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import com.sollevia.common.util.ParcelUtils;

import androidx.collection.ArrayMap;

import transform.ServiceCodeUrlTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeepLinkMatcher {
    public final List<ActivityRoute> routes;
    public final List<RewriteRule> rewriteRules;

    private DeepLinkMatcher(final List<ActivityRoute> routes, final List<RewriteRule> rewriteRules) {
        this.routes = routes;
        this.rewriteRules = rewriteRules;
    }

    public static Uri normalizeUri(final Uri uri) {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme()).encodedAuthority(uri.getHost());

        for (final String segment : uri.getPathSegments()) {
            builder.appendEncodedPath(segment);
        }
        builder.fragment(uri.getFragment());
        return builder.build();
    }

    public static Pattern buildPattern(final Uri uri) {
        final Uri normalizedUri = normalizeUri(uri);

        final String rawScheme = normalizedUri.getScheme();
        final String scheme = rawScheme.replaceAll("\\*", "[^:]*");
        final String rawHost = normalizedUri.getHost();
        final String host = rawHost.replaceAll("\\*", ".*");
        final String rawPath = normalizedUri.getPath();
        final String path = rawPath.replaceAll("/{1}\\*", "(?:/.*)?");
        final String fragment = TextUtils.isEmpty(normalizedUri.getFragment()) ? "" : String.format(Locale.US, "#%s", normalizedUri.getFragment());
        final String template = String.format(Locale.US, "%s://%s%s%s", scheme, host, path, fragment);
        final String regexp = template.replaceAll("\\{([^/]+)\\}", "([^/]+)");

        return Pattern.compile(new StringBuilder().append("^").append(regexp).append("$").toString());
    }

    public static String toNormalizedString(final Uri uri) {
        return normalizeUri(uri).toString();
    }

    /**
     * Returns the {key} names in order of appearance; the order matters because extractParams
     * pairs the n-th key with capture group n.
     */
    public static Set<String> extractPathKeys(final Uri uri) {
        final Pattern keysPattern = Pattern.compile("\\{([^/]+)\\}");
        final Matcher matcher = keysPattern.matcher(toNormalizedString(uri));
        final Set<String> keys = new LinkedHashSet<>();
        while (matcher.find()) {
            final String key = matcher.group(1);
            keys.add(key);
        }
        return keys;
    }

    /**
     * Pairs keys with capture groups by position and keeps only non-blank values; a URI that does
     * not match the whole pattern gives an empty map.
     */
    public static Map<String, String> extractParams(final Uri uri, final Set<String> keys, final Pattern pattern) {
        int index = 1;
        final Iterator<String> keysIter = keys.iterator();
        final Map<String, String> params = new HashMap<>(keys.size());
        final Matcher matcher = pattern.matcher(toNormalizedString(uri));
        if (matcher.matches()) {
            while (keysIter.hasNext()) {
                final String key = keysIter.next();
                final String value = matcher.group(index++);
                if (!(value == null || "".equals(value.trim()))) {
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    /**
     * Return the DeepLink matching the provided Uri. If an Uri matches several routes the first definition
     * will be used.
     */
    public DeepLink match(final Uri originalUri) {
        DeepLink deepLink = null;

        if (originalUri != null) {
            // Rewrite rules and routes see the normalized form, while the DeepLink keeps the
            // caller's URI as originalUri.
            Uri uri = normalizeUri(originalUri);

            // Rewrites the uri with the first matching rule, keeps it as is otherwise
            for (final RewriteRule rewriteRule : rewriteRules) {
                // A rule returns null when its pattern or filter rejects the URI, which moves the
                // loop on to the next rule.
                final Uri rewrittenUri = rewriteRule.rewrite(uri);

                if (rewrittenUri != null) {
                    uri = rewrittenUri;
                    break;
                }
            }

            // Finds the activity route
            for (final ActivityRoute route : routes) {
                // Only the first route whose pattern matches is tried: if its filter rejects the
                // URI the loop still stops and match returns null instead of trying later routes.
                if (route.matches(uri)) {
                    final Map<String, String> params = extractParams(uri, route.keys, route.pattern);
                    if (route.filter == null || route.filter.accept(uri, params)) {
                        deepLink = new DeepLink(route, uri, originalUri, params);
                    }
                    break;
                }
            }
        }
        return deepLink;
    }

    public static class DeepLinkRule {
        public final UriFilter filter;

        public DeepLinkRule(final UriFilter filter) {
            this.filter = filter;
        }
    }

    /**
     * A target activity with its compiled pattern and the ordered keys that its capture groups
     * fill.
     */
    public static final class ActivityRoute extends DeepLinkRule {
        public final String name;
        public final Class<? extends Activity> activityClass;
        public final Set<String> keys;
        public final Pattern pattern;
        public final int flags;

        private ActivityRoute(final String name,
                              final String uriPattern,
                              final Class<? extends Activity> activityClass,
                              final int flags,
                              final UriFilter filter) {
            super(filter);
            final Uri parsedUri = Uri.parse(uriPattern);

            this.name = name;
            this.keys = extractPathKeys(parsedUri);
            this.pattern = buildPattern(parsedUri);
            this.activityClass = activityClass;
            this.flags = flags;
        }

        /**
         * Uses find on a pattern anchored with ^ and $, so it agrees with the full match that
         * extractParams performs later.
         */
        public final boolean matches(final Uri uri) {
            return uri != null && pattern.matcher(toNormalizedString(uri)).find();
        }
    }

    /**
     * Turns a URI matching matchPattern into a new URI built from rewritePattern, where each {key}
     * in the template receives the value captured for that key.
     */
    public static final class RewriteRule extends DeepLinkRule {
        public final Set<String> keys;
        public final Pattern pattern;
        public final String template;
        public final UrlTransformer transformer;

        public RewriteRule(final String matchPattern, final String rewritePattern, final UrlTransformer transformer, final UriFilter filter) {
            super(filter);
            final Uri parsedPattern = normalizeUri(Uri.parse(matchPattern));

            this.keys = extractPathKeys(parsedPattern);
            this.pattern = buildPattern(parsedPattern);
            this.template = toNormalizedString(Uri.parse(rewritePattern));
            this.transformer = transformer;
        }

        public Uri rewrite(final Uri uri) {
            Uri rewritenUri = null;

            if (uri != null && pattern.matcher(toNormalizedString(uri)).find()) {
                final Map<String, String> params = extractParams(uri, keys, pattern);
                if (filter == null || filter.accept(uri, params)) {
                    String rewrittenPattern = template;
                    if (transformer != null) {
                        for (final Map.Entry<String, String> entry : params.entrySet()) {
                            final String key = entry.getKey();
                            String value = entry.getValue();
                            // Any non-null transformer must be a ServiceCodeUrlTransformer, since
                            // it is cast here for every parameter.
                            final ServiceCodeUrlTransformer serviceCodeTransformer = (ServiceCodeUrlTransformer) transformer;
                            final String[] parameters = serviceCodeTransformer.parameters;
                            final ServiceCodeUrlTransformerFactory factory = serviceCodeTransformer.factory;
                            // Replaces the code url of the listed parameters with the matching service code
                            if (ArraysKt.contains(parameters, key)) {
                                final GetServiceCodeFromCodeUrlUseCase useCase = factory.getServiceCodeFromCodeUrlUseCase;
                                final ServiceConfig config = useCase.serviceConfigProvider.getServiceConfig();
                                String serviceCode = null;
                                if (config != null) {
                                    for (final Service service : config.services) {
                                        // Codes are compared ignoring case and the first matching
                                        // service wins; without a config or a match the captured
                                        // value is kept.
                                        if (StringsKt.equals(service.codeUrl, value, true)) {
                                            serviceCode = service.code;
                                            break;
                                        }
                                    }
                                }
                                if (serviceCode != null) {
                                    value = serviceCode;
                                }
                            }
                            // Writing back through the entry updates params in place, so the
                            // substitution loop below sees the transformed values.
                            entry.setValue(value);
                        }
                    }

                    for (final Map.Entry<String, String> entry : params.entrySet()) {
                        // Each key fills only its first placeholder, a template key with no
                        // captured value keeps its literal {key} text, and quoteReplacement keeps
                        // $ and backslashes in values literal.
                        final String pattern = String.format(Locale.US, "\\{%s\\}", entry.getKey());
                        rewrittenPattern = rewrittenPattern.replaceFirst(pattern, Matcher.quoteReplacement(entry.getValue()));
                    }
                    rewritenUri = Uri.parse(rewrittenPattern);
                }
            }
            return rewritenUri;
        }
    }

    /**
     * Result of a successful match, flattened to strings, an int and URIs so it can be parcelled:
     * the route's name, flags and activity class name, the rewritten and original URIs, and the
     * captured parameters.
     */
    public static class DeepLink implements Parcelable {
        public static final Parcelable.Creator<DeepLink> CREATOR = new Parcelable.Creator<DeepLink>() {
            @Override
            public DeepLink createFromParcel(final Parcel in) {
                return new DeepLink(in);
            }

            @Override
            public DeepLink[] newArray(final int size) {
                return new DeepLink[size];
            }
        };

        public final String name;
        public final int flags;
        public final String activityName;
        public final Uri uri;
        public final Uri originalUri;
        public final ArrayMap<String, String> params;

        private DeepLink(final ActivityRoute route, final Uri uri, final Uri originalUri, final Map<String, String> params) {
            this.name = route.name;
            this.flags = route.flags;
            this.activityName = route.activityClass.getName();
            this.uri = uri;
            this.originalUri = originalUri;
            // Copied into a fresh ArrayMap, so later changes to the map passed in are not seen.
            this.params = new ArrayMap<>();
            this.params.putAll(params);
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, with the parameter count
         * ahead of the alternating key and value strings.
         */
        public DeepLink(final Parcel in) {
            name = in.readString();
            flags = in.readInt();
            activityName = in.readString();
            uri = ParcelUtils.readParcelable(in, Uri.CREATOR);
            originalUri = ParcelUtils.readParcelable(in, Uri.CREATOR);

            final int size = in.readInt();
            params = new ArrayMap<>(size);
            for (int i = 0; i < size; ++i) {
                params.put(in.readString(), in.readString());
            }
        }

        public static DeepLink fromIntent(final Intent intent) {
            return intent != null && intent.hasExtra("DEEPLINK_OBJECT") ? intent.<DeepLink>getParcelableExtra("DEEPLINK_OBJECT") : null;
        }

        public String getParam(final String key) {
            String value = null;
            if (params != null) {
                value = params.getOrDefault(key, null);
            }
            return value;
        }

        /**
         * Returns 0 both for a missing key and for a value that is not a valid long such as "12a",
         * so callers cannot tell these apart from a real 0.
         */
        public long getLongParam(final String key) {
            long value = 0;
            final String stringValue = getParam(key);

            if (stringValue != null) {
                try {
                    value = Long.parseLong(stringValue);
                } catch (final NumberFormatException e) {
                    // No default value, keep value to 0
                }
            }
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(name);
            dest.writeInt(this.flags);
            dest.writeString(activityName);
            ParcelUtils.writeParcelable(dest, flags, uri);
            ParcelUtils.writeParcelable(dest, flags, originalUri);

            final int size = params.size();
            dest.writeInt(size);
            for (int i = 0; i < size; ++i) {
                dest.writeString(params.keyAt(i));
                dest.writeString(params.valueAt(i));
            }
        }
    }

    public interface UrlTransformer {
    }

    /**
     * Lets a route or rewrite rule veto a pattern match after parameters are extracted; a null
     * filter accepts everything.
     */
    public interface UriFilter {
        boolean accept(final Uri uri, final Map<String, String> params);
    }

    public final static class RouteBuilder {
        public final ArrayList<ActivityRoute> routes = new ArrayList<>();
        public final ArrayList<RewriteRule> rewriteRules = new ArrayList<>();
        /**
         * Every route gets these same flags: new task, clear top and no user action.
         */
        public final int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION;

        public RouteBuilder() {
        }

        /**
         * Copies both lists, so adding to the builder afterwards does not change a built matcher;
         * insertion order is kept and decides priority.
         */
        public DeepLinkMatcher build() {
            return new DeepLinkMatcher(new ArrayList<>(routes), new ArrayList<>(rewriteRules));
        }

        public RouteBuilder addRoute(final String name,
                                     final String uri,
                                     final Class<? extends Activity> activityClass,
                                     final UriFilter filter) {
            routes.add(new ActivityRoute(name, uri, activityClass, flags, filter));
            return this;
        }

        /**
         * The argument order differs from the RewriteRule constructor, which takes the transformer
         * before the filter.
         */
        public RouteBuilder addRewriteRule(final String matchPattern, final String rewritePattern, final UriFilter filter,
                                           final UrlTransformer transformer) {
            rewriteRules.add(new RewriteRule(matchPattern, rewritePattern, transformer, filter));
            return this;
        }
    }
}
