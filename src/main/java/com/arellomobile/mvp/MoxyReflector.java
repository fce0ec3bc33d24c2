/*
 * Maps presenter classes to view-state providers and view classes to presenter binders, both built
 * once, when the class is initialized, from two fixed lists of companion class names. The static
 * block loads each name reflectively, skips any that is not on the class path, and keys each
 * instance by the class named before "$$". Binder lists are then widened along each class's
 * superclass chain, so a subclass also gets its parents' binders. getViewState,
 * getPresenterBinders and getStrategy only read these maps or return null, so no state changes
 * after initialization.
 */
package com.arellomobile.mvp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry the MVP library reads to find each presenter's view state and each view's
 * presenter binders. Its annotation processor normally generates this class; here the companions
 * that the processor once generated are part of the sources, so the registry lists them by name.
 */
public final class MoxyReflector {

    /**
     * Each entry names a presenter's companion. The text before "$$" must be a loadable class,
     * because owner throws if it is not; the companion itself may be absent and is then skipped.
     * The "$$" is part of the binary class name, so Class.forName resolves the entry as written. A
     * presenter with no entry here gets null from getViewState.
     */
    private static final String[] VIEW_STATE_PROVIDERS = {
            "com.valmelia.booking.lib.ui.activities.AirportHomePresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.TransferFlightDetailsPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.ResendTimerPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.addcreditcard.AddCreditCardPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.auth.AuthPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.passwordreset.PasswordResetPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.passwordreset.PrivatePasswordConfirmPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.passwordreset.RemindPasswordViaSmsPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.registration.RegistrationFinishPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.registration.RegistrationInfoPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.registration.RegistrationPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck.AccountNumberCheckPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.registration.activation.AccountActivationPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.registration.addmethodofpayment.AddMopPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.registration.contactname.ContactNamePresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.registration.email.EmailPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.registration.passwordset.PasswordSetPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.account.registration.phone.PhonePresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.address.AddressPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.address.correction.AddressCorrectionPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.address.favorite.FavoriteEditorPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.address.map.AddressMapPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.address.search.AddressSearchPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.addressgeocoding.AddressGeocodingPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability.CheckBookingAvailabilityPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingAnalyticsPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPricePresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.extras.BookingExtrasPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.extras.countpicker.BookingExtraCountPickerPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.loyaltycard.LoyaltyCardPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.loyaltycard.PayByLoyaltyCardPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.map.BookingPickupAnalyticsPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.map.VehiclesPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.methodofpayment.MethodOfPaymentSelectorPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.notes.InputPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.passengers.PassengersEditorPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.promo.PromoPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.rating.DriverPhotoPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.rating.RateBookingPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.receipt.ReceiptPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.references.ReferencesPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.time.PickupTimePresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.time.extratime.ExtraTimePickerPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.booking.time.flightdetails.FlightDetailsPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.bookinglist.BookingListPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.deeplinking.DeepLinkRouterPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.drawerbase.DrawerPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.drawerbase.UserDetailsPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.profile.browser.FavoritesPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.profile.browser.MethodOfPaymentProfileSelectorPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.profile.browser.ProfilePresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.profile.newpassword.NewPasswordPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation.PasswordConfirmationPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountPresenter$$ViewStateProvider",
            "com.valmelia.booking.lib.ui.activities.splash.WelcomePresenter$$ViewStateProvider",
    };

    /**
     * Companions of the views that hold presenters. The same loading rules as the list above
     * apply, and the owning view class, not the companion, becomes the key. A view missing from
     * this list gets no binders, even if a superclass of it is listed, because only listed classes
     * become keys in presenterBinders.
     */
    private static final String[] PRESENTERS_BINDERS = {
            "com.valmelia.booking.lib.ui.activities.AirportHomeActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.TransferFlightDetailsActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.addcreditcard.AddCreditCardActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.auth.AuthFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.passwordreset.PasswordResetActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.passwordreset.PasswordResetConfirmActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.passwordreset.PasswordResetFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.passwordreset.PrivatePasswordConfirmFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.passwordreset.PrivatePasswordResetActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.passwordreset.PrivatePasswordResetFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.registration.RegistrationActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.registration.SuggestCreditCardActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck.AccountNumberFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.registration.activation.AccountActivationActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.registration.contactname.ContactNameFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.registration.email.EmailFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.registration.passwordset.PasswordSetFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.address.AddressActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.address.correction.AddressCorrectionActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.address.favorite.FavoriteEditorFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.address.map.AddressMapActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.address.search.SearchNewAddressesActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingDetailsFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.extras.BookingExtrasFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.extras.countpicker.BookingExtrasCountPickerFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.loyaltycard.PayByLoyaltyCardActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.methodofpayment.MethodOfPaymentSelectorFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.notes.InputFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.passengers.PassengersEditorFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.promo.PromoActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.rating.RateActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.receipt.ReceiptFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.references.ReferencesFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.time.extratime.ExtraTimePickerFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.booking.time.flightdetails.FlightDetailsFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.bookinglist.BookingListActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.deeplinking.DeepLinkRouterActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.profile.browser.ProfileFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.profile.newpassword.NewPasswordFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation.PasswordConfirmationFragment$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.activities.splash.WelcomeActivity$$PresentersBinder",
            "com.valmelia.booking.lib.ui.dialogs.ServicesFragment$$PresentersBinder",
    };

    /**
     * Keyed by presenter class and filled only in the static block. Java runs static initializers
     * in text order, so this field must stay declared above that block.
     */
    private static final Map<Class<?>, ViewStateProvider> viewStateProviders = new HashMap<>();
    /**
     * Keyed by view class. Each value lists that class's own binder first, then those of its
     * superclasses, nearest first.
     */
    private static final Map<Class<?>, List<Object>> presenterBinders = new HashMap<>();

    static {
        // A name whose class can't be found gives null from load and is left out, so the map can
        // hold fewer entries than the array.
        for (String name : VIEW_STATE_PROVIDERS) {
            Object provider = load(name);
            if (provider != null) {
                // If a listed class is not a ViewStateProvider, this cast throws
                // ClassCastException and class initialization stops.
                viewStateProviders.put(owner(name), (ViewStateProvider) provider);
            }
        }
        // Kept apart from presenterBinders because the chain-building loop below needs every
        // class's own binder to be loaded before it can build any list.
        Map<Class<?>, Object> own = new HashMap<>();
        for (String name : PRESENTERS_BINDERS) {
            Object binder = load(name);
            if (binder != null) {
                own.put(owner(name), binder);
            }
        }
        // a class's presenters are its own and those of its superclasses (e.g. a DrawerActivity's)
        for (Class<?> type : own.keySet()) {
            // The list is built per key, so a binder shared through inheritance appears in the
            // list of each subclass that is itself a key.
            List<Object> binders = new ArrayList<>();
            // Walks from the class up to Object. For a view V with a binder, whose parent P has
            // none and whose grandparent G has one, the list is [V's binder, G's binder]: a class
            // without a binder is passed over, and the walk does not stop there.
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                if (own.containsKey(c)) {
                    binders.add(own.get(c));
                }
            }
            // Only classes in own get an entry, so a view with no binder of its own maps to
            // nothing here.
            presenterBinders.put(type, binders);
        }
    }

    /** The class a companion belongs to: its name up to "$$". */
    private static Class<?> owner(String companion) {
        try {
            // For "a.B$$PresentersBinder" this loads "a.B", cutting at the first "$$". A missing
            // owner becomes an IllegalStateException, which fails initialization of the whole
            // class.
            return Class.forName(companion.substring(0, companion.indexOf("$$")));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates a new instance of the named class, or returns null when that class is not on the
     * class path.
     */
    private static Object load(String name) {
        try {
            // Uses the public no-argument constructor. A companion that is abstract or has no
            // accessible no-argument constructor ends up in the IllegalStateException branch
            // below.
            return Class.forName(name).newInstance();
        } catch (ClassNotFoundException e) {
            // left out of the build
            return null;
        } catch (ReflectiveOperationException e) {
            // Only a missing class is tolerated. Any other reflective failure aborts the static
            // initializer, and later uses of MoxyReflector then fail with NoClassDefFoundError.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Looks the presenter class up exactly, not by superclass. It returns null when no provider
     * was loaded for it; otherwise it asks the provider on each call, so whether the view state is
     * new or shared depends on the provider.
     */
    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider provider = viewStateProviders.get(presenterClass);
        return provider == null ? null : provider.getViewState();
    }

    /**
     * Returns null, not an empty list, for a class that had no binder of its own. The stored list
     * itself is returned, so a caller that modifies it changes what later calls see.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return presenterBinders.get(delegated);
    }

    /**
     * The argument is not used; the result is null for every strategy class.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        // The library creates and caches each strategy itself when this returns null.
        return null;
    }
}
