/*
 * Saves the chosen default payment method and drives navigation: cash or a finished card entry
 * stores that PaymentType's code under one key, then opens the pickup screen.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.addmethodofpayment;

import android.content.SharedPreferences;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.model.PaymentType;

@InjectViewState
public class AddMopPresenter extends MvpPresenter<AddMopView> {

    private static final String TAG = "AddMopPresenter";

    private SharedPreferences sharedPreferences;

    public void onCardAdded() {
        sharedPreferences.edit().putInt(".pr_default_mop", PaymentType.CREDIT.code()).apply();
        getViewState().openPickupScreen();
    }

    public void onCashClicked() {
        sharedPreferences.edit().putInt(".pr_default_mop", PaymentType.CASH.code()).apply();
        getViewState().openPickupScreen();
    }

    /**
     * Must run before onCardAdded or onCashClicked; until then the field is null and those calls
     * throw.
     */
    public void init(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Only navigates; nothing is stored until onCardAdded confirms a card.
     */
    public void onCardClicked() {
        getViewState().openAddCardScreen();
    }
}
