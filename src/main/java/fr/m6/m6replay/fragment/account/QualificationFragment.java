/*
 * Shows a grid of interest sections for the user to pick from, with a footer whose three check
 * boxes, title and next button track how many picks are made. onCreate injects dependencies, fixes
 * the span count and builds the adapter, whose listener refreshes the footer after every toggle,
 * whether it succeeds or fails. onCreateView then wires the grid and footer into a Views holder
 * that lives until onDestroyView. onActivityCreated starts two loaders: one fills the adapter and
 * spacing decoration with sections, the other hands the adapter the user's current selection. The
 * next button reports the account update for tracking and tells the account host the data changed.
 */
package fr.m6.m6replay.fragment.account;

import app.account.AccountRepository;
import app.authentication.model.AuthenticationStrategy;
import fr.m6.m6replay.adapter.InterestsAdapter;
import app.data.ContentCache;
import app.folder2.InterestSpacingDecoration;
import app.policy.DeviceInfo;
import account4.AccountDelegatingFragment;
import account.UserInfoKt;
import app.replay.loader.InterestGridLoader;
import app.replay.loader.RemoteListLoader;
import app.profile3.AccountInfo;
import fr.m6.m6replay.model.account.Interest;
import tagging.TaggingPlanSet;
import app.util2.SnackbarFactory;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.utils.toothpick.ScopeExt;
import com.google.android.material.snackbar.Snackbar;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import keyboard.KeyboardUtils;

import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function0;

import toothpick.Toothpick;

/**
 * The qualification steps
 */
public class QualificationFragment extends AccountDelegatingFragment {
    public static final int INITIAL_FLAGS = 0;

    public AccountRepository mGigyaManager;
    public AuthenticationStrategy mConnectedAuthStrategy;

    /**
     * Set in onCreateView and nulled in onDestroyView; code that can run outside that window, such
     * as updateCheckBoxes or PaddingUpdater, checks it for null first.
     */
    public Views views;

    public InterestsAdapter adapter;
    public InterestSpacingDecoration itemDecoration;
    /**
     * 4 on tablets and 2 otherwise, chosen in onCreate; onCreateView and onActivityCreated read
     * it, so it must be set before they run.
     */
    public int spanCount;

    /**
     * Derives the footer from the adapter's checked ids counted against the number of check boxes,
     * giving one of three states: none chosen, all chosen, or some left.
     */
    public final void updateCheckBoxes() {
        if (views != null) {
            int checkBoxCount = views.checkBoxes.length;
            // Capped at the box count, so with 3 boxes and 5 checked ids selectedCount is 3 and
            // the footer shows the complete state.
            int selectedCount = Math.min(Collections.unmodifiableSet(adapter.mCheckedIds).size(), checkBoxCount);
            int remainingCount = checkBoxCount - selectedCount;
            boolean complete = remainingCount == 0;
            // With 3 boxes: 0 picks gives remaining 3 and empty, 3 or more gives remaining 0 and
            // complete, and 1 pick gives remaining 2.
            boolean empty = remainingCount == checkBoxCount;

            String title;
            // Defaults for the empty and partial states: hidden and disabled unless the complete
            // branch changes them.
            int buttonVisibility = View.GONE;
            boolean enableButton = false;

            if (empty) {
                title = getString(R.string.account_qualificationEmptyChoice_title,
                        views.checkBoxes.length);
            } else if (complete) {
                title = getString(R.string.account_qualificationCompleteChoice_title);
                buttonVisibility = View.VISIBLE;
                enableButton = true;
            } else {
                Resources resources = getResources();
                // The partial title uses the plural form for the remaining count, e.g. 2 when 1 of
                // 3 is chosen.
                title = resources.getQuantityString(R.plurals.account_qualificationChoice_title,
                        remainingCount,
                        remainingCount);
            }

            // Tablets always show the button but enable it only when complete; phones keep the
            // state's visibility, shown only when complete, and always enable it.
            if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                buttonVisibility = View.VISIBLE;
            } else {
                enableButton = true;
            }
            views.nextButton.setVisibility(buttonVisibility);
            views.nextButton.setEnabled(enableButton);

            // Ticks the first selectedCount boxes and clears the rest, so 2 picks check boxes 0
            // and 1 and leave box 2 empty.
            for (int checkboxIndex = 0; checkboxIndex < checkBoxCount; checkboxIndex++) {
                views.checkBoxes[checkboxIndex].setChecked(checkboxIndex < selectedCount);
            }
            views.footerTitle.setText(title);
        }
    }

    public final void showCompletionSnackbar(boolean actionPerformed) {
        // Shown only while the view exists and the content cache is in backoff; actionPerformed
        // picks the message, true after a toggle from the adapter listener and false after view
        // creation or a load.
        if (getView() != null && ContentCache.isInBackoff()) {
            int messageResId = actionPerformed
                    ? R.string.service_degradedUserAction_text
                    : R.string.service_degradedFolder_text;
            // Indefinite length: it stays on screen until dismissed, for example through its
            // action, which calls handleSkip.
            Snackbar snackbar =
                    SnackbarFactory.createBlackSnackbar(getView(),
                            messageResId,
                            Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(R.string.account_qualificationCompleteChoice_action,
                    getString(R.string.all_appDisplayName)),
                    view -> handleSkip());
            snackbar.show();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle sectionLoaderArgs = new Bundle();
        // The span count travels to the section loader as ARG_PADDING and is read back in its
        // onCreateLoader.
        sectionLoaderArgs.putInt("ARG_PADDING", spanCount);
        // initLoader reuses a live loader with the same id, so a recreated fragment gets the
        // earlier result instead of starting a new request.
        LoaderManager.getInstance(this).initLoader(0,
                sectionLoaderArgs,
                mSectionLoaderCallbacks);

        Bundle accountLoaderArgs = new Bundle();
        AccountInfo account = mGigyaManager.getAccount();
        accountLoaderArgs.putString("ARG_UID", account.getSessionToken());
        LoaderManager.getInstance(this).initLoader(1,
                accountLoaderArgs,
                mAccountLoaderCallbacks);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because the adapter built below takes the account repository, and
        // the loaders use both injected fields.
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));

        spanCount = DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? 4 : 2;

        // Create adapter
        adapter = new InterestsAdapter(true, mGigyaManager);
        // A completed toggle and a failed one are handled alike: the footer is rebuilt from the
        // adapter's current checked ids and the snackbar is offered in its user-action form.
        adapter.mListener = new InterestsAdapter.Listener() {
            @Override
            public void onCheckChanged(Interest interest, boolean add) {
                updateCheckBoxes();
                showCompletionSnackbar(true);
            }

            @Override
            public void onFailure(Interest interest, boolean isSelected) {
                updateCheckBoxes();
                showCompletionSnackbar(true);
            }
        };
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        views = new Views();
        View view = inflater.inflate(R.layout.account_qualification, container, false);
        views.recyclerView = view.findViewById(R.id.recycler_view);
        views.recyclerView.setAdapter(adapter);

        int defaultSpacing = (int) getResources().getDimension(R.dimen.account_qualification_item_spacing);
        int sectionSpacing = (int) getResources().getDimension(R.dimen.account_qualification_section_spacing);
        int separatorColor = ContextCompat.getColor(getContext(), R.color.account_qualification_section_separator_color);
        int separatorThickness = (int) getResources().getDimension(R.dimen.account_qualification_separator_thickness);

        itemDecoration = new InterestSpacingDecoration(spanCount,
                defaultSpacing,
                defaultSpacing,
                sectionSpacing,
                separatorColor,
                separatorThickness);
        views.recyclerView.addItemDecoration(itemDecoration);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
        // Position 0 spans the full row and every other item takes one cell; with 2 spans, item 0
        // sits alone and items 1 and 2 share the next row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? spanCount : 1;
            }
        });
        views.recyclerView.setLayoutManager(gridLayoutManager);

        views.footer = view.findViewById(R.id.footer);
        views.footerTitle = view.findViewById(R.id.footer_title);
        // Three boxes set how many picks updateCheckBoxes treats as complete.
        views.checkBoxes = new CheckBox[3];
        views.checkBoxes[0] = view.findViewById(R.id.check_1);
        views.checkBoxes[1] = view.findViewById(R.id.check_2);
        views.checkBoxes[2] = view.findViewById(R.id.check_3);

        views.nextButton = view.findViewById(R.id.next);
        views.nextButton.setText(getString(R.string.account_qualificationCompleteChoice_action, getString(R.string.all_appDisplayName)));
        views.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking report is built only when an account exists; the host is notified
                // whenever it is attached, account or not.
                AccountInfo account = mGigyaManager.getAccount();
                if (account != null) {
                    TaggingPlanSet.INSTANCE.reportAccountUpdated(UserInfoKt.toUserInfo(account));
                }

                if (getAccountHost() != null) {
                    getAccountHost().onDataChanged();
                }
            }
        });
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Release the footer layout observer.
        if (views.releaseAction != null) {
            views.releaseAction.invoke();
        }

        // With the holder gone, later updateCheckBoxes and PaddingUpdater calls skip their view
        // work.
        views = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The value KeyboardUtils.adjust returns for the footer and this PaddingUpdater is kept as
        // releaseAction and invoked in onDestroyView.
        views.releaseAction = (Function0) KeyboardUtils.adjust(views.footer, new PaddingUpdater(this));

        // Draws the footer once from whatever selection the adapter already holds, before the
        // loaders report.
        updateCheckBoxes();
        showCompletionSnackbar(false);

        TaggingPlanSet.INSTANCE.onRegisterQualificationPageShown();
        // Origins are reported only when this fragment has none set.
        if (getOrigin() == null) {
            TaggingPlanSet.INSTANCE.reportOrigins();
        }
    }

    /**
     * Loader 1: turns the loaded interests into the adapter's checked ids.
     */
    public LoaderManager.LoaderCallbacks
    mAccountLoaderCallbacks =
            new LoaderManager.LoaderCallbacks() {
                @Override
                public Loader onCreateLoader(int id, Bundle args) {
                    return new RemoteListLoader(getContext(),
                            mConnectedAuthStrategy.getUserInfo());
                }

                @Override
                public void onLoadFinished(Loader loader, Object data) {
                    // The result is expected to be a List. It replaces the adapter items, and the
                    // footer is then recomputed from the new selection.
                    // The loader gives the subscribed interests; the adapter keeps their ids.
                    List<Long> checkedIds = null;
                    // A null result passes null to setCheckedIds rather than an empty list.
                    if (data != null) {
                        checkedIds = new ArrayList<>();
                        for (Object interest : (List) data) {
                            checkedIds.add(((Interest) interest).updatedAt);
                        }
                    }
                    adapter.setCheckedIds(checkedIds);
                    updateCheckBoxes();
                    showCompletionSnackbar(false);
                }

                @Override
                public void onLoaderReset(Loader loader) {
                }
            };

    /**
     * Loader 0: loads the interest sections for the grid.
     */
    public LoaderManager.LoaderCallbacks
    mSectionLoaderCallbacks =
            new LoaderManager.LoaderCallbacks() {
                @Override
                public Loader onCreateLoader(int id, Bundle args) {
                    // Bundle.getInt yields 0 if ARG_PADDING is absent.
                    int padding = args.getInt("ARG_PADDING");
                    return new InterestGridLoader(getContext(), padding);
                }

                @Override
                public void onLoadFinished(Loader loader, Object data) {
                    Collection sections = (Collection) data;
                    // The decoration and the adapter receive the same collection, so separators
                    // and items are laid out from one set of groups.
                    itemDecoration.setInterestGroups(sections);
                    adapter.setInterests(sections);
                }

                @Override
                public void onLoaderReset(Loader loader) {
                }
            };

    /**
     * View references for one onCreateView to onDestroyView cycle; releaseAction is filled later,
     * in onViewCreated.
     */
    public static final class Views {
        public RecyclerView recyclerView;
        public View footer;
        public Function0 releaseAction;
        public TextView footerTitle;
        public CheckBox[] checkBoxes;
        public Button nextButton;
    }
}
