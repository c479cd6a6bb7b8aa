package com.i9930.sanatorium.Landing;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.Login.LoginActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.appointment.AppointmentActivity;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;

public class DashboardTest extends JobTestBase {

    @Test
    public void patientSeesCountsAppointmentsAndCart() throws Exception {
        loginAsPatient();
        // two more upcoming appointments, booked and paid in cash, and one service left in the cart
        String session = "token=" + pref("TOKEN") + "&user_id=1001&person_id=501";
        post("add_into_cart", session + "&service_id=202&service_id=213&service_id=206");
        StringBuilder timings = new StringBuilder();
        for (JsonElement item : post("fetch_cart", session).getAsJsonArray("services")) {
            String id = item.getAsJsonObject().get("service_id").getAsString();
            if (!id.equals("206")) {
                timings.append(timings.length() == 0 ? "" : ",").append("{\"app_date\":\"")
                        .append(LocalDate.now().plusDays(10)).append("\",\"app_time\":\"")
                        .append(id.equals("202") ? "09:00:00" : "10:00:00").append("\",\"cart_inventory_id\":\"")
                        .append(item.getAsJsonObject().get("cart_inventory_id").getAsString()).append("\"}");
            }
        }
        post("book_appointment", "{\"token\":\"" + pref("TOKEN")
                + "\",\"user_id\":\"1001\",\"person_id\":\"501\",\"timings\":[" + timings + "]}");
        assertEquals(1, post("payment", session + "&payment_mode_id=1").get("status").getAsInt());

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        waitFor("the dashboard", () -> landing.findViewById(R.id.loader).getVisibility() == View.GONE);
        assertEquals("2", text(landing, R.id.dash_attend_count_text));
        assertEquals("4", text(landing, R.id.dash_pending_count_text));
        assertEquals("1", text(landing, R.id.dash_cart_count_text));
        RecyclerView upcoming = landing.findViewById(R.id.upcomming_apmnts_Rv);
        RecyclerView past = landing.findViewById(R.id.pastRv);
        assertEquals(3, upcoming.getAdapter().getItemCount());
        assertEquals(3, past.getAdapter().getItemCount());
        assertTrue(texts(upcoming).contains("Ravi Kumar") && texts(upcoming).contains("Blood Sugar Test"));
        assertTrue(texts(past).contains("General Consultation"));

        TextView upcomingToggle = landing.findViewById(R.id.upcoming_apmnts);
        upcomingToggle.performClick();
        assertEquals("Show Upcomming Appointments", upcomingToggle.getText().toString());
        assertFalse(upcoming.isShown());
        upcomingToggle.performClick();
        assertTrue(upcoming.isShown());
        TextView pastToggle = landing.findViewById(R.id.upcomming_unknown_tv);
        pastToggle.performClick();
        assertEquals("Show Past Appointments", pastToggle.getText().toString());
        assertFalse(past.isShown());
        pastToggle.performClick();
        assertTrue(past.isShown());

        landing.findViewById(R.id.view_card).performClick();
        Intent all = shadowOf(landing).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), all.getComponent().getClassName());
        assertNull(all.getStringExtra(AppointmentActivity.PAST_APPOINTMENT));
        landing.findViewById(R.id.view_card1).performClick();
        AppointmentActivity pastTab = Robolectric.buildActivity(AppointmentActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup().get();
        TabLayout tabs = pastTab.findViewById(R.id.tabLayout);
        waitFor("the tabs", () -> tabs.getTabCount() > 1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void anExpiredSessionEndsOnThePhoneAndOpensLogin() {
        loginAsPatient();
        server.reset();   // the server forgot the token (restarted; a new login elsewhere does the same)

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        waitFor("the dashboard", () -> landing.findViewById(R.id.loader).getVisibility() == View.GONE
                && ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Session Expired", shadowOf(dialog).getMessage().toString());
        assertEquals("0", text(landing, R.id.dash_attend_count_text));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the logout", () -> !SharedPreferencesMethod.getBoolean(landing, "ISLOGEDIN"));
        assertEquals("", pref("TOKEN"));
        assertEquals("", pref("USER_ID"));
        Intent login = shadowOf(landing).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(landing.isFinishing());
    }

    private static String text(LandingActivity landing, int id) {
        return ((TextView) landing.findViewById(id)).getText().toString();
    }

    private static String pref(String key) {
        return SharedPreferencesMethod.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** Posts to the backend as another client would. */
    private static JsonObject post(String endpoint, String body) throws Exception {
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
