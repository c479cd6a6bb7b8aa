/*
 * Exercises the appointments screen as a user would. Each test logs in, opens the dashboard, taps
 * a card and builds the appointment screen from the intent that tap started, then acts on rows in
 * the tab pages. The controller and screen fields hold the current screen, and list and row reach
 * a tab's RecyclerView through the pager's TabAdapter, so open must run before either of them.
 * Results are checked both on screen and on the server: find fetches an appointment through the
 * app's own Retrofit interface with the stored token and ids, and toastAfter waits for the toast
 * that carries the server's answer.
 */
package com.i9930.sanatorium.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.Landing.LandingActivity;
import com.i9930.sanatorium.Landing.models.UpcommingAppointmentData;
import com.i9930.sanatorium.Landing.models.UpcommingAppointmentResponse;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.appointment.adapter.TabAdapter;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * J24-J27: the appointments screen reached from the dashboard's cards. Seeded: Ravi's upcoming
 * 705 (Blood Sugar Test, within 24 h) and 704 (Cardiology Consultation, 4 days ahead), three past
 * ones, and his mother's 706 (upcoming) and 707 (past).
 */
public class AppointmentsTest extends JobTestBase {

    /**
     * Kept so that a test can recreate the activity; screen must be read again from it after
     * recreate, because the old instance is gone.
     */
    private ActivityController<AppointmentActivity> controller;
    private AppointmentActivity screen;

    @Test
    public void tabsShowNewPastAndRelativesAppointments() {
        open(R.id.view_card1);
        ViewPager pager = screen.findViewById(R.id.fragmentPager);
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // view_card1 opens the screen with the middle tab selected, in both the pager and the tab
        // strip.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        String past = texts(list(1));
        assertTrue(past, past.contains("General Consultation") && past.contains("Liver Function Test")
                && past.contains("Cancelled"));

        // Selecting a tab moves the pager; the upcoming list is already filled, since open waits
        // on it.
        tabs.getTabAt(0).select();
        String upcoming = texts(list(0));
        assertTrue(upcoming, upcoming.contains("Blood Sugar Test") && upcoming.contains("Cardiology Consultation"));

        tabs.getTabAt(2).select();
        // The relatives' tab loads its rows with a request of its own, so its two rows are awaited
        // before they are read.
        waitFor("the relatives' appointments", () -> list(2).getChildCount() == 2);
        assertTrue(texts(list(2)), texts(list(2)).contains("Priya Nair\n15:00"));
        // A click on a relative's row starts the detail screen, which is built from that intent.
        row(2, 0).performClick();
        NewAppointmentsFullActivity detail = Robolectric.buildActivity(NewAppointmentsFullActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        String shown = texts(detail.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Wellness Retreat Package") && shown.contains("Mysuru India"));
    }

    @Test
    public void dateAndTimeChangedButNotWithin24Hours() {
        open(R.id.view_card);
        // Ten days ahead keeps the new time well outside the 24-hour limit, so the save is
        // accepted.
        LocalDate day = LocalDate.now().plusDays(10);
        // Row 1 is 704, four days ahead; row 0 is 705, which falls within the next 24 hours.
        row(0, 1).findViewById(R.id.editBtn).performClick();
        assertEquals("Data Saved Successfully", toastAfter(() -> pickAndSave(day)));
        assertEquals(day + " 11:15", held("704"));
        // the row, its next edit dialog and its detail screen show the change
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day + " 11:15", text(row(0, 1).findViewById(R.id.appt_date)) + " " + text(row(0, 1).findViewById(R.id.appt_time)));
        row(0, 1).findViewById(R.id.editBtn).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(day + " 11:15", text(again.findViewById(R.id.dateEt)) + " " + text(again.findViewById(R.id.timeEt)));
        again.dismiss();
        row(0, 1).performLongClick();
        NewAppointmentsFullActivity detail = Robolectric.buildActivity(NewAppointmentsFullActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(day + " 11:15", text(detail.findViewById(R.id.dateApp)) + " " + text(detail.findViewById(R.id.timeApp)));

        // 705 falls within 24 hours, so the save is refused, and its stored date and time are
        // compared before and after to show that nothing changed.
        row(0, 0).findViewById(R.id.editBtn).performClick();
        String before = held("705");
        assertEquals("Cannot Update. Appointments can be changed up to 24 hours before their time only",
                toastAfter(() -> ShadowDialog.getLatestDialog().findViewById(R.id.savebtnTv).performClick()));
        assertEquals(before, held("705"));
    }

    /**
     * Runs with Marathi resources. The stored value must still read as the ISO date followed by
     * 11:15, whether it is saved from the list's edit dialog or from the detail screen's edit.
     */
    @Test
    @Config(qualifiers = "mr")
    public void dateAndTimeChangedOnAPhoneInMarathi() {
        open(R.id.view_card);
        LocalDate day = LocalDate.now().plusDays(10);
        row(0, 1).findViewById(R.id.editBtn).performClick();
        assertEquals("Data Saved Successfully", toastAfter(() -> pickAndSave(day)));
        assertEquals(day + " 11:15", held("704"));

        row(0, 1).performLongClick();
        NewAppointmentsFullActivity detail = Robolectric.buildActivity(NewAppointmentsFullActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.editDTtext).performClick();
        assertEquals("Data Saved Successfully", toastAfter(() -> pickAndSave(day.plusDays(1))));
        assertEquals(day.plusDays(1) + " 11:15", held("704"));
    }

    @Test
    public void appointmentCancelledButNotWithin24Hours() throws Exception {
        // Logging in and booking service 202 in cash adds a third upcoming appointment, which is
        // why open waits for three rows here.
        loginAsPatient();
        bookInCash(10, "202");
        open(R.id.view_card, 3);
        // Only two rows are laid out at first, so scrolling binds the third row and gives it a
        // view holder.
        list(0).scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        // two cancels in flight: the second row's answer is in before the third row's is asked
        int shown = ShadowToast.shownToastCount();
        confirmCancel(1);
        // The first wait lasts until the server holds 704 as cancelled, and the second until the
        // main looper has work queued. This places the second cancel after the first answer has
        // arrived but before it has been handled.
        waitFor("704 to be cancelled", () -> "Y".equals(find("704").getIsCancelled()), false);
        waitFor("its answer", () -> !shadowOf(Looper.getMainLooper()).isIdle(), false);
        confirmCancel(2);
        // Two new toasts are expected, one for each cancel.
        waitFor("both answers", () -> ShadowToast.shownToastCount() == shown + 2);
        assertEquals("Your Appointment is Cancelled", ShadowToast.getTextOfLatestToast());
        // Both cancelled rows leave the upcoming list, which leaves only 705.
        waitFor("the rows to leave", () -> list(0).getChildCount() == 1);
        String left = texts(list(0));
        assertTrue(left, left.contains("Blood Sugar Test") && !left.contains("Cardiology Consultation")
                && !left.contains("Thyroid Profile Test"));

        // 705 is within 24 hours, so the app refuses the cancel and the server's flag stays "N".
        assertEquals("You cannot cancel this appointment", cancelRow(0));
        assertEquals("N", find("705").getIsCancelled());
    }

    @Test
    public void detailFromLongPressShowsEditsAndCancels() {
        open(R.id.view_card);
        // A long press on a row starts the detail screen for that appointment.
        row(0, 1).performLongClick();
        NewAppointmentsFullActivity detail = Robolectric.buildActivity(NewAppointmentsFullActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        String shown = texts(detail.findViewById(android.R.id.content));
        // The expected text fixes the order of the labels and values, including 704's date four
        // days ahead.
        assertTrue(shown, shown.contains("Cardiology Consultation\nLocation\nBengaluru India\nDate\n"
                + LocalDate.now().plusDays(4) + "\nTime\n10:30\nAttended\nNO\nPaid\nNO"));

        LocalDate day = LocalDate.now().plusDays(12);
        detail.findViewById(R.id.editDTtext).performClick();
        assertEquals("Data Saved Successfully", toastAfter(() -> pickAndSave(day)));
        // After saving, the detail screen shows the new date itself without being opened again.
        assertEquals(day.toString(), text(detail.findViewById(R.id.dateApp)));
        assertEquals(day + " 11:15", held("704"));

        detail.findViewById(R.id.cancelbtn).performClick();
        assertEquals("Your Appointment is Cancelled",
                toastAfter(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick()));
        assertEquals("Y", find("704").getIsCancelled());
    }

    @Test
    public void pastRowsShowTheirOwnCancelStateAndTabsKeepTheirRowsWhenRecreated() throws Exception {
        loginAsPatient();
        // Three more cash bookings make five upcoming appointments. All of them except 704 and 705
        // are then cancelled directly through the API, so the upcoming tab holds two rows again.
        bookInCash(10, "202", "213", "206");
        // The session query reuses the token stored at login, so its user and person ids must
        // belong to the logged-in patient.
        String session = "token=" + pref("TOKEN") + "&user_id=1001";
        for (JsonElement a : post("list_patient_appointment", session + "&person_id=501")
                .getAsJsonArray("upcoming_appointments")) {
            String id = a.getAsJsonObject().get("appointment_id").getAsString();
            if (!id.equals("704") && !id.equals("705")) {
                post("cancel_appointment_patient", session + "&appointment_id=" + id);
            }
        }
        // past: the three cancelled bookings, 703 (cancelled), then 702 and 701 (not cancelled)
        open(R.id.view_card1, 2);
        // Twenty scrolls of 100 px, with idling in between, bind the past list down to its last
        // rows, so that positions 4 and 5 have view holders.
        for (int i = 0; i < 20; i++) {
            list(1).scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // In the order given above, positions 4 and 5 are 702 and 701, which are not cancelled, so
        // their cancelled label is gone.
        assertEquals(View.GONE, cancelled(list(1), 4));
        assertEquals(View.GONE, cancelled(list(1), 5));

        // turned, the screen comes back with the same rows in its tabs
        controller.recreate();
        screen = controller.get();
        waitFor("the recreated tabs", () -> ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabCount() == 3);
        int tabs = 0;
        // The fragment manager holds the fragments that came back with the recreated activity. The
        // upcoming fragment must show its 2 rows and the past fragment its 6.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewAppointFragment || f instanceof PastAppointmentFragment) {
                RecyclerView rows = f.getView().findViewById(R.id.new_appoint_rv);
                assertEquals(f instanceof NewAppointFragment ? 2 : 6, rows.getAdapter().getItemCount());
                tabs++;
            }
        }
        // Exactly two fragments of those types must be found.
        assertEquals(2, tabs);
    }

    /**
     * The view holder must already be bound, or the call fails with a NullPointerException.
     */
    private static int cancelled(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cancelledTv).getVisibility();
    }

    /**
     * The shorthand for the usual case: logging in first, then expecting two upcoming rows.
     */
    private void open(int card) {
        loginAsPatient();
        open(card, 2);
    }

    /** Taps the dashboard's card, which opens the appointments screen showing these upcoming rows. */
    private void open(int card, int rows) {
        // The card is awaited until shown, because the dashboard fills in after its own requests.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        waitFor("the dashboard", () -> landing.findViewById(card) != null && landing.findViewById(card).isShown());
        landing.findViewById(card).performClick();
        controller = Robolectric.buildActivity(AppointmentActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup();
        screen = controller.get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Exactly two children are laid out even when the adapter holds three rows, so a third row
        // has to be scrolled into view before it can be used.
        waitFor("the tabs", () -> tabs.getTabCount() == 3 && list(0) != null
                && list(0).getAdapter() != null && list(0).getAdapter().getItemCount() == rows && list(0).getChildCount() == 2);
    }

    /**
     * Returns null until the tab's fragment has a view, which the wait in open relies on.
     */
    private RecyclerView list(int tab) {
        View v = ((TabAdapter) ((ViewPager) screen.findViewById(R.id.fragmentPager)).getAdapter()).getItem(tab).getView();
        return v == null ? null : v.findViewById(R.id.new_appoint_rv);
    }

    private View row(int tab, int position) {
        return list(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    /** In the open edit dialog: picks the day and 11:15 with the pickers, then saves. */
    private static void pickAndSave(LocalDate day) {
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.dateEt).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so java.time's month 1 to 12 is shifted down by
        // one; for example, March is 3 and becomes 2.
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after each picker lets its callback write into the edit dialog's field before the
        // next tap.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.timeEt).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 11:15 is the time that every saved value is compared against, as the day followed by
        // 11:15.
        time.updateTime(11, 15);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.savebtnTv).performClick();
    }

    /** Taps the row's card, its cancel button and "Yes"; the message shown. */
    private String cancelRow(int position) {
        return toastAfter(() -> confirmCancel(position));
    }

    /**
     * Clicking the row first, then its cancelBtn1, then Yes in the latest dialog follows the
     * user's path to a cancel.
     */
    private void confirmCancel(int position) {
        row(0, position).performClick();
        row(0, position).findViewById(R.id.cancelBtn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The count is taken before the action so that an earlier toast is not mistaken for the
     * answer; once the count grows, the latest toast's text is returned.
     */
    private static String toastAfter(Runnable action) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor("the server's answer", () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The appointment as the server now holds it, fetched as the app does. */
    private static UpcommingAppointmentData find(String id) {
        Context c = RuntimeEnvironment.getApplication();
        try {
            UpcommingAppointmentResponse r = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class)
                    .uppcomingAppointData(SharedPreferencesMethod.getString(c, "TOKEN"),
                            SharedPreferencesMethod.getString(c, "USER_ID"),
                            SharedPreferencesMethod.getString(c, "PERSON_ID")).execute().body();
            // Upcoming and past appointments are merged, so an appointment that moved to past on
            // cancel is still found; get throws if the id is in neither list.
            List<UpcommingAppointmentData> all = new ArrayList<>(r.getUpcomingAppointments());
            all.addAll(r.getPastAppointments());
            return all.stream().filter(a -> id.equals(a.getAppointmentId())).findFirst().get();
        } catch (IOException e) {
            // A network failure fails the test as an AssertionError instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /**
     * This fetches twice, once for the date and once for the time.
     */
    private static String held(String id) {
        return find(id).getAppDate() + " " + find(id).getAppTime();
    }
}
