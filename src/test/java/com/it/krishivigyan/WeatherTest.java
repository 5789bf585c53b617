/*
 * Drives the weather screen through location, place picking, permission grant and network failure.
 * openWeather grants the given permissions, sets a last known GPS fix, starts MainActivity and
 * picks the weather drawer item. waitCity then polls until the city label reads the expected name.
 * HTTP goes through the proxy that TestSupport sets, and each failure test restores the working
 * proxy in finally, because that proxy lives in JVM-wide system properties. The last test calls
 * ServerDAO.doGetAndExecute directly: a query with parameters and a token returns the body, and
 * empty token arguments give null.
 */
package com.it.krishivigyan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.it.krishivigyan.dao.ServerDAO;
import com.it.krishivigyan.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private MainActivity activity;

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * The label is filled after a background fetch, so it is polled rather than read once.
     */
    private void waitCity(final String city) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.tv_city).getText().toString().equals(city);
            }
        });
    }

    private void openWeather(String... granted) throws Exception {
        // Called with no names, this grants nothing, which is how the permission-dialog test
        // starts without access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        ShadowLocationManager lm = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.5);
        here.setLongitude(77.3);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix at latitude 28.5, longitude 77.3 is expected to come back named Delhi.
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        activity = TestSupport.startMain();
        TestSupport.select(activity, R.id.nav_weather);
    }

    @Test
    public void weatherForLocationThenForPickedPlace() throws Exception {
        TestSupport.useServer();
        openWeather(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        waitCity("Delhi");
        // The temperature is shown as the number, a degree sign, a space and C.
        assertEquals("32° C", text(R.id.tv_temp).getText().toString());
        // endsWith is used because these labels carry a prefix before " - ".
        assertTrue(text(R.id.tv_min).getText().toString().endsWith(" - 30° C"));
        assertTrue(text(R.id.tv_max).getText().toString().endsWith(" - 34° C"));
        assertTrue(text(R.id.tv_humidity).getText().toString().endsWith(" - 40%"));

        // Tapping the city label starts the place picker for a result.
        text(R.id.tv_city).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, pick.getAction());
        Intent data = new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, "Mumbai")
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LAT, 19.0).putExtra(PlaceAutocomplete.EXTRA_PLACE_LNG, 72.8);
        // The result reports Mumbai at 19.0, 72.8; the screen fetches again and relabels itself.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, data);
        waitCity("Mumbai");
        assertEquals("29° C", text(R.id.tv_temp).getText().toString());
    }

    @Test
    public void unreachableServerToastsNoData() throws Exception {
        // A closed proxy socket makes each request fail at once, and the screen reports this with
        // a "No data available" toast.
        TestSupport.silentServer().close();
        try {
            openWeather(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return "No data available".equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } finally {
            TestSupport.useServer();
        }
    }

    @Test
    public void grantInThePermissionDialogFetchesWeather() throws Exception {
        TestSupport.useServer();
        openWeather();
        // Idling the looper lets the fragment run and ask for location permissions before the
        // request is read.
        TestSupport.shown(activity);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        waitCity("Delhi");
    }

    @Test
    public void leavingBeforeTheWeatherArrivesKeepsTheNextScreen() throws Exception {
        // The socket stays open so that the weather request hangs until the screen has been left.
        ServerSocket silent = TestSupport.silentServer();
        try {
            openWeather(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
            TestSupport.shown(activity);
            TestSupport.select(activity, R.id.nav_setting);
            silent.close();
            // Closing and then draining lets the hung request fail after SettingFragment is in
            // place, and the assertion checks that the screen does not change.
            TestSupport.finishBackground();
            assertTrue(TestSupport.shown(activity) instanceof SettingFragment);
        } finally {
            TestSupport.useServer();
        }
    }

    @Test
    public void queryJoinsParamsAndToken() throws Exception {
        TestSupport.useServer();
        ArrayList<HashMap<String, String>> params = new ArrayList<>();
        // The lat and lon pairs are turned into the list of name and value maps that the DAO
        // takes, keyed by PN_NAME and PN_VALUE.
        String[][] pairs = {{"lat", "19.1"}, {"lon", "72.9"}};
        for (String[] p : pairs) {
            HashMap<String, String> m = new HashMap<>();
            m.put(AppConstants.PN_NAME, p[0]);
            m.put(AppConstants.PN_VALUE, p[1]);
            params.add(m);
        }
        ServerDAO dao = new ServerDAO(RuntimeEnvironment.getApplication());
        // The request goes through the proxy, so the server that TestSupport starts answers it for
        // this host.
        String url = "http://api.openweathermap.org/data/2.5/weather";
        assertTrue(dao.doGetAndExecute(url, params, "key", "APPID").contains("\"name\":\"Mumbai\""));
        // With an empty token value and name, the call returns null instead of a body.
        assertNull(dao.doGetAndExecute(url, params, "", ""));
    }
}
