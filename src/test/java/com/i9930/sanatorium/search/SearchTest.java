package com.i9930.sanatorium.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.Booking.BookingActivity;
import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.Landing.LandingActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.CartActivity;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends JobTestBase {

    private static String screen(android.app.Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void typingShowsEachSectionAndNothingFoundSaysSo() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        waitFor("the dashboard", () -> landing.findViewById(R.id.edtText_search) != null);
        landing.findViewById(R.id.edtText_search).performClick();
        Intent toSearch = shadowOf(landing).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();

        ((EditText) search.findViewById(R.id.search_edtText_search)).setText("re");
        waitFor("the results", () -> screen(search).contains("Wellness Retreat Package"));
        String shown = screen(search);
        for (String s : new String[]{"Services", "Stress Test (TMT)", "Doctors", "Suresh Kumar",
                "Organisations", "Green Valley Diagnostics", "Packages", "Heart Care Package"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
        assertFalse(shown.contains("Specific Services")); // no department is named by "re"

        ((EditText) search.findViewById(R.id.search_edtText_search)).setText("zzzz");
        waitFor("the answer", () -> "No result found, try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(search).contains("Suresh Kumar")); // the last results stay

        // a department's name gives its doctors' services under Specific Services, each opening its booking page
        ((EditText) search.findViewById(R.id.search_edtText_search)).setText("cardio");
        RecyclerView specs = search.findViewById(R.id.search_spec_services_rv);
        waitFor("the specific services", () -> screen(search).contains("Specific Services") && specs.getChildCount() == 3);
        assertEquals("Lipid Profile Test\nCardiology Consultation\nECG Test\n", texts(specs));
        specs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.search_response_tv).performClick();
        Intent toBooking = shadowOf(search).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), toBooking.getComponent().getClassName());
        assertEquals("206", toBooking.getStringExtra("FORKEYWORD"));
        assertEquals("FORKEYWORD", toBooking.getStringExtra("from"));
    }

    @Test
    public void enterOpensFullResultsPagedByTenOnScroll() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.search_edtText_search);
        field.setText("test");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent toMore = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchMoreActivity.class.getName(), toMore.getComponent().getClassName());
        SearchMoreActivity more = Robolectric.buildActivity(SearchMoreActivity.class, toMore).setup().get();
        RecyclerView rows = more.findViewById(R.id.recycler_view);

        // each row fetches its own details, so the rows fill in any order
        waitFor("the first rows filled", () -> {
            String shown = screen(more);
            return shown.contains("Search Results") && shown.contains("Complete Blood Count Test")
                    && shown.contains("₹350") && shown.contains("₹450") && shown.contains("08:00 - 12:00")
                    && shown.contains("Dr. Vikram Shetty");
        });
        assertEquals(10, rows.getAdapter().getItemCount());

        rows.scrollBy(0, 100000);
        waitFor("the next page", () -> rows.getAdapter().getItemCount() == 14);

        // a guest's Book keeps the service on the phone and opens the cart
        rows.scrollToPosition(0);
        waitFor("the first row", () -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.booking_book_btn).performClick();
        assertEquals("201", SharedPreferencesMethod.getString(more, "CART_SERVICE_IDS"));
        assertEquals(CartActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }
}
