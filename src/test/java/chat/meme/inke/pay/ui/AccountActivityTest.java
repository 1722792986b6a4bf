/*
 * Fakes a device with Play services and points the app at two local servers: RoomServer as the
 * usergate and an HTTPS MockWebServer as the FunBank. setUp runs in a fixed order. It installs the
 * Play packages, then creates a certificate and trusts it through JVM trust-store properties. Next
 * it starts both servers and saves a system config with their addresses. PayManager is initialised
 * last so it reads that config. bankPaths records every bank request, so the test can count them.
 */
package chat.meme.inke.pay.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.JsonUtils;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "recharge": on a device with Play services, the wallet's balance row opens the recharge
 * screen, which lists the FunBank's Google Play packages; Play's billing is not there, so a purchase stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * Answers the app's service calls, such as preOrder, and records them.
     */
    private final RoomServer server = new RoomServer();
    /**
     * A separate HTTPS server standing in for the FunBank, which serves the product list.
     */
    private final MockWebServer bank = new MockWebServer();
    /**
     * The dispatcher thread writes to this list while the test thread reads it, hence a
     * copy-on-write list.
     */
    private final List<String> bankPaths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's Play services and Play Store: their packages, at the version the served library asks for and
        // signed with a certificate that library itself accepts.
        Object[] accepted = ReflectionHelpers.getStaticField(Class.forName("com.google.android.gms.common.zzl"), "zza");
        // The Signature is built from the bytes of the first element of a static array read by
        // reflection from the bundled Play services library.
        Signature google = new Signature((byte[]) ReflectionHelpers.callInstanceMethod(accepted[0], "zzc"));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Using the library's own version constant means an installed-version check against
            // that constant passes.
            info.versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            // Each fake package gets its own new temporary data directory.
            info.applicationInfo.dataDir = Files.createTempDirectory(name).toString();
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The host would hand its ad id service a null binder: here that service refuses the binding.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");

        // The FunBank speaks HTTPS only: a certificate for this machine, which the device's trust store holds.
        String host = InetAddress.getByName("localhost").getCanonicalHostName();
        // The certificate names the canonical host name of localhost. The same host goes into the
        // funbank config below, so hostname verification matches.
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName(host).build();
        // The bank serves HTTPS directly; false means it does not act as a tunneling proxy.
        bank.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        // Loading with a null stream creates an empty in-memory PKCS12 store, which then holds
        // only the bank's certificate.
        trust.load(null, null);
        trust.setCertificateEntry("bank", cert.certificate());
        File store = File.createTempFile("trust", ".p12");
        // The store file must outlive setUp, because the trust-store properties point at it. It is
        // removed only when the JVM exits.
        store.deleteOnExit();
        try (OutputStream out = new FileOutputStream(store)) {
            trust.store(out, "secret".toCharArray());
        }
        // The JVM's default trust manager reads these properties when it is first initialised.
        // They must therefore be set before any default SSL context is created in this JVM, or the
        // bank's certificate is not trusted.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        bank.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                bankPaths.add(request.getPath());
                // Only the product list gets a body; any other path returns 404. Every request is
                // still recorded, so a final count of 1 also proves that no other bank call was
                // made.
                if (!request.getPath().startsWith("/api/v1/vendor/gateway/products?")) return new MockResponse().setResponseCode(404);
                // Two gateways are served in the order googleplayiab then mycard. Play has two
                // packages (0.99 and 4.99 USD), and mycard has none.
                return new MockResponse().setBody("{\"code\":0,\"body\":{\"gateways_order\":[\"googleplayiab\",\"mycard\"],"
                        + "\"gateways\":{\"googleplayiab\":{\"logo\":\"\",\"attributes\":{},\"packages\":["
                        + "{\"product_id\":\"coins_100\",\"currency\":\"USD\",\"amount\":\"0.99\",\"bundle\":{\"DIAMOND\":\"100\"},\"attributes\":{}},"
                        + "{\"product_id\":\"coins_600\",\"currency\":\"USD\",\"amount\":\"4.99\",\"bundle\":{\"DIAMOND\":\"600\"},\"attributes\":{}}]},"
                        + "\"mycard\":{\"logo\":\"\",\"attributes\":{},\"packages\":[]}}}}");
            }
        });
        bank.start();
        server.start();
        // usergate points at RoomServer's host and port. funbank's host is given as host:port with
        // no scheme.
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.server.getHostName() + "\",\"port\":" + server.server.getPort() + "},\"funbank\":{\"host\":\""
                + host + ":" + bank.getPort() + "\"}}}", SystemConfig.class));
        // PayManager is initialised after the config is saved, so it sees both addresses.
        PayManager.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        bank.shutdown();
    }

    @Test
    public void theRechargeScreenOffersGooglePlayAndAPurchaseStaysUnpaid() throws Exception {
        // The profile's balance row opens the wallet.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // Whatever activity startMainActivity records next is the one built here as
        // AccountActivity.
        CommonUtils.startMainActivity(profile);
        Intent next = shadowOf(profile).getNextStartedActivity();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        RecyclerView list = account.findViewById(R.id.listview);
        // The list fills once the bank's answer arrives, and 4.99 is the second Play package.
        await(() -> findText(list, "USD 4.99") != null);

        assertTrue(PayManager.isGooglePlayAvailable());
        // Both of the bank's pay ways are tiles, Google Play's first and chosen, and its packages are listed.
        RecyclerView payWays = account.findViewById(R.id.pay_item_container);
        // One tile for each of the two gateways in gateways_order, even though mycard offers no
        // packages.
        assertEquals(2, payWays.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, payWays.getChildAt(0).findViewById(R.id.item_pay_way_select_badge_view).getVisibility());
        assertNotNull(findText(list, "USD 0.99"));
        // The adapter reports 4 items while the bank served two packages, so the list holds two
        // rows beyond the packages.
        assertEquals(4, list.getAdapter().getItemCount());
        // The first bank request must carry os=android in its query.
        assertTrue(bankPaths.toString(), bankPaths.get(0).contains("os=android"));

        // Play's billing is not on the device: the purchase is refused and nothing is booked or deposited.
        RoomServer.cell(list, "USD 0.99").performClick();
        // Lets the click's main-thread work, including the toast, run before the checks.
        RoomServer.idle(1000);
        assertEquals(account.getString(R.string.no_ready_to_purchase), RoomServer.toastText());
        // An empty string means preOrder was never requested.
        assertEquals("", server.request("/service/preOrder"));
        // Still one bank request: the refused click called the bank no further.
        assertEquals(1, bankPaths.size());
    }
}
