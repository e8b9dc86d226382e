/*
 * Shows a grid of interests under a header row and lets the user subscribe to or unsubscribe from
 * each one with a tap. Position 0 is always the header, and interest i sits at adapter position i
 * + 1. A tap starts an InterestAsyncTask that calls the add or remove web service off the main
 * thread. While the call runs, the task is parked in mPendingCheckedIds so the overlay shows a
 * pending state. When it finishes, the task updates mCheckedIds and mCheckedInterests and tells
 * the Listener. The interest's updatedAt value is the key used in every lookup.
 */
package fr.m6.m6replay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import app.account.AccountRepository;
import app.profile3.AccountInfo;

import tagging.TaggingPlanSet;
import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationStrategyHolder;
import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.helper.image.ImageUri;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.account.Interest;
import fr.m6.m6replay.provider.AccountProvider;
import fr.m6.m6replay.widget.AccountView;
import fr.evradex.app.R;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class InterestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Payload passed to notifyItemChanged so that only the selection overlay is rebound, without
     * reloading the image or title.
     */
    public static final Object SELECTION_PAYLOAD = new Object();

    public final boolean mIsQualification;
    public final AccountRepository mGigyaManager;
    public final List<Interest> mItems;
    /**
     * Keys of the interests the user is subscribed to, matched against each interest's updatedAt.
     */
    public final Set<Long> mCheckedIds;
    /**
     * Tasks still in flight, keyed like mCheckedIds, so that a second tap on the same interest
     * does not start a duplicate request.
     */
    public final LongSparseArray<InterestAsyncTask> mPendingCheckedIds;
    /**
     * Groups of interests as supplied to setInterests; mItems is the flattened copy that the
     * adapter positions index into.
     */
    public Collection<List<Interest>> mInterests;
    /**
     * Interest objects whose keys are in mCheckedIds, rebuilt by makeCheckedInterests and patched
     * by each finished task.
     */
    public final Collection<Interest> mCheckedInterests;
    public Listener mListener;

    public InterestsAdapter(boolean isQualification, @NonNull AccountRepository gigyaManager) {
        mGigyaManager = gigyaManager;
        mItems = new ArrayList<>();
        mCheckedIds = new ArraySet<>();
        mPendingCheckedIds = new LongSparseArray<>();
        mCheckedInterests = new ArrayList<>();
        mIsQualification = isQualification;
    }

    @Nullable
    public Interest getInterest(int position) {
        // Position 0 is the header and maps to null, so position 3 maps to mItems index 2.
        Interest interest = null;
        if (position != 0) {
            interest = mItems.get(position - 1);
        }
        return interest;
    }

    public int getInterestPosition(Interest interest) {
        int itemCount = mItems.size();
        for (int i = 0; i < itemCount; i++) {
            if (interest.equals(mItems.get(i))) {
                // Adds 1 for the header row, and returns -1 (RecyclerView.NO_POSITION) when the
                // interest is not listed.
                return i + 1;
            }
        }
        return -1;
    }


    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty interest list still yields a count of 1.
        return mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header and type 1 is an interest; onCreateViewHolder switches on
        // these same values.
        return position == 0 ? 0 : 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            // A partial rebind only refreshes the overlay; payloads other than SELECTION_PAYLOAD,
            // or a header holder, leave the view untouched.
            if (payloads.contains(SELECTION_PAYLOAD)
                    && viewHolder instanceof InterestViewHolder) {
                ((InterestViewHolder) viewHolder).bindSelection(getInterest(position));
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof InterestViewHolder) {
            InterestViewHolder interestViewHolder = (InterestViewHolder) viewHolder;
            Interest interest = getInterest(position);
            // A null interest can only come from position 0, so the interest cell is blanked and
            // hidden but keeps its space.
            if (interest == null) {
                interestViewHolder.title.setText(null);
                interestViewHolder.clearImageView();
                interestViewHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                interestViewHolder.itemView.setVisibility(View.VISIBLE);

                // Load image
                Image image = interest.getImage(Image.Role.VIGNETTE);
                if (image != null) {
                    ImageUri imageUri = ImageUri.key(image.url);
                    // The URI is built from the image key with the MAX fit mode, and Picasso then
                    // scales it to the view bounds.
                    imageUri.fit = Fit.MAX;
                    Picasso.get()
                            .load(imageUri.toString())
                            .fit()
                            .into(interestViewHolder.imageView);
                } else {
                    interestViewHolder.clearImageView();
                }

                // Fill texts
                interestViewHolder.title.setText(interest.label);
            }

            // Bind selection
            interestViewHolder.bindSelection(interest);
        } else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;

            // Format text
            String firstName = null;
            // The first name is read from the current account each time the header is bound, so it
            // follows the signed-in user.
            AccountInfo account = mGigyaManager.getAccount();
            if (account != null) {
                firstName = account.getProfile().getFirstName();
            }

            Context context = headerViewHolder.itemView.getContext();

            String user = "";
            if (!TextUtils.isEmpty(firstName)) {
                // With a first name of "Ana", user becomes "Ana, ", which is inserted into the
                // title string resource.
                user = String.format(Locale.getDefault(), "%s, ", firstName);
            }

            SpannableString spannableString = new SpannableString(context.getString(R.string.account_qualification_title, user));
            if (user.length() > 0) {
                // The color span covers characters 0 to user.length() - 2, so for "Ana, " (5
                // chars) it covers indices 0 to 3 and leaves out the comma and space.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.account_selection_color)), 0, user.length() - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            headerViewHolder.accountName.setText(spannableString, TextView.BufferType.SPANNABLE);

            // The account view is shown only when a first name was found.
            headerViewHolder.accountView.setVisibility(TextUtils.isEmpty(user) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                // In qualification mode the header shows the greeting and account view; otherwise
                // a plain settings header with no binding is used.
                if (mIsQualification) {
                    return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.account_qualification_header, viewGroup, false));
                }
                return new SimpleHeaderViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.settings_selection_header, viewGroup, false));
            case 1:
                return new InterestViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.interest_item, viewGroup, false));
        }
        throw new IllegalArgumentException("Invalid view type " + viewType);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Cancels any Picasso load still pending, so a late image does not land in a recycled
        // cell.
        if (holder instanceof InterestViewHolder) {
            ((InterestViewHolder) holder).clearImageView();
        }
    }

    /**
     * A null collection is ignored and keeps the current selection; otherwise the selection is
     * replaced, reported to tagging and the whole list is redrawn.
     */
    public void setCheckedIds(Collection<Long> checkedIds) {
        if (checkedIds != null) {
            mCheckedIds.clear();
            mCheckedIds.addAll(checkedIds);
            makeCheckedInterests();
            TaggingPlanSet.INSTANCE.reportSettingsSubscribedInterestsFetchedEvent(mCheckedInterests);
            notifyDataSetChanged();
        }
    }

    public void setInterests(Collection<List<Interest>> interests) {
        // Compared by reference, so passing the same collection instance again does nothing, even
        // if its contents have changed.
        if (mInterests != interests) {
            mInterests = interests;
            mItems.clear();
            if (mInterests != null) {
                for (List<Interest> interestList : mInterests) {
                    mItems.addAll(interestList);
                }
            }
            makeCheckedInterests();
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until interests have been set, so checked IDs that arrive first are resolved
     * when setInterests calls this later.
     */
    public final void makeCheckedInterests() {
        if (mInterests != null) {
            mCheckedInterests.clear();
            for (List<Interest> interestList : mInterests) {
                for (Interest interest : interestList) {
                    // Null entries in a group are skipped here, although they are still copied
                    // into mItems.
                    if (interest != null && mCheckedIds.contains(interest.updatedAt)) {
                        mCheckedInterests.add(interest);
                    }
                }
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final AccountView accountView;
        public final TextView accountName;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            accountView = itemView.findViewById(R.id.account_view);
            accountName = itemView.findViewById(R.id.account_name);
        }
    }

    public class SimpleHeaderViewHolder extends RecyclerView.ViewHolder {
        public SimpleHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class InterestViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final ViewSwitcher overlay;
        public final TextView title;

        public InterestViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            overlay = itemView.findViewById(R.id.overlay);
            title = itemView.findViewById(R.id.title);
            // The listener is set once per holder and reads getAdapterPosition at click time, so
            // it stays correct after the holder is rebound to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        Interest interest = getInterest(position);
                        if (interest != null) {
                            // Tagging reports add or remove from the confirmed selection only,
                            // before any request is made.
                            boolean isSelected = mCheckedIds.contains(interest.updatedAt);
                            if (isSelected) {
                                TaggingPlanSet.INSTANCE.reportSettingsInterestRemoveClick(interest);
                            } else {
                                TaggingPlanSet.INSTANCE.reportSettingsInterestAddClick(interest);
                            }

                            // Start the subscription change unless one is already pending
                            Interest clickedInterest = getInterest(position);
                            if (clickedInterest != null) {
                                long interestId = clickedInterest.updatedAt;
                                // While a request for this interest is in flight, further taps are
                                // ignored; the add or remove direction is fixed when the task is
                                // built.
                                if (mPendingCheckedIds.indexOfKey(interestId) < 0) {
                                    new InterestAsyncTask(clickedInterest)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                        }
                    }
                }
            });
        }

        public final void clearImageView() {
            // Cancels the pending request first, then clears the drawable so the old picture is
            // not shown while a new one loads.
            Picasso.get().cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }

        public void bindSelection(Interest interest) {
            if (interest == null) {
                overlay.setVisibility(View.INVISIBLE);
            } else {
                long interestId = interest.updatedAt;
                boolean isSelected = mCheckedIds.contains(interestId);
                // A pending request takes priority: the overlay shows child 0 (pending) even if
                // the interest is already selected, and child 1 only once the request has settled.
                boolean isPending = mPendingCheckedIds.indexOfKey(interestId) >= 0;

                // If neither selected nor pending, the overlay is hidden and its displayed child
                // is left as it was.
                boolean isChecked = isSelected || isPending;
                overlay.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);

                if (isPending) {
                    overlay.setDisplayedChild(0);
                } else if (isSelected) {
                    overlay.setDisplayedChild(1);
                }
            }
        }
    }

    /**
     * Runs one add or remove subscription call; onPreExecute and onPostExecute run on the main
     * thread and keep mPendingCheckedIds and the selection in step.
     */
    @SuppressLint("StaticFieldLeak")
    public class InterestAsyncTask extends AsyncTask<Void, Void, Boolean> {
        public final Interest mInterest;
        public final boolean mAdd;

        public InterestAsyncTask(Interest interest) {
            mInterest = interest;
            // The direction is fixed at construction: an interest that is not yet checked is
            // added, and a checked one is removed.
            mAdd = !mCheckedIds.contains(interest.updatedAt);
        }

        @Override
        public Boolean doInBackground(Void... parameters) {
            AuthenticationInfo authInfo = AuthenticationStrategyHolder.INSTANCE.getStrategy().getUserInfo();
            boolean success = false;
            if (mAdd) {
                long interestId = mInterest.updatedAt;
                // No request is made when the account provider is degraded or the user info is not
                // an AuthenticationUserInfoBase; success then stays false and onPostExecute
                // reports a failure.
                if (!AccountProvider.isDegraded() && authInfo instanceof AuthenticationUserInfoBase) {
                    boolean performFailover = true;
                    try {
                        success = MediaTrackExtKt.execute(WebServices.getAddInterestSubscription(interestId, (AuthenticationUserInfoBase) authInfo)).isSuccessful();
                        // A response that is not successful switches the provider to degraded
                        // mode, as does any exception except an InterruptedIOException, which just
                        // fails this call.
                        performFailover = !success;
                    } catch (Exception e) {
                        performFailover = !(e instanceof InterruptedIOException);
                    }
                    if (success) {
                        // The account cache is cleared after a successful change so later reads
                        // pick up the new subscriptions.
                        AccountProvider.clearCache();
                    }
                    if (performFailover) {
                        AccountProvider.setDegraded();
                    }
                }
            } else {
                long interestId = mInterest.updatedAt;
                if (!AccountProvider.isDegraded() && authInfo instanceof AuthenticationUserInfoBase) {
                    boolean performFailover = true;
                    try {
                        success = MediaTrackExtKt.execute(WebServices.getRemoveInterestSubscription(interestId, (AuthenticationUserInfoBase) authInfo)).isSuccessful();
                        performFailover = !success;
                    } catch (Exception e) {
                        performFailover = !(e instanceof InterruptedIOException);
                    }
                    if (success) {
                        AccountProvider.clearCache();
                    }
                    if (performFailover) {
                        AccountProvider.setDegraded();
                    }
                }
            }

            return success;
        }

        @Override
        public void onPreExecute() {
            long interestId = mInterest.updatedAt;
            // Registers the task before the redraw, so bindSelection already sees the interest as
            // pending.
            mPendingCheckedIds.put(interestId, this);

            int position = getInterestPosition(mInterest);
            if (position != RecyclerView.NO_POSITION) {
                notifyItemChanged(position, SELECTION_PAYLOAD);
            }
        }

        @Override
        public void onPostExecute(Boolean success) {
            long interestId = mInterest.updatedAt;
            // The pending entry is removed first so the final redraw shows the settled state.
            mPendingCheckedIds.remove(interestId);

            if (success) {
                boolean changed = false;
                if (mAdd) {
                    // The listener is told only when the set actually changed; adding a key that
                    // is already present leaves changed false.
                    changed = mCheckedIds.add(interestId);
                    if (changed) {
                        mCheckedInterests.add(mInterest);
                    }
                } else {
                    changed = mCheckedIds.remove(interestId);
                    if (changed) {
                        mCheckedInterests.remove(mInterest);
                    }
                }

                if (changed && mListener != null) {
                    mListener.onCheckChanged(mInterest, mAdd);
                }
            } else if (mListener != null) {
                // On failure the listener gets the unchanged selection state, so the UI can
                // restore the previous look.
                mListener.onFailure(mInterest, mCheckedIds.contains(interestId));
            }

            // The position is looked up again because the list may have been replaced while the
            // request ran; if the interest is gone, no redraw happens.
            int position = getInterestPosition(mInterest);
            if (position != RecyclerView.NO_POSITION) {
                notifyItemChanged(position, SELECTION_PAYLOAD);
            }
        }
    }

    public interface Listener {
        void onCheckChanged(Interest interest, boolean add);

        void onFailure(Interest interest, boolean isSelected);
    }
}
