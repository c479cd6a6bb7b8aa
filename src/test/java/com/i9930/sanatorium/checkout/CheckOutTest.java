/*
 * Robolectric tests drive a logged-in patient from the landing screen through the cart into
 * checkout, then check what checkout shows and does. toCheckOut puts cart ids into shared
 * preferences and logs the patient in. It then waits until the landing screen has emptied those
 * ids, opens the cart, sets a date and time on each row through the real picker dialogs, and
 * returns the intent that Place Order starts. booked opens checkout with that intent and waits for
 * the booked rows to fill its list. One test checks the rows, the total and a slot already taken;
 * the other applies, refuses and removes a coupon.
 */
package com.i9930.sanatorium.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.Landing.LandingActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.CartActivity;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class CheckOutTest extends JobTestBase {
    /**
     * Three days ahead keeps every picked slot in the future whenever the tests run, and one day
     * before the four-days-ahead slot used for the clash below.
     */
    private static final LocalDate DAY = LocalDate.now().plusDays(3);

    @Test
    public void checkOutBooksTheItemsAndATakenSlotSendsBackToTheCart() {
        // One service id and one package id get 09:15 and 11:00 on DAY, so booked waits for two
        // rows in the checkout list.
        CheckOutActivity checkout = booked(toCheckOut("201", "301", DAY.atTime(9, 15), DAY.atTime(11, 0)), 2);
        // The rows print the date with a two-digit day and month and a four-digit year, so the
        // expected text is built with the same pattern.
        String day = DAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // The whole list text is gathered once so each row can be checked by substring, and a
        // failed check prints all of it as its message.
        String shown = texts(checkout.findViewById(R.id.checkout_avg_dt_rv));
        assertTrue(shown, shown.contains("Service : \nComplete Blood Count Test\nDate and time: \n" + day + " 09:15"));
        assertTrue(shown, shown.contains("Package : \nFull Body Checkup\nDate and time: \n" + day + " 11:00"));
        // The plain total has no space after the rupee sign, unlike the discounted total in the
        // coupon test.
        assertEquals("₹2349", ((TextView) checkout.findViewById(R.id.amountTv)).getText().toString());
        assertEquals(2, checkout.timeDataList.size());   // the server holds both bookings, unpaid

        server.reset();   // and a new login below
        SharedPreferencesMethod.setBoolean(RuntimeEnvironment.getApplication(), "ISLOGEDIN", false);
        // the seeded appointment of the patient four days ahead at 10:30 holds that slot
        Intent again = toCheckOut("202", null, LocalDate.now().plusDays(4).atTime(10, 30));
        // Built directly instead of through booked, since a refused slot leaves no booked rows to
        // wait for.
        CheckOutActivity taken = Robolectric.buildActivity(CheckOutActivity.class, again).setup().get();
        // A taken slot is answered by starting another screen, so the test waits for any start and
        // checks which one afterwards.
        waitFor("the answer", () -> shadowOf(taken).peekNextStartedActivity() != null);
        assertEquals("Please selelect the another date or time", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the queued intent off the queue, while the peek in the wait
        // above leaves it there.
        assertEquals(CartActivity.class.getName(),
                shadowOf(taken).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponIsAppliedRefusedAndRemoved() {
        // Two service ids go in one comma-separated string with no package, giving two rows and a
        // total of 1050.
        CheckOutActivity checkout = booked(toCheckOut("201,203", null, DAY.atTime(9, 0), DAY.atTime(11, 0)), 2);
        TextView amount = checkout.findViewById(R.id.amountTv);
        TextView code = checkout.findViewById(R.id.copounEt);
        View apply = checkout.findViewById(R.id.applyBtn);
        assertEquals("₹1050", amount.getText().toString());

        // An unknown code is refused with a toast and leaves the total as it was.
        code.setText("NOSUCH");
        apply.performClick();
        waitFor("the answer", () -> "Invalid coupon code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("₹1050", amount.getText().toString());

        code.setText("SAVE10");
        apply.performClick();
        // The discount gives 1050 less 105, a tenth, so 945; the total field writes it with a
        // space after the sign, the dialog without one.
        waitFor("the discount", () -> amount.getText().toString().equals("₹ 945"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("₹945", ((TextView) dialog.findViewById(R.id.discPriceTv)).getText().toString());
        // OK must close the dialog, and while the coupon is on the apply button stays hidden.
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(apply.isShown());

        // Removing the coupon brings back the 1050 total, shows apply again and empties the code
        // field.
        checkout.findViewById(R.id.removeCoupBtn).performClick();
        assertEquals("₹1050", amount.getText().toString());
        assertTrue(apply.isShown());
        assertEquals("", code.getText().toString());
    }

    /** The patient's cart, filled as after a guest's login, with a slot per row; Place Order's intent. */
    public static Intent toCheckOut(String services, String packages, LocalDateTime... slots) {
        Context app = RuntimeEnvironment.getApplication();
        // The package list may be null, as in the first test; both kept lists are read back below
        // as empty strings once they have moved.
        SharedPreferencesMethod.setString(app, "CART_SERVICE_IDS", services);
        SharedPreferencesMethod.setString(app, "CART_PACKAGE_IDS", packages);
        // The landing screen opened after login sends the kept ids away and empties both
        // preferences, so waiting for two empty strings shows the cart has moved.
        loginAsPatient();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        waitFor("the kept ids to move", () -> SharedPreferencesMethod.getString(app, "CART_SERVICE_IDS").isEmpty()
                && SharedPreferencesMethod.getString(app, "CART_PACKAGE_IDS").isEmpty());
        // fab3 starts the cart, and the cart is built from the very intent landing started.
        landing.findViewById(R.id.fab3).performClick();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup().get();
        RecyclerView rows = cart.findViewById(R.id.cart_recyclerview_lay);
        // The rows must match the slot count and the first row's layout must be shown before any
        // picker is tapped.
        waitFor("the cart", () -> rows.getChildCount() == slots.length
                && rows.getChildAt(0).findViewById(R.id.cart_relative_lay).isShown());
        for (int i = 0; i < slots.length; i++) {
            // Slot i goes to the row at adapter position i, so slots are given in the cart's row
            // order.
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            row.findViewById(R.id.date_cart_Et).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog counts months from zero and LocalDateTime from one, so March, month
            // 3, is passed as 2.
            date.updateDate(slots[i].getYear(), slots[i].getMonthValue() - 1, slots[i].getDayOfMonth());
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the date callback before the time picker opens for the
            // same row.
            shadowOf(Looper.getMainLooper()).idle();
            row.findViewById(R.id.time_cart_Et).performClick();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(slots[i].getHour(), slots[i].getMinute());
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        cart.findViewById(R.id.cart_place_order).performClick();
        Intent toCheckOut = shadowOf(cart).getNextStartedActivity();
        // Clears the application's queue of started activities, so later peeks by the tests see
        // only what checkout starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return toCheckOut;
    }

    /** Checkout opened with the cart's intent, once the server has booked the rows. */
    private static CheckOutActivity booked(Intent toCheckOut, int count) {
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, toCheckOut).setup().get();
        // count is the number of rows expected; the list must be non-null and the checkout list
        // must show exactly that many rows.
        waitFor("the bookings", () -> checkout.timeDataList != null
                && ((RecyclerView) checkout.findViewById(R.id.checkout_avg_dt_rv)).getChildCount() == count);
        return checkout;
    }
}
