/*
 * Feeds a RecyclerView of folder rows whose layout depends on the account state held by session.
 * Logged out, getItemCount reports one row, which getItemViewType marks as the connect prompt.
 * Logged in, row 0 is the watch-history strip, rows 1 to n are the programs passed to setItems,
 * and the final row is the login prompt. onCreateViewHolder picks a holder for each type, and
 * onBindViewHolder sizes and fills it. Binding uses the inherited width, height, context and
 * service together with containerWidth, medias and loading, and each click listener it creates is
 * built around this adapter.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountRepository;
import app.browse.BaseAdapter;
import account.UserInfoKt;
import app.data.Clock;
import app.data.ContentCache;
import androidx.core.graphics.ColorUtils;
import fr.m6.m6replay.helper.image.ImageRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import app.policy.DeviceInfo;
import app.text.SpannableFormatter;
import app.util.DimenUtils;
import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.helper.BundlePath;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.ProgramMediaClickListener;
import fr.m6.m6replay.widget.ProgramSelectionAltClickListener;
import fr.m6.m6replay.widget.ProgramSelectionClickListener;
import fr.m6.m6replay.widget.ProgramSelectionView;
import fr.m6.m6replay.widget.media.HeaderClickListener;
import fr.m6.m6replay.widget.media.MediaClickListener;
import fr.m6.m6replay.widget.media.MediaView;
import fr.m6.m6replay.widget.media.MediasHistorySelectionView;
import fr.m6.m6replay.widget.media.ShowAllClickListener;
import fr.evradex.app.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import android.view.LayoutInflater;

public final class FolderSelectionAdapter extends BaseAdapter<Program, RecyclerView.ViewHolder> {
    /**
     * Width in pixels of the list's container, used to centre the 400dp prompt card on tablets,
     * where leftMargin is (containerWidth - cardWidth) / 2.
     */
    public int containerWidth;
    /**
     * History-row flag. The constructor sets it true, so the strip shows its loading view until it
     * is set false and the row is bound again.
     */
    public boolean loading;
    /**
     * Receiver for row actions. The listener objects created in onBindViewHolder are given this
     * adapter rather than this field directly.
     */
    public FolderSelectionListener listener;
    /**
     * Watch-history medias for row 0. A null list is counted as zero medias, which shows the empty
     * view once loading is false.
     */
    public List<Media> medias;
    /**
     * Decides the whole row layout, because getItemCount and getItemViewType both ask isLoggedIn
     * on every call.
     */
    public AccountRepository session;

    /**
     * Callbacks for the connect and login prompts, media taps and play buttons, the show-more
     * action and program taps.
     */
    public interface FolderSelectionListener {
        void onConnectClicked();

        void onLoginClicked();

        void onMediaClicked(View sharedView, Program program, Media media);

        void onMediaPlayClicked(View selectView, Program program, Media media);

        void onMoreClicked();

        void onProgramClicked(Program program);
    }

    /**
     * Shared by the logged-out connect prompt (type 2) and the logged-in login row (type 1). Both
     * inflate the same layout and differ only in the texts, sizes and click listeners bound to
     * them.
     */
    public static final class ConnectViewHolder extends RecyclerView.ViewHolder {
        public Button actionButton;
        public TextView subtitle;
        public TextView title;

        public ConnectViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.subtitle = (TextView) view.findViewById(R.id.subtitle);
            this.actionButton = (Button) view.findViewById(R.id.action_button);
        }
    }

    /**
     * The inflated layout root is itself the history view, so it is cast directly instead of being
     * looked up by id.
     */
    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public MediasHistorySelectionView mediasView;

        public HistoryViewHolder(View view) {
            super(view);
            this.mediasView = (MediasHistorySelectionView) view;
        }
    }

    public static final class ProgramViewHolder extends RecyclerView.ViewHolder {
        public ProgramSelectionView programView;

        public ProgramViewHolder(View view) {
            super(view);
            this.programView = (ProgramSelectionView) view.findViewById(R.id.selection_view);
        }
    }

    /**
     * loading starts true and medias stays null, so a history row bound before any data arrives
     * shows its loading view.
     */
    public FolderSelectionAdapter(Context context, AccountRepository session, Service service, FolderSelectionListener listener) {
        super(context, service);
        this.session = session;
        this.listener = listener;
        this.loading = true;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Types 1 and 2 share the account layout. Any other type returns null.
        switch (viewType) {
            case 0:
                return new ProgramViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folder_program_selection_item, viewGroup, false));
            case 1:
            case 2:
                return new ConnectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folder_selection_account, viewGroup, false));
            case 3:
                return new HistoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folder_clips_history_selection_item, viewGroup, false));
            default:
                return null;
        }
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void setItems(List<Program> programList) {
        // The list is kept as given. notifyDataSetChanged rebinds every row, including the history
        // row and the login row, whose position moves with the program count.
        this.itemList = programList;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        // Logged out, every position is typed 2, and getItemCount then reports a single row.
        if (!this.session.isLoggedIn()) {
            return 2;
        }
        // Logged in with n programs, position 0 is history (3), position n + 1 is the login row
        // (1) and positions 1 to n are programs (0). With no programs the count is 2, so position
        // 0 is 3 and position 1 is 1.
        if (position == 0) {
            return 3;
        }
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public final int getItemCount() {
        // Logged out, the connect prompt is the only row, whatever programs are still held.
        return this.session.isLoggedIn() ? super.getItemCount() + 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows whose size is not known yet are left unbound. History and program rows wait for
        // width > 0, and prompt rows on tablets wait for height > 0.
        int viewType = getItemViewType(position);
        // Phones keep MATCH_PARENT and tablets replace it with the adapter width.
        int programWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int rowWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType == 2) {
                    ConnectViewHolder connectViewHolder = (ConnectViewHolder) holder;
                    // On tablets the card takes the inherited height, so binding waits until
                    // height is positive. Phones bind at once.
                    if (!DeviceInfo.DefaultHolder.DEFAULT.isTablet() || this.height > 0) {
                        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                            // The 400dp card is converted to pixels for the current density. At
                            // density 2 it is 800px, and with containerWidth 1200 the left margin
                            // is (1200 - 800) / 2 = 200.
                            int cardWidth = (int) DimenUtils.applyDimension(this.context, TypedValue.COMPLEX_UNIT_DIP, 400.0f);
                            connectViewHolder.itemView.getLayoutParams().width = cardWidth;
                            connectViewHolder.itemView.getLayoutParams().height = this.height;
                            // rowWidth is still MATCH_PARENT here, so the connect button spans the card, unlike
                            // the wrap-content button of the logged-in row.
                            connectViewHolder.actionButton.getLayoutParams().width = rowWidth;
                            ((ViewGroup.MarginLayoutParams) connectViewHolder.itemView.getLayoutParams()).leftMargin = (this.containerWidth - cardWidth) / 2;
                        } else {
                            // Phones keep full width and pad the prompt by 40dp above and below
                            // instead.
                            int verticalPadding = (int) DimenUtils.applyDimension(this.context, TypedValue.COMPLEX_UNIT_DIP, 40.0f);
                            connectViewHolder.itemView.setPaddingRelative(0, verticalPadding, 0, verticalPadding);
                            connectViewHolder.actionButton.getLayoutParams().width = rowWidth;
                        }
                        // Phone and tablet get the same texts. Only the sizes above differ.
                        connectViewHolder.title.setText(R.string.home_selectionConnectRequired_title);
                        connectViewHolder.title.setAllCaps(false);
                        connectViewHolder.subtitle.setText(R.string.home_selectionRegisterTips_subtitle);
                        connectViewHolder.actionButton.setText(R.string.home_selectionConnect_action);
                        connectViewHolder.actionButton.setOnClickListener(new CloseClickListener(this));
                    }
                } else if (viewType == 3) {
                    HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                    // The row stays unbound until the inherited width is known.
                    if (this.width > 0) {
                        View view = historyViewHolder.itemView;
                        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                            rowWidth = this.width;
                        }
                        view.getLayoutParams().width = rowWidth;
                        // The state read back below comes from the view's own mMedias and
                        // mIsLoading fields, not from this adapter's medias and loading.
                        historyViewHolder.mediasView.setMedias(this.medias);
                        historyViewHolder.mediasView.setIsLoading(this.loading);
                        MediasHistorySelectionView mediasHistorySelectionView = historyViewHolder.mediasView;
                        mediasHistorySelectionView.mShowAllButton.setTextColor(mediasHistorySelectionView.mTheme.getAccentColor());
                        // The image opens show-all and the header button gets a
                        // HeaderClickListener. Each is built around the history view itself.
                        mediasHistorySelectionView.mImageView.setOnClickListener(new ShowAllClickListener(mediasHistorySelectionView));
                        mediasHistorySelectionView.mShowAllButton.setOnClickListener(new HeaderClickListener(mediasHistorySelectionView));
                        List<Media> medias2 = mediasHistorySelectionView.mMedias;
                        int size = medias2 != null ? medias2.size() : 0;
                        // Loading takes priority over empty, so the loading view shows even when
                        // medias are present. The content view goes INVISIBLE rather than GONE, so
                        // it keeps its layout space in every state.
                        if (mediasHistorySelectionView.mIsLoading) {
                            mediasHistorySelectionView.mEmptyView.setVisibility(View.GONE);
                            mediasHistorySelectionView.mLoadingView.setVisibility(View.VISIBLE);
                            mediasHistorySelectionView.mContentView.setVisibility(View.INVISIBLE);
                        } else if (size == 0) {
                            mediasHistorySelectionView.mEmptyView.setVisibility(View.VISIBLE);
                            mediasHistorySelectionView.mLoadingView.setVisibility(View.GONE);
                            mediasHistorySelectionView.mContentView.setVisibility(View.INVISIBLE);
                        } else {
                            mediasHistorySelectionView.mEmptyView.setVisibility(View.GONE);
                            mediasHistorySelectionView.mLoadingView.setVisibility(View.GONE);
                            mediasHistorySelectionView.mContentView.setVisibility(View.VISIBLE);
                        }
                        // The number of filled slots is the smallest of the resource limit, the
                        // media count and the child views on hand. With a limit of 4, 2 medias and
                        // 4 children, children 0 and 1 are filled and the loop below hides
                        // children 2 and 3.
                        int maxMedias = mediasHistorySelectionView.getResources().getInteger(R.integer.home_selection_medias_count);
                        int childCount = mediasHistorySelectionView.mMediasLayout.getChildCount();
                        int emptySlots = 0;
                        int shownCount = 0;
                        while (shownCount < maxMedias && shownCount < size && shownCount < childCount) {
                            Media media = medias2.get(shownCount);
                            MediaView mediaView = (MediaView) mediasHistorySelectionView.mMediasLayout.getChildAt(shownCount);
                            mediaView.setVisibility(View.VISIBLE);
                            mediaView.setMediaWithProgram(media);
                            // History items are never flagged new, and each click listener
                            // captures its own media.
                            mediaView.setNew(false);
                            mediaView.update(0);
                            mediaView.setOnClickListener(new MediaClickListener(mediasHistorySelectionView, media));
                            shownCount++;
                        }
                        // On tablets emptySlots counts the empty slots so the show-all button can sit
                        // where a full list would put it. On phones it stays 0.
                        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                            emptySlots = maxMedias - shownCount;
                        }
                        // Children past the filled ones are hidden, so a view reused from an
                        // earlier bind with more medias does not keep showing stale items.
                        for (int i5 = shownCount; i5 < childCount; i5++) {
                            ((MediaView) mediasHistorySelectionView.mMediasLayout.getChildAt(i5)).setVisibility(View.GONE);
                        }
                        // Each empty slot pushes the show-all button down by one item height plus
                        // 21dp of spacing. With 2 empty slots, an 80px item height and density 2,
                        // the top margin is (80 + 42) * 2 = 244px.
                        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21.0f, mediasHistorySelectionView.getResources().getDisplayMetrics());
                        int itemHeight = mediasHistorySelectionView.getResources().getDimensionPixelSize(R.dimen.home_selection_media_item_height);
                        ((ViewGroup.MarginLayoutParams) mediasHistorySelectionView.mShowAllButton.getLayoutParams()).topMargin = (itemHeight + spacing) * emptySlots;
                        // The divider is hidden only when emptySlots equals the count, which happens on
                        // tablets with no media shown.
                        mediasHistorySelectionView.mButtonDivider.setVisibility(emptySlots != maxMedias ? View.VISIBLE : View.GONE);
                        historyViewHolder.mediasView.setOnItemClickListener(new HistorySelectionListener(this));
                    }
                }
            } else if (!DeviceInfo.DefaultHolder.DEFAULT.isTablet() || this.height > 0) {
                // The logged-in login row uses the same tablet height guard as the connect prompt.
                ConnectViewHolder connectViewHolder2 = (ConnectViewHolder) holder;
                if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                    // With other rows above it, the card wraps its content at the list's start. A
                    // lone row would instead be the centred 400dp card.
                    if (getItemCount() > 1) {
                        connectViewHolder2.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ((ViewGroup.MarginLayoutParams) connectViewHolder2.itemView.getLayoutParams()).leftMargin = 0;
                    } else {
                        int cardWidth = (int) DimenUtils.applyDimension(this.context, TypedValue.COMPLEX_UNIT_DIP, 400.0f);
                        connectViewHolder2.itemView.getLayoutParams().width = cardWidth;
                        ((ViewGroup.MarginLayoutParams) connectViewHolder2.itemView.getLayoutParams()).leftMargin = (this.containerWidth - cardWidth) / 2;
                    }
                    // On tablets both layouts take the inherited height.
                    connectViewHolder2.itemView.getLayoutParams().height = this.height;
                    connectViewHolder2.actionButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // The phone layout matches the connect prompt's padding, but the login button
                    // wraps its content.
                    int verticalPadding = (int) DimenUtils.applyDimension(this.context, TypedValue.COMPLEX_UNIT_DIP, 40.0f);
                    connectViewHolder2.itemView.setPaddingRelative(0, verticalPadding, 0, verticalPadding);
                    connectViewHolder2.actionButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // The title is built from the signed-in account's user info rather than from a
                // fixed string.
                connectViewHolder2.title.setText(SpannableFormatter.format(UserInfoKt.toUserInfo(this.session.getAccount()), false));
                connectViewHolder2.title.setAllCaps(false);
                connectViewHolder2.subtitle.setText(R.string.home_selectionLogin_subtitle);
                connectViewHolder2.actionButton.setText(R.string.home_selectionLogin_action);
                connectViewHolder2.actionButton.setOnClickListener(new RetryClickListener(this));
            }
        } else {
            ProgramViewHolder programViewHolder = (ProgramViewHolder) holder;
            if (this.width > 0) {
                // Program rows start at position 1 because row 0 is the history strip, so position
                // p shows program p - 1.
                Program program = itemAt(position - 1);
                // This subscription state is read once per bind. It drives the new flags below and
                // is handed to the listener at the end.
                boolean isSubscribed = ContentCache.isSubscribed(program);
                View itemView = programViewHolder.itemView;
                if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                    programWidth = this.width;
                }
                itemView.getLayoutParams().width = programWidth;
                programViewHolder.programView.setService(this.service);
                programViewHolder.programView.setProgram(program);
                ProgramSelectionView programSelectionView = programViewHolder.programView;
                // Inside this branch width is already positive, so the image width equals the
                // adapter width.
                int imageWidth = this.width > 0 ? this.width : Math.max(0, programSelectionView.image.getLayoutParams().width);
                programSelectionView.descriptionView.setTextColor(programSelectionView.theme.getForegroundColor());
                // The description sits on the theme's primary colour at alpha 200 of 255, so the
                // image shows faintly through it.
                programSelectionView.descriptionView.setBackgroundColor(ColorUtils.setAlphaComponent(programSelectionView.theme.getPrimaryColor(), 200));
                programSelectionView.showAllButton.setTextColor(programSelectionView.theme.getAccentColor());
                programSelectionView.image.setOnClickListener(new ProgramSelectionClickListener(programSelectionView));
                programSelectionView.showAllButton.setOnClickListener(new ProgramSelectionAltClickListener(programSelectionView));
                programSelectionView.subscribeButton.setProgram(programSelectionView.program);
                programSelectionView.serviceLogo.setVisibility(View.GONE);
                // Without a main image, imageUrl stays null. Picasso then makes no request and
                // shows only the service-logo placeholder.
                String imageUrl = null;
                Image mainImage = programSelectionView.program.getMainImage();
                if (mainImage != null) {
                    ImageRequest imageRequest = ImageRequest.create(mainImage.url);
                    imageRequest.width = imageWidth;
                    imageRequest.fit = Fit.MAX;
                    imageUrl = imageRequest.toString();
                }
                Service service = programSelectionView.service;
                ImageView imageView = programSelectionView.image;
                Callback adCallback = programSelectionView.loadListener;
                Drawable placeholder = Service.createLogoDrawable(imageView.getContext(), service);
                RequestCreator loadRequest = Picasso.get().load(imageUrl);
                loadRequest.placeholder(placeholder);
                // The image is requested at 16:9 of the image width, so 1280 gives 1280 by 720,
                // and centerCrop fills that box without distortion.
                loadRequest.resize(imageWidth, (imageWidth * 9) / 16);
                loadRequest.centerCrop();
                loadRequest.into(imageView, adCallback);
                if (programSelectionView.program.getMainService() != null) {
                    Context viewContext = programSelectionView.getContext();
                    Service mainService = programSelectionView.program.getMainService();
                    ImageView serviceLogo = programSelectionView.serviceLogo;
                    BundleDrawable.Builder builder = new BundleDrawable.Builder(viewContext);
                    builder.path = Service.logoPathOf(mainService, BundlePath.LogoSize.S20, true);
                    serviceLogo.setImageDrawable(builder.build());
                } else {
                    // Clearing the bitmap keeps a reused view from showing a previous program's
                    // service logo.
                    programSelectionView.serviceLogo.setImageBitmap(null);
                }
                boolean isSubscribed2 = ContentCache.isSubscribed(programSelectionView.program);
                // Unsubscribed programs get the interest overlay and the description text.
                // Subscribed programs hide both.
                programSelectionView.interestForeground.setVisibility(isSubscribed2 ? View.GONE : View.VISIBLE);
                programSelectionView.descriptionView.setVisibility(isSubscribed2 ? View.GONE : View.VISIBLE);
                if (!isSubscribed2) {
                    // The title is upper-cased with the same default locale used for the title
                    // formatted into the message, so indexOf below can find it for styling.
                    String upperCase = programSelectionView.program.title.toUpperCase(Locale.getDefault());
                    Program program2 = programSelectionView.program;
                    Context viewContext = programSelectionView.getContext();
                    StringBuilder sb = new StringBuilder();
                    Program.Extra extra = program2.extra;
                    if (extra != null) {
                        int size2 = extra.interests.size();
                        // The ordinary separator follows every label except the last two, and the
                        // last separator sits between the final pair. For labels A, B and C this
                        // gives A, ordinary separator, B, last separator, C. A single label gets
                        // no separator.
                        for (int i6 = 0; i6 < size2; i6++) {
                            sb.append(program2.extra.interests.get(i6).label);
                            if (i6 < size2 - 2) {
                                program2.appendSpaced(sb, viewContext.getResources().getString(R.string.home_folderSelectionInterestSeparator_text));
                            } else if (i6 == size2 - 2) {
                                program2.appendSpaced(sb, viewContext.getResources().getString(R.string.home_folderSelectionInterestLastSeparator_text));
                            }
                        }
                    }
                    // With no extra or no interests the builder stays empty, and the message names
                    // only the title.
                    String string = sb.length() == 0 ? viewContext.getResources().getString(R.string.home_folderSelectionNoInterest_message, new Object[]{program2.title.toUpperCase(Locale.getDefault())}) : viewContext.getResources().getString(R.string.home_folderSelectionInterest_message, new Object[]{program2.title.toUpperCase(Locale.getDefault()), sb.toString()});
                    int indexOf = string.indexOf(upperCase);
                    SpannableString spannableString = new SpannableString(string);
                    // Bold title at 16dp, with SPAN_EXCLUSIVE_EXCLUSIVE, so text
                    // inserted at either edge does not take the style.
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);
                    spannableString.setSpan(styleSpan, indexOf, upperCase.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(absoluteSizeSpan, indexOf, upperCase.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    programSelectionView.descriptionView.setText(spannableString);
                }
                Program.Extra extra2 = programSelectionView.program.extra;
                if (extra2 != null) {
                    List<Media> list = extra2.medias;
                    int maxMedias = programSelectionView.getResources().getInteger(R.integer.home_selection_medias_count);
                    int childCount2 = programSelectionView.mediasLayout.getChildCount();
                    int shownCount = 0;
                    int emptySlots = 0;
                    // The same fill rule as the history strip applies: at most the resource limit,
                    // the list size and the child count.
                    while (shownCount < maxMedias && shownCount < list.size() && shownCount < childCount2) {
                        Media media2 = list.get(shownCount);
                        MediaView mediaView2 = (MediaView) programSelectionView.mediasLayout.getChildAt(shownCount);
                        mediaView2.setVisibility(View.VISIBLE);
                        mediaView2.setMedia(media2);
                        mediaView2.setProgram(programSelectionView.program);
                        // Newness is only checked when the program is subscribed and the media's
                        // max product value is positive. Otherwise the flag is cleared.
                        if (!isSubscribed || media2.getMaxProductValue() <= 0L) {
                            mediaView2.setNew(false);
                        } else {
                            // Medias published within the last three days are flagged as new
                            Calendar threeDaysAgo = Clock.getCalendar();
                            // This moves the clock's current time back three days.
                            threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
                            // The value is compared in milliseconds with the moment three days
                            // before the clock's time. Anything at or after that moment counts as
                            // new.
                            mediaView2.setNew(media2.getMaxProductValue() >= threeDaysAgo.getTimeInMillis());
                        }
                        mediaView2.update(0);
                        mediaView2.setOnClickListener(new ProgramMediaClickListener(programSelectionView, media2));
                        shownCount++;
                    }
                    // As in the history row, only tablets reserve space for empty slots. On phones
                    // emptySlots stays 0, so the show-all button's top margin is 0.
                    if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                        emptySlots = maxMedias - shownCount;
                    }
                    for (int i9 = shownCount; i9 < childCount2; i9++) {
                        ((MediaView) programSelectionView.mediasLayout.getChildAt(i9)).setVisibility(View.GONE);
                    }
                    int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21.0f, programSelectionView.getResources().getDisplayMetrics());
                    int topMargin = emptySlots * (spacing + programSelectionView.getResources().getDimensionPixelSize(R.dimen.home_selection_media_item_height));
                    ((ViewGroup.MarginLayoutParams) programSelectionView.showAllButton.getLayoutParams()).topMargin = topMargin;
                    programSelectionView.findViewById(R.id.button_divider).setVisibility(emptySlots == maxMedias ? View.GONE : View.VISIBLE);
                }
                // The listener receives the subscription state read at the start of this bind.
                programViewHolder.programView.setOnItemClickListener(new ProgramSelectionListener(this, isSubscribed));
            }
        }
    }
}
