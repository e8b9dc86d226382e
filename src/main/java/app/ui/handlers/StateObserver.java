/*
 * Writes emitted state into one of several fragments, picked by an integer kind that is fixed at
 * construction. onChanged casts the stored fragment and the emitted value to the types that kind
 * expects and checks that the fragment is non-null. It then writes the state into the fragment's
 * views through its binding or view holder, and skips those writes when the holder is null. Kind,
 * fragment and value type must be paired by whoever builds and registers the observer, since a
 * mismatch throws ClassCastException. Every kind above 4, and any negative kind, reaches the
 * edit-profile branch.
 */
package app.ui.handlers;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.obnomex.component.navigation.domain.LayoutData;
import com.obnomex.feature.catalog.domain.ContextualRemoveContentViewModel;

import app.zaltebex.ui.ZalteBexFragment;
import app.destination.EmbeddedEntityLayoutFragment;
import app.profile.ui.EditProfileState;
import app.profile.ui.NoOpAudioListener;
import app.profile.ui.ProfileFormData;
import app.profile.ui.ProfileTypeSelectionListener;
import app.quality.feedback.QualityImprovementFragment;
import app.resources.IconIds;
import app.util4.ThemeUtils;

import action.CallToActionUtils;

import fr.m6.m6replay.feature.catalog.LiveLockViewModel;
import fr.m6.m6replay.feature.zaltebex.presentation.ZalteBexViewModel;
import fr.m6.m6replay.feature.profiles.data.model.Profile;
import fr.m6.m6replay.feature.qualityimprovement.QualityImprovementViewModel;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementFragment;
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileFragment;
import fr.m6.tornado.molecule.DropdownSelectorView;
import fr.evradex.app.R;

import fr.m6.m6replay.helper.image.ImageLoader;

import java.util.List;

import profiletype.ProfileTypeFilter;

import ui.dialog.LiveLockDialog;

public final class StateObserver implements Observer {

	/**
	 * Owning fragment; onChanged casts it to the class the kind expects.
	 */
	public final Fragment fragment;
	/**
	 * Picks the branch in onChanged: 0 to 4 have their own cases, and every other value takes the
	 * edit-profile default.
	 */
	public final int kind;

	public StateObserver(final Fragment fragment, final int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public void onChanged(final Object t) {
		switch (kind) {
			case 0:
				ContextualRemoveContentDialog dialog = (ContextualRemoveContentDialog)fragment;

				ContextualRemoveContentViewModel.State state = (ContextualRemoveContentViewModel.State)t;

				ContextualRemoveContentDialog.Companion companion = ContextualRemoveContentDialog.Companion;

				Intrinsics.checkNotNullParameter(dialog, "this$0");

				// Empty closes the dialog. Loading shows animator child 1. Error shows child 0 and
				// moves focus to the close button. Any other state changes nothing, and a null
				// binding skips the view updates.
				if (Intrinsics.areEqual(state, ContextualRemoveContentViewModel.State.Empty.INSTANCE)) {
					dialog.dismiss();
				} else if (Intrinsics.areEqual(state, ContextualRemoveContentViewModel.State.Loading.INSTANCE)) {
					ContextualRemoveContentDialog.Holder holder = dialog.binding;

					if (holder != null) {
						if (holder.viewAnimator.getDisplayedChild() != 1) {
							holder.viewAnimator.setDisplayedChild(1);
						}
					}
				} else if (state instanceof ContextualRemoveContentViewModel.State.Error) {
					ContextualRemoveContentDialog.Holder holder = dialog.binding;

					if (holder != null) {
						if (holder.viewAnimator.getDisplayedChild() != 0) {
							holder.viewAnimator.setDisplayedChild(0);
						}

						holder.closeButton.requestFocus();
					}
				}
				break;
			case 1:
				LiveLockDialog dialog2 = (LiveLockDialog)fragment;

				LiveLockViewModel.LiveLockState state2 = (LiveLockViewModel.LiveLockState)t;

				LiveLockDialog.Companion companion2 = LiveLockDialog.Companion;

				Intrinsics.checkNotNullParameter(dialog2, "this$0");

				// Live and Scheduled both disable the start button and show a message; Scheduled
				// inserts the formatted next diffusion into its string. Ended blanks the message
				// and enables the button. Other states leave the dialog as it is.
				if (Intrinsics.areEqual(state2, LiveLockViewModel.LiveLockState.Live.INSTANCE)) {
					LiveLockDialog.Holder holder = dialog2.getBinding();

					if (holder != null) {
						String errorStartTime = dialog2.getString(R.string.live_unknownStartTimeError_message);

						CallToActionUtils.setTextOrGoneIfEmpty(holder.getMessageView(), errorStartTime);

						holder.getStartButton().setEnabled(false);
					}
				}
				else if (state2 instanceof LiveLockViewModel.LiveLockState.Scheduled) {
					LiveLockDialog.Holder holder = dialog2.getBinding();

					if (holder != null) {
						String formattedNextDiffusion = ((LiveLockViewModel.LiveLockState.Scheduled)state2).getFormattedNextDiffusion();

						String errorStartTimeScheduled = dialog2.getString(R.string.live_startTimeError_message, formattedNextDiffusion);

						CallToActionUtils.setTextOrGoneIfEmpty(holder.getMessageView(), errorStartTimeScheduled);

						holder.getStartButton().setEnabled(false);
					}
				}
				else if (Intrinsics.areEqual(state2, LiveLockViewModel.LiveLockState.Ended.INSTANCE)) {
					LiveLockDialog.Holder holder = dialog2.getBinding();

					if (holder != null) {
						String emptyText = "";

						CallToActionUtils.setTextOrGoneIfEmpty(holder.getMessageView(), emptyText);

						holder.getStartButton().setEnabled(true);
					}
				}
				break;
			case 2:
				ZalteBexFragment gateFragment = (ZalteBexFragment)this.fragment;

				ZalteBexViewModel.State state3 = (ZalteBexViewModel.State)t;

				ZalteBexFragment.Companion companion3 = ZalteBexFragment.Companion;

				Intrinsics.checkNotNullParameter(gateFragment, "this$0");

				// Only Content states are rendered; Loading and any other state are ignored.
				if (!Intrinsics.areEqual(state3, ZalteBexViewModel.State.Loading.INSTANCE) && state3 instanceof ZalteBexViewModel.State.Content) {
					ZalteBexFragment.ViewHolder holder = gateFragment.getBinding();

					if (holder != null) {
						Intrinsics.checkNotNullExpressionValue(state3, "state");

						ZalteBexViewModel.State.Content info = (ZalteBexViewModel.State.Content)state3;

						holder.getTitleView().setText(info.getTitle());
						holder.getMessageView().setText(info.getMessage());

						// Embedding needs layout data under ARG_LAYOUT_DATA in the fragment
						// arguments; without it, only the title and message are set.
						Bundle accountLayoutArgs = gateFragment.getArguments();
						if (accountLayoutArgs != null) {
							Parcelable layoutData = accountLayoutArgs.getParcelable("ARG_LAYOUT_DATA");

							LayoutData layoutData2 = (LayoutData)layoutData;

							if (layoutData2 != null) {

								// The tag lookup keeps a repeated Content emission from adding a
								// second layout fragment to the container.
								Fragment layoutFragment = gateFragment.getChildFragmentManager().findFragmentByTag("LAYOUT_FRAGMENT_TAG");
								if (layoutFragment == null) {
									String sectionCode = info.getSectionCode();

									Resources.Theme theme = holder.getFrameLayout().getContext().getTheme();
									Intrinsics.checkNotNullExpressionValue(theme, "fragmentContainer.context.theme");

									// The theme is read from the container view's context, not
									// from the fragment.
									Integer themeResId = ThemeUtils.getCurrentThemeRes(theme);

									EmbeddedEntityLayoutFragment layoutFragment2 = new EmbeddedEntityLayoutFragment();

									Bundle arguments = new Bundle();

									arguments.putString("SECTION_CODE", sectionCode);

									arguments.putParcelable("LAYOUT_DATA", layoutData2);

									// A null theme from ThemeUtils is passed on as resource id 0.
									int resId = themeResId != null ? themeResId.intValue() : 0;

									arguments.putInt("THEME_RES_ID_ARG", resId);

									layoutFragment2.setArguments(arguments);

									FragmentManager manager = gateFragment.getChildFragmentManager();
									Intrinsics.checkNotNullExpressionValue(manager, "childFragmentManager");

									FragmentTransaction record = manager.beginTransaction();

									// The child goes into the holder's frame layout under the same
									// tag the lookup above searches for, and becomes the child
									// manager's primary navigation fragment.
									record.add(holder.getFrameLayout().getId(), layoutFragment2, "LAYOUT_FRAGMENT_TAG");

									record.setPrimaryNavigationFragment(layoutFragment2);

									record.commit();
								}
							}
						}
					}
				}
				break;
			case 3:
				QualityImprovementFragment qualityFragment = (QualityImprovementFragment)fragment;

				QualityImprovementViewModel.ViewState state4 = (QualityImprovementViewModel.ViewState)t;

				QualityImprovementFragment.Companion companion4 = QualityImprovementFragment.Companion;

				Intrinsics.checkNotNullParameter(qualityFragment, "this$0");

				QualityImprovementFragment.DialogViews views8 = qualityFragment.getDialogViews();

				if (views8 != null) {
					// Editing shows animator child 0 and enables submit as the state says; Idle
					// shows child 1. Other states, and null dialog views, change nothing.
					if (state4 instanceof QualityImprovementViewModel.ViewState.Editing) {
						int displayedChild = 0;

						views8.getAnimator().setDisplayedChild(displayedChild);

						QualityImprovementViewModel.ViewState.Editing stateE = (QualityImprovementViewModel.ViewState.Editing)state4;

						boolean isEnabled = stateE.isButtonEnabled();

						views8.getSubmitButton().setEnabled(isEnabled);
					} else if (state4 instanceof QualityImprovementViewModel.ViewState.Idle) {
						int displayedChild2 = 1;

						views8.getAnimator().setDisplayedChild(displayedChild2);
					}
				}
				break;
			case 4:
				AccountDevicesManagementFragment devicesFragment = (AccountDevicesManagementFragment)fragment;

				Boolean isEnabled2 = (Boolean)t;

				AccountDevicesManagementFragment.Companion companion5 = AccountDevicesManagementFragment.Companion;

				Intrinsics.checkNotNullParameter(devicesFragment, "this$0");

				// A null views holder or a null button skips the update; a null Boolean makes the
				// not-null check throw.
				AccountDevicesManagementFragment.Views holder8 = devicesFragment.views;

				View toggleView22;

				if (holder8 != null) {
					toggleView22 = holder8.button;
				} else {
					toggleView22 = null;
				}

				if (toggleView22 != null) {
					Intrinsics.checkNotNullExpressionValue(isEnabled2, "isEnabled");

					toggleView22.setEnabled(isEnabled2.booleanValue());
				}
				break;
			default:
				EditProfileFragment editProfileFragment = (EditProfileFragment)fragment;

				EditProfileState state5 = (EditProfileState)t;

				Context context;

				Drawable drawable;

				int editProfileInit = EditProfileFragment.CLASS_INIT;

				Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");

				EditProfileFragment.EditProfileViews editProfileViewD = editProfileFragment.views;

				if (editProfileViewD != null) {
					Intrinsics.checkNotNullExpressionValue(state5, "state");
					// The back-press callback is active only while the state allows a submit.
					editProfileFragment.backPressedCallback.setEnabled(state5.getCanSubmit());

					// Input listeners are detached before form values are written into the
					// widgets, so calls such as setText below do not reach nameTextWatcher or the
					// other handlers. bindListeners reattaches them afterwards.
					EditProfileFragment.EditProfileViews viewsT = editProfileFragment.views;
					if (viewsT != null) {
						viewsT.getNameEditText().removeTextChangedListener(editProfileFragment.nameTextWatcher);

						viewsT.getDobInputLayout().setListener(new NoOpAudioListener());

						viewsT.getKidSwitch().setOnCheckedChangeListener(null);

						viewsT.getSaveButton().setOnClickListener(null);

						viewsT.getDeleteButton().setOnClickListener(null);
					}

					// Every widget write below takes its value from this single formData.
					ProfileFormData formData = state5.getFormData();

					EditProfileFragment.EditProfileViews views = editProfileFragment.views;
					if (views != null) {
						Profile.Avatar nullableAvatar = formData.getAvatar();

						// With an avatar, its image URL is loaded. Without one, the themed
						// no-avatar drawable is used, or null when the fragment has no context,
						// which clears the image.
						if (nullableAvatar != null) {
							ImageView imageView = views.getCoverView().getImageView();

							Profile.Avatar resAvatar = formData.getAvatar();

							ImageLoader.load(imageView, resAvatar.imageUrl, resAvatar.name);
						} else {
							context = editProfileFragment.getContext();
							drawable = null;

							if (context != null) {
								drawable = ThemeUtils.resolveAttributeDrawableDefault(context, IconIds.ic_noavatar);
							}

							ImageView imageView = views.getCoverView().getImageView();

							imageView.setImageDrawable(drawable);
						}
						Editable text = views.getNameEditText().getText();
						String textAsString;
						if (text != null) {
							textAsString = text.toString();
						} else {
							textAsString = null;
						}

						// The name is rewritten only when it differs, so an emission that echoes
						// the user's typing does not replace the field's text.
						if (!Intrinsics.areEqual(textAsString, formData.getProfileName())) {
							views.getNameEditText().setText(formData.getProfileName());
						}
						// The date widget is updated only for a valid birthdate that differs from
						// the one shown.
						if (state5.isBirthdateValid()) {
							if (!Intrinsics.areEqual(views.getDobInputLayout().getDate(), formData.getBirthdate())) {
								views.getDobInputLayout().setDate(formData.getBirthdate());
							}
						}

						// Gender index is 0 when no gender is set, and otherwise its position in
						// getGenders; for example, the second entry gives 1. A gender missing from
						// the list gives -1, which is passed to setSelection as is.
						int gender = 0;

						if (formData.getGender() != null) {
							gender = editProfileFragment.getGenders().indexOf(formData.getGender());
						}

						views.getGenderSelector().setSelection(gender);

						ProfileTypeFilter profileSelectionMode = formData.getProfileSelectionMode();
						// NONE shows the kid switch as child 0, SelectedTypes shows the dropdown
						// as child 1, and Hidden or null hides the row. Any other
						// mode leaves its visibility unchanged.
						if (Intrinsics.areEqual(profileSelectionMode, ProfileTypeFilter.NoType.INSTANCE)) {
							// In this mode, the switch is checked exactly when the profile type is
							// KID.
							views.getKidSwitch().setChecked(formData.getProfileType() == Profile.Type.KID);

							views.getProfileTypeAnimator().setVisibility(View.VISIBLE);

							views.getProfileTypeAnimator().setDisplayedChild(0);
						} else if (profileSelectionMode instanceof ProfileTypeFilter.SelectedTypes) {
							Profile.Type profileType = formData.getProfileType();

							// The adapter is rebuilt from the allowed types on every emission, and
							// the current type's index in that list is selected, or -1 when it is
							// not among them.
							List profileTypes = ((ProfileTypeFilter.SelectedTypes)profileSelectionMode).getTypes();

							DropdownSelectorView typeSelector = views.getTypeSelector();
							typeSelector.setHint(editProfileFragment.getString(R.string.editProfile_profileType_hint));

							typeSelector.setAdapter(new ArrayAdapter<>(typeSelector.getContext(), R.layout.dropdown_menu_popup_item, profileTypes));

							int typeIndex = profileTypes.indexOf(profileType);

							typeSelector.setSelection(typeIndex);

							// This item click listener is set again on each emission and is not
							// among the listeners removed above.
							typeSelector.setOnItemClickListener(new ProfileTypeSelectionListener(profileTypes, editProfileFragment)::invoke);

							views.getProfileTypeAnimator().setVisibility(View.VISIBLE);

							views.getProfileTypeAnimator().setDisplayedChild(1);
						} else if (Intrinsics.areEqual(profileSelectionMode, ProfileTypeFilter.AnyType.INSTANCE) || profileSelectionMode == null) {
							views.getProfileTypeAnimator().setVisibility(View.GONE);
						}
					}
					editProfileFragment.bindListeners();

					boolean showGender = state5.getShowGender();

					// The gender and birthdate rows follow the state's show flags; GONE means a
					// hidden row takes no layout space.
					editProfileViewD.getGenderSelector().setVisibility(showGender ? View.VISIBLE : View.GONE);

					boolean showBirthdate = state5.getShowBirthdate();

					editProfileViewD.getDobInputLayout().setVisibility(showBirthdate ? View.VISIBLE : View.GONE);

					boolean isDeletable = state5.isDeletable();

					boolean profileExists = state5.getProfileExists();

					int visibility = View.VISIBLE;

					// Delete shows only for a deletable
					// profile that already exists.
					editProfileViewD.getDeleteButton().setVisibility((isDeletable && profileExists) ? View.VISIBLE : View.GONE);

					boolean hasValidName = state5.getHasValidName();

					// Save is visible only with a valid name, and is disabled while a save is in
					// progress.
					editProfileViewD.getSaveButton().setVisibility(hasValidName ? View.VISIBLE : View.GONE);

					boolean isSaving = state5.isSaving();

					editProfileViewD.getSaveButton().setEnabled(!isSaving);

					boolean isSaving5 = state5.isSaving();

					// visibility keeps its VISIBLE default only while saving, so the loading frame
					// shows only during a save.
					if (!isSaving5) {
						visibility = View.GONE;
					}

					editProfileViewD.getLoadingFrame().setVisibility(visibility);

					int messageResId = state5.getMessageResId();

					String text4;

					// A message resource id of 0 means no message, so null goes to the error view.
					if (messageResId != 0) {
						text4 = editProfileFragment.getString(messageResId);
					} else {
						text4 = null;
					}

					CallToActionUtils.setTextOrGoneIfEmpty(editProfileViewD.getErrorView(), text4);

					boolean profileNameError = state5.isProfileNameError();
					// The error is cleared with null whenever the state reports no name error, so
					// a corrected name drops the old message.
					if (profileNameError) {
						editProfileViewD.getNameInputLayout().setError(editProfileFragment.getString(R.string.editProfile_firstNameEmpty_error));
					} else {
						editProfileViewD.getNameInputLayout().setError(null);
					}
				}
				break;
		}

	}
}
