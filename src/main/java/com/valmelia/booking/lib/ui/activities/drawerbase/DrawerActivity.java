/*
 * Abstract base activity that hosts a navigation drawer with a user header, four navigation rows
 * and a sticky footer for switching or adding an account. onCreate sets the subclass layout, then
 * initUI hands loginManager and notificator to the presenters, builds the drawer, looks up the
 * header views and asks both presenters to load info. The presenters answer through the view
 * callbacks below, which fill the header text views and rebuild the footer. Results from the
 * account-type and profile screens are routed back to the presenter or finish the activity.
 * Account-switch and logout broadcasts refresh the header or open the welcome screen.
 */
package com.valmelia.booking.lib.ui.activities.drawerbase;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.ui.activities.about.AboutActivity;
import com.valmelia.booking.lib.ui.activities.account.AddAccountActivity;
import com.valmelia.booking.lib.ui.activities.account.accounttype.SelectAccountTypeActivity;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthActivity;
import com.valmelia.booking.lib.ui.activities.bookinglist.BookingListPresenter;
import com.valmelia.booking.lib.ui.activities.bookinglist.BookingListView;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;
import com.valmelia.booking.lib.ui.activities.splash.WelcomeActivity;
import com.valmelia.booking.lib.ui.base.FullScreenBaseActivity;
import com.valmelia.booking.lib.ui.dialogs.ProgressDialogFragment;
import com.valmelia.booking.lib.ui.view.EchoPrimaryDrawerItem;
import com.valmelia.booking.lib.ui.view.EchoSecondaryDrawerItem;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.utils.TextViewUtils;
import com.valmelia.booking.lib.utils.annotations.BReceiver;
import com.valmelia.booking.lib.utils.ui.UiUtilsKt;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;

import java.util.List;

/**
 * These two action strings are the same literals matched in onReceiveUpdate. An action added here
 * needs a case there too.
 */
@BReceiver(value = {"com.magenta.booking.android.extra.switch_account", "com.magenta.booking.android.extra.logout"})
public abstract class DrawerActivity extends FullScreenBaseActivity implements DrawerView, UserDetailsView, BookingListView {

    // The two request codes must differ, because onActivityResult tells the screens apart only by
    // this value.
    private static final int REQUEST_CODE_ACCOUNT_TYPE = 0;
    private static final int REQUEST_CODE_PROFILE = 100;

    // Assigned by DrawerActivity$$PresentersBinder through the field name. Renaming these three
    // fields means changing the binder as well.
    @InjectPresenter
    DrawerPresenter drawerPresenter;

    @InjectPresenter
    public BookingListPresenter bookingListPresenter;

    @InjectPresenter
    UserDetailsPresenter userDetailsPresenter;

    // Stays null until initUI runs in onCreate. Almost every view callback below dereferences it,
    // so none of them may run earlier.
    protected Drawer drawer;

    // Injected and passed only to drawerPresenter.init, which broadcasts through it after a
    // successful profile switch.
    @Inject
    SyncProcessor.SyncNotificator notificator;

    private TextView textAppVersion;
    private TextView textEmail;
    private TextView textPhone;
    private TextView textFirstName;
    private TextView textLastName;
    private TextView textAccount;
    private TextView textExpirationDate;

    private Drawer buildDrawer(Bundle savedInstanceState, Toolbar toolbar) {
        // withSelectedItem(-1) leaves no row highlighted, matching the non-selectable items.
        // withSavedInstance restores the state that onSaveInstanceState wrote into the bundle.
        Drawer drawerResult = new DrawerBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(false)
                .withToolbar(toolbar)
                .withActionBarDrawerToggle(true)
                .withHeader(R.layout.v_nav_view_header)
                .withSelectedItem(-1)
                .withHeaderPadding(false)
                .addDrawerItems(getDrawerItems())
                .withStickyFooterShadow(false)
                .withSavedInstance(savedInstanceState)
                .build();
        // Turned off on the built layout. The bottom system inset is then applied by hand to the
        // sticky footer in setupInsets.
        drawerResult.getDrawerLayout().setFitsSystemWindows(false);
        return drawerResult;
    }

    private void findViews() {
        // All header views come from the drawer header, so this must run after buildDrawer has
        // assigned drawer.
        textLastName = (TextView) drawer.getHeader().findViewById(R.id.text_last_name);
        textFirstName = (TextView) drawer.getHeader().findViewById(R.id.text_first_name);
        textPhone = (TextView) drawer.getHeader().findViewById(R.id.text_phone);
        textEmail = (TextView) drawer.getHeader().findViewById(R.id.text_email);
        textAccount = (TextView) drawer.getHeader().findViewById(R.id.text_account);
        textAppVersion = (TextView) drawer.getHeader().findViewById(R.id.text_app_version);
        textExpirationDate = (TextView) drawer.getHeader().findViewById(R.id.text_expiration_date);
    }

    private void handleToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
        // A tap on the toolbar navigation icon always opens the drawer rather than toggling it.
        drawer.getActionBarDrawerToggle().setToolbarNavigationClickListener(v -> drawer.openDrawer());
    }

    private void initUI(Bundle savedInstanceState) {
        Toolbar toolbar = ((EchoToolbar) findViewById(R.id.toolbar)).getToolbar();
        // init must come before updateInfo, because the drawer presenter reads loginManager while
        // building the footer. The drawer must also exist before findViews, and the text views
        // before any show* callback arrives.
        userDetailsPresenter.init(loginManager);
        drawerPresenter.init(loginManager, notificator);
        drawer = buildDrawer(savedInstanceState, toolbar);
        findViews();
        handleToolbar(toolbar);
        updateInfo();
        setupInsets();
    }

    // Also called on the switch_account broadcast, so both the header and the footer follow the
    // new account.
    private void updateInfo() {
        userDetailsPresenter.loadInfo();
        drawerPresenter.loadInfo();
    }

    // The layout must contain a view with id toolbar that is an EchoToolbar, since initUI casts it
    // without checking.
    protected abstract int getLayoutRes();

    protected PrimaryDrawerItem[] getDrawerItems() {
        // Each listener returns the value of its open* method. That is always false here, so the
        // click is reported as not consumed. A transparent ColorDrawable fills the icon slot of
        // the last three rows so they line up with the first row's visible icon.
        return new PrimaryDrawerItem[]{
                new EchoPrimaryDrawerItem()
                        .withName(R.string.drawer_item_new_booking)
                        .withTextColor(ContextCompat.getColor(this, R.color.color_main_drawer_item_text))
                        .withIcon(R.drawable.ic_plus_circle)
                        .withSelectable(false)
                        .withOnDrawerItemClickListener((view, position, drawerItem) -> openPickupScreen()),
                new EchoPrimaryDrawerItem()
                        .withName(R.string.history)
                        .withIcon(new ColorDrawable(Color.TRANSPARENT))
                        .withSelectable(false)
                        .withOnDrawerItemClickListener((view, position, drawerItem) -> openHistoryScreen()),
                new EchoPrimaryDrawerItem()
                        .withName(R.string.profile)
                        .withSelectable(false)
                        .withIcon(new ColorDrawable(Color.TRANSPARENT))
                        .withOnDrawerItemClickListener((view, position, drawerItem) -> openProfileScreen()),
                new EchoPrimaryDrawerItem()
                        .withName(getString(R.string.about_menu, getString(R.string.company_name)))
                        .withSelectable(false)
                        .withIcon(new ColorDrawable(Color.TRANSPARENT))
                        .withOnDrawerItemClickListener((view, position, drawerItem) -> openAboutScreen())
        };
    }

    protected boolean openHistoryScreen() {
        return openActivity(navigationManager.getBookingsListIntent(this));
    }

    protected boolean openProfileScreen() {
        // Started for a result: RESULT_OK from the profile screen finishes this activity in
        // onActivityResult.
        startActivityForResult(ProfileActivity.intent(this), REQUEST_CODE_PROFILE);
        return false;
    }

    protected boolean openAboutScreen() {
        return openActivity(AboutActivity.intent(this));
    }

    protected boolean openPickupScreen() {
        return openActivity(navigationManager.getHomeIntent(this, true));
    }

    protected void openDrawer() {
        drawer.openDrawer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Any result other than the personal type, including a cancelled screen, is treated as business.
            case REQUEST_CODE_ACCOUNT_TYPE:
                if (resultCode == SelectAccountTypeActivity.ACCOUNT_TYPE_PERSONAL) {
                    drawerPresenter.privateSelectedAsCurrent();
                } else {
                    drawerPresenter.businessSelectedAsCurrent();
                }
                break;
            // A profile screen closed with RESULT_OK closes this activity too. Any other result
            // leaves it open.
            case REQUEST_CODE_PROFILE:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            // Request codes other than these two go to the base class.
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initUI, which looks up the toolbar by id.
        setContentView(getLayoutRes());
        initUI(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Drawer state is added to the bundle before the base class saves it, so buildDrawer can
        // restore it.
        outState = drawer.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up icon opens the drawer instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            openDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReceiveUpdate(String action) {
        // The base class sees every action first. Actions other than the two below are then
        // ignored here.
        super.onReceiveUpdate(action);
        switch (action) {
            case "com.magenta.booking.android.extra.switch_account": {
                updateInfo();
                // The drawer is opened after reloading so the user sees the newly selected
                // account.
                openDrawer();
                break;
            }
            case "com.magenta.booking.android.extra.logout": {
                // Starts the welcome screen without finishing this activity.
                startActivity(WelcomeActivity.intent(this));
                break;
            }
        }
    }

    @Override
    public void setBackgroundColor(int colorRes) {
        // colorRes is a resource id that is resolved to a color value here before being applied to
        // the header container.
        drawer.getHeader().findViewById(R.id.v_header_container).setBackgroundColor(getResources().getColor(colorRes));
    }

    @Override
    public void showCertificateExpiration(String date) {
        // The expiration line becomes visible here. No code in this class hides it again.
        textExpirationDate.setVisibility(View.VISIBLE);
        textExpirationDate.setText(getString(R.string.certificate_expiration, date));
    }

    @Override
    public void showFooter(String caption, boolean isPrivate) {
        // isPrivate selects the business icon when the current profile is private, and the
        // personal icon otherwise. The listener returns true, so the click counts as consumed.
        SecondaryDrawerItem sdi = new EchoSecondaryDrawerItem()
                .withName(caption)
                .withSelectable(false)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                    drawerPresenter.onFooterClicked();
                    return true;
                })
                .withIcon(isPrivate ? R.drawable.ic_business_account : R.drawable.ic_personal_account);
        // Clearing first keeps exactly one footer row, however often loadFooter runs.
        drawer.removeAllStickyFooterItems();
        drawer.addStickyFooterItem(sdi);
    }

    private boolean openActivity(Intent intent) {
        // Always returns false, which the drawer rows pass on as their click result.
        startActivity(intent);
        return false;
    }

    @Override
    public void accountSwitched() {
        // Only the drawer presenter reloads (version and footer). The user details header is
        // refreshed by the switch_account broadcast path through updateInfo.
        drawerPresenter.loadInfo();
    }

    @Override
    public void hideProgress() {
        dismissDialog(ProgressDialogFragment.class);
    }

    @Override
    public void openBookingDetails(Long bookingId) {

    }

    @Override
    public void showAccountName(String accountName) {
        textAccount.setText(accountName);
    }

    @Override
    public void showAddAccountDialog(boolean isPrivate) {
        startActivity(AddAccountActivity.intent(this, isPrivate));
    }

    @Override
    public void showAppVersion(String appVersionName) {
        textAppVersion.setText(getString(R.string.text_app_version, appVersionName));
    }

    @Override
    public void showBookings(List<Booking> ongoing, List<Booking> past, boolean canLoadMore) {

    }

    @Override
    public void showEmail(String email) {
        textEmail.setText(email);
    }

    @Override
    public void showError(BookingException e) {

    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void showFirstName(String firstName) {
        textFirstName.setText(firstName);
    }

    @Override
    public void showLastName(String lastName) {
        TextViewUtils.setTextOrHide(textLastName, lastName);
    }

    @Override
    public void showLoginScreen(boolean isBusiness) {
        startActivity(AuthActivity.intent(this, false, isBusiness));
    }

    @Override
    public void showPhone(String phone) {
        textPhone.setText(phone);
    }

    @Override
    public void showProgress() {
        // hideProgress dismisses by the same dialog class, so one progress dialog at a time is
        // assumed.
        showDialog(ProgressDialogFragment.createProgressDialog());
    }

    @Override
    public void showSelectAccountType() {
        // The chosen type comes back through onActivityResult under REQUEST_CODE_ACCOUNT_TYPE.
        startActivityForResult(SelectAccountTypeActivity.intent(this), REQUEST_CODE_ACCOUNT_TYPE);
    }

    protected void setupInsets() {
        // Adds the bottom system-gesture inset as bottom padding on the sticky footer. For
        // example, a 48 px gesture inset gives the footer 48 px of bottom padding. The insets are
        // returned unchanged so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(drawer.getDrawerLayout(), (v, insets) -> {
            UiUtilsKt.updateBottomPadding(
                    drawer.getStickyFooter(),
                    insets.getInsets(WindowInsetsCompat.Type.systemGestures()).bottom
            );
            return insets;
        });
    }
}
