/*
 * Shows the user's interests as a grid of sections in which the interests returned for the
 * connected user are checked. onCreate injects the authentication strategy and account repository,
 * picks the column count and creates the adapter. onViewCreated attaches the adapter, a spacing
 * decoration and a grid layout, and onActivityCreated then starts two loaders: one for the section
 * list and one for the checked items. Item loader results and adapter check events go through
 * updateMainActivity, which tells a hosting MainActivity whether to show its degraded message.
 */
package fr.m6.m6replay.fragment.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountRepository;

import fr.m6.m6replay.adapter.InterestsAdapter;
import fr.m6.m6replay.model.account.Interest;

import app.authentication.model.AuthenticationStrategy;

import com.obnomex.utils.toothpick.ScopeExt;

import app.policy.DeviceInfo;

import androidx.core.content.ContextCompat;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.fragment.AnimatedFragment;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.replay.loader.InterestGridLoader;
import app.replay.loader.RemoteListLoader;

import app.settings.ui.StringSupplier;

import toothpick.Toothpick;

import tagging.TaggingPlanSet;

import app.folder2.InterestSpacingDecoration;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class SettingsSelectionFragment extends AnimatedFragment implements StringSupplier {

    public AuthenticationStrategy mConnectedAuthStrategy;

    /**
     * Injected account repository; it is passed to the adapter and read in onActivityCreated for
     * the account's user id.
     */
    public AccountRepository mGigyaManager;

    public RecyclerHolder viewHolder;

    /**
     * Column count chosen in onCreate, 3 on tablets and 2 on phones; the layout manager, the
     * decoration and the section loader all use it.
     */
    public int spanCount;

    public InterestsAdapter adapter;

    public InterestSpacingDecoration decoration;

    /**
     * Callbacks for loader 1: they build a RemoteListLoader from the connected strategy's user
     * info and hand the checked state to the adapter.
     */
    public LoaderManager.LoaderCallbacks itemsLoaderCallbacks = new LoaderManager.LoaderCallbacks() {
        @Override
        public Loader onCreateLoader(int id, Bundle arguments) {
            return new RemoteListLoader(getContext(), mConnectedAuthStrategy.getUserInfo());
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            List interestList = (List) data;
            // The loader gives the subscribed interests; the adapter keeps their ids.
            List<Long> checkedIds = null;
            // A null result leaves checkedIds null, and setCheckedIds receives it as is; otherwise
            // each interest's updatedAt value is collected.
            if (interestList != null) {
                checkedIds = new ArrayList<>();
                for (Object interest : interestList) {
                    checkedIds.add(((Interest) interest).updatedAt);
                }
            }
            adapter.setCheckedIds(checkedIds);
            // A successful load passes false, the same value as a successful check change.
            updateMainActivity(SettingsSelectionFragment.this, false);
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    /**
     * Callbacks for loader 0: they load the interest sections and give the same collection to the
     * decoration and the adapter, so the spacing follows the adapter's rows.
     */
    public LoaderManager.LoaderCallbacks sectionsLoaderCallbacks = new LoaderManager.LoaderCallbacks() {
        @Override
        public Loader onCreateLoader(int id, Bundle arguments) {
            // Reads back the spanCount that onActivityCreated stored under ARG_PADDING; a 2-column
            // phone grid passes 2.
            int padding = arguments.getInt("ARG_PADDING");
            return new InterestGridLoader(getContext(), padding);
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            Collection sections = (Collection) data;
            decoration.setInterestGroups(sections);
            adapter.setInterests(sections);
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));

        // The adapter is made once per fragment and survives view recreation; onViewCreated
        // attaches it to each new RecyclerView.
        spanCount = DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? 3 : 2;
        adapter = new InterestsAdapter(false, mGigyaManager);
        // Adding or removing an item passes false to updateMainActivity.
        adapter.mListener = new InterestsAdapter.Listener() {
            @Override
            public void onCheckChanged(Interest interest, boolean add) {
                updateMainActivity(SettingsSelectionFragment.this, false);
            }

            // A failed change passes true so the activity can report the edit error.
            @Override
            public void onFailure(Interest interest, boolean isSelected) {
                updateMainActivity(SettingsSelectionFragment.this, true);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_selection_fragment, container, false);

        viewHolder = new RecyclerHolder();
        viewHolder.recyclerView = rootView.findViewById(R.id.recycler_view);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewHolder = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewHolder.recyclerView.setAdapter(adapter);

        // Interest spacing is used for both the horizontal and the vertical gaps between items.
        int interestSpacing = (int) getResources().getDimension(R.dimen.account_qualification_item_spacing);
        int sectionSpacing = (int) getResources().getDimension(R.dimen.account_qualification_section_spacing);
        int separatorColor = ContextCompat.getColor(getContext(), R.color.account_qualification_section_separator_color);
        int separatorThickness = (int) getResources().getDimension(R.dimen.account_qualification_separator_thickness);
        decoration = new InterestSpacingDecoration(spanCount, interestSpacing, interestSpacing, sectionSpacing, separatorColor, separatorThickness);
        viewHolder.recyclerView.addItemDecoration(decoration);

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false /* reversed */);
        // Position 0 spans every column, so with spanCount 2 the first item fills a whole row and
        // the rest sit two per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return spanCount;
                }
                return 1;
            }
        });
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        if (!DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            // 14 dp converted to pixels for this screen's density, for example 42 px at a density
            // of 3.0, applied on both sides on phones only.
            int leftAndRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14F, getResources().getDisplayMetrics());

            final Resources res = getResources();
            int topPadding = res.getDimensionPixelSize(R.dimen.settings_default_horizontal_margin);
            viewHolder.recyclerView.setPadding(leftAndRightPadding, topPadding, leftAndRightPadding, viewHolder.recyclerView.getPaddingBottom());
        }

        // Send tracking data
        TaggingPlanSet analytics = TaggingPlanSet.INSTANCE;
        analytics.trackSelectionPage();
        analytics.onSettingsMySelectionPageShown();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loaders start here, after onViewCreated has created the decoration that the section
        // callback uses; initLoader reconnects to an existing loader with the same id instead of
        // starting a new one.
        super.onActivityCreated(savedInstanceState);

        Bundle sectionArguments = new Bundle();
        sectionArguments.putInt("ARG_PADDING", spanCount);
        LoaderManager.getInstance(this).initLoader(0, sectionArguments, sectionsLoaderCallbacks);

        Bundle itemsArguments = new Bundle();
        itemsArguments.putString("ARG_UID", mGigyaManager.getAccount().getUserId());
        LoaderManager.getInstance(this).initLoader(1, itemsArguments, itemsLoaderCallbacks);
    }

    @Override
    public String getText() {
        return "ma-selection";
    }

    /**
     * Acts only when the host is a MainActivity; other hosts and a detached fragment are ignored.
     */
    public static void updateMainActivity(SettingsSelectionFragment fragment, boolean isEditInError) {
        if (fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).showDegradedMessage(isEditInError);
        }
    }

    public static final class RecyclerHolder {
        public RecyclerView recyclerView;
    }
}
