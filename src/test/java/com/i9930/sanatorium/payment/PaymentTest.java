/*
 * Robolectric tests of the ways checkout takes payment. Each starts from CheckOutTest.toCheckOut
 * with one item at SLOT, and the local booked waits for one row and a closed dialog before
 * anything is tapped. Cash needs the terms ticked, then places the appointment, shows the cash
 * screen whose button leads home, and leaves the cart empty. Razorpay full and part payments and
 * PayU end without payment, after which assertUnpaid finds the item still in the cart.
 */
package com.i9930.sanatorium.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.Landing.LandingActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.CartActivity;
import com.i9930.sanatorium.checkout.CheckOutActivity;
import com.i9930.sanatorium.checkout.CheckOutTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

public class PaymentTest extends JobTestBase {
    /**
     * The seconds of now stay in SLOT, but the pickers take only hour and minute, so the booked
     * slot is 09:30 sharp.
     */
    private static final LocalDateTime SLOT = LocalDateTime.now().plusDays(3).withHour(9).withMinute(30);

    @Test
    public void cashWantsTheTermsThenPlacesTheAppointment() {
        CheckOutActivity checkout = booked(CheckOutTest.toCheckOut("201", null, SLOT));
        checkout.findViewById(R.id.cod_card).performClick();
        // Without the terms tick, cash is refused with a toast and the confirmation layout stays
        // hidden.
        assertEquals("Please tick the terms and condition checkbox", ShadowToast.getTextOfLatestToast());
        assertFalse(checkout.findViewById(R.id.confirmLL).isShown());

        ((CheckBox) checkout.findViewById(R.id.tncCb)).setChecked(true);
        checkout.findViewById(R.id.cod_card).performClick();
        // With the tick, choosing cash and continuing places the order, which checkout answers by
        // starting another screen.
        checkout.findViewById(R.id.checkout_continue).performClick();
        waitFor("the order", () -> shadowOf(checkout).peekNextStartedActivity() != null);
        assertEquals("Appointment Placed Successfully", ShadowToast.getTextOfLatestToast());
        // The cash screen is built from the intent checkout started, and its back-to-home button
        // must start the landing screen.
        CodActivity placed = Robolectric.buildActivity(CodActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        placed.findViewById(R.id.cod_back_to_home_btn).performClick();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(placed).getNextStartedActivity().getComponent().getClassName());

        // the booking is an appointment now: the cart is empty
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // A fresh cart shows its no-items text once the server no longer lists the item.
        waitFor("the cart", () -> cart.findViewById(R.id.noItemInCart_text).isShown());
    }

    @Test
    public void razorpayFullAndAdvanceEndUnpaid() {
        Intent toCheckOut = CheckOutTest.toCheckOut("215", null, SLOT);   // 800, of which 200 in advance
        // The same cart intent opens two checkouts one after the other, first for the full amount,
        // then for the advance.
        CheckOutActivity full = booked(toCheckOut);
        // For this item the cash card is hidden, so payment goes online.
        assertFalse(full.findViewById(R.id.cod_card).isShown());
        ((CheckBox) full.findViewById(R.id.tncCb)).setChecked(true);
        full.findViewById(R.id.razorPayCard).performClick();
        // The attempt ends with checkout finishing and a cancelled toast, with no payment made.
        waitFor("the payment", full::isFinishing);
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());

        CheckOutActivity part = booked(toCheckOut);
        TextView amount = part.findViewById(R.id.partAmtEt);
        // The advance field is filled with 200 when checkout opens.
        assertEquals("200", amount.getText().toString());
        ((CheckBox) part.findViewById(R.id.tncCb)).setChecked(true);
        amount.setText("");   // refused, not a crash
        part.findViewById(R.id.cod_card_part).performClick();
        // An empty advance is refused with an error on the field instead of starting the payment.
        assertEquals("Please Enter the Valid Amount / base Amount", amount.getError().toString());
        amount.setText("200");
        part.findViewById(R.id.cod_card_part).performClick();
        waitFor("the payment", part::isFinishing);
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        // Neither attempt removed the item from the server's cart.
        assertUnpaid();
    }

    @Test
    public void payUEndsUnpaidWithAMessageAndHome() {
        CheckOutActivity checkout = booked(CheckOutTest.toCheckOut("201", null, SLOT));
        checkout.findViewById(R.id.payu).performClick();
        // PayU first answers with a toast, then later fails the order and starts the landing
        // screen.
        assertEquals("We are working on it", ShadowToast.getTextOfLatestToast());
        waitFor("the payment", () -> shadowOf(checkout).peekNextStartedActivity() != null);
        assertEquals("Failed to place order, Please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(LandingActivity.class.getName(),
                shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertUnpaid();
    }

    /** The server still holds the one item in the cart, not paid. */
    private static void assertUnpaid() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.cart_recyclerview_lay);
        // Exactly one row must appear in a freshly built cart.
        waitFor("the cart", () -> rows.getChildCount() == 1);
    }

    /** Checkout opened with the cart's intent, once the server has booked the row and told what to pay. */
    private static CheckOutActivity booked(Intent toCheckOut) {
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, toCheckOut).setup().get();
        RecyclerView rows = checkout.findViewById(R.id.checkout_avg_dt_rv);
        // The row count alone is not enough: the latest dialog must also be closed before the
        // tests read amounts or tap.
        waitFor("the booking", () -> rows.getChildCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        return checkout;
    }
}
