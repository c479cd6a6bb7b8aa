/*
 * Checks that a guest's landing screen shows the login button, search field and cart button. It
 * also checks that the login button opens LoginActivity.
 */
package com.i9930.sanatorium.Landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.Login.LoginActivity;
import com.i9930.sanatorium.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends JobTestBase {

    @Test
    public void guestSeesLoginSearchAndCart() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // The guest layout is inflated after setup, so the test waits for the login button to
        // exist.
        waitFor("the dashboard", () -> landing.findViewById(R.id.landing_login_btn) != null);

        assertTrue(landing.findViewById(R.id.landing_login_btn).isShown());
        assertTrue(landing.findViewById(R.id.edtText_search).isShown());
        assertTrue(landing.findViewById(R.id.fab3).isShown());
        landing.findViewById(R.id.landing_login_btn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }
}
