/*
 * Hosts the rating flow for one booking, identified by the long id in the booking_id extra; a
 * missing or zero id closes the screen at once. In onCreate the injected services go to both
 * presenters, and the rating presenter is linked to the photo presenter. The views are then wired,
 * and loading of the booking and its questions begins. The rating presenter drives the screen
 * through the RateBookingView calls, while page changes, ratings, reasons and comments flow back
 * to it with the booking id. An update broadcast reloads the booking.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.RatingQuestionType;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.InkPageIndicator;
import com.valmelia.booking.lib.ui.view.NonFocusingScrollView;
import com.valmelia.booking.lib.ui.view.SwitchViewPager;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.annotations.BReceiver;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.jetbrains.annotations.NotNull;

@BReceiver("com.magenta.booking.android.extra.bookings_updated")
public class RateActivity extends BaseActivity
        implements RateBookingView, DriverPhotoView, ReasonsRatingListener {
    private static final String TAG = RateActivity.class.getSimpleName();

    public static final String EXTRA_BOOKING_ID = "booking_id";

    /**
     * Injected fields must already be set when super.onCreate returns, because onCreate hands them
     * to both presenters right after.
     */
    @Inject
    private Configuration configuration;
    @Inject
    private BookingDataBaseHelper dbHelper;
    @Inject
    protected BookingPropertiesProvider propertiesProvider;
    @Inject
    private WsClient wsClient;

    /**
     * Package-private so RateActivity$$PresentersBinder can assign it; both presenter fields must
     * be set by the time onCreate calls on them.
     */
    @InjectPresenter
    RateBookingPresenter rateBookingPresenter;
    @InjectPresenter
    DriverPhotoPresenter driverPhotoPresenter;

    private NonFocusingScrollView scrollView;
    RatingWithReasonsAdapter adapter;
    private SwitchViewPager viewPager;
    private ViewGroup priceContainer;
    private TextView textTotalValue;
    private Button buttonNext;
    private Button buttonSubmit;
    private InkPageIndicator indicator;
    private Button buttonSkip;
    private long bookingId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_rate);
        // The photo presenter is passed to the rating presenter's attach before either is used,
        // and both receive the same database helper, properties provider and web client.
        rateBookingPresenter.attach(driverPhotoPresenter).init(dbHelper, propertiesProvider, wsClient,
                FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities(), configuration);
        driverPhotoPresenter.init(dbHelper, propertiesProvider, wsClient);
        findViews();

        // getLongExtra returns 0 when the extra is absent, so a missing id and an id of 0 both
        // close the screen without loading anything.
        bookingId = getIntent().getLongExtra(EXTRA_BOOKING_ID, 0);
        if (bookingId == 0){
            finish();
        } else {
            rateBookingPresenter.loadBookingInfo(bookingId);
            rateBookingPresenter.loadQuestions();
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Every fragment the manager restored is removed; the pager's pages come back from the
        // adapter that showRatingWithReasons builds.
        clearBackStack();
    }

    private void clearBackStack() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                transaction.remove(fragments.get(i));
            }
            // commitNow applies the removals synchronously instead of queuing them, and it runs
            // only when there was at least one fragment.
            transaction.commitNow();
        }
    }

    private void findViews(){
        scrollView = (NonFocusingScrollView) findViewById(R.id.scroll_view);
        buttonNext = (Button) findViewById(R.id.button_next);
        buttonSubmit = (Button) findViewById(R.id.button_submit);
        viewPager = (SwitchViewPager) findViewById(R.id.view_pager);
        textTotalValue = (TextView) findViewById(R.id.text_total_value);
        priceContainer = (ViewGroup) findViewById(R.id.container_price);
        indicator = (InkPageIndicator) findViewById(R.id.indicator_view_pager);

        // toolbar is a field of BaseActivity; its inner Toolbar becomes the support action bar.
        toolbar = (EchoToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.rate_my_journey));
        setSupportActionBar(toolbar.getToolbar());

        // When driver rating is mandatory, swiping is turned off, leaving the Next button and back
        // press as the ways to change page.
        viewPager.setPagingEnabled(!propertiesProvider.isDriverRatingMandatory());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: with four pages, selecting position 3 reports the last page; positions
                // 0 to 2 do not.
                boolean lastPage = position == viewPager.getAdapter().getCount() - 1;
                rateBookingPresenter.onPageSelected(position, lastPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        buttonNext.setOnClickListener(v -> viewPager.switchToNextPage());
        // Submit starts disabled until the rating presenter enables it through
        // setButtonSubmitEnabled.
        buttonSubmit.setEnabled(false);
        buttonSubmit.setOnClickListener(v -> rateBookingPresenter.sendRating(bookingId));

        // The toolbar button layout is inflated into the toolbar itself, and its button becomes
        // the Skip action.
        View.inflate(this, R.layout.v_toolbar_button, toolbar);
        buttonSkip = (Button) findViewById(R.id.toolbar_button);
        buttonSkip.setOnClickListener(v -> {
            // Skip logs the page index the user left on and the booking id, then closes without
            // calling sendRating.
            EventLogger.logEvent("RatingSkip", new ParametersBuilder()
                    .put("index", viewPager.getCurrentItem())
                    .put(EXTRA_BOOKING_ID, Long.valueOf(bookingId))
                    .build());
            finish();
        });
        // While the keyboard is open the pager gets a fixed height and the content scrolls to the bottom
        KeyboardVisibilityEvent
                .setEventListener(this, isOpen -> {
                    // When the keyboard is closed, the pager uses height 0 with weight 1, so it
                    // fills the space left in its LinearLayout parent; the open case converts 200
                    // dp to pixels for the screen density.
                    LinearLayout.LayoutParams params = isOpen ? new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            Utilities.dpToPx(200.0F)) :
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    0,
                                    1.0F);
                    viewPager.setLayoutParams(params);
                    if (isOpen) {
                        // The scroll is posted so it runs on a later pass of the main thread,
                        // after the layout request made by setLayoutParams.
                        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not only on first creation.
        EventLogger.logEvent("booking_screen_view",
                new ParametersBuilder().put("screen_name", "Rating_screen").build());
    }

    @Override
    public void hideKeyboard() {
        Utilities.hideKeyboard(this);
        // Clearing focus as well stops the focused field from holding focus once the keyboard is
        // hidden.
        View view = getCurrentFocus();
        if (view != null){
            view.clearFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous rating page first; only on page 0 does it leave the screen.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.switchToPreviousPage();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * bookingId should be non-zero, since onCreate treats 0 as a missing id.
     */
    public static Intent intent(Context context, long bookingId) {
        return new Intent(context, RateActivity.class)
                .putExtra(EXTRA_BOOKING_ID, bookingId);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void disableDriverPhoto() {

    }

    @Override
    public void showDriverPhoto(byte[] bytes) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(@NotNull BookingException e) {
        // Errors are shown in a full-screen dialog that carries the exception, under the error
        // title string.
        FullScreenDialogFragment dialog = FullScreenDialogFragment.newInstance(
                DialogOptions.create()
                        .setException(e)
                        .setTitle(getString(R.string.alert_error_title)), null);
        showDialog(dialog);
    }

    @Override
    public void showRatingWithReasons(List<RatingQuestionType> reasons,
                                      String driverName,
                                      String vehicleName,
                                      byte[] driverPhoto) {
        // Each call replaces any earlier adapter. This activity is passed as the
        // ReasonsRatingListener, so ratings, reasons and comments come back through onRated,
        // onReasonSelected and onCommentChanged.
        adapter = new RatingWithReasonsAdapter(getSupportFragmentManager(),
                reasons, driverName, driverPhoto, vehicleName,
                this);
        viewPager.setAdapter(adapter);
        // The indicator is bound after the adapter is set, so it sees the new pages.
        indicator.setViewPager(viewPager);
    }

    @Override
    public void setButtonSubmitEnabled(boolean value) {
        buttonSubmit.setEnabled(value);
    }

    @Override
    public void setIndicatorVisibility(boolean value) {
        indicator.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButtonNextEnabled(boolean enabled) {
        buttonNext.setEnabled(enabled);
    }

    @Override
    public void showPrice(String price) {
        textTotalValue.setText(price);
    }

    @Override
    public void setPriceVisible(boolean visible) {
        priceContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRated(int index, int rate) {
        // Each rating or reason is forwarded with the booking id read from the intent.
        rateBookingPresenter.onRated(index, rate, bookingId);
    }

    @Override
    public void onReasonSelected(int index, @NotNull String value) {
        rateBookingPresenter.onReason(index, value, bookingId);
    }

    @Override
    public void onCommentChanged(@NotNull String comment) {
        rateBookingPresenter.onGeneralCommentChanged(comment);
    }

    @Override
    public void setButtonNextVisibility(boolean visible) {
        buttonNext.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButtonSubmitVisibility(boolean visible) {
        buttonSubmit.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void ratingSent() {
        // Called once the rating has been sent; the screen finishes and the keyboard is hidden.
        finish();
        Utilities.hideKeyboard(this);
    }

    @Override
    public void onReceiveUpdate(String action) {
        // The base class handles the broadcast first, then the booking info is reloaded for the
        // same id.
        super.onReceiveUpdate(action);

        rateBookingPresenter.loadBookingInfo(bookingId);
    }
}
