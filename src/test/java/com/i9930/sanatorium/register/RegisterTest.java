/*
 * Robolectric tests of registration. One walks from landing to login to register, registers a new
 * account, then logs in with it and finds the name and e-mail kept in shared preferences. The
 * other checks the field errors and an e-mail the server already holds. fill types all four fields
 * and taps register; next builds the screen from the intent the given activity started, after
 * checking its class.
 */
package com.i9930.sanatorium.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.Landing.LandingActivity;
import com.i9930.sanatorium.Login.LoginActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends JobTestBase {

    @Test
    public void guestRegistersAndLogsInWithTheNewAccount() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.landing_login_btn).performClick();
        // Each step is built from the intent the previous screen started.
        LoginActivity login = next(landing, LoginActivity.class);
        login.findViewById(R.id.login_register_btn).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);

        // The password is eight characters and repeated exactly, so the form passes its checks and
        // the request is sent.
        fill(register, "Asha Rao", "asha@example.com", "asha2024", "asha2024");
        waitFor("the registration", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals("Registered successfully, please login", ShadowToast.getTextOfLatestToast());

        // the server keeps the account: it logs in
        LoginActivity again = next(register, LoginActivity.class);
        ((EditText) again.findViewById(R.id.login_user_name)).setText("asha@example.com");
        ((EditText) again.findViewById(R.id.login_user_password)).setText("asha2024");
        again.findViewById(R.id.login_btn).performClick();
        waitFor("the login", () -> shadowOf(again).peekNextStartedActivity() != null);
        // The name is stored after login, so it comes back from the server's account and not from
        // the register form.
        assertEquals("Asha Rao", SharedPreferencesMethod.getString(again, "USER_NAME"));
        assertEquals("asha@example.com", SharedPreferencesMethod.getString(again, "USER_EMAIL"));
    }

    @Test
    public void fieldChecksAndATakenEmail() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With all fields empty the name field carries the "Required" error.
        fill(register, "", "", "", "");
        assertEquals("Required", error(register, R.id.reg_user_name));
        fill(register, "Ravi", "ravi@example.com", "ravi123", "ravi123");
        // Seven characters, one short of the eight needed.
        assertEquals("minimum 8 character required", error(register, R.id.reg_user_password));
        fill(register, "Ravi", "ravi@example.com", "ravi12345", "ravi12346");
        // The passwords differ only in the last digit, which is enough to be refused.
        assertEquals("Password not matched", error(register, R.id.reg_user_password_again));
        // No refused form produced a toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // A valid form, but its e-mail is already on the server, which refuses it with a toast.
        fill(register, "Ravi", "ravi@example.com", "ravi12345", "ravi12345");
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This email already registered with us", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    private static void fill(RegisterActivity register, String name, String email, String password, String again) {
        ((EditText) register.findViewById(R.id.reg_user_name)).setText(name);
        ((EditText) register.findViewById(R.id.reg_user_email)).setText(email);
        ((EditText) register.findViewById(R.id.reg_user_password)).setText(password);
        ((EditText) register.findViewById(R.id.reg_user_password_again)).setText(again);
        // Each call taps register at once, so every fill is a full attempt.
        register.findViewById(R.id.reg_register_btn).performClick();
    }

    private static String error(Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        // An unset error is null, returned as null so assertNull and assertEquals both work on the
        // result.
        return error == null ? null : error.toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the intent off the queue, then checks it names the expected screen before building
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
