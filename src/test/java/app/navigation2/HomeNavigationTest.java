/*
 * All tests share one Moshi built once in a static field. target() decodes a lone Target from
 * JSON, and shown() wraps a target in an otherwise empty NavigationEntry, so the filter's answer
 * turns on the target alone. The cases are a whole bottom group, layout targets of type app turned
 * into App subtypes, an unlisted app reference that decodes to a layout, and the targets the
 * filter drops.
 */
package app.navigation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obnomex.component.layout.model.Target;
import com.obnomex.component.layout.model.navigation.NavigationEntry;
import com.obnomex.component.layout.model.navigation.NavigationGroup;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import app.json.adapter.PolymorphicAdapterFactory;
import app.json.adapter.ValueAdapterFactory;
import fr.m6.m6replay.feature.layout.adapter.ColorJsonAdapter;
import fr.m6.m6replay.feature.layout.adapter.RatioJsonAdapter;
import fr.m6.m6replay.parser.moshi.LongInstantJsonAdapter;
import layout.json.BagAdapterFactory;
import layout.json.BagJsonAdapter;
import layout.json.TargetAdapterFactory;

/**
 * Job 5, the home screen's bottom bar: the layout API's navigation answer is decoded into entries
 * whose targets the Target adapters pick, then NavigationEntryFilter keeps the ones the bar shows.
 */
public class HomeNavigationTest {

    /**
     * The part of AppHelpers.registerJsonAdapters that navigation targets go through, in its order.
     * App references are cut to the subtypes that have generated adapters in this model package.
     */
    private static final Moshi MOSHI = layoutMoshi();

    /**
     * Order matters: Moshi consults factories in the order they were added, and the first one that
     * returns an adapter wins. So TargetAdapterFactory gets the first chance at Target, ahead of
     * the polymorphic factory.
     */
    private static Moshi layoutMoshi() {
        // Picks the Target subtype by the JSON's "type" field.
        PolymorphicAdapterFactory.Builder<Target> targets = new PolymorphicAdapterFactory.Builder<>(Target.class, "type")
                .withSubtype(Target.Layout.class, "layout")
                .withSubtype(Target.App.class, "app")
                .withSubtype(Target.Url.class, "url");
        // A type not listed decodes to Target.Unknown instead of failing. The hologram test
        // expects it to keep the label: Unknown("hologram").
        targets.setDefaultType(Target.Unknown.class);
        // App subtypes are picked by "reference", a field that the test JSON places inside
        // value_app.
        PolymorphicAdapterFactory.Builder<Target.App> apps = new PolymorphicAdapterFactory.Builder<>(Target.App.class, "reference")
                .withSubtype(Target.App.Search.class, "search")
                .withSubtype(Target.App.Services.class, "services")
                .withSubtype(Target.App.Settings.class, "account_settings");
        // Unlisted references fall back to App.Unknown. Yet the bookmarks test expects
        // account_bookmarks to come out as a Layout, so an earlier factory must handle that
        // reference first.
        apps.setDefaultType(Target.App.Unknown.class);
        // The ValueAdapterFactory entries carry the names value_layout and value_app, the same
        // keys under which the test JSON nests each target's fields.
        return new Moshi.Builder()
                .add(new ColorJsonAdapter())
                .add(new RatioJsonAdapter())
                .add(new LongInstantJsonAdapter())
                .add(new TargetAdapterFactory())
                .add(targets.build())
                .add(new ValueAdapterFactory(Target.Layout.class, "value_layout"))
                .add(new ValueAdapterFactory(Target.App.class, "value_app"))
                .add(apps.build())
                .add(new BagAdapterFactory(BagJsonAdapter.BagTypeRegistry.getMappings()))
                .build();
    }

    private static Target target(String json) throws Exception {
        return MOSHI.adapter(Target.class).fromJson(json);
    }

    /**
     * Every field except the target is fixed: id "id", nulls and no groups.
     */
    private static boolean shown(Target target) {
        return NavigationEntryFilter.INSTANCE.isSupportedEntry(
                new NavigationEntry("id", null, null, null, target, null, Collections.emptyList()));
    }

    @Test
    public void navigationAnswerGivesTheBarItsEntries() throws Exception {
        // List<NavigationGroup> is erased at runtime, so the adapter is asked for a parameterized
        // type built with Types.
        JsonAdapter<List<NavigationGroup>> adapter =
                MOSHI.adapter(Types.newParameterizedType(List.class, NavigationGroup.class));
        // The bottom group as the layout API serves GET navigation/main for section main.
        List<NavigationGroup> groups = adapter.fromJson("[{\"type\":\"bottom\",\"entries\":["
                + "{\"id\":\"home\",\"label\":\"Home\",\"picto\":{\"caption\":\"Home\",\"name\":\"home\",\"type\":\"icon\"},"
                + "\"target\":{\"type\":\"layout\",\"value_layout\":{\"section\":\"main\",\"type\":\"frontspace\",\"id\":\"home\"}},\"groups\":[]},"
                + "{\"id\":\"channels\",\"label\":\"Channels\","
                + "\"target\":{\"type\":\"app\",\"value_app\":{\"reference\":\"services\",\"section\":\"main\"}},\"groups\":[]},"
                + "{\"id\":\"search\",\"label\":\"Search\","
                + "\"target\":{\"type\":\"app\",\"value_app\":{\"reference\":\"search\",\"section\":\"main\"}},\"groups\":[]}]}]");

        // Entries are kept in the served order, so the list comparison below checks order as well
        // as membership.
        List<Target> shownTargets = new ArrayList<>();
        for (NavigationEntry entry : groups.get(0).getEntries()) {
            if (NavigationEntryFilter.INSTANCE.isSupportedEntry(entry)) {
                shownTargets.add(entry.getTarget());
            }
        }

        assertEquals("bottom", groups.get(0).getType());
        // assertEquals compares by equals, so this passes only if these Target classes compare by
        // value. All three served entries are expected to be kept.
        assertEquals(Arrays.asList(new Target.Layout("main", "frontspace", "home"),
                new Target.App.Services("main"), new Target.App.Search("main")), shownTargets);
    }

    @Test
    public void layoutOfTypeAppBecomesTheAppScreenItNames() throws Exception {
        // A layout whose type is app becomes the App subtype named by its id, here Lives. Lives is
        // not among the registered app subtypes, so another factory supplies it.
        assertEquals(new Target.App.Lives("main"),
                target("{\"type\":\"layout\",\"value_layout\":{\"section\":\"main\",\"type\":\"app\",\"id\":\"lives\"}}"));
        // An id no screen answers to still gives an App target: Unknown, keeping both section and
        // id.
        assertEquals(new Target.App.Unknown("main", "nowhere"),
                target("{\"type\":\"layout\",\"value_layout\":{\"section\":\"main\",\"type\":\"app\",\"id\":\"nowhere\"}}"));
    }

    @Test
    public void unknownBookmarksReferenceOpensTheBookmarksLayout() throws Exception {
        // The reference account_bookmarks is not registered as an App subtype, yet the test
        // expects the bookmarks frontspace layout rather than App.Unknown.
        assertEquals(new Target.Layout("main", "frontspace", "bookmarks"),
                target("{\"type\":\"app\",\"value_app\":{\"reference\":\"account_bookmarks\",\"section\":\"main\"}}"));
    }

    @Test
    public void barLeavesOutSettingsAndUnknownTargets() throws Exception {
        // "hologram" is not a registered type, so the default subtype applies.
        Target unknown = target("{\"type\":\"hologram\"}");

        assertEquals(new Target.Unknown("hologram"), unknown);
        assertFalse(shown(unknown));
        // account_settings decodes to the registered App.Settings, yet the filter still leaves it
        // out of the bar.
        assertFalse(shown(target("{\"type\":\"app\",\"value_app\":{\"reference\":\"account_settings\",\"section\":\"main\"}}")));
    }
}
