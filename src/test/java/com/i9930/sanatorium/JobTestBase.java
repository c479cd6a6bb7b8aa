package com.i9930.sanatorium;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i9930.sanatorium.Login.LoginActivity;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs each job against the backend's replacement in stubs/, started once on a free port of this
 * machine; the app reaches it through the sanatorium.base_url setting. Each test starts from the
 * server's seeded data and empty preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static BackendServer server;

    @Before
    public void startBackend() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("sanatorium.base_url", server.baseUrl());
        }
        server.reset();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Logs the seeded patient in through the login screen, as a user would. */
    protected static void loginAsPatient() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("ravi@example.com");
        ((EditText) login.findViewById(R.id.login_user_password)).setText("ravi12345");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the login", () -> SharedPreferencesMethod.getBoolean(
                RuntimeEnvironment.getApplication(), SharedPreferencesMethod.ISLOGEDIN));
    }

    /** Runs the main looper until the condition holds, as the screen answers the server. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, true);
    }

    /** Waits for the condition, running the main looper only if asked. */
    protected static void waitFor(String what, BooleanSupplier condition, boolean runLooper) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (runLooper) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Every text shown under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Books the services for the logged-in patient, days ahead from 09:00 hourly, paid in cash. */
    protected static void bookInCash(int days, String... serviceIds) throws Exception {
        String session = "token=" + pref("TOKEN") + "&user_id=1001&person_id=501";
        post("add_into_cart", session + "&service_id=" + String.join("&service_id=", serviceIds));
        StringBuilder timings = new StringBuilder();
        int hour = 9;
        for (JsonElement item : post("fetch_cart", session).getAsJsonArray("services")) {
            timings.append(timings.length() == 0 ? "" : ",").append("{\"app_date\":\"")
                    .append(LocalDate.now().plusDays(days)).append("\",\"app_time\":\"")
                    .append(String.format("%02d:00:00", hour++)).append("\",\"cart_inventory_id\":\"")
                    .append(item.getAsJsonObject().get("cart_inventory_id").getAsString()).append("\"}");
        }
        post("book_appointment", "{\"token\":\"" + pref("TOKEN")
                + "\",\"user_id\":\"1001\",\"person_id\":\"501\",\"timings\":[" + timings + "]}");
        if (post("payment", session + "&payment_mode_id=1").get("status").getAsInt() != 1) {
            fail("the booking was not placed");
        }
    }

    protected static String pref(String key) {
        return SharedPreferencesMethod.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** Posts to the backend as another client would. */
    protected static JsonObject post(String endpoint, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "sanhc/" + endpoint).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type",
                body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        http.getOutputStream().write(body.getBytes(UTF_8));
        try (Reader in = new InputStreamReader(http.getInputStream(), UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
