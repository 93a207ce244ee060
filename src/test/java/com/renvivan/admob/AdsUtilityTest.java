/*
 * Robolectric tests of AdsUtility against real shared preferences and an InterstitialAd that only
 * logs. They check that unit ids come from preferences or built-in defaults, that the interstitial
 * shows only after a load, and that getAdUnits starts a fetch only when connected. They also check
 * that the fetch task keeps the defaults unless the served list is long enough.
 */
package com.renvivan.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.renvivan.ladoo.utils.PreferenceHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilityTest {

    private static final String BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    private static final String INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Robolectric gives each test a fresh application, so preferences written in one test never
     * reach the next.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdsUtility ads = new AdsUtility(context);

    @Test
    public void unitIdsAreTheSavedOnesElseTheBuiltInOnes() {
        // Nothing has been saved yet, so the getter falls back to the built-in banner id.
        assertEquals(BANNER, ads.getAdUnitBanner());
        PreferenceHandler.writeString(context, "PREF_INTRSTL_AD_UNIT", "saved-interstitial");
        // ads was built before the write, so the saved value must be read at call time, not
        // captured in the constructor.
        assertEquals("saved-interstitial", ads.getAdUnitInterstitial());
        // Writes the current ids back. The banner default lands under its key, while the saved
        // interstitial survives, as a new instance reading it shows.
        ads.saveAdUnitInPreferences(context);
        assertEquals(BANNER, PreferenceHandler.readString(context, "PREF_BANNER_AD_UNIT", null));
        assertEquals("saved-interstitial", new AdsUtility(context).getAdUnitInterstitial());
    }

    @Test
    public void theInterstitialShowsOnlyOnceLoadedWithTheSavedUnitId() {
        ads.displayInterstitial();
        // Before any load the interstitial reports not loaded, so displayInterstitial must log
        // nothing.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        PreferenceHandler.writeString(context, "PREF_INTRSTL_AD_UNIT", "saved-interstitial");
        ads.loadInterstitialAd();
        ads.displayInterstitial();
        // The load must take the unit id saved just before it, since the log carries exactly that
        // id.
        assertEquals("showing saved-interstitial", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void getAdUnitsFetchesOnlyWhenOnline() {
        List<Runnable> started = new ArrayList<>();
        // Queues each task's work instead of running it, so the list's size counts how many
        // fetches were started.
        ShadowPausedAsyncTask.overrideExecutor(started::add);
        ads.getAdUnits();
        assertEquals(1, started.size());
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric reports a connection by default; clearing the active network makes the
        // device offline, so the second call must start nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        ads.getAdUnits();
        assertEquals(1, started.size());
    }

    @Test
    public void theFetchSavesRecordAppSrNoAndKeepsTheIdsOnAShortArrayOrABadBody() throws Exception {
        String[] body = new String[1];
        // A loopback server on a free port (0) serves whatever body[0] holds, so one server
        // answers all three fetches.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/admob.php";
        // Runs the background part at once on this thread; idle then delivers the result on the
        // main looper before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            // An array of 11 records and a body that is not JSON must both leave the built-in ids
            // in place.
            for (String served : new String[] { records(11), "<html>not json</html>" }) {
                body[0] = served;
                ads.new GetAdmobAdUnitsAsyncTask().execute(url);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(BANNER, ads.getAdUnitBanner());
                assertEquals(INTERSTITIAL, ads.getAdUnitInterstitial());
            }
            // With 12 records, the twelfth (app_sr_no 12) supplies both ids.
            body[0] = records(12);
            ads.new GetAdmobAdUnitsAsyncTask().execute(url);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("banner-12", ads.getAdUnitBanner());
            assertEquals("interstitial-12", ads.getAdUnitInterstitial());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Builds count records numbered from 1, each carrying banner-i and interstitial-i, so record
     * 12 carries banner-12.
     */
    private static String records(int count) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = 1; i <= count; i++)
            array.put(new JSONObject().put("app_sr_no", i).put("admob_key_banner", "banner-" + i)
                    .put("admob_key_interst", "interstitial-" + i));
        return array.toString();
    }
}
