/*
 * Guice module that binds the library's interfaces to their implementations and builds the network
 * stack once, while configure runs. A cookie manager feeds the OkHttp client, and the client feeds
 * Retrofit. The Retrofit instance then creates the web service interfaces on each injection. The
 * default map location is read from string resources. A failure while building the location or
 * network objects is logged and rethrown as RuntimeException, which aborts injector creation. The
 * TLS trust manager is picked from a configuration property.
 */
package com.valmelia.booking.lib.services;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.multibindings.Multibinder;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.decorators.booking.BookingCreationPolicy;
import com.valmelia.booking.lib.decorators.booking.DataConsistencePolicy;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.CreditCardType;
import com.valmelia.booking.lib.network.AuthDataStorage;
import com.valmelia.booking.lib.network.PaymentClient;
import com.valmelia.booking.lib.network.http.error.BErrorParser;
import com.valmelia.booking.lib.network.http.error.ErrorParser;
import com.valmelia.booking.lib.network.http.trustmanagers.CustomTrustManagerFactory;
import com.valmelia.booking.lib.network.http.trustmanagers.DefaultTrustManagerFactory;

import com.valmelia.booking.lib.network.http.trustmanagers.MagentaTrustManagerFactory;
import com.valmelia.booking.lib.network.services.WsAddresses;
import com.valmelia.booking.lib.network.services.WsBooking;
import com.valmelia.booking.lib.network.services.WsCard;
import com.valmelia.booking.lib.network.services.WsUser;
import com.valmelia.booking.lib.services.location.BLocationServiceWrapper;
import com.valmelia.booking.lib.services.location.ILocationHelper;
import com.valmelia.booking.lib.ui.activities.account.registration.crypto.ApplicationModeInfo;
import com.valmelia.booking.lib.ui.activities.account.registration.crypto.ApplicationModeInfoImpl;
import com.valmelia.booking.lib.ui.activities.account.registration.crypto.CryptoUseCase;
import com.valmelia.booking.lib.ui.activities.account.registration.crypto.NetworkCryptoUseCase;
import com.valmelia.booking.lib.ui.secure.CardRegistrationHandlerImpl;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.HeadersInterceptor;
import com.valmelia.booking.lib.utils.json.JsonSerializer;
import com.valmelia.booking.payment.CardSecureProvider;
import com.valmelia.booking.payment.async.InjectedDispatchers;
import com.valmelia.booking.payment.async.StandardDispatchers;
import com.valmelia.booking.payment.handlers.CardRegistrationResultHandler;
import com.valmelia.booking.payment.models.IPaymentClient;
import com.valmelia.booking.payment.models.PropertiesProvider;
import com.valmelia.booking.payment.providers.PaymentProvider;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import roboguice.inject.SharedPreferencesName;

public class GuiceIntegrationModule extends AbstractModule {

    /**
     * Recognised values of the "property_trust_manager" setting; a missing or unrecognised value
     * falls back to the default factory.
     */
    public static final String TRUST_MANAGER_TYPE_DEFAULT = "default";
    public static final String TRUST_MANAGER_TYPE_CUSTOM = "custom";

    /**
     * Joined to the configured web service URL through formatWithSingleSuffix to form the Retrofit
     * base URL.
     */
    public static final String API_VERSION_SUFFIX = "v2/";
    private static final String TAG = GuiceIntegrationModule.class.getSimpleName();
    /**
     * Seconds; used for both the read timeout and the connect timeout.
     */
    private final static int CONNECTION_TIMEOUT = 60;

    private Context context;

    /**
     * Keeps the application context rather than the context passed in, so the module holds the
     * process-wide context.
     */
    public GuiceIntegrationModule(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void configure() {
        binder().bind(ErrorParser.class).to(BErrorParser.class);
        binder().bind(AuthDataStorage.class).to(LoginManager.class);
        // The lambda calls Configuration.getInstance() on every injection, so injected code always
        // receives that singleton.
        binder().bind(Configuration.class).toProvider((Provider<Configuration>) Configuration::getInstance);
        binder().bind(IPaymentClient.class).to(PaymentClient.class);
        binder().bind(InjectedDispatchers.class).toInstance(StandardDispatchers.INSTANCE);
        binder().bind(PropertiesProvider.class).to(BookingPropertiesProvider.class);
        binder().bind(CardSecureProvider.class).to(PaymentProvider.class);
        binder().bind(ILocationHelper.class).toProvider((Provider<ILocationHelper>) BLocationServiceWrapper::getInstance);
        binder().bind(CardRegistrationResultHandler.class).to(CardRegistrationHandlerImpl.class);
        // Guice fills the static @Inject fields of these two classes when the injector is created.
        binder().requestStaticInjection(BookingBusinessLogic.class);
        binder().requestStaticInjection(CreditCardBusinessLogic.class);

        // Supplies the constant String that RoboGuice reads through @SharedPreferencesName to
        // choose the preferences file it injects.
        bindConstant().annotatedWith(SharedPreferencesName.class)
                .to("com.valmelia.booking.lib.store.preference.BPreferences");
        // Set multibinding: policies are injected as Set<BookingCreationPolicy>, and overriding
        // modules can contribute further members.
        Multibinder<BookingCreationPolicy> policyMultibinder = Multibinder.newSetBinder(binder(), BookingCreationPolicy.class);
        policyMultibinder.addBinding().to(DataConsistencePolicy.class);
        // The anonymous Key subclass keeps the generic type List<CreditCardType>, which a plain
        // class literal cannot express. Each injection receives a new fixed-size list of all enum
        // values.
        binder().bind(new Key<List<CreditCardType>>() {})
                .toProvider((Provider<List<CreditCardType>>) () -> Arrays.asList(CreditCardType.values()));

        try {
            // Double.valueOf throws NumberFormatException when the resource is not numeric. That
            // exception is caught below and makes configure fail.
            final Double lat = Double.valueOf(context.getString(R.string.default_lat));
            final Double lng = Double.valueOf(context.getString(R.string.default_lng));
            final LatLng defaultLocation = new LatLng(lat, lng);

            // The order is required: the client wraps the cookie manager in its cookie jar, and
            // Retrofit is built on the client.
            final CookieManager cookieManager = configureCookieManager();
            final OkHttpClient httpClient = configureHttpClient(context, cookieManager);
            final Retrofit retrofit = configureRetrofit(httpClient);

            // These providers return the same captured instances every time, whereas the Ws*
            // providers call retrofit.create on each injection and so hand out a new proxy each
            // time.
            binder().bind(CookieManager.class).toProvider((Provider<CookieManager>) () -> cookieManager);
            binder().bind(OkHttpClient.class).toProvider((Provider<OkHttpClient>) () -> httpClient);
            binder().bind(WsAddresses.class).toProvider((Provider<WsAddresses>) () -> retrofit.create(WsAddresses.class));
            binder().bind(WsBooking.class).toProvider((Provider<WsBooking>) () -> retrofit.create(WsBooking.class));
            binder().bind(LatLng.class).annotatedWith(DefaultLocation.class).toProvider((Provider<LatLng>) () -> defaultLocation);
            binder().bind(WsCard.class).toProvider((Provider<WsCard>) () -> retrofit.create(WsCard.class));
            binder().bind(WsUser.class).toProvider((Provider<WsUser>) () -> retrofit.create(WsUser.class));
            binder().bind(CryptoUseCase.class).to(NetworkCryptoUseCase.class);
            binder().bind(ApplicationModeInfo.class).to(ApplicationModeInfoImpl.class);
        } catch (Exception e) {
            ApplicationLog.e(TAG, e.getLocalizedMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @NonNull
    private Retrofit configureRetrofit(OkHttpClient httpClient) {
        // The base URL comes from configuration. All four web service interfaces share this
        // Retrofit instance, its Gson converter and its RxJava call adapter.
        String webService = Configuration.getInstance().getWebServiceUrl();

        return new Retrofit.Builder()
                .client(httpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(JsonSerializer.createGson()))
                .baseUrl(ExtensionsUtilsKt.formatWithSingleSuffix(webService, API_VERSION_SUFFIX))
                .build();
    }

    private CookieManager configureCookieManager() {
        final CookieManager cookieManager = new CookieManager();
        // ACCEPT_ALL stores cookies from every server. The same manager is bound in configure, so
        // injected code sees the cookies the client keeps.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return cookieManager;
    }

    private OkHttpClient configureHttpClient(Context context, CookieManager cookieManager) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // The factory's manager is later cast to X509TrustManager when the builder is configured,
        // so a factory returning another TrustManager type makes configure fail with
        // ClassCastException.
        MagentaTrustManagerFactory magentaTrustManagerFactory = getTrustManagerFactoryByType(context);
        TrustManager trustManager = magentaTrustManagerFactory.getManager();

        OkHttpClient.Builder httpClientBuilder;
        KeyStore keyStore;
        keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmFactory.init(keyStore);

        SSLContext sslContext = SSLContext.getInstance("SSL");
        // No key managers are passed (null), so no client certificate is presented. The chosen
        // trust manager is the only one installed.
        sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

        //clients verify host names with the default verifier
        httpClientBuilder = new OkHttpClient.Builder()
                .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManager)
                .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .retryOnConnectionFailure(false)
                .addInterceptor(new HeadersInterceptor(context));

        // Pins are tied to the host of the web service URL, so requests to other hosts are not
        // pinned. When the backup is non-empty, both pins are registered and a match on either one
        // is accepted.
        if (Configuration.getInstance().enabledSSLPinning()) {
            final String webServiceHost = new URL(Configuration.getInstance().getWebServiceUrl()).getHost();
            final String sslCertificate = Configuration.getInstance().getSSLCertificate();
            CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder()
                    .add(webServiceHost, sslCertificate);

            final String backupSSLCertificate = Configuration.getInstance().getSSLBackupCertificate();

            if (!backupSSLCertificate.isEmpty()) {
               certificatePinnerBuilder.add(webServiceHost, backupSSLCertificate);
            }

            httpClientBuilder.certificatePinner(certificatePinnerBuilder.build());
        }

        // Added after HeadersInterceptor, and application interceptors run in the order they were
        // added, so the logger sees requests that already carry those headers. With BODY level,
        // full request and response bodies are logged.
        if (!Configuration.getInstance().isSecureLogging()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(interceptor);
        }

        return httpClientBuilder.build();
    }

    /**
     * Example: "custom" yields CustomTrustManagerFactory(context), while "default", null or any
     * other text yields DefaultTrustManagerFactory.
     */
    private MagentaTrustManagerFactory getTrustManagerFactoryByType(Context context) {
        String trustManagerType = Configuration.getInstance().getString("property_trust_manager", null);
        if (TRUST_MANAGER_TYPE_DEFAULT.equals(trustManagerType)) {
            return new DefaultTrustManagerFactory();

        } else if (TRUST_MANAGER_TYPE_CUSTOM.equals(trustManagerType)) {
            return new CustomTrustManagerFactory(context);

        }

        return new DefaultTrustManagerFactory();
    }

}
