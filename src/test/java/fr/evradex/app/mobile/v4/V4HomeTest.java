package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import app.browse.FolderCarouselAdapter;
import app.browse.HomePagerAdapter;
import app.data.ContentCache;
import app.home.BaseRecyclerFragment;

import fr.evradex.app.R;
import fr.m6.m6replay.fragment.FolderListDialogFragment;
import fr.m6.m6replay.fragment.folder.HighlightsFolderFragment;
import fr.m6.m6replay.fragment.folder.HighlightsUpdate;
import fr.m6.m6replay.fragment.folder.TabletHighlightsFolderFragment;
import fr.m6.m6replay.fragment.folder.TabletHighlightsUpdate;
import fr.m6.m6replay.model.folder.ParkingFolder;
import fr.m6.m6replay.widget.ProgramSelectionView;
import fr.m6.m6replay.widget.ProgramView;
import fr.m6.m6replay.widget.VerticalViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import fr.m6.m6replay.model.Service;
import home.HomeServiceFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The older home (job 6): with the V4 build, the splash loads the middleware's services and hands on
 * to MainActivity, whose home holds a page per service; the first shows its folders, opened on the
 * service's highlights.
 */
public class V4HomeTest extends V4AppTest {

    @Test
    public void mainActivityShowsTheServicesAndAServicesHighlights() throws Exception {
        // The content ratings answer late (the start asks for them twice): the
        // cache's start (the followed programmes) waits for them.
        System.setProperty("stub.heldBack GET .*/csas", "1500");
        System.setProperty("stub.heldBack GET /middleware/.*/csas", "1500");
        // A first start: the "All sections" tutorial shows, its button pulsing until the user
        // dismisses it. Robolectric runs each frame asked for at once, its clock advanced, so no
        // looper step would end while the pulse runs: until then, frames come as the clock runs.
        ShadowChoreographer.setPaused(true);
        Activity main = startToMain(false);
        // The followed programmes loaded, under the ratings, and no backoff (the degraded snackbar's)
        // started.
        shownLater(main, () -> !ContentCache.subscriptionsStale || ContentCache.isInBackoff() ? true : null);
        assertFalse(ContentCache.isInBackoff());

        assertEquals("fr.m6.m6replay.activity.MainActivity", main.getClass().getName());
        // A page per service: the root service, then the middleware's services in their order.
        ViewPager pager = find(main.getWindow().getDecorView(), ViewPager.class);
        List<String> codes = new ArrayList<>();
        for (Service service : ((HomePagerAdapter) pager.getAdapter()).services) {
            codes.add(service.code);
        }
        assertEquals(Arrays.asList("stub", "one", "two"), codes);
        // The root service's page shows its folders and highlights: its programmes.
        shownLater(main, "Morning Show");
        System.out.println("[app] V4 home " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        // Every service's tab shows (those after the first were 0 px wide), and the overscroll's
        // arrow and section names stay out of the tiles' way until an overscroll fades them in
        // (they stood in one column over the pager).
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals(codes.size() - 1, tabs.getChildCount());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            onScreen(tabs.getChildAt(i));
            // (and its logo, from the bundle: the tabs were empty)
            ImageView logo = tabs.getChildAt(i).findViewById(R.id.logo_off);
            onScreen(shownLater(main, () -> logo.getDrawable() != null ? logo : null));
        }
        for (int id : new int[] {R.id.up_arrow, R.id.previous_folder, R.id.next_folder}) {
            assertEquals(0f, main.findViewById(id).getAlpha(), 0f);
        }
        View tutorial = main.findViewById(R.id.tutorial_floating_button_text_2);
        shownLater(main, () -> tutorial.isShown() ? true : null);
        // A quick flick up over the highlights scrolls their list and leaves the folders on their
        // page (the folders' pager took it and opened the next folder).
        VerticalViewPager home = find(page(pager), VerticalViewPager.class);
        RecyclerView highlights = find(page(home), RecyclerView.class);
        int highlightsFolder = home.getCurrentItem();
        swipe(main, highlights, 0, -180);
        shownLater(main, () -> highlights.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ? true : null);
        assertEquals(highlightsFolder, home.getCurrentItem());
        assertTrue(highlights.computeVerticalScrollOffset() > 0);

        // "All sections" shows no face of its own under its menu icon (it showed the play face,
        // "Play", struck through by the icon), and lists the service's sections over the home.
        assertNull(((ImageView) main.findViewById(R.id.folders_btn)).getDrawable());
        tap(main, R.id.folders_btn);
        View sections = shown(main, R.id.folders_fragment);
        RecyclerView list = shownLater(main, () -> find(sections, RecyclerView.class));
        shownLater(main, () -> list.getChildCount() > 0 ? true : null);
        System.out.println("[app] V4 sections " + texts(sections, new ArrayList<>()));
        // The tutorial's words went with its button as the list opened.
        assertFalse(tutorial.isShown());
        // (its fade over, its pulse cancelled, frames may run at once again)
        shownLater(main, () -> main.findViewById(R.id.tutorial_floating_button).getVisibility() == View.GONE ? true : null);
        ShadowChoreographer.setPaused(false);
        // A picked section shows, and the list closes.
        tap(main, "Programmes");
        shownLater(main, () -> ((ViewGroup) sections).getChildCount() == 0 ? true : null);
        TextView current = (TextView) main.findViewById(R.id.current_folder);
        V4SettingsTest.follow(main);
        shownLater(main, () -> "Programmes".contentEquals(current.getText()) ? true : null);
        List<String> programmes = shownLater(main, () -> {
            List<String> titles = V4LinksTest.programmes(main.getWindow().getDecorView(), new ArrayList<>());
            return titles.contains("Cooking Club") ? titles : null;
        });
        System.out.println("[app] V4 picked " + current.getText() + " " + programmes);
        // A tile's face is its programme's image, at the tile's width and 16:9, in the container that
        // sets the ratio (it stood 48 dp square under an empty band).
        ProgramView tile = find(page(find(page(pager), VerticalViewPager.class)), ProgramView.class);
        View image = onScreen(tile.programImage);
        assertEquals(tile.getWidth(), image.getWidth());
        assertEquals(tile.getWidth() * 9 / 16f, image.getHeight(), 1f);
        assertEquals(tile.imageContainer, image.getParent());
        // Close returns to the home.
        tap(main, R.id.folders_btn);
        // The picked section's name shows whole, enlarged about its centre (its text stood at the left).
        onScreen(shownLater(main, () -> find(sections, "Programmes")));
        // A tap on the list's bottom row, right of its close button, stays in the list: the home
        // behind it opens nothing (the list's root took no touches, and the tile beneath opened).
        View close = main.findViewById(R.id.close_image);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        move(main::dispatchTouchEvent, at[0] + close.getWidth() * 2.5f, at[1] + close.getHeight() / 2f, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(sections.isShown() && pager.isShown());
        tap(main, R.id.close_image);
        shownLater(main, () -> ((ViewGroup) sections).getChildCount() == 0 ? true : null);

        // The folders page vertically: on the last folder (the picked one), a swipe down brings the
        // one before it.
        VerticalViewPager folders = find(page(pager), VerticalViewPager.class);
        int folder = folders.getCurrentItem();
        assertEquals(folders.getAdapter().getCount() - 1, folder);
        swipe(main, folders, 0, folders.getHeight() * 0.6f);
        shownLater(main, () -> folders.getCurrentItem() == folder - 1 ? true : null);
        // The swiped-to folder is the current one, its label says so, and a pull past its list's top
        // opens the folder before it, past its end the one after, exactly one each time in a row (they
        // went by the folder before the swipe: the first pull skipped one).
        HomeServiceFragment.HomePagerAdapter pages = (HomeServiceFragment.HomePagerAdapter) folders.getAdapter();
        for (int to : new int[] {folder - 1, folder - 2, folder - 3, folder - 2}) {
            if (to != folder - 1) {
                RecyclerView items = ((BaseRecyclerFragment) pages.getFragment(folders.getCurrentItem())).getRecyclerView();
                if (to > folders.getCurrentItem()) {
                    items.scrollToPosition(items.getAdapter().getItemCount() - 1);
                    shownLater(main, () -> items.canScrollVertically(1) ? null : true);
                }
                pull(items, (to < folders.getCurrentItem() ? 0.6f : -0.6f) * items.getHeight());
            }
            String title = pages.folders.get(to).getTitle();
            shownLater(main, () -> folders.getCurrentItem() == to && folders.getScrollX() == to * folders.getWidth()
                    && title.contentEquals(current.getText()) ? true : null);
        }
        // A sideways swipe brings the next service's page (the folders' pager kept it, though it
        // can't page sideways), and a tap on each service's tab brings its page (the taps did nothing).
        swipe(main, pager, -pager.getWidth() * 0.6f, 0);
        shownLater(main, () -> pager.getCurrentItem() == 1 ? find(page(pager), "Morning Show") : null);
        for (int tab : new int[] {1, 0}) {
            V4PlayTest.finger(main, tabs.getChildAt(tab), MotionEvent.ACTION_DOWN);
            V4PlayTest.finger(main, tabs.getChildAt(tab), MotionEvent.ACTION_UP);
            String programme = tab == 1 ? "Nature Files" : "Morning Show";
            View title = shownLater(main, () -> pager.getCurrentItem() == tab + 1 ? find(page(pager), programme) : null);
            onScreen(((View) title.getParent()).findViewById(R.id.highlight_image));
        }
        // Dismissed, the tutorial shows neither after Back from a programme's page nor on a later
        // start (every home view showed it again).
        V4FavouritesTest.open(main, "exampleapp://program/102/");
        shownLater(main, "Baking a country loaf.");
        main.onBackPressed();
        shownLater(main, "Morning Show");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(main.findViewById(R.id.tutorial_floating_button).isShown());
        mainActivity.pause().stop().destroy();
        mainActivity = start(main.getIntent());
        Activity later = mainActivity.get();
        shownLater(later, "Morning Show");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(later.findViewById(R.id.tutorial_floating_button).isShown());
    }

    @Test
    @Config(instrumentedPackages = "v4.home.test.restriction")
    public void anAlwaysRestrictionAsksToLogInAtOpening() throws Exception {
        // The config asks for a login at every opening (accountRestrictionAppOpening "always"): a
        // logged-out user's start opens the login screen over the home.
        System.setProperty("stub.appLaunchVariant", "loginOnOpening");
        try {
            Activity main = startMain(true);
            assertEquals("fr.m6.m6replay.activity.MainActivity", main.getClass().getName());
            onScreen(shownLater(main, () -> main.findViewById(R.id.site_login)));
        } finally {
            System.clearProperty("stub.appLaunchVariant");
        }
    }

    @Test
    @Config(instrumentedPackages = "v4.home.test.pulse")
    public void aDismissalAfterAPageAndBackStopsEveryPulse() throws Exception {
        // A first start, its frames paused as in the first test: the tutorial shows, its button
        // pulses once, and a programme's page opens, Back coming before the next pulse.
        ShadowChoreographer.setPaused(true);
        Activity main = startToMain(false);
        View pulsed = shownLater(main, () -> main.findViewById(R.id.folders_btn).getScaleX() > 1f ? main.findViewById(R.id.folders_btn) : null);
        shownLater(main, () -> pulsed.getScaleX() == 1f ? true : null);
        V4FavouritesTest.open(main, "exampleapp://program/102/");
        shownLater(main, "Baking a country loaf.");
        main.onBackPressed();
        // The new home view shows the tutorial again (not dismissed yet), and the tap on the
        // sections button dismisses it; the list closes.
        shownLater(main, () -> main.findViewById(R.id.tutorial_floating_button).isShown() ? true : null);
        tap(main, R.id.folders_btn);
        ViewGroup sections = (ViewGroup) shown(main, R.id.folders_fragment);
        View close = shownLater(main, () -> sections.<View>findViewById(R.id.close_image));
        // The list refuses a close while its reveal runs, and with frames paused the reveal, once
        // started, doesn't end here: it is ended first, as a device's frames would.
        Animator reveal = ((FolderListDialogFragment) FragmentManager.findFragment(close)).mViews.showAnimator;
        if (reveal != null) {
            reveal.end();
        }
        assertTrue(close.performClick());
        shownLater(main, () -> sections.getChildCount() == 0 ? true : null);
        // For 15 s the sections button keeps its size and no ripple spreads (the earlier view's
        // pulse ran on, restarted on the new view beside the new view's own, and the dismissal
        // cancelled only one of them).
        View button = main.findViewById(R.id.folders_btn);
        Animatable ripple = (Animatable) ((ImageView) main.findViewById(R.id.water_drop_effect)).getDrawable();
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(1f, button.getScaleX(), 0f);
            assertFalse(ripple.isRunning());
        }
        ShadowChoreographer.setPaused(false);
    }

    @Test
    @Config(instrumentedPackages = "v4.home.test.fade")
    public void aPageOpenedAsTheTutorialFadesLeavesItDismissed() throws Exception {
        // A first start, its frames paused as in the first test: Back dismisses the tutorial, whose
        // button fades out over 250 ms, and a programme's page opens before the fade ends.
        ShadowChoreographer.setPaused(true);
        Activity main = startToMain(false);
        shownLater(main, () -> main.findViewById(R.id.tutorial_floating_button).isShown() ? true : null);
        main.onBackPressed();
        V4FavouritesTest.open(main, "exampleapp://program/102/");
        shownLater(main, "Baking a country loaf.");
        ShadowChoreographer.setPaused(false);
        // Back on the home, the tutorial stays dismissed.
        main.onBackPressed();
        shownLater(main, "Morning Show");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(main.findViewById(R.id.tutorial_floating_button).isShown());
    }

    @Test
    @Config(instrumentedPackages = "v4.home.test.showall")
    public void theSelectionsShowAllOpensTheProgrammesFullList() throws Exception {
        String email = V4SettingsTest.registeredWithProfile("secret123");
        Activity main = startToMain();
        V4FavouritesTest.signIn(main, email, "secret123");
        shownLater(main, () -> ContentCache.isInBackoff() ? null : true);

        // The user follows a programme, which the selection folder then shows with its latest
        // videos and its "Show all".
        V4FavouritesTest.open(main, "exampleapp://program/102/follow");
        shownLater(main, "Baking a country loaf.");
        V4FavouritesTest.open(main, "exampleapp://service/stub/rubrique/ma-selection/");
        ProgramSelectionView programme = shownLater(main, () -> {
            ProgramSelectionView view = find(main.getWindow().getDecorView(), ProgramSelectionView.class);
            return view != null && view.program != null && "Cooking Club".equals(view.program.title) ? view : null;
        });
        System.out.println("[app] V4 selection " + texts(main.getWindow().getDecorView(), new ArrayList<>()));

        // Show all reads on the page (it was blue on a blue button, then blue on the red page colour).
        readable(programme.showAllButton);
        // Show all opens the programme's page, with all its videos.
        assertTrue(programme.showAllButton.performClick());
        V4SettingsTest.follow(main);
        shownLater(main, "Baking a country loaf.");
        System.out.println("[app] V4 show all " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
    }

    @Test
    // Native graphics: the loaded images' pixels are read.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHighlightsAndProgrammeTilesShowTheirOwnImages() throws Exception {
        Activity main = startToMain();
        View screen = main.getWindow().getDecorView();
        // The highlight on screen and a service's programme tiles show their own images, from the stand-in,
        // two tiles two different ones (none had an image: the service's logo, a placeholder of no size, stood alone).
        shownLater(main, () -> images(screen, R.id.highlight_image, new HashSet<>()).isEmpty() ? null : true);
        V4FavouritesTest.open(main, "exampleapp://service/two/rubrique/programmes");
        shownLater(main, () -> images(screen, R.id.program_image, new HashSet<>()).size() > 1 ? true : null);
    }

    @Test
    @Config(instrumentedPackages = "v4.home.test.band")
    public void theCurrentSectionsNameReadsOnItsBand() throws Exception {
        currentSectionReadsOnEveryPage();
    }

    /**
     * A service's folders keep what they load: a parking folder comes back from a parcel with its
     * fields and leaves what follows it in place, and highlights that arrive mark the phone's and the
     * tablet's highlights folder loaded, so a page shown again does not load them again.
     */
    @Test
    @Config(instrumentedPackages = "v4.home.test.folders")
    public void aServicesFoldersKeepWhatTheyLoad() {
        ParkingFolder parking = new ParkingFolder();
        parking.title = "Parking";
        parking.order = 3;
        Parcel parcel = Parcel.obtain();
        parking.writeToParcel(parcel, 0);
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        ParkingFolder read = ParkingFolder.CREATOR.createFromParcel(parcel);
        assertEquals("Parking", read.title);
        assertEquals(3, read.order);
        assertEquals(42, parcel.readInt());
        parcel.recycle();

        HighlightsFolderFragment phone = new HighlightsFolderFragment();
        new HighlightsUpdate(phone, new ArrayList<>()).run();
        TabletHighlightsFolderFragment tablet = new TabletHighlightsFolderFragment();
        new TabletHighlightsUpdate(tablet, new ArrayList<>()).run();
        assertTrue(phone.dataLoaded);
        assertTrue(tablet.dataLoaded);
    }

    /**
     * From the start, on the root service's page and then on each service's (through its tab), the
     * open sections list draws the current section's name readable on its band (the name took the
     * service theme's colour and the band its secondary colour, which the stand-in served as the
     * same colour: 1:1 on a service's page, blue on red on the root's, which had no theme).
     */
    private static void currentSectionReadsOnEveryPage() throws Exception {
        Activity main = startToMain();
        shownLater(main, "Morning Show");
        ViewPager pager = find(main.getWindow().getDecorView(), ViewPager.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(0);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            if (page > 0) {
                V4PlayTest.finger(main, tabs.getChildAt(page - 1), MotionEvent.ACTION_DOWN);
                V4PlayTest.finger(main, tabs.getChildAt(page - 1), MotionEvent.ACTION_UP);
                int to = page;
                // (the page shows, its highlights loaded: the sections button waits for a current section)
                shownLater(main, () -> pager.getCurrentItem() == to && pager.getScrollX() == to * pager.getWidth()
                        && page(pager).findViewById(R.id.highlight_image) != null ? true : null);
            }
            tap(main, R.id.folders_btn);
            ViewGroup sections = (ViewGroup) shown(main, R.id.folders_fragment);
            RecyclerView list = shownLater(main, () -> find(sections, RecyclerView.class));
            FolderCarouselAdapter folders = (FolderCarouselAdapter) list.getAdapter();
            View band = shownLater(main, () -> list.getLayoutManager().findViewByPosition(folders.selectedPosition));
            TextView name = (TextView) onScreen(band.findViewById(R.id.text));
            System.out.println("[app] V4 sections of " + ((HomePagerAdapter) pager.getAdapter()).services[page].code
                    + " " + texts(sections, new ArrayList<>()) + ", current " + name.getText());
            readableOnItsBand(name, band);
            assertTrue(sections.findViewById(R.id.close_image).performClick());
            shownLater(main, () -> sections.getChildCount() == 0 ? true : null);
        }
    }

    /**
     * readable's check of a name against the band it is drawn on: the band's solid colour as its
     * colour filter tints it, over what is behind the band (FolderCarouselAdapter multiplies the
     * white band by the section's secondary colour, which readable, reading the background's own
     * colour, would not see).
     */
    static void readableOnItsBand(TextView name, View band) {
        int behind = behind(band);
        ColorFilter filter = band.getBackground().getColorFilter();
        if (filter instanceof PorterDuffColorFilter && ((PorterDuffColorFilter) filter).getMode() == PorterDuff.Mode.MULTIPLY) {
            int by = ((PorterDuffColorFilter) filter).getColor();
            behind = ColorUtils.compositeColors(Color.argb(Color.alpha(by), Color.red(behind) * Color.red(by) / 255,
                    Color.green(behind) * Color.green(by) / 255, Color.blue(behind) * Color.blue(by) / 255), behind((View) band.getParent()));
        }
        int colour = ColorUtils.compositeColors(name.getCurrentTextColor(), behind);
        double contrast = ColorUtils.calculateContrast(colour, behind);
        assertTrue(String.format("\"%s\" is #%08x on #%08x (contrast %.2f)", name.getText(), colour, behind, contrast), contrast >= 3);
    }

    /** The centre colours of the images loaded (bitmaps) into the shown image views of that id. */
    static Set<Integer> images(View view, int id, Set<Integer> out) {
        if (view.getId() == id && view.isShown() && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap image = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            out.add(image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /** The pager's page on screen. */
    static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger's drag by dy down the list's middle, as the list gets it once its folders' pager leaves the gesture to it. */
    static void pull(View list, float dy) {
        move(list::dispatchTouchEvent, list.getWidth() / 2f, (list.getHeight() - dy) / 2f, 0, dy);
    }

    /** A finger's swipe by dx, dy across the view's centre in 100 ms, sent through the window as the screen sends it. */
    static void swipe(Activity activity, View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + (view.getWidth() - dx) / 2f;
        float y = at[1] + (view.getHeight() - dy) / 2f;
        move(activity::dispatchTouchEvent, x, y, dx, dy);
    }

    /** A finger from x, y by dx, dy in 100 ms, its events handed to the given receiver. */
    private static void move(Predicate<MotionEvent> receiver, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, action, x + dx * i / 10, y + dy * i / 10, 0);
            receiver.test(event);
            event.recycle();
        }
    }
}
