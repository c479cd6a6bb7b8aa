/*
 * Checks the two fields, then calls the login or forgot-password endpoint through Retrofit, with
 * the shared progress dialog shown until the callback runs. On status 10100 the login reply's
 * values are written to SharedPreferences under fixed keys, and LandingActivity starts as a new
 * task that replaces this one. Any other reply shows a toast. The forgot-password flow reuses the
 * user-name field as the e-mail. Retrofit delivers enqueue callbacks on the main thread, so the
 * callbacks touch views and show toasts directly.
 */
package com.i9930.sanatorium.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.i9930.sanatorium.Landing.LandingActivity;
import com.i9930.sanatorium.Login.models.ForgotPasswordResponse;
import com.i9930.sanatorium.Login.models.LoginResponse;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.register.RegisterActivity;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.AppConstant;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ShowProgress;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen: user name (the e-mail given at registration) and password. A successful login
 * stores the session that the other screens read and opens the landing screen afresh.
 */
public class LoginActivity extends AppCompatActivity {
    EditText userName, userPassword;
    Button loginBtn;
    TextView forgotPasswordBtn, registerBtn;
    /**
     * True when the guest came here from the cart's Place Order (extra FROM_CART).
     */
    boolean fromCart = false;

    /**
     * One dialog shared by both requests; every callback path hides it.
     */
    ShowProgress progress;
    Activity context;
    String TAG = "LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = LoginActivity.this;
        progress = new ShowProgress(context);
        userName = findViewById(R.id.login_user_name);
        userPassword = findViewById(R.id.login_user_password);
        loginBtn = findViewById(R.id.login_btn);
        forgotPasswordBtn = findViewById(R.id.login_forgot_password_btn);
        registerBtn = findViewById(R.id.login_register_btn);

        // equals is called on the constant, so a missing extra (null) gives false instead of
        // throwing; the extra's value must equal the key string itself.
        fromCart = AppConstant.LOGIN.FROMCART.equals(getIntent().getStringExtra(AppConstant.LOGIN.FROMCART));

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty; the name is checked before the password,
                // so only one field error shows at a time.
                if (userName.getText().toString().trim().isEmpty()) {
                    userName.setError("Required");
                    userName.requestFocus();
                    Toast.makeText(context, "Please enter your user name", Toast.LENGTH_SHORT).show();
                } else if (userPassword.getText().toString().trim().isEmpty()) {
                    userPassword.setError("Required");
                    userPassword.requestFocus();
                    Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
                } else {
                    // Trimmed as RegisterActivity trims what it sends.
                    userLogin(userName.getText().toString().trim(), userPassword.getText().toString().trim());
                }
            }
        });
        forgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the user name is needed here; the password field is not read.
                if (userName.getText().toString().trim().isEmpty()) {
                    userName.setError("Required");
                    userName.requestFocus();
                    Toast.makeText(context, "Please enter your e-mail as user name", Toast.LENGTH_SHORT).show();
                } else {
                    forgotPassword(userName.getText().toString().trim());
                }
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RegisterActivity opens on top, leaving this screen in the back stack.
                startActivity(new Intent(context, RegisterActivity.class));
            }
        });
    }

    private void userLogin(String name, String password) {
        // Shown before the request; both onResponse and onFailure hide it first, so every outcome
        // clears it.
        progress.showProgressDialog();
        // A fresh ApiInterface proxy is built from the shared Retrofit instance on each call.
        ApiInterface apiservice = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        apiservice.loginUser(name, password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progress.hideProgressDialog();
                // isSuccessful only means an HTTP 2xx reply; a refused login still arrives as 2xx
                // with a status other than 10100 and goes to the inner else.
                if (response.isSuccessful()) {
                    Log.e(TAG, "Login Response " + new Gson().toJson(response.body()));
                    // 10100 is the only status treated as a successful login.
                    if (response.body().getStatus() == 10100) {
                        LoginResponse login = response.body();
                        // The keys are exact strings, such as ISLOGEDIN, so any screen reading
                        // them must use the same spelling.
                        SharedPreferencesMethod.setBoolean(context, "ISLOGEDIN", true);
                        SharedPreferencesMethod.setString(context, "TOKEN", login.getToken());
                        SharedPreferencesMethod.setString(context, "USER_ID", login.getUserId());
                        SharedPreferencesMethod.setString(context, "PERSON_ID", login.getPersonId());
                        SharedPreferencesMethod.setString(context, "USER_NAME", login.getFirstName());
                        SharedPreferencesMethod.setString(context, "USER_EMAIL", login.getEmailId());
                        SharedPreferencesMethod.setString(context, "USER_MOBILE", login.getMobile());
                        // The guest cart ids are kept: the dashboard moves them to the server cart
                        // when its view is created logged in, and the cart then shows them. So the
                        // guest from the cart (fromCart) also goes on through the landing screen;
                        // clearing the task drops the stale guest cart and login screens.
                        Log.e(TAG, "fromCart " + fromCart);
                        Intent intent = new Intent(context, LandingActivity.class);
                        // NEW_TASK together with CLEAR_TASK finishes every activity already in the
                        // task, so Back from the landing screen cannot come back here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // Shows the server's reason for the refusal.
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // The error body is read once as text for the log; an IOException from
                        // reading it is only printed, and the toast below still shows.
                        Log.e(TAG, "Error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(context, "Login Failed!, try Again...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // onFailure covers no connection, a timeout or a body that Gson cannot convert,
                // and the dialog must be hidden here too.
                progress.hideProgressDialog();
                Log.e(TAG, "onFail " + t.toString());
                Toast.makeText(context, "Login Failed!, try Again...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void forgotPassword(String email) {
        progress.showProgressDialog();
        ApiInterface apiservice = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        // The trimmed user name is sent as the e-mail.
        apiservice.forgotEmail(email).enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                progress.hideProgressDialog();
                if (response.isSuccessful()) {
                    Log.e(TAG, "Forgot Response " + new Gson().toJson(response.body()));
                    // No status check here: the msg of any 2xx reply is shown, with a longer toast
                    // than the error toasts.
                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    // A non-2xx reply is not read; only the generic toast shows.
                    Toast.makeText(context, "Something went wrong, Try again...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                progress.hideProgressDialog();
                Log.e(TAG, "onFail " + t.toString());
                Toast.makeText(context, "Something went wrong, Try again...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides a dialog left showing when another screen was opened from here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the first, before any request has been sent.
        progress.hideProgressDialog();
    }
}
