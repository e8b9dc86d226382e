/*
 * Shows the phone settings menu: the account's name and the app version, a blurred avatar as the
 * header background, and the list of enabled settings pages. Tapping an entry builds a
 * SettingsFragment for that page code, with no pairing or subscription input, and hands it to
 * MainActivity.replaceFragment. The account comes from mGigyaManager, injected in onCreate, and
 * login results are observed only between onStart and onStop. The views holder is bound in
 * onCreateView and cleared in onDestroyView.
 */
package fr.m6.m6replay.fragment.settings;

import app.account.AccountRepository;
import app.browse.SettingsEntryAdapter;
import account.GigyaUserInfo;
import account.UserInfoKt;
import app.folder2.FragmentTransition;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import fr.m6.m6replay.helper.image.ImageRequest;
import app.observers.ResultObserver;
import app.profile3.AccountInfo;
import app.settings.ui.SettingsItem;
import app.settings2.SettingsNavigator;
import app.text.SpannableFormatter;
import io.reactivex.rxjava3.disposables.Disposable;
import app.util2.AppVersionInfo;
import app.util2.BlurTransformation;
import app.util2.GradientTransformation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.fragment.AnimatedFragment;
import fr.m6.m6replay.widget.AccountView;
import fr.evradex.app.R;

import javax.inject.Inject;

import toothpick.Toothpick;

public class SettingsListFragment extends AnimatedFragment {

    @Inject
    public AccountRepository mGigyaManager;

    /**
     * Built in onCreate; its enabled labels feed the adapter, and getItemAt maps a tapped position
     * back to a page.
     */
    public SettingsNavigator pageProvider;

    public SettingsListViews views;

    // region Fragment lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toothpick.inject(this, ScopeExt.openFragmentScope(this));

        Context context = getContext();
        pageProvider = new SettingsNavigator(context, 4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.settings_list_fragment, container, false);

        views = new SettingsListViews();
        views.background = v.findViewById(R.id.background);
        views.list = v.findViewById(R.id.list);
        views.accountView = v.findViewById(R.id.account_view);
        views.username = v.findViewById(R.id.username);
        views.version = v.findViewById(R.id.version);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        views = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume comes after onViewCreated, so views is bound here and the avatar refreshes each
        // time the screen resumes.
        updateTheme();

        // Update the avatar
        views.accountView.updateAvatar();
    }

    /**
     * Non-null only while the fragment is started; onStop disposes it.
     */
    public Disposable accountSubscription = null;

    // Account updates listener
    public static final int DEFAULT_INT = 0;
    public final ResultObserver accountListener = new ResultObserver(this, 7);

    @Override
    public void onStart() {
        super.onStart();

        accountSubscription = mGigyaManager.observeLoginResult()
                .subscribe(accountListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (accountSubscription != null) accountSubscription.dispose();
        accountSubscription = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AccountInfo account = mGigyaManager.getAccount();
        // Setup top view
        GigyaUserInfo displayName = UserInfoKt.toUserInfo(account);
        views.username.setText(SpannableFormatter.format(displayName, true));
        views.version.setText(AppVersionInfo.getVersion(requireContext()));

        // Load avatar
        String avatarUrl = account.getProfile().getPhotoURL();
        // fit() delays the load until the ImageView is measured, and centerCrop then fills it; the
        // blur and then the gradient transformation are applied to the loaded image in that order.
        RequestCreator request = Picasso.get().load(avatarUrl);
        request.fit();
        request.centerCrop();
        request.transform(new BlurTransformation(requireContext(), 0.5f));
        request.transform(new GradientTransformation(requireContext()));
        request.into(views.background, null);

        // Account details
        SettingsEntryAdapter adapter = new SettingsEntryAdapter(getContext(), pageProvider.getEnabledLabels());
        views.list.setAdapter(adapter);
        views.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap opens the detail screen for the tapped page's code; a position with no
                // item is ignored.
                SettingsItem item = pageProvider.getItemAt(position);
                if (item != null) {
                    SettingsFragment fragment = SettingsFragment.newInstance(
                            item.value,
                            null,
                            null,
                            false);
                    ((MainActivity) getActivity()).replaceFragment(fragment, true, FragmentTransition.createDefault());
                }
            }
        });

        // Shadow with a 4dp radius, no horizontal offset and a 1dp downward offset, in black at
        // alpha 0x99, to keep the name readable over the avatar background.
        views.username.setShadowLayer(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()),
                Color.parseColor("#99000000"));
    }

    // endregion

    public static final class SettingsListViews {
        public ImageView background;
        public ListView list;
        public AccountView accountView;
        public TextView username;
        public TextView version;
    }

}
