/*
 * Tests LoginActivity against the seeded patient: a successful login from the landing screen,
 * refusals of empty fields and a wrong password, and the forgot-password request. type fills both
 * fields and presses the login button. Checks read the stored session keys through
 * SharedPreferencesMethod and the intents the screen starts.
 */
package com.i9930.sanatorium.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.Landing.LandingActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends JobTestBase {

    @Test
    public void patientLogsInAndLandsOnHisDashboard() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.landing_login_btn).performClick();
        Intent toLogin = shadowOf(landing).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, "ravi@example.com", "ravi12345");
        // peek waits for the landing intent without taking it, so getNextStartedActivity below
        // still finds it.
        waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null);

        assertTrue(SharedPreferencesMethod.getBoolean(login, "ISLOGEDIN"));
        // The token is stored as a 32-character string; the user and person ids match those
        // bookInCash sends.
        assertEquals(32, SharedPreferencesMethod.getString(login, "TOKEN").length());
        assertEquals("1001", SharedPreferencesMethod.getString(login, "USER_ID"));
        assertEquals("501", SharedPreferencesMethod.getString(login, "PERSON_ID"));
        assertEquals("Ravi Kumar", SharedPreferencesMethod.getString(login, "USER_NAME"));
        assertEquals("ravi@example.com", SharedPreferencesMethod.getString(login, "USER_EMAIL"));
        assertEquals("9876543210", SharedPreferencesMethod.getString(login, "USER_MOBILE"));
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TASK makes the landing screen replace the login and everything below it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(login.isFinishing());

        // Built from the login's own intent, the landing screen now shows the logged-in dashboard
        // instead of the guest one.
        LandingActivity fresh = Robolectric.buildActivity(LandingActivity.class, home).setup().get();
        waitFor("the dashboard", () -> fresh.findViewById(R.id.loader).getVisibility() == View.GONE);
        assertFalse(fresh.findViewById(R.id.landing_login_btn).isShown());
        assertTrue(fresh.findViewById(R.id.view_card).isShown());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The name is checked before the password, so with both empty the name message is shown.
        type(login, "", "");
        assertEquals("Please enter your user name", ShadowToast.getTextOfLatestToast());
        // A password of a single space is refused as empty.
        type(login, "ravi@example.com", " ");
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the password field gets the error "Required".
        assertEquals("Required", ((EditText) login.findViewById(R.id.login_user_password)).getError().toString());

        type(login, "ravi@example.com", "ravi54321");
        waitFor("the answer", () -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharedPreferencesMethod.getBoolean(login, "ISLOGEDIN"));
        // A wrong password stores no session and starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordPostsTheEmailAndShowsTheAnswer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("ravi@example.com");
        // Forgot password reads the address from the user name field.
        login.findViewById(R.id.login_forgot_password_btn).performClick();
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A link to reset your password has been sent to ravi@example.com",
                ShadowToast.getTextOfLatestToast());
    }

    private static void type(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.login_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_user_password)).setText(password);
        // Each call presses login, so every type call is a full submit.
        login.findViewById(R.id.login_btn).performClick();
    }
}
