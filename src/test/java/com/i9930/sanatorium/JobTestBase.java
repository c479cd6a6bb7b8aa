package com.i9930.sanatorium;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i9930.sanatorium.Login.LoginActivity;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs each job against the backend's replacement in stubs/, started once on a free port of this
 * machine; the app reaches it through the sanatorium.base_url setting. Each test starts from the
 * server's seeded data and empty preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static BackendServer server;

    @Before
    public void startBackend() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("sanatorium.base_url", server.baseUrl());
        }
        server.reset();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Logs the seeded patient in through the login screen, as a user would. */
    protected static void loginAsPatient() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("ravi@example.com");
        ((EditText) login.findViewById(R.id.login_user_password)).setText("ravi12345");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the login", () -> SharedPreferencesMethod.getBoolean(
                RuntimeEnvironment.getApplication(), SharedPreferencesMethod.ISLOGEDIN));
    }

    /** Runs the main looper until the condition holds, as the screen answers the server. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Every text shown under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
