/*
 * Runs the profile screen: user details, methods of payment (account, cash, credit cards),
 * favourite addresses, a loyalty card and an analytics toggle. onCreateView finds every view
 * through injectViews, which also connects clicks to presenters. onViewCreated then hands the
 * injected services to each presenter through init before asking them to load, so presenters reach
 * the views only after the views exist. Presenters answer through the show/set/open view methods,
 * and screens started for a result come back through onActivityResult, keyed by request code.
 * Favourite rows and credit-card rows share selectedSwipeLayout and selectedView, so a back press
 * collapses whichever row was swiped last.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.JudoException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.LoyaltyCard;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.MoneyBackService;
import com.valmelia.booking.lib.services.SpecialAddressProvider;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.AddCreditCardActivity;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardPresenter;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardView;
import com.valmelia.booking.lib.ui.activities.booking.address.favorite.FavoriteEditorActivity;
import com.valmelia.booking.lib.ui.activities.booking.loyaltycard.LoyaltyCardInfoActivity;
import com.valmelia.booking.lib.ui.activities.booking.loyaltycard.LoyaltyCardPresenter;
import com.valmelia.booking.lib.ui.activities.booking.loyaltycard.LoyaltyCardView;
import com.valmelia.booking.lib.ui.activities.drawerbase.UserDetailsPresenter;
import com.valmelia.booking.lib.ui.activities.drawerbase.UserDetailsView;
import com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorActivity;
import com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation.PasswordConfirmationActivity;
import com.valmelia.booking.lib.ui.adapters.FavoritePlaceAdapter;
import com.valmelia.booking.lib.ui.adapters.SimpleSectionedRecyclerViewAdapter;
import com.valmelia.booking.lib.ui.dialogs.ProfileOptionsDialogFragment;
import com.valmelia.booking.lib.ui.secure.SecureAddCardFragment;
import com.valmelia.booking.lib.ui.view.CreditCardRow;
import com.valmelia.booking.lib.ui.view.DividerItemDecoration;
import com.valmelia.booking.lib.ui.view.TouchableWrapper;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.TextViewUtils;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.annotations.BReceiver;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;
import com.valmelia.booking.lib.utils.rx.Transformers;
import com.valmelia.booking.payment.CardSecureProvider;
import com.valmelia.booking.payment.models.PaymentSuccess;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.jetbrains.annotations.NotNull;

import ru.rambler.libs.swipe_layout.SwipeLayout;

/**
 * One object acts as the view for all six presenters and also as the options-dialog listener and
 * the touch wrapper's view; onReceiveUpdate forwards each received update to the favourites
 * presenter.
 */
@BReceiver("com.magenta.booking.android.extra.address_updated")
public class ProfileFragment extends SecureAddCardFragment implements UserDetailsView,
        MethodOfPaymentProfileSelectorView,
        LoyaltyCardView,
        ProfileView,
        FavoritesView, SecurityAddCreditCardView, ProfileOptionsDialogFragment.OnProfileOptionClickedListener, TouchableWrapper.WrapperView {

    private static final String ARG_INVALID_CREDIT_CARD = "invalidCreditCard";
    private static final String ARG_OPEN_PASSWORD_CONFIRM = "openPasswordConfirm";
    /**
     * These request codes must stay distinct: onActivityResult switches on them, and any other
     * code falls through to the base class.
     */
    private static final int REQUEST_CODE_NEW_CREDIT_CARD = 0;
    private static final int REQUEST_CODE_PASSWORD_CONFIRMATION = 1;
    private static final int REQUEST_CODE_PROFILE_EDITOR = 2;
    private static final int REQUEST_CODE_FAVORITE = 3;
    /**
     * Saved-state key recording whether the options dialog was showing, so onViewStateRestored can
     * reopen it.
     */
    private static String IS_OPTIONS_OPENED = "options_opened"; 

    private static final String TAG = "ProfileFragment";

    /**
     * Presenter fields are package-visible because the presenter binder assigns them directly.
     */
    @InjectPresenter
    LoyaltyCardPresenter loyaltyCardPresenter;

    /**
     * Returned through getCardSecureProvider to the secure add-card base class.
     */
    @Inject
    CardSecureProvider cardSecureProvider;

    @InjectPresenter
    UserDetailsPresenter userDetailsPresenter;

    @InjectPresenter
    MethodOfPaymentProfileSelectorPresenter methodOfPaymentSelectorPresenter;

    @InjectPresenter
    ProfilePresenter profilePresenter;

    @InjectPresenter
    FavoritesPresenter favouritesPresenter;

    @InjectPresenter
    SecurityAddCreditCardPresenter securityAddCreditCardPresenter;

    @Inject
    LoginManager loginManager;

    @Inject
    CreditCardManager creditCardManager;

    @Inject
    private Configuration configuration;

    @Inject
    BookingDataBaseHelper bookingDataBaseHelper;

    @Inject
    WsClient wsClient;

    @Inject
    SyncProcessor syncProcessor;

    /**
     * Passed together with syncProcessor into ProfilePresenter.init.
     */
    @Inject
    SyncProcessor.SyncNotificator notificator;

    @Inject
    private MoneyBackService moneyBackService;

    @Inject
    BookingPropertiesProvider propertiesProvider;

    private View headerContainer;
    private TextView textFirstName;
    private TextView textLastName;
    private TextView textPhone;
    private TextView textEmail;
    private TextView textAccount;

    private FavoritePlaceAdapter favoritesAdapter;
    private SimpleSectionedRecyclerViewAdapter favoritesSectionAdapter;

    private ViewGroup mopContainer;
    private ViewGroup mopProgress;
    private ViewGroup favoritesProgress;
    private ViewGroup creditCardsContainer;

    private ViewGroup loyaltyCardContainer;
    private TextView loyaltyCardName;
    private TextView loyaltyCardAmount;

    private ViewGroup accountContainer;
    private ViewGroup cashContainer;

    private View accountSelectedFlagView;
    private View cashSelectedFlagView;
    private View addCreditCardView;
    /**
     * Set by the favourites swipe listener and by each credit-card row; a non-null selectedView
     * means a row is open, which is what onBackPressed and getSelectedView check.
     */
    private SwipeLayout selectedSwipeLayout;
    private View selectedView;
    private ImageButton switchAnalytics;
    private RecyclerView listFavorites;

    /**
     * Must run before any presenter callback, since every view field stays null until here; it
     * also reads configuration and, through setupFavoritesList, loginManager, so injection must
     * already be done.
     */
    private void injectViews(View v) {
        headerContainer = v.findViewById(R.id.v_header_container);

        textLastName = (TextView) v.findViewById(R.id.text_last_name);
        textFirstName = (TextView) v.findViewById(R.id.text_first_name);
        textPhone = (TextView) v.findViewById(R.id.text_phone);
        textEmail = (TextView) v.findViewById(R.id.text_email);
        textAccount = (TextView) v.findViewById(R.id.text_account);

        accountContainer = (ViewGroup) v.findViewById(R.id.account_container);
        accountSelectedFlagView = v.findViewById(R.id.account_selected_flag);

        cashContainer = (ViewGroup) v.findViewById(R.id.cash_container);
        cashSelectedFlagView = v.findViewById(R.id.cash_selected_flag);

        mopContainer = (ViewGroup) v.findViewById(R.id.method_of_payment_container);
        mopProgress = (ViewGroup) v.findViewById(R.id.mop_progress_view);
        favoritesProgress = (ViewGroup) v.findViewById(R.id.favorites_progress_view);
        creditCardsContainer = (ViewGroup) v.findViewById(R.id.credit_cards_container);

        loyaltyCardContainer = (ViewGroup) v.findViewById(R.id.loyalty_card_container);
        loyaltyCardName = (TextView) v.findViewById(R.id.text_card_name);
        loyaltyCardAmount = (TextView) v.findViewById(R.id.text_amount);

        addCreditCardView = v.findViewById(R.id.add_credit_card);
        listFavorites = (RecyclerView) v.findViewById(R.id.list_favorites);
        listFavorites.setNestedScrollingEnabled(false);


        switchAnalytics = (ImageButton) v.findViewById(R.id.send_analytics);
        // The toggle starts from the stored analytics setting rather than from the layout default.
        switchAnalytics.setActivated(configuration.isAnalyticsEnabled());

        // bottomView is inherited from the base class and is pointed at the profile frame here.
        bottomView = v.findViewById(R.id.profile_frame);

        setupFavoritesList();
        layoutMopContainer();

        // Each click stream passes through Transformers.applySingleClick before reaching a
        // presenter; the event log records which method of payment was chosen.
        RxView.clicks(accountContainer).compose(Transformers.applySingleClick()).subscribe(e -> {
            methodOfPaymentSelectorPresenter.onAccountSelected();
            EventLogger.logEvent("ChangeMOPinProfile", new ParametersBuilder().put("mop", "Account").build());
        });

        RxView.clicks(cashContainer).compose(Transformers.applySingleClick()).subscribe(e -> {
            methodOfPaymentSelectorPresenter.onCashSelected();
            EventLogger.logEvent("ChangeMOPinProfile", new ParametersBuilder().put("mop", "Cash").build());
        });
        RxView.clicks(addCreditCardView).compose(Transformers.applySingleClick()).subscribe(e -> {
            // With an empty register id the selector presenter handles adding the card; otherwise
            // the secure-registration presenter starts card registration.
            if (propertiesProvider.getRegisterId().isEmpty()) {
                methodOfPaymentSelectorPresenter.onAddCreditCardClick();
            } else {
                securityAddCreditCardPresenter.startCardRegistration();
            }
        });
        RxView.clicks(loyaltyCardContainer).compose(Transformers.applySingleClick()).subscribe(e -> loyaltyCardPresenter.onLoyaltyCardClick());
        RxView.clicks(switchAnalytics).compose(Transformers.applySingleClick()).subscribe(e -> {
            // The button is flipped first and its new state is then saved, so a toggle that was
            // off is stored as enabled.
            switchAnalytics.setActivated(!switchAnalytics.isActivated());
            configuration.setAnalyticsEnabled(switchAnalytics.isActivated(), requireActivity().getApplication());
        });
    }

    /**
     * onViewCreated reads both arguments with getArguments(), so the fragment has to be created
     * here; without a bundle those calls would throw a NullPointerException.
     */
    public static ProfileFragment newInstance(boolean openPasswordConfirm, String invalidCreditCard) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_OPEN_PASSWORD_CONFIRM, openPasswordConfirm);
        arguments.putString(ARG_INVALID_CREDIT_CARD, invalidCreditCard);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setupFavoritesList() {
        //Add linearLayout manager and set sectioned adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listFavorites.setLayoutManager(layoutManager);
        listFavorites.setHasFixedSize(true);


        listFavorites.addItemDecoration(new DividerItemDecoration(getActivity(), layoutManager.getOrientation(), R.drawable.divider));

        // The fifth argument is true only for a private profile when the configuration allows more
        // than the home address; the next two come straight from configuration.
        favoritesAdapter = new FavoritePlaceAdapter(getActivity(),
                R.layout.v_favorite_address_profile,
                R.layout.v_favorite_new_address_profile, true,
                loginManager.getCurrentUser().getProfile().isPrivate() && !configuration.isOnlyHomeAddress(),
                !configuration.isOnlyHomeAddress(),
                configuration.isEnabledDeleteFavorites());

        // The sectioned adapter wraps favoritesAdapter and adds header rows; showFavorites
        // supplies their positions.
        favoritesSectionAdapter = new SimpleSectionedRecyclerViewAdapter(getActivity(), R.layout.v_profile_favorites_list_header, R.id.text_header, favoritesAdapter, false);

        listFavorites.setAdapter(favoritesSectionAdapter);

        favoritesAdapter.getPlaceClickListener().subscribe(this::openFavoriteEditScreen);
        favoritesAdapter.getPlaceDeleteListener().subscribe(place -> {
            favouritesPresenter.onDeleteClicked(place);
        });
        favoritesAdapter.getCustomAddressClickListener().subscribe(place -> {
            // The custom, home and work clicks pass 3, 1 and 2 to FavoriteEditorActivity.intent,
            // but all use REQUEST_CODE_FAVORITE, so a RESULT_OK return from any of them reloads
            // favourites.
            startActivityForResult(FavoriteEditorActivity.intent(getActivity(), 3, true), REQUEST_CODE_FAVORITE);
            EventLogger.logEvent("OpenNewFavourite", new ParametersBuilder().put("parent", "Profile").build());
        });
        favoritesAdapter.getHomeAddressClickListener().subscribe(place -> {
            startActivityForResult(FavoriteEditorActivity.intent(getActivity(), 1, true), REQUEST_CODE_FAVORITE);
            EventLogger.logEvent("OpenAddHome", new ParametersBuilder().put("parent", "Profile").build());
        });
        favoritesAdapter.getWorkAddressClickListener().subscribe(place -> {
            startActivityForResult(FavoriteEditorActivity.intent(getActivity(), 2, true), REQUEST_CODE_FAVORITE);
            EventLogger.logEvent("OpenAddWork", new ParametersBuilder().put("parent", "Profile").build());
        });
        // The pair holds the swiped layout first and the view to collapse second.
        favoritesAdapter.getSwipeListener().subscribe(it -> {
            selectedSwipeLayout = it.first;
            selectedView = it.second;
        });

        // Runs once the adapter is set; showFavorites calls it again after every data change.
        layoutFavorites();
    }

    /**
     * Editing an existing place passes the place itself with type 3 and reuses
     * REQUEST_CODE_FAVORITE.
     */
    public void openFavoriteEditScreen(Place place) {
        EventLogger.logEvent("OpenNewFavourite", new ParametersBuilder().put("parent", "Profile").build());
        startActivityForResult(FavoriteEditorActivity.intent(getActivity(), 3, place), REQUEST_CODE_FAVORITE);
    }


    /**
     * The host activity has to be a ProfileActivity; any other host would make this cast throw.
     */
    private void showOptionsDialog() {
        ProfileOptionsDialogFragment fragment = ProfileOptionsDialogFragment.newInstance(this);
        ((ProfileActivity) getBaseActivity()).showSolidDialog(fragment);
    }

    @Override
    public void collapseSelectedView() {
        // Needs an earlier swipe, because selectedSwipeLayout is set only by the swipe listeners;
        // the layout reference is kept while selectedView is cleared.
        selectedSwipeLayout.animateReset();
        selectedView = null;
    }

    @Override
    public void hideFavoriteProgress() {
        favoritesProgress.setVisibility(View.GONE);
        // Paired with showFavoriteProgress: the list is disabled while the overlay shows and
        // enabled again here.
        Utilities.setViewGroupEnabled(listFavorites, true);
    }

    @Override
    public void hideMopProgress() {
        mopProgress.setVisibility(View.GONE);
        Utilities.setViewGroupEnabled(mopContainer, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers a presenter, so a cancelled screen changes nothing; the four
        // known codes never reach super.
        switch (requestCode) {
            case REQUEST_CODE_NEW_CREDIT_CARD:
                if (resultCode == Activity.RESULT_OK) {
                    methodOfPaymentSelectorPresenter.onCreditCardCreated();
                }
                break;
            case REQUEST_CODE_PASSWORD_CONFIRMATION:
                if (resultCode == Activity.RESULT_OK) {
                    profilePresenter.onPasswordConfirmed();
                }
                break;
            case REQUEST_CODE_PROFILE_EDITOR:
                if (resultCode == Activity.RESULT_OK) {
                    profilePresenter.onProfileUpdated();
                }
                break;
            case REQUEST_CODE_FAVORITE:
                if (resultCode == Activity.RESULT_OK) {
                    favouritesPresenter.onFavoritesUpdated();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The host must call this itself; true means an open swipe row was collapsed and the back
     * press was consumed.
     */
    public boolean onBackPressed() {
        if (selectedView != null) {
            collapseSelectedView();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the menu_profile items appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_profile, container, false);
        injectViews(view);
        // The returned root is the wrapper, not the inflated layout, and the wrapper gets this
        // fragment as its WrapperView.
        return TouchableWrapper.wrap(view, this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_more) {
            // The click goes to the presenter rather than opening the dialog here; the dialog
            // opens when the presenter calls openOptionsMenu.
            profilePresenter.onOptionsClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProfileOptionClicked(int itemId) {
        // The CODE_ constants are not declared in this class; an id matching none of them is
        // ignored.
        switch (itemId) {
            case CODE_EDIT_PROFILE:
                profilePresenter.onEditProfileClicked();
                break;
            case CODE_LOGOUT:
                profilePresenter.onLogoutClicked();
                break;
            case CODE_DELETE_PROFILE:
                profilePresenter.onDeleteClicked();
                break;
        }
    }

    @Override
    public void onReceiveUpdate(String action) {
        super.onReceiveUpdate(action);
        favouritesPresenter.onReceiveUpdate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fm = getFragmentManager();
        // A null fragment manager counts as no dialog, so false is saved.
        boolean isDialogOpened = fm != null && fm.findFragmentByTag(ProfileOptionsDialogFragment.TAG) != null;
        outState.putBoolean(IS_OPTIONS_OPENED, isDialogOpened);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every init call comes before the first load call, so each presenter has its dependencies
        // before it starts fetching.
        userDetailsPresenter.init(loginManager);
        favouritesPresenter.init(new SpecialAddressProvider(bookingDataBaseHelper), wsClient);
        profilePresenter.init(loginManager, syncProcessor, notificator);
        loyaltyCardPresenter.init(bookingDataBaseHelper,
                FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities());
        securityAddCreditCardPresenter.init(wsClient, creditCardManager, propertiesProvider, loginManager);

        methodOfPaymentSelectorPresenter.init(creditCardManager, wsClient, configuration);

        userDetailsPresenter.loadInfo();
        favouritesPresenter.loadFavorites();
        loyaltyCardPresenter.loadCard();
        methodOfPaymentSelectorPresenter.loadPaymentMethods();
        // The argument may be null, because newInstance stores whatever string it is given.
        methodOfPaymentSelectorPresenter.applyInvalidCard(getArguments().getString(ARG_INVALID_CREDIT_CARD));

        // Arguments are kept for the life of this instance, so the flag is cleared once the screen
        // has been opened.
        if (getArguments().getBoolean(ARG_OPEN_PASSWORD_CONFIRM)) {
            getArguments().putBoolean(ARG_OPEN_PASSWORD_CONFIRM, false);
            openPasswordConfirmation();
        }
        // Logged each time the view is created, including after a configuration change.
        EventLogger.logEvent("booking_screen_view", new ParametersBuilder().put("screen_name", "openProfileScreen").build());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reopens the options dialog only when the saved flag is true; a fresh start has no bundle
        // and skips this.
        if (savedInstanceState != null && savedInstanceState.getBoolean(IS_OPTIONS_OPENED)) {
            showOptionsDialog();
        }
    }

    @Override
    public void openNewCreditCardEditor() {
        // Its result comes back under REQUEST_CODE_NEW_CREDIT_CARD and, on RESULT_OK, tells the
        // selector presenter that a card was created.
        startActivityForResult(AddCreditCardActivity.intent(getContext(), false, false),
                REQUEST_CODE_NEW_CREDIT_CARD);
        EventLogger.logEvent("openAddNewCardScreen", new ParametersBuilder().put("parent", "Profile").build());
    }

    @Override
    public void openSecureNewCreditCardEditor(String referenceId, String currencyId, String cost, String postfix) {
        // Goes through the override below, which calls straight into the base class, and then logs
        // the same event as the plain editor path.
        openSecureRegistrationActivity(referenceId, currencyId, cost, postfix);
        EventLogger.logEvent("openAddNewCardScreen", new ParametersBuilder().put("parent", "Profile").build());
    }

    @Override
    public void refreshInfo() {
        userDetailsPresenter.loadInfo();
        methodOfPaymentSelectorPresenter.loadPaymentMethods();
    }

    @Override
    public void setAccountSelected() {
        // The three selection setters keep only one indicator visible; passing null to
        // makeSelected clears any highlighted card row.
        accountSelectedFlagView.setVisibility(View.VISIBLE);
        cashSelectedFlagView.setVisibility(View.INVISIBLE);
        CreditCardRow.makeSelected(creditCardsContainer, null);
    }

    @Override
    public void setBackgroundColor(int colorRes) {
        int color = getResources().getColor(colorRes);
        // The host activity must implement OnBackgroundColorSetListener, because the resolved
        // color is also passed to it.
        headerContainer.setBackgroundColor(color);
        ((OnBackgroundColorSetListener) getActivity()).onBackgroundColorSet(color);
    }

    @Override
    public void setCashSelected() {
        cashSelectedFlagView.setVisibility(View.VISIBLE);
        accountSelectedFlagView.setVisibility(View.INVISIBLE);
        CreditCardRow.makeSelected(creditCardsContainer, null);
    }

    @Override
    public void setCreditCardSelected(CreditCard creditCard) {
        // Selecting a card hides both the account and the cash flags, so only the card row shows
        // as chosen.
        CreditCardRow.makeSelected(creditCardsContainer, creditCard);
        cashSelectedFlagView.setVisibility(View.INVISIBLE);
        accountSelectedFlagView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCreditCards(List<CreditCard> creditCards) {
        // Old rows are removed first, so repeated calls rebuild the list instead of appending to
        // it; an empty list leaves the container empty.
        creditCardsContainer.removeAllViews();

        for (final CreditCard creditCard : creditCards) {
            CreditCardRow row = new CreditCardRow(getContext()).bind(creditCard);
            creditCardsContainer.addView(row);
            row.addOnSwipeListener(() -> {
                // A swiped card row records its delete button as the open view, so back presses
                // treat it the same as a swiped favourite.
                selectedView = row.getDeleteButton();
                selectedSwipeLayout = row.getSwipeLayout();
            });
            RxView.clicks(row.getClickableView()).compose(Transformers.applySingleClick()).subscribe(e -> methodOfPaymentSelectorPresenter.onCreditCardSelect(creditCard));
            RxView.clicks(row.getDeleteButton()).compose(Transformers.applySingleClick()).subscribe(e -> methodOfPaymentSelectorPresenter.onCreditCardDelete(creditCard));
        }
        // Called again because the container's size may have changed, and the progress overlay has
        // to cover the new layout.
        layoutMopContainer();
    }

    @Override
    public void showDeclined(String reason) {
        ((ProfileActivity) getActivity()).showError(new JudoException(getString(R.string.payment_declined, getDeclinedCardMessage(reason))));
    }

    @Override
    public void showDeleteAccount() {
        ((ProfileActivity) getActivity()).showDeleteProfileDialog(FormatUtilities.getString(R.string.delete_profile_message, loginManager.getCurrentUser().getEmail()));
    }

    @Override
    public void showFavoriteProgress() {
        favoritesProgress.setVisibility(View.VISIBLE);
        Utilities.setViewGroupEnabled(listFavorites, false);
    }

    @Override
    public void showFavorites(List<SpecialAddress> personalAddresses, List<SpecialAddress> accountAddresses) {
        // Null lists become empty lists before they reach the adapter; setData returns an extra
        // offset that is used for the second header.
        int shiftIndex = favoritesAdapter.setData(ObjectUtils.defaultIfNull(personalAddresses, Collections.emptyList()), ObjectUtils.defaultIfNull(accountAddresses, Collections.emptyList()));
        boolean hasAccountSection = CollectionUtils.isNotEmpty(accountAddresses);
        // The personal header is always present, even with no personal addresses; the array grows
        // to two only when account addresses exist.
        SimpleSectionedRecyclerViewAdapter.Section[] sections = new SimpleSectionedRecyclerViewAdapter.Section[hasAccountSection ? 2 : 1];
        sections[0] = new SimpleSectionedRecyclerViewAdapter.Section(0, getString(R.string.personal_addresses_title));
        if (hasAccountSection) {
            // The account header position is the personal count plus the offset plus one: with 3
            // personal addresses and an offset of 1, it is 5.
            sections[1] = new SimpleSectionedRecyclerViewAdapter.Section(ObjectUtils.defaultIfNull(personalAddresses, Collections.emptyList()).size() + shiftIndex + 1, getString(R.string.account_addresses_title));
        }
        favoritesSectionAdapter.setSections(sections);
        layoutFavorites();
    }

    @Override
    public void showMopProgress() {
        mopProgress.setVisibility(View.VISIBLE);
        Utilities.setViewGroupEnabled(mopContainer, false);
    }

    private void layoutFavorites() {
        Utilities.layoutViewOverOther(listFavorites, favoritesProgress);
    }

    private void layoutMopContainer() {
        Utilities.layoutViewOverOther(mopContainer, mopProgress);
    }

    /**
     * Declared outside the implemented interfaces and passed straight to
     * profilePresenter.deleteAccount.
     */
    public void deleteAccountClicked() {
        profilePresenter.deleteAccount();
    }

    @Override
    public void finish() {
        // Closes the host activity, not just this fragment.
        getBaseActivity().finish();
    }

    @NotNull
    @Override
    public CardSecureProvider getCardSecureProvider() {
        return cardSecureProvider;
    }

    @NotNull
    @Override
    public MoneyBackService getMoneyBackService() {
        return moneyBackService;
    }

    @Override
    public View getSelectedView() {
        return selectedView;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onAccountSelected(CreditCard creditCard) {

    }

    @Override
    public void onCashSelected() {

    }


    @Override
    public void onAddCardDeclined(String declineMessage) {
        // Each add-card callback lets the base class act first and only then tells the
        // secure-registration presenter.
        super.onAddCardDeclined(declineMessage);
        securityAddCreditCardPresenter.declined(declineMessage);
    }

    @Override
    public void onAddCardError() {
        super.onAddCardError();
        securityAddCreditCardPresenter.error();
    }

    @Override
    public void onAddCardSuccess(@NotNull PaymentSuccess paymentSuccess) {
        super.onAddCardSuccess(paymentSuccess);
        securityAddCreditCardPresenter.onAddCardSuccess(paymentSuccess);
    }

    @Override
    public void onCreditCardSelected(CreditCard creditCard) {

    }

    @Override
    public void onLogout() {
        ((ProfileActivity) getActivity()).onLogout();
    }

    @Override
    public void onSuccess() {
        // Uses the same path as a RESULT_OK return from the plain card editor, so payment methods
        // refresh either way.
        methodOfPaymentSelectorPresenter.onCreditCardCreated();
    }

    @Override
    public void openLoyaltyCardDetails(@NotNull LoyaltyCard card) {
        startActivity(LoyaltyCardInfoActivity.intent(getBaseActivity(), card));
    }

    @Override
    public void openOptionsMenu() {
        showOptionsDialog();
    }

    @Override
    public void openPasswordConfirmation() {
        // A RESULT_OK return calls profilePresenter.onPasswordConfirmed.
        startActivityForResult(PasswordConfirmationActivity.intent(getContext()), REQUEST_CODE_PASSWORD_CONFIRMATION);
    }

    @Override
    public void openProfileEditor() {
        // A RESULT_OK return calls profilePresenter.onProfileUpdated.
        startActivityForResult(ProfileEditorActivity.intent(getContext()), REQUEST_CODE_PROFILE_EDITOR);
    }

    @Override
    public void openSecureRegistrationActivity(@NonNull String referenceId, @Nullable String currencyId, @Nullable String cost, @Nullable String postfix) {
        super.openSecureRegistrationActivity(referenceId, currencyId, cost, postfix);
    }

    @Override
    public void setAccountPaymentTypeVisible(boolean visible) {
        // The visibility setters use GONE, so hidden sections take up no space in the layout.
        accountContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddCardVisible(boolean visible) {
        addCreditCardView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCardPaymentTypeVisible(boolean visible) {
        creditCardsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCashPaymentTypeVisible(boolean visible) {
        cashContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCreditCardInvalid(CreditCard invalidCreditCard) {
        CreditCardRow.makeInvalid(creditCardsContainer, invalidCreditCard);
    }

    @Override
    public void setFeeInformationText(String feeText) {
    }

    @Override
    public void setFeeInformationVisible(boolean visible) {
    }

    @Override
    public void setLoyaltyCardVisible(boolean visible) {
        loyaltyCardContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMopVisible(boolean visible) {
        mopContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAccountName(String accountName) {
        textAccount.setText(accountName);
    }

    @Override
    public void showEmail(String email) {
        textEmail.setText(email);
    }

    @Override
    public void showError(BookingException e) {
    }

    @Override
    public void showFirstName(String firstName) {
        textFirstName.setText(firstName);
    }

    @Override
    public void showLastName(String lastName) {
        // Unlike the other fields, the last name goes through TextViewUtils.setTextOrHide instead
        // of a plain setText.
        TextViewUtils.setTextOrHide(textLastName, lastName);
    }

    @Override
    public void showLoyaltyCardBalance(@NotNull String formattedBalance) {
        loyaltyCardAmount.setText(formattedBalance);
    }

    @Override
    public void showLoyaltyCardName(@NotNull String loyaltyCardNickname) {
        loyaltyCardName.setText(loyaltyCardNickname);
    }

    @Override
    public void showMopError(BookingException exception) {
        ((ProfileActivity) getActivity()).showError(exception);
    }

    @Override
    public void showPhone(String phone) {
        textPhone.setText(phone);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showSecureError() {
        ((ProfileActivity) getActivity()).showError(new JudoException(getString(R.string.error_register_card)));
    }
}
