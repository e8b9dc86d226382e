package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaLoginCallback;
import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.network.GigyaError;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.account.AccountRepository;

import fr.evradex.app.R;
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;
import fr.m6.m6replay.feature.profiles.data.model.Profile;
import fr.m6.m6replay.feature.profiles.usecase.AddProfileUseCase;
import fr.m6.m6replay.feature.profiles.usecase.EditProfileUseCase;
import fr.m6.m6replay.feature.profiles.usecase.UpdateNavigationContextUseCase;
import fr.m6.m6replay.component.navigation.NavigationContext;
import fr.m6.tornado.molecule.CoverView;
import fr.m6.tornado.molecule.DropdownSelectorView;
import fr.m6.tornado.molecule.dateinput.DateInputLayout;
import app.navigation.model.NavigationContextProvider;
import toothpick.Scope;
import toothpick.Toothpick;

/**
 * Managing profiles and parental control, the way a user goes from the home screen: a logged-in
 * user opens the account page's "Profiles" tab, which lists the account's profiles from the users
 * API, adds one and deletes one; or its "Parental control" tab, which shows the account's
 * restriction; the profiles gate lists the account's profiles, and picking one makes it the current
 * profile. Each test names a package of its own to instrument, for a sandbox (and app start) of
 * its own.
 */
public class ProfilesTest extends StartedAppTest {

    @After
    public void noVariant() {
        System.clearProperty("stub.appLaunchVariant");
    }

    @Test
    @Config(instrumentedPackages = "profiles.test.list")
    public void listsTheAccountsProfilesAndAddsOne() throws Exception {
        // The account starts with the users API's default profile. Adding one: the profile form,
        // a name, save; the list then shows both. The form fills from the account's profiles
        // first; the user then types the new name.
        Activity home = addForm(null);
        TextView name = home.findViewById(R.id.editText_editProfile_profilename);
        // No empty field: the type's dropdown, which these profiles don't ask for, stays hidden,
        // and the birth date says what it is.
        assertFalse(home.findViewById(R.id.selector_editprofile_type).isShown());
        TextInputLayout birthDate = (TextInputLayout) shown(home, R.id.textInputLayout_editProfile_dob);
        assertEquals(home.getString(R.string.form_birthdate_hint), String.valueOf(birthDate.getHint()));
        // No profile exists yet: nothing to delete.
        assertFalse(home.findViewById(R.id.button_editProfile_delete).isShown());
        // An emptied name says so, and Save goes until a name is typed.
        name.setText("");
        TextInputLayout nameBox = home.findViewById(R.id.textInputLayout_editProfile_profilename);
        assertEquals(home.getString(R.string.editProfile_firstNameEmpty_error), String.valueOf(nameBox.getError()));
        assertFalse(home.findViewById(R.id.button_editProfile_save).isShown());
        name.setText("Sam");
        // Adults and kids (the default types): the kid switch makes it a kid's profile.
        shown(home, R.id.switch_editProfile_kid).performClick();
        tap(home, R.id.button_editProfile_save);
        // Saved, the form closes on the list, which the users API's new answer fills.
        View list = shown(home, R.id.recyclerView_profileList);
        waitFor(() -> find(list, "Sam"));
        assertNotNull(find(list, "Me"));
        assertEquals(Profile.Type.KID, saved("Sam").getType());
    }

    /**
     * A tap on the emptied name, and on a birth date that can't be, each with its error shown (where
     * Material's error icon stands at the field's end): the errors stay and the form with them; named
     * again, with a real birth date, the profile saves.
     */
    @Test
    @Config(instrumentedPackages = "profiles.test.errors")
    public void aTapOnAFieldInErrorKeepsTheForm() throws Exception {
        Activity home = addForm(null);
        EditText name = (EditText) shown(home, R.id.editText_editProfile_profilename);
        TextInputLayout nameBox = home.findViewById(R.id.textInputLayout_editProfile_profilename);
        keys(name, "");
        assertEquals(home.getString(R.string.editProfile_firstNameEmpty_error), String.valueOf(nameBox.getError()));
        touch(name);
        assertEquals(home.getString(R.string.editProfile_firstNameEmpty_error), String.valueOf(nameBox.getError()));
        EditText birthDate = (EditText) shown(home, R.id.editText_editProfile_dob);
        DateInputLayout birthDateBox = home.findViewById(R.id.textInputLayout_editProfile_dob);
        keys(birthDate, "01012999");
        assertEquals(home.getString(R.string.account_field_error), String.valueOf(birthDateBox.getError()));
        touch(birthDate);
        assertEquals(home.getString(R.string.account_field_error), String.valueOf(birthDateBox.getError()));
        keys(birthDate, "01011990");
        keys(name, "Sam");
        tap(home, R.id.button_editProfile_save);
        View list = shown(home, R.id.recyclerView_profileList);
        waitFor(() -> find(list, "Sam"));
    }

    /** Erases the field from its end and types the text, as a keyboard does through the focused field's input connection. */
    private static void keys(EditText field, String text) throws InterruptedException {
        assertTrue(field.requestFocus());
        InputConnection input = field.onCreateInputConnection(new EditorInfo());
        input.setSelection(field.length(), field.length());
        input.deleteSurroundingText(field.length(), 0);
        for (char c : text.toCharArray()) {
            input.commitText(String.valueOf(c), 1);
            waitFor(() -> Boolean.TRUE);
        }
        waitFor(() -> Boolean.TRUE);
    }

    /** A finger's tap on the middle of the view, once its layout is done. */
    private static void touch(View view) throws InterruptedException {
        waitFor(() -> view.isLayoutRequested() ? null : view);
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> Boolean.TRUE);
    }

    /** Three types configured: the form offers them in its dropdown, and the one picked is saved. */
    @Test
    @Config(instrumentedPackages = "profiles.test.types")
    public void theFormOffersTheConfiguredTypes() throws Exception {
        Activity home = addForm("threeProfileTypes");
        assertFalse(home.findViewById(R.id.switch_editProfile_kid).isShown());
        DropdownSelectorView types = (DropdownSelectorView) shown(home, R.id.selector_editprofile_type);
        assertEquals("ADULT", types.autoCompleteView.getText().toString());
        assertTrue(types.autoCompleteView.performClick());
        PopupWindow popup = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ListView items = waitFor(() -> {
            ListView list = find(popup.getContentView(), ListView.class);
            return list != null && list.getChildCount() == 3 ? list : null;
        });
        assertEquals(Arrays.asList("ADULT", "KID", "HOME"), texts(items, new java.util.ArrayList<>()));
        assertTrue(items.performItemClick(items.getChildAt(1), 1, items.getItemIdAtPosition(1)));
        ((TextView) shown(home, R.id.editText_editProfile_profilename)).setText("Lou");
        tap(home, R.id.button_editProfile_save);
        View list = shown(home, R.id.recyclerView_profileList);
        waitFor(() -> find(list, "Lou"));
        assertEquals(Profile.Type.KID, saved("Lou").getType());
        // Lou's form reads the type back.
        tap(home, "Lou");
        DropdownSelectorView lou = (DropdownSelectorView) shown(home, R.id.selector_editprofile_type);
        assertEquals("KID", lou.autoCompleteView.getText().toString());
        // Its avatar picker; Back returns to Lou's form, and Back on the form, unchanged, to the
        // list, still on the bottom bar's Account tab.
        tap(home, R.id.button_editProfile_updateAvatar);
        // Its grid, from its first drawn frame: a column per 96 dp, three at this 320 dp width, so
        // the first avatar, under its category's title, takes a third of the row.
        RecyclerView grid = (RecyclerView) shown(home, R.id.recyclerView_updateAvatar);
        View avatar = waitFor(() -> grid.isLayoutRequested() ? null : grid.getLayoutManager().findViewByPosition(1));
        assertEquals(grid.getWidth() / 3, avatar.getWidth(), 1);
        home.onBackPressed();
        assertEquals("Lou", ((TextView) shown(home, R.id.editText_editProfile_profilename)).getText().toString());
        home.onBackPressed();
        View back = shown(home, R.id.recyclerView_profileList);
        assertNotNull(waitFor(() -> find(back, "Lou")));
        assertEquals("Account", selectedTab(home));
    }

    /** Adults only configured: the form has no kid switch. */
    @Test
    @Config(instrumentedPackages = "profiles.test.adults")
    public void adultsOnlyShowNoKidSwitch() throws Exception {
        Activity home = addForm("adultProfilesOnly");
        assertFalse(home.findViewById(R.id.switch_editProfile_kid).isShown());
        // Back on the unchanged form returns to the list, still on the bottom bar's Account tab.
        home.onBackPressed();
        shown(home, R.id.recyclerView_profileList);
        assertEquals("Account", selectedTab(home));
    }

    @Test
    @Config(instrumentedPackages = "profiles.test.parental")
    public void parentalControlShowsTheAccountsRestriction() throws Exception {
        Activity home = loggedInAccountPage();

        tap(home, "Parental control");
        // The users API's restriction of the account, as the screen words it.
        waitFor(() -> find(home.getWindow().getDecorView(),
                home.getString(R.string.parentalControlInfo_protectedContent_message, "18")));
    }

    @Test
    @Config(instrumentedPackages = "profiles.test.delete")
    public void deletesAProfile() throws Exception {
        Activity home = loggedInAccountPage();
        Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(AddProfileUseCase.class)
                .execute(new AddProfileUseCase.Param("Sam", Profile.Type.ADULT, "1990-05-04", null, null)).blockingAwait();

        tap(home, "Profiles");
        tap(home, "Sam");
        // The form shows the birth date saved.
        DateInputLayout birthDate = (DateInputLayout) shown(home, R.id.textInputLayout_editProfile_dob);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1990-05-04"), waitFor(birthDate::getDate));
        tap(home, R.id.button_editProfile_delete);
        // The dialog asks first; confirmed, the users API deletes the profile, and the dialog
        // closes without an error.
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog());
        // It names the profile, in words that read on its light window.
        readable((TextView) waitFor(() -> find(dialog.getWindow().getDecorView(), "Sam")));
        assertTrue(dialog.findViewById(R.id.button_deleteProfile_confirm).performClick());
        waitFor(() -> dialog.isShowing() ? null : dialog);
        assertFalse(dialog.findViewById(R.id.textView_deleteProfile_error).isShown());
        // Back leaves the deleted profile's form for the list, which no longer shows it.
        home.onBackPressed();
        View list = shown(home, R.id.recyclerView_profileList);
        waitFor(() -> find(list, "Me"));
        assertNull(find(list, "Sam"));
        // The Profiles tab again: the list, fetched again, shows the others only.
        tap(home, "Profiles");
        waitFor(() -> find(home.getWindow().getDecorView(), "Me"));
        View shownList = shown(home, R.id.recyclerView_profileList);
        assertNull(find(shownList, "Sam"));
    }

    /**
     * The form shows the profile's avatar, the picker each avatar's own image under its category's
     * title, and the form the one picked (native graphics: the images' pixels are decoded).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "profiles.test.avatar")
    public void theFormAndThePickerShowTheAvatarsImages() throws Exception {
        Activity home = loggedInAccountPage();
        tap(home, "Profiles");
        tap(home, "Me");
        ImageView form = ((CoverView) shown(home, R.id.coverView_editProfile)).getImageView();
        assertShows("fox", form);
        tap(home, R.id.button_editProfile_updateAvatar);
        View picker = shown(home, R.id.recyclerView_updateAvatar);
        for (String avatar : Arrays.asList("Fox", "Owl", "Bear")) {
            assertShows(avatar.toLowerCase(), waitFor(() -> described(picker, avatar)));
        }
        // Its section's header is its title alone, without an empty cover above it.
        assertEquals(0, waitFor(() -> find(picker, home.getString(R.string.profileAvatarSelection_category_title, "animals"))).getTop());
        View owl = described(picker, "Owl");
        while (!owl.isClickable()) {
            owl = (View) owl.getParent();
        }
        assertTrue(owl.performClick());
        assertShows("owl", ((CoverView) shown(home, R.id.coverView_editProfile)).getImageView());
    }

    /** The image view in that view described by that text (an image loader's caption). */
    private static ImageView described(View view, String description) {
        if (view instanceof ImageView && description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = described(((ViewGroup) view).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The image view shows, once it has come, the stand-in's image of that avatar (stubs/backend,
     * Api.image: one colour of its own, which the device's decoder gives within a few levels).
     */
    private static void assertShows(String avatar, ImageView image) throws InterruptedException {
        Bitmap bitmap = waitFor(() -> {
            // Picasso hands its images over after a delay of the device's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() instanceof BitmapDrawable
                    ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
        });
        int shown = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int served = stub.backend.StubBackend.colour("avatar-" + avatar).getRGB();
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(avatar + ": " + Integer.toHexString(shown), Math.abs((shown >> shift & 0xff) - (served >> shift & 0xff)) <= 8);
        }
    }

    @Test
    @Config(instrumentedPackages = "profiles.test.gate")
    public void theGateListsTheAccountsProfiles() throws Exception {
        Activity home = profilesGate();
        View gate = home.getWindow().getDecorView();
        assertNotNull(find(gate, "Me"));
        assertNotNull(find(gate, "Sam"));
        // Full screen: the gate's title shows once, over its profiles, the app bar's copy folded away.
        assertEquals(0, gate.findViewById(R.id.appBar_entityLayout).getHeight());
        assertTrue(gate.findViewById(R.id.textview_headerblock_title).isShown());
    }

    @Test
    @Config(instrumentedPackages = "profiles.test.switch")
    public void pickingAKidsProfileMakesItCurrent() throws Exception {
        Activity home = profilesGate();
        tap(home, "Lou");
        // The pick changes the app's context: the home starts again, clearing the one under it.
        Intent changed = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, changed.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity kids = start(changed).get();
        // A kid's home is the kids section's: its programmes for children only, under the bar that
        // the backend gives the kids section (no Channels, no Live), on its Home tab.
        waitFor(() -> find(kids.getWindow().getDecorView(), "Kids Corner"));
        assertNull(find(kids.getWindow().getDecorView(), "Nature Files"));
        NavigationBarView bar = find(kids.getWindow().getDecorView(), NavigationBarView.class);
        assertTrue(bar.isShown());
        assertEquals(Arrays.asList("Home", "Search", "Account"), titles(bar.getMenu()));
        assertEquals(0, bar.getSelectedItemId());
        // Back from there leaves the app: no main home lies under the kids one.
        kids.onBackPressed();
        assertTrue(kids.isFinishing());
        // The app's requests name the profile: its token, asked again, is the profile's.
        String lou = null;
        for (Profile p : Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(ProfileServer.class).getProfilesSubject().getValue()) {
            lou = "Lou".equals(p.getUsername()) ? p.getUid() : lou;
        }
        assertEquals(lou, System.getProperty("stub.backend.tokenProfile"));

        // An adult's profile picked again brings back the main section's home and bar.
        Activity gate = gateByLink();
        tap(gate, "Sam");
        Activity main = start(waitFor(() -> shadowOf(gate).getNextStartedActivity())).get();
        waitFor(() -> find(main.getWindow().getDecorView(), "Nature Files"));
        assertNull(find(main.getWindow().getDecorView(), "Kids Corner"));
        NavigationBarView mainBar = find(main.getWindow().getDecorView(), NavigationBarView.class);
        assertEquals(Arrays.asList("Home", "Channels", "Live", "Search", "Account"), titles(mainBar.getMenu()));
        assertEquals(0, mainBar.getSelectedItemId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "profiles.test.current")
    public void theAccountPageNamesThePickedProfile() throws Exception {
        // The sign-in's list ("Me") answers after the add's ("Me", "Sam"), which stays the list.
        System.setProperty("stub.heldBack GET .*/profiles", "3000");
        Activity home = loggedInAccountPage();
        waitFor(() -> System.getProperty("stub.heldBack GET .*/profiles") == null ? true : null);
        addProfile("Sam", Profile.Type.ADULT, "owl");
        // (the sign-in's list comes meanwhile)
        Thread.sleep(3000);
        openTab(home, "Home");
        waitFor(() -> find(home.getWindow().getDecorView(), "Nature Files"));
        // Signed in with several profiles, the account page opens once (its locked "My account"
        // tab, signed in, asks for the page itself) and offers to switch profile: the gate.
        openTab(home, "Account");
        tap(home, "Switch profile");
        tap(home, "Sam");
        // The pick changes the app's context: the home starts again.
        Activity picked = start(waitFor(() -> shadowOf(home).getNextStartedActivity())).get();
        waitFor(() -> find(picked.getWindow().getDecorView(), "Nature Files"));
        // The account page's header names the profile picked, and shows its avatar (owl) in its
        // cover and beside the switch.
        openTab(picked, "Account");
        waitFor(() -> find(picked.findViewById(R.id.coverView_profileHeader), "Sam"));
        assertShows("owl", ((CoverView) picked.findViewById(R.id.coverView_profileHeader)).getImageView());
        assertShows("owl", picked.findViewById(R.id.imageView_profileHeader));
    }

    @Test
    @Config(instrumentedPackages = "profiles.test.kid")
    public void theCurrentProfileMadeAKidsMovesToTheKidsSection() throws Exception {
        Activity home = profilesGate();
        tap(home, "Sam");
        waitFor(() -> find(home.getWindow().getDecorView(), "Nature Files"));
        Scope scope = Toothpick.openScope(RuntimeEnvironment.getApplication());
        String sam = null;
        for (Profile p : scope.getInstance(ProfileServer.class).getProfilesSubject().getValue()) {
            sam = "Sam".equals(p.getUsername()) ? p.getUid() : sam;
        }
        // The profile form's save, as its view model chains it: the edit, then the gate again,
        // whose lock for the current profile now leads to the kids section's home.
        scope.getInstance(EditProfileUseCase.class).execute(new EditProfileUseCase.Param(sam, "Sam", Profile.Type.KID, null, null, null)).blockingAwait();
        scope.getInstance(UpdateNavigationContextUseCase.class).execute(new UpdateNavigationContextUseCase.Event.ProfileUpdated(sam)).blockingGet();
        NavigationContext context = scope.getInstance(NavigationContextProvider.class).getNavigationContext();
        assertEquals("kids", context.getSection());
        assertEquals(sam, context.getProfileUid());
    }

    /**
     * The profiles gate of an account with three profiles, one a kid's, opened by the app's link
     * (`exampleapp://profiles-gate`) while the app runs.
     */
    private static Activity profilesGate() throws Exception {
        loggedInAccountPage();
        addProfile("Sam", Profile.Type.ADULT, null);
        addProfile("Lou", Profile.Type.KID, null);
        return gateByLink();
    }

    /** The profiles gate opened by the app's link while the app runs. */
    private static Activity gateByLink() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://profiles-gate")).addCategory(Intent.CATEGORY_BROWSABLE);
        link.setClassName(context, context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ActivityController<? extends Activity> byLink = start(link);
        Activity home = start(waitFor(() -> shadowOf(byLink.get()).getNextStartedActivity())).get();
        waitFor(() -> find(home.getWindow().getDecorView(), "Lou"));
        return home;
    }

    /** The add form of the account page's Profiles tab, with the stand-in's app-launch values of that set (null: the default values). */
    private static Activity addForm(String variant) throws Exception {
        if (variant != null) {
            System.setProperty("stub.appLaunchVariant", variant);
        }
        Activity home = loggedInAccountPage();
        tap(home, "Profiles");
        waitFor(() -> find(home.getWindow().getDecorView(), "Me"));
        tap(home, R.id.button_profileList_add);
        TextView name = (TextView) shown(home, R.id.editText_editProfile_profilename);
        waitFor(() -> name.getText().length() > 0 ? name : null);
        return home;
    }

    /** The title of the bottom bar's selected tab. */
    private static String selectedTab(Activity home) {
        NavigationBarView bar = find(home.getWindow().getDecorView(), NavigationBarView.class);
        return bar.isShown() ? String.valueOf(bar.getMenu().findItem(bar.getSelectedItemId()).getTitle()) : null;
    }

    /** The account's profile of that name, as the users API last gave the app its profiles. */
    private static Profile saved(String name) {
        Profile found = null;
        for (Profile p : Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(ProfileServer.class).getProfilesSubject().getValue()) {
            found = name.equals(p.getUsername()) ? p : found;
        }
        return found;
    }

    /** A profile added to the signed-in account through the app's own use case. */
    private static void addProfile(String name, Profile.Type type, String avatar) {
        Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(AddProfileUseCase.class)
                .execute(new AddProfileUseCase.Param(name, type, null, null, avatar)).blockingAwait();
    }

    /** The account page of a user who logged in there, with an account the Gigya stand-in holds. */
    private static Activity loggedInAccountPage() throws Exception {
        String email = registered("secret123");
        Activity home = startToHome();
        openTab(home, "Account");
        type(home, R.id.email, email);
        type(home, R.id.password, "secret123");
        tap(home, R.id.site_login);
        waitFor(() -> session().isLoggedIn() ? true : null);
        return home;
    }
}
