/*
 * Drives the booking screen in Robolectric against the backend replacement that JobTestBase
 * starts. Most tests type a keyword into the live search, tap a result row and follow the intent
 * it starts into BookingActivity. They then wait until the expected texts appear on the page.
 * Texts are read by walking the window's views, and every wait runs the main looper so that server
 * answers reach the views. The guest test checks the cart ids kept in preferences, and the
 * logged-in test checks that the server cart refuses a second booking.
 */
package com.i9930.sanatorium.Booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.CartActivity;
import com.i9930.sanatorium.search.SearchActivity;
import com.i9930.sanatorium.search.SearchMoreActivity;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The booking pages, reached from the live search's rows (the dashboard's field opens it). */
public class BookingTest extends JobTestBase {

    /**
     * Flattens every visible text of the whole window, one per line, so a check can use contains
     * on the page as one string.
     */
    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Waits for all of them: some rows fetch their own details and fill in any order. */
    private static void assertShows(Activity a, String... all) {
        // All strings must be present in the same snapshot; checking them one at a time could pass
        // on texts from different moments. The joined list names the wait in the timeout message.
        waitFor(String.join(", ", all), () -> {
            String shown = screen(a);
            for (String s : all) {
                // The first missing string ends this try, and waitFor runs the looper again before
                // the next one.
                if (!shown.contains(s)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The first shown view under root with exactly this text. */
    private static View find(View root, String text) {
        // The search is depth-first in child order, so "first" means first in layout order.
        // isShown skips views that are hidden themselves or under a hidden parent. The match is
        // exact, so "Book" never matches "Already Booked".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        // Null means no shown view matches yet; the waits use this as "not loaded".
        return null;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive follow calls each see
     * the next screen that was started. Building the target from that same intent hands it the
     * extras the source put in.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    /** Types the keyword into the live search and taps the result row with this text. */
    private static SearchActivity tap(String keyword, String row) {
        // Each call builds a fresh search screen. Setting the text is the only input, so the live
        // search must react to the text change without any key press.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edtText_search)).setText(keyword);
        // Result rows come from the server, so the click waits until the row is shown.
        waitFor(row, () -> find(search.getWindow().getDecorView(), row) != null);
        find(search.getWindow().getDecorView(), row).performClick();
        // The search screen is returned so the caller can read the intent its row click started.
        return search;
    }

    private static BookingActivity book(String keyword, String row) {
        // The row click is expected to open BookingActivity. follow fails the test if it opens
        // anything else.
        return follow(tap(keyword, row), BookingActivity.class);
    }

    private static Button firstBook(Activity a) {
        // Null until the places have loaded. Rows that are already booked show "Already Booked"
        // instead, so this returns the first row that can still be booked.
        return (Button) find(a.getWindow().getDecorView(), "Book");
    }

    @Test
    public void serviceListsWhereAndWithWhomItIsGiven() {
        // A service page lists each place that gives it, with price and hours. It also lists each
        // doctor with experience, department and degree.
        BookingActivity page = book("thyroid", "Thyroid Profile Test");
        assertShows(page, "Green Valley Diagnostics", "Book Appointment", "Sunrise Multispeciality Hospital",
                "₹600", "08:00 - 12:00", "Dr. Vikram Shetty", "9 years exp.", " Dept - General Medicine", "MBBS",
                "₹550", "₹700", "07:00 - 11:00", "Dr. Suresh Kumar");
    }

    @Test
    public void doctorPageShowsDetailsDegreesAndServices() {
        // left at once: the details that come after it is gone are dropped
        Robolectric.buildActivity(BookingActivity.class, shadowOf(tap("meera", "Meera Iyer")).getNextStartedActivity())
                .create().destroy();
        // The log line shows the details answer arrived after the first page was destroyed. The
        // second page below is then built with that late answer already handled.
        waitFor("the late details", () -> ShadowLog.getLogsForTag("BookingActivity").stream()
                .anyMatch(log -> log.msg.startsWith("DOC DETAILS RESP")));

        // A second, live page for the same doctor fills in normally.
        BookingActivity page = book("meera", "Meera Iyer");
        waitFor("the doctor", () -> screen(page).contains("Vitamin D Test")
                && screen(page).contains("Dr. Meera Iyer"));
        // the photo the backend links to
        waitFor("the photo", () -> ((ImageView) page.findViewById(R.id.docImg)).getDrawable() instanceof BitmapDrawable);
        assertShows(page, "11 Years of experience", "Pathology", "meera.iyer@greenvalley.example",
                "9800000103", "KMC-47210", "MD (Pathology)", "Complete Blood Count Test", "Blood Sugar Test",
                "Urine Routine Test", "₹1200", "₹1500");
    }

    @Test
    public void packageShowsPriceAndServices() {
        BookingActivity page = book("full body", "Full Body Checkup");
        // "1." and "5." are the numbers of the package's included services, so the list is
        // numbered, not plain.
        assertShows(page, "₹1999", "Full Body Checkup", "₹2999", "Green Valley Diagnostics", "07:00-11:00",
                "1.", "Complete Blood Count Test", "5.", "Blood Sugar Test");
    }

    @Test
    public void organisationRowOfFullResultsListsItsServicesAndPackages() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.search_edtText_search);
        field.setText("green");
        // Enter opens the full results screen instead of the live list.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchMoreActivity more = follow(search, SearchMoreActivity.class);
        RecyclerView rows = more.findViewById(R.id.recycler_view);
        // The recycler is empty until the server answers. The opening hours show that the
        // organisation row is bound, and the test takes adapter position 0 to be that row.
        waitFor("the organisation row", () -> screen(more).contains("07:00 - 19:00"));
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // click relies on the wait above.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        BookingActivity page = follow(more, BookingActivity.class);
        assertShows(page, "Full Body Checkup", "Liver Function Test", "Vitamin D Test", "Urine Routine Test", "₹1999");
    }

    @Test
    public void guestBookKeepsIdsOnThePhoneAndShowsAlreadyBooked() {
        BookingActivity service = book("thyroid", "Thyroid Profile Test");
        waitFor("the places", () -> firstBook(service) != null);
        firstBook(service).performClick();
        // A guest's Book keeps the service id in preferences instead of posting it. It also shows
        // a toast and opens the cart.
        assertEquals("202", SharedPreferencesMethod.getString(service, "CART_SERVICE_IDS"));
        assertEquals("Added to Cart!", ShadowToast.getTextOfLatestToast());
        // Taking the cart intent here leaves the queue empty, so each later follow checks only the
        // intent the next click starts.
        follow(service, CartActivity.class);
        assertTrue(screen(service).contains("Already Booked"));
        // the other row keeps its own Book; the booked row only opens the cart
        firstBook(service).performClick();
        // Ids are appended comma-separated in click order: "202" after the first Book, "202,208"
        // after the second.
        assertEquals("202,208", SharedPreferencesMethod.getString(service, "CART_SERVICE_IDS"));
        follow(service, CartActivity.class);
        // Tapping "Already Booked" only opens the cart; the stored list is unchanged.
        find(service.getWindow().getDecorView(), "Already Booked").performClick();
        assertEquals("202,208", SharedPreferencesMethod.getString(service, "CART_SERVICE_IDS"));
        follow(service, CartActivity.class);

        BookingActivity pkg = book("full body", "Full Body Checkup");
        waitFor("the package", () -> firstBook(pkg) != null);
        firstBook(pkg).performClick();
        // Packages are kept under their own key, apart from the service ids.
        assertEquals("301", SharedPreferencesMethod.getString(pkg, "CART_PACKAGE_IDS"));
        follow(pkg, CartActivity.class);
        BookingActivity again = book("full body", "Full Body Checkup");
        // A new page for the same package reads the stored id and shows it as already booked.
        waitFor("the package", () -> screen(again).contains("Already Booked"));
    }

    @Test
    public void loggedInBookAddsToTheServerCart() {
        loginAsPatient();
        // Drains every intent the login queued on the application; getNextStartedActivity removes
        // each one, so the loop ends at null. Later follow calls then see only the booking
        // screen's intents.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the login opened
        }
        BookingActivity service = book("thyroid", "Thyroid Profile Test");
        waitFor("the places", () -> firstBook(service) != null);
        firstBook(service).performClick();
        // The cart opens only after the server answers. peek leaves the intent in place for
        // follow.
        waitFor("the cart", () -> shadowOf(service).peekNextStartedActivity() != null);
        follow(service, CartActivity.class);
        // the server holds it now: a second Book is refused
        firstBook(service).performClick();
        // the login's progress dialog is the latest until the refusal comes
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The refusal comes back from the server as a dialog message, not as a toast.
        assertEquals("Already Booked", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // A logged-in Book never writes the guest id list, which reads back as an empty string.
        assertEquals("", SharedPreferencesMethod.getString(service, "CART_SERVICE_IDS"));

        BookingActivity pkg = book("full body", "Full Body Checkup");
        waitFor("the package", () -> firstBook(pkg) != null);
        firstBook(pkg).performClick();
        waitFor("the cart", () -> shadowOf(pkg).peekNextStartedActivity() != null);
        follow(pkg, CartActivity.class);
        // the "please wait" bar goes once the server has answered
        waitFor("the bar to go", () -> {
            // idleFor moves the looper clock ahead 100 ms per try, so tasks posted with a delay,
            // such as hiding the bar, get their turn. A plain idle runs only tasks that are
            // already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pkg.findViewById(R.id.snackbar_text) == null;
        });
    }
}
