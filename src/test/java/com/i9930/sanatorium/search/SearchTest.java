/*
 * Drives the search screens in Robolectric against the backend that JobTestBase provides: the live
 * search reached from the dashboard, then the full results that Enter opens, with their paging,
 * booking and MRP display. Each test builds the next activity from the Intent the previous one
 * started, so each screen gets the extras the app would give it. Answers arrive in the background,
 * so every check first waits with waitFor and then reads the visible text. The names, prices, ids
 * and row counts asserted are those of the backend's data.
 */
package com.i9930.sanatorium.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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

    /**
     * Gives the text of the activity's whole window as texts() collects it, so one contains() call
     * can check anything on screen.
     */
    private static String screen(android.app.Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void typingShowsEachSectionAndNothingFoundSaysSo() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // The search field is only looked up after the dashboard has it, so the click does not run
        // against a missing view.
        waitFor("the dashboard", () -> landing.findViewById(R.id.edtText_search) != null);
        landing.findViewById(R.id.edtText_search).performClick();
        // The click on the dashboard's field starts SearchActivity; building it from this Intent
        // gives it the same extras as in the app.
        Intent toSearch = shadowOf(landing).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();

        ((EditText) search.findViewById(R.id.search_edtText_search)).setText("re");
        // Waits for one known result, then reads the screen once, so every check below runs on the
        // same text.
        waitFor("the results", () -> screen(search).contains("Wellness Retreat Package"));
        String shown = screen(search);
        for (String s : new String[]{"Services", "Stress Test (TMT)", "Doctors", "Suresh Kumar",
                "Organisations", "Green Valley Diagnostics", "Packages", "Heart Care Package"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
        assertFalse(shown.contains("Specific Services")); // no department is named by "re"

        ((EditText) search.findViewById(R.id.search_edtText_search)).setText("zzzz");
        // With "zzzz" nothing matches, so the expected answer is only the toast; the previous
        // results are not cleared.
        waitFor("the answer", () -> "No result found, try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(search).contains("Suresh Kumar")); // the last results stay

        // a department's name gives its doctors' services under Specific Services, each opening its booking page
        ((EditText) search.findViewById(R.id.search_edtText_search)).setText("cardio");
        RecyclerView specs = search.findViewById(R.id.search_spec_services_rv);
        // The header alone does not show that the list is bound, so the wait also needs all three
        // rows.
        waitFor("the specific services", () -> screen(search).contains("Specific Services") && specs.getChildCount() == 3);
        assertEquals("Lipid Profile Test\nCardiology Consultation\nECG Test\n", texts(specs));
        // Position 2 is the ECG Test row, whose id the booking Intent must carry.
        specs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.search_response_tv).performClick();
        Intent toBooking = shadowOf(search).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), toBooking.getComponent().getClassName());
        // The service id travels under FORKEYWORD, and "from" names that same key.
        assertEquals("206", toBooking.getStringExtra("FORKEYWORD"));
        assertEquals("FORKEYWORD", toBooking.getStringExtra("from"));
    }

    @Test
    public void enterOpensFullResultsPagedByTenOnScroll() {
        SearchMoreActivity more = fullResults("test");
        RecyclerView rows = more.findViewById(R.id.recycler_view);

        // each row fetches its own details, so the rows fill in any order
        waitFor("the first rows filled", () -> {
            String shown = screen(more);
            return shown.contains("Search Results") && shown.contains("Complete Blood Count Test")
                    && shown.contains("₹350") && shown.contains("₹450") && shown.contains("08:00 - 12:00")
                    && shown.contains("Dr. Vikram Shetty");
        });
        // More rows match "test" than are shown, but the first page holds only ten.
        assertEquals(10, rows.getAdapter().getItemCount());

        rows.scrollBy(0, 100000);
        // Scrolling past the end asks for the next page; 14 is the 10 rows already shown plus 4
        // more.
        waitFor("the next page", () -> rows.getAdapter().getItemCount() == 14);

        // a guest's Book keeps the service on the phone and opens the cart
        rows.scrollToPosition(0);
        // The far scroll recycled row 0's view, so the test scrolls back and waits until it is
        // bound again before clicking.
        waitFor("the first row", () -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.booking_book_btn).performClick();
        // No one is logged in here, so Book stores the service id in the preferences instead of
        // calling the cart endpoint.
        assertEquals("201", SharedPreferencesMethod.getString(more, "CART_SERVICE_IDS"));
        assertEquals(CartActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullResultsShowEachRowsMrpAndAskAgainForAPageThatFailed() {
        SearchMoreActivity more = fullResults("e");
        RecyclerView rows = more.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> rows.getAdapter().getItemCount() == 16 && screen(more).contains("₹450"));

        // the next page breaks off; the scrolls that follow before its answer ask for nothing more
        server.failNext("search_organisation_service", 0);
        rows.scrollBy(0, 100000);
        rows.scrollBy(0, -10);
        // These scrolls land while the broken request is still pending; the test expects them to
        // start no second request.
        rows.scrollBy(0, 10);
        waitFor("the failure", () -> "Something went wrong, try again later".equals(ShadowToast.getTextOfLatestToast()));
        rows.scrollBy(0, -10);
        rows.scrollBy(0, 10);
        // failNext covers only one call, so the repeated request succeeds: 16 + 8 = 24 rows.
        waitFor("the page again", () -> rows.getAdapter().getItemCount() == 24);

        // rows bound again in other rows' places strike their MRP through where it differs from the price
        for (int step = 0; step < 60; step++) {
            // Scrolls 30 steps up, then 30 down, so views are recycled and bound to other rows;
            // each binding is checked.
            rows.scrollBy(0, step < 30 ? -150 : 150);
            assertMrpShownWhereItDiffers(rows);
        }
        // Heart Care Package's (MRP as its price) row is bound again for Full Body Checkup
        for (int position : new int[]{11, 20, 0, 10}) {
            ((LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            assertMrpShownWhereItDiffers(rows);
        }
    }

    /** Each row shown strikes its MRP through only where it differs from the price. */
    /** Types the keyword into the live search and presses Enter, which opens the full results. */
    private static SearchMoreActivity fullResults(String keyword) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.search_edtText_search);
        field.setText(keyword);
        // Only the key-down event is sent; that alone must open SearchMoreActivity.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent toMore = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchMoreActivity.class.getName(), toMore.getComponent().getClassName());
        return Robolectric.buildActivity(SearchMoreActivity.class, toMore).setup().get();
    }

    private static void assertMrpShownWhereItDiffers(RecyclerView rows) {
        waitFor("the rows bound", () -> true);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Package rows and service rows use different layouts; a view with bk_package_price
            // marks a package row.
            boolean pkg = row.findViewById(R.id.bk_package_price) != null;
            TextView price = row.findViewById(pkg ? R.id.bk_package_price : R.id.booking_price);
            TextView mrp = row.findViewById(pkg ? R.id.bk_package_mrp : R.id.bookin_mrp);
            // A row whose price is still empty has no data yet and is skipped.
            if (price != null && price.length() > 0) {
                // The MRP must be visible exactly when its text differs from the price: ₹350
                // against ₹450 shows it, while equal texts hide it. On failure, the message shows
                // the row's text.
                assertEquals(texts(row), !price.getText().toString().equals(mrp.getText().toString()), mrp.isShown());
            }
        }
    }
}
