/*
 * Loads the current user from a LoginManager and pushes the formatted details to UserDetailsView
 * through the view state. init must run before loadInfo, which uses the stored manager directly.
 * Each user the stream emits is observed on the Android main thread and updates every field of the
 * view.
 */
package com.valmelia.booking.lib.ui.activities.drawerbase;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;
import com.valmelia.booking.lib.utils.rx.RxHelper;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class UserDetailsPresenter extends MvpPresenter<UserDetailsView> {

    private FormatUtilities formatUtilities = FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities();
    private LoginManager loginManager;

    public void init(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    public void loadInfo() {
        loginManager.getCurrentUserAsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((UserDetails userDetails) -> {
                    // Splits on spaces into at most two parts: "Anna Maria Lopez" gives ["Anna",
                    // "Maria Lopez"], "Anna" gives ["Anna"], and a null name gives an empty array,
                    // so both name fields become empty.
                    String[] names = ArrayUtils.nullToEmpty(StringUtils.split(userDetails.getName(), StringUtils.SPACE, 2));

                    getViewState().showFirstName(names.length > 0 ? names[0] : StringUtils.EMPTY);
                    getViewState().showLastName(getLastName(names));
                    getViewState().showPhone(formatUtilities.formatPhone(userDetails.getPhone()));
                    getViewState().showEmail(userDetails.getEmail());
                    // Private profiles show a fixed resource string instead of the account's own
                    // name.
                    getViewState().showAccountName(userDetails.getProfile().isPrivate() ?
                            FormatUtilities.getString(R.string.private_account) :
                            userDetails.getAccountName());
                    getViewState().setBackgroundColor(userDetails.isBusiness() ? R.color.color_profile_top_business : R.color.color_profile_top_personal);
                }, RxHelper.emptyOnError());
    }

    /**
     * Returns everything after the first space, or empty when the name had one word or none.
     */
    private String getLastName(String[] names) {
        return names.length > 1 ? names[1] : StringUtils.EMPTY;
    }
}
