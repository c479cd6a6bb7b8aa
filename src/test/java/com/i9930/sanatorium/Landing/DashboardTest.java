/*
 * Tests the logged-in dashboard in LandingActivity: its three counts, the upcoming and past lists
 * with their show and hide toggles, and the links to the appointments screen. Before opening the
 * screen, the first test books and adds to the cart straight through the backend, so the expected
 * numbers combine seeded data with what it added. The second test empties the server's sessions
 * after login. It then follows the session-expired dialog through the clearing of preferences to
 * the login screen.
 */
package com.i9930.sanatorium.Landing;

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
import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.Login.LoginActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.appointment.AppointmentActivity;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class DashboardTest extends JobTestBase {

    @Test
    public void patientSeesCountsAppointmentsAndCart() throws Exception {
        loginAsPatient();
        // two more upcoming appointments, booked and paid in cash, and one service left in the cart
        bookInCash(10, "202", "213");
        // Service 206 is added to the cart but never booked, which is why the cart count below is
        // "1".
        post("add_into_cart", "token=" + pref("TOKEN") + "&user_id=1001&person_id=501&service_id=206");

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // The loader is hidden once the dashboard's answers have been applied, so the counts and
        // lists are final from here on.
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
        // Each click on a toggle flips the list's visibility and sets the label to the action the
        // next click will take.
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
        // The upcoming card starts AppointmentActivity without the PAST_APPOINTMENT extra.
        assertNull(all.getStringExtra(AppointmentActivity.PAST_APPOINTMENT));
        landing.findViewById(R.id.view_card1).performClick();
        AppointmentActivity pastTab = Robolectric.buildActivity(AppointmentActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup().get();
        TabLayout tabs = pastTab.findViewById(R.id.tabLayout);
        // Tabs are added after setup, so the selected position is read only once there is more
        // than one.
        waitFor("the tabs", () -> tabs.getTabCount() > 1);
        // The past card's intent opens the screen on the second tab, index 1.
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void anExpiredSessionEndsOnThePhoneAndOpensLogin() {
        loginAsPatient();
        server.reset();   // the server forgot the token (restarted; a new login elsewhere does the same)

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // The dashboard call fails with an expired session, so the wait needs both the loader
        // hidden and a dialog shown.
        waitFor("the dashboard", () -> landing.findViewById(R.id.loader).getVisibility() == View.GONE
                && ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Session Expired", shadowOf(dialog).getMessage().toString());
        // The refused answer leaves the count at its starting "0".
        assertEquals("0", text(landing, R.id.dash_attend_count_text));
        // OK clears every stored key, starts login with NEW_TASK and CLEAR_TASK, and finishes the
        // dashboard.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the logout", () -> !SharedPreferencesMethod.getBoolean(landing, "ISLOGEDIN"));
        // Cleared keys read back as empty strings.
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
}
