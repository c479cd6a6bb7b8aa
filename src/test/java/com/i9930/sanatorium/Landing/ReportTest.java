/*
 * Tests the reports tab of LandingActivity, opened from its menu. The first test lists the seeded
 * patient's reports and opens one in a viewer through an ACTION_VIEW intent. The second makes the
 * server fail the report call and checks that one message is shown. It then checks that an answer
 * arriving after the tab was left adds no second message.
 */
package com.i9930.sanatorium.Landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.utility.RetrofitClientInstance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

public class ReportTest extends JobTestBase {

    @Test
    public void patientListsHisReportsAndOpensOne() {
        loginAsPatient();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(landing).clickMenuItem(R.id.menu_reports);
        // The reports list is created when the tab opens and filled when the server answers, so
        // the wait needs both the view and the hidden loader.
        waitFor("the reports", () -> landing.findViewById(R.id.reportsRv) != null
                && landing.findViewById(R.id.loader).getVisibility() == View.GONE);
        RecyclerView reports = landing.findViewById(R.id.reportsRv);
        assertEquals(3, reports.getAdapter().getItemCount());
        String shown = texts(reports);
        // Each row shows its title then its place; the first row's title is the general
        // consultation summary.
        assertTrue(shown, shown.startsWith("General Consultation Summary\nSunrise Multispeciality Hospital\n"));
        assertTrue(shown, shown.contains("Complete Blood Count Report\nSunrise Multispeciality Hospital\n"));

        reports.getChildAt(0).findViewById(R.id.viewReportBtn).performClick();
        Intent view = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected link is the base URL with "main/index.php/" replaced by "reports/802".
        assertEquals(server.baseUrl().replace("main/index.php/", "reports/802"), view.getDataString());
    }

    @Test
    public void aServerErrorShowsAMessageAndAnAnswerAfterLeavingIsDropped() {
        loginAsPatient();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // failNext makes the next call to fetch_reports answer with status 500.
        server.failNext("fetch_reports", 500);
        shadowOf(landing).clickMenuItem(R.id.menu_reports);
        waitFor("the message", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("Something went wrong. Please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, landing.findViewById(R.id.loader).getVisibility());

        // back to the dashboard, then the reports again, left before their answer comes
        landing.onBackPressed();
        server.failNext("fetch_reports", 0);
        shadowOf(landing).clickMenuItem(R.id.menu_reports);
        // Running the pending transaction attaches the reports fragment, so its call starts before
        // back leaves it.
        landing.getSupportFragmentManager().executePendingTransactions();
        landing.onBackPressed();
        OkHttpClient http = (OkHttpClient) RetrofitClientInstance.getRetrofitInstance().callFactory();
        // No running calls on the app's OkHttp dispatcher means the second answer has come back.
        waitFor("the answers", () -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1: the late answer shows no message, and the dashboard is visible
        // again.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(landing.findViewById(R.id.dash_attend_count_text).isShown());
    }
}
