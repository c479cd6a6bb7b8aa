/*
 * Tests the cart as a guest and as a logged-in patient. A guest's cart comes from the service and
 * package ids kept in shared preferences by keep. After login those ids empty out as they move to
 * the server cart, and serverCart waits for that before opening the cart from the dashboard's fab3
 * button. Rows are reached through rows and row, which need a bound view holder, so the helpers
 * scroll with show and idle the main looper after each tap. The checks cover totals, removal,
 * choosing a relative, date and time validation, the timing list in the checkout intent, and
 * uploading a prescription.
 */
package com.i9930.sanatorium.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.Landing.LandingActivity;
import com.i9930.sanatorium.Login.LoginActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.checkout.CheckOutActivity;
import com.i9930.sanatorium.search.SearchActivity;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

public class CartTest extends JobTestBase {
    @Test
    public void guestCartListsTheKeptIdsAndRemovesOne() {
        // Two service ids and one package id give three rows.
        keep("201,203", "301");
        CartActivity cart = openCart(3);
        String shown = texts(cart.findViewById(R.id.cart_lay));
        assertTrue(shown, shown.contains("Service : \nComplete Blood Count Test\n₹350"));
        assertTrue(shown, shown.contains("Package : \nFull Body Checkup\n₹1999"));
        // 3049 is 350 + 700 + 1999. Removing the 350 row leaves 2699, and removing the 1999
        // package then leaves 700, the price of service 203 alone.
        assertEquals("3049", total(cart));

        // the row bound again in the removed one's place shows its close button, not a delete area
        remove(row(cart, 0));
        assertEquals("2699", total(cart));
        assertTrue(row(cart, 0).findViewById(R.id.card_close_btn).isShown());
        assertFalse(row(cart, 0).findViewById(R.id.delete_lay).isShown());

        remove(row(cart, 1));
        assertEquals(1, rows(cart).getAdapter().getItemCount());
        assertEquals("700", total(cart));
        // Each removal also rewrites the kept ids, so only 203 remains and the package list is
        // empty.
        assertEquals("203", SharedPreferencesMethod.getString(app(), "CART_SERVICE_IDS"));
        assertEquals("", SharedPreferencesMethod.getString(app(), "CART_PACKAGE_IDS"));
    }

    @Test
    public void emptyCartOffersToBookAService() {
        // With nothing kept, fromFab skips its wait, since the count is zero.
        CartActivity cart = openCart(0);
        assertTrue(cart.findViewById(R.id.noItemInCart_text).isShown());
        assertFalse(cart.findViewById(R.id.cart_recyclerview_lay).isShown());
        cart.findViewById(R.id.bookServiceBtn).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestOrderGoesThroughLoginToTheServerCart() {
        keep("201", "301");
        CartActivity guest = openCart(2);
        guest.findViewById(R.id.cart_place_order).performClick();
        // A guest's Place Order shows this toast and starts login with a FROM_CART extra instead
        // of checkout.
        assertEquals("You are not Login, Please Login to continue...", ShadowToast.getTextOfLatestToast());
        Intent toLogin = shadowOf(guest).getNextStartedActivity();
        assertEquals("FROM_CART", toLogin.getStringExtra("FROM_CART"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((TextView) login.findViewById(R.id.login_user_name)).setText("ravi@example.com");
        ((TextView) login.findViewById(R.id.login_user_password)).setText("ravi12345");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Empty kept ids are the sign that the guest's items were moved to the server cart after
        // login.
        waitFor("the kept ids to move", () -> SharedPreferencesMethod.getString(app(), "CART_SERVICE_IDS").isEmpty()
                && SharedPreferencesMethod.getString(app(), "CART_PACKAGE_IDS").isEmpty());

        CartActivity cart = fromFab(landing, 2);
        String shown = texts(cart.findViewById(R.id.cart_lay));
        assertTrue(shown, shown.contains("Complete Blood Count Test") && shown.contains("Full Body Checkup"));
        // The server cart's total carries "₹ " before the number, and 2349 is 350 + 1999.
        assertEquals("₹ 2349", total(cart));
    }

    @Test
    public void loggedInCartRemovesChoosesARelativeAndWantsADate() {
        // 2100 covers the three services, and ECG Test (400) and Urine Routine Test (200) are
        // among them.
        CartActivity cart = serverCart("219,213,206", null, 3);
        Spinner relatives = row(cart, 1).findViewById(R.id.cart_relative_spinner);
        assertEquals(2, relatives.getCount());
        assertEquals("₹ 2100", total(cart));

        // Yes on Urine Routine Test: the spinner shows whole below the Yes/No line; Anil is tapped on it
        show(row(cart, 1));
        row(cart, 1).findViewById(R.id.yes_card).performClick();
        // One second of looper time lets the row finish changing size before the spinner's visible
        // area is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(row(cart, 1));
        Rect seen = new Rect();
        // getGlobalVisibleRect clips to what is on screen, so a visible height equal to the full
        // height means no part is cut off.
        assertTrue(relatives.getGlobalVisibleRect(seen));
        assertEquals(relatives.getHeight(), seen.height());
        Rect line = new Rect();
        row(cart, 1).findViewById(R.id.no_card).getGlobalVisibleRect(line);
        assertTrue(seen.top >= line.bottom);
        relatives.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The spinner's dropdown is a popup whose content is a ListView, and item 1 is Anil Kumar.
        ListView names = (ListView) shadowOf(cart.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Anil Kumar\n", texts(names.getChildAt(1)));
        names.performItemClick(names.getChildAt(1), 1, names.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle();
        // Yes then "No, for me" on ECG Test: the spinner goes and the row shrinks back
        show(row(cart, 2));
        // The height before Yes, compared after No to show that the row shrinks back.
        int height = row(cart, 2).getHeight();
        row(cart, 2).findViewById(R.id.yes_card).performClick();
        row(cart, 2).findViewById(R.id.no_card).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(row(cart, 2).findViewById(R.id.spinner_card).isShown());
        assertEquals(height, row(cart, 2).getHeight());

        // Stress Test removed: each row keeps its own choice as the rows are bound again
        remove(row(cart, 0));
        waitFor("the removal", () -> rows(cart).getAdapter().getItemCount() == 2);
        // the stored total comes with a second fetch of the cart, after the removal
        waitFor("the prices refresh", () -> !"2100".equals(SharedPreferencesMethod.getString(app(), "total_fees")));
        // 600 is 200 + 400; Stress Test's 1500 of the 2100 is gone.
        assertEquals("₹ 600", total(cart));
        assertEquals("600", SharedPreferencesMethod.getString(app(), "total_fees"));
        assertFalse(row(cart, 0).findViewById(R.id.delete_lay).isShown());
        String shown = texts(row(cart, 0));
        assertTrue(shown, shown.contains("Urine Routine Test\n₹200\n") && shown.contains("No, for me\nAnil Kumar"));
        shown = texts(row(cart, 1));
        assertTrue(shown, shown.contains("ECG Test\n₹400\n") && shown.endsWith("Book for a relative?\nYes\n"));
        row(cart, 0).findViewById(R.id.date_cart_Et).performClick();
        // Row 0 is left without a date while both rows get times, so Place Order must fail only on
        // the date.
        ShadowDialog.getLatestDialog().cancel();   // no date picked
        shadowOf(Looper.getMainLooper()).idle();
        time(row(cart, 0), 9, 15);
        time(row(cart, 1), 11, 0);
        cart.findViewById(R.id.cart_place_order).performClick();
        assertEquals("Please select date and time for all bookings", ShadowToast.getTextOfLatestToast());
        // The failure is shown three ways: a red border on the row's date area, an error on the
        // required field, and no activity started.
        assertEquals(R.drawable.red_border_7dp,
                shadowOf(row(cart, 0).findViewById(R.id.dateCartLL).getBackground()).getCreatedFromResId());
        assertEquals("Date is required", ((TextView) cart.findViewById(R.id.required)).getError().toString());
        assertTrue(cart.findViewById(R.id.required).isShown());
        assertNull(shadowOf(cart).getNextStartedActivity());

        date(row(cart, 0), 3);
        date(row(cart, 1), 3);
        cart.findViewById(R.id.cart_place_order).performClick();
        Intent toCheckOut = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), toCheckOut.getComponent().getClassName());
        // The timing list holds one entry per row, in row order: 503 for Anil Kumar chosen on row
        // 0, and 501 for the row booked for the patient.
        List<Timing> timings = (List<Timing>) toCheckOut.getSerializableExtra("Time-List");
        assertEquals(2, timings.size());
        assertEquals("503", timings.get(0).getRelativeIdT());
        assertEquals("501", timings.get(1).getRelativeIdT());
        // The date is sent as the ISO date at midnight UTC, and the time is zero-padded, so 9:15
        // becomes "09:15".
        assertEquals(LocalDate.now().plusDays(3) + "T00:00:00.000Z", timings.get(0).getAppDateT());
        assertEquals("09:15", timings.get(0).getAppTimeT());

        // back from checkout, Place Order again sends each row once
        cart.findViewById(R.id.cart_place_order).performClick();
        timings = (List<Timing>) shadowOf(cart).getNextStartedActivity().getSerializableExtra("Time-List");
        assertEquals(2, timings.size());
    }

    @Test
    public void prescriptionIsPickedAndUploaded() throws Exception {
        CartActivity cart = serverCart("201", null, 1);
        // The first tap asks for storage permission; the grant is then handed in by calling
        // onRequestPermissionsResult with request code 2, as the framework would.
        cart.findViewById(R.id.addPrescBtn).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(cart).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(cart.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        cart.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, the cart starts a chooser for a result, and a file URI is fed back as
        // the picked prescription.
        Intent chooser = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File file = new File(cart.getCacheDir(), "prescription.txt");
        Files.write(file.toPath(), "Paracetamol 500 mg".getBytes());
        shadowOf(cart).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("prescription.txt", ((TextView) cart.findViewById(R.id.precFileNameTv)).getText().toString());

        TextView button = cart.findViewById(R.id.addPrescBtn);
        // Once a file is picked the button reads Upload, and after a successful upload it returns
        // to Add.
        assertEquals("Upload", button.getText().toString());
        button.performClick();
        waitFor("the upload", () -> "Add".equals(button.getText().toString()));
        assertEquals("Your prescription is added successfully. Adding another will replace your current prescription.",
                ShadowToast.getTextOfLatestToast());
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void keep(String services, String packages) {
        SharedPreferencesMethod.setString(app(), "CART_SERVICE_IDS", services);
        SharedPreferencesMethod.setString(app(), "CART_PACKAGE_IDS", packages);
    }

    /** The patient's server cart, filled as after a guest's login, opened from the dashboard. */
    private static CartActivity serverCart(String services, String packages, int count) {
        keep(services, packages);
        loginAsPatient();
        // Drops any started intents queued earlier, so the intent fromFab reads is the one the fab
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        waitFor("the kept ids to move", () -> SharedPreferencesMethod.getString(app(), "CART_SERVICE_IDS").isEmpty()
                && SharedPreferencesMethod.getString(app(), "CART_PACKAGE_IDS").isEmpty());
        CartActivity cart = fromFab(landing, count);
        // The relatives load with a request of their own, and their row area shows only once they
        // are ready.
        waitFor("the relatives", () -> row(cart, 0).findViewById(R.id.cart_relative_lay).isShown());
        return cart;
    }

    private static CartActivity openCart(int count) {
        return fromFab(Robolectric.buildActivity(LandingActivity.class).setup().get(), count);
    }

    private static CartActivity fromFab(LandingActivity landing, int count) {
        landing.findViewById(R.id.fab3).performClick();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup().get();
        // With a positive count, waits until that many rows are laid out, not just until the
        // adapter is set.
        if (count > 0) {
            waitFor("the cart", () -> rows(cart).getAdapter() != null && rows(cart).getChildCount() == count);
        }
        return cart;
    }

    private static RecyclerView rows(Activity cart) {
        return cart.findViewById(R.id.cart_recyclerview_lay);
    }

    private static View row(Activity cart, int i) {
        // The holder must be bound, or this fails with a NullPointerException; callers scroll
        // first when needed.
        return rows(cart).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String total(Activity cart) {
        return ((TextView) cart.findViewById(R.id.cart_PayableAmountValue)).getText().toString();
    }

    /** The two taps of a removal: the close icon, then the delete area it reveals. */
    private static void remove(View row) {
        show(row);
        row.findViewById(R.id.card_close_btn).performClick();
        row.findViewById(R.id.delete_lay).performClick();
        // Idling lets the removal's answer and the rebinding of rows run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the cart until the view shows whole, as the user would. */
    private static void show(View view) {
        // Passing true asks the parents to scroll immediately, without animating.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets a row's date (days ahead) through its picker, as the user would. */
    private static void date(View row, int days) {
        row.findViewById(R.id.date_cart_Et).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().plusDays(days);
        // DatePickerDialog counts months from 0, hence the shift down by one.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets a row's time through its picker as the user would, and idles so the field is filled
     * before the next step.
     */
    private static void time(View row, int hour, int minute) {
        row.findViewById(R.id.time_cart_Et).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
