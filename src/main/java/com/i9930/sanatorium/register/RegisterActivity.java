/*
 * Collects a name, an email and a password entered twice, and checks them locally in a fixed
 * order. Only when every check passes does it post them through the Retrofit registration call. A
 * shared ShowProgress dialog is shown before the request and hidden in each callback branch and
 * again in onStart. The asynchronous reply decides whether to toast the server's message and open
 * LoginActivity, warn about an already registered email, or report failure. The login link opens
 * LoginActivity directly and finishes this screen.
 */
package com.i9930.sanatorium.register;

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
import com.i9930.sanatorium.Login.LoginActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.ShowProgress;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
    EditText userName, userEmail, userPassword, userConfmPassword;
    TextView loginBtn;
    Button registerBtn;
    /**
     * Set to false by isValidEmail when the address matches.
     */
    boolean isMobileLogin = false;

    ShowProgress progress;
    Activity context;
    String TAG = "RegisterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = RegisterActivity.this;
        progress = new ShowProgress(context);
        userName = findViewById(R.id.reg_user_name);
        userEmail = findViewById(R.id.reg_user_email);
        userPassword = findViewById(R.id.reg_user_password);
        userConfmPassword = findViewById(R.id.reg_user_password_again);
        registerBtn = findViewById(R.id.reg_register_btn);
        loginBtn = findViewById(R.id.reg_login_btn);

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run top to bottom and stop at the first failure, which gets an inline
                // error and focus. For example, a 7-character password trips the length rule
                // before the confirm field is looked at. The length check counts the text as
                // typed, while every value sent except the name is trimmed.
                if (userName.getText().toString().isEmpty()) {
                    userName.setError("Required");
                    userName.requestFocus();
                } else if (userEmail.getText().toString().isEmpty()) {
                    userEmail.setError("Required");
                    userEmail.requestFocus();
                } else if (userPassword.getText().toString().isEmpty()) {
                    userPassword.setError("Required");
                    userPassword.requestFocus();
                } else if (userPassword.getText().toString().length() < 8) {
                    userPassword.setError("minimum 8 character required");
                    userPassword.requestFocus();
                } else if (userConfmPassword.getText().toString().isEmpty()) {
                    userConfmPassword.setError("Required");
                    userConfmPassword.requestFocus();
                } else if (!userConfmPassword.getText().toString().equals(userPassword.getText().toString())) {
                    userConfmPassword.setError("Password not matched");
                    userConfmPassword.requestFocus();
                } else {
                    progress.showProgressDialog();
                    userRegistration(userName.getText().toString(), userEmail.getText().toString().trim(), userPassword.getText().toString().trim(), userConfmPassword.getText().toString().trim());
                }
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.showProgressDialog();
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                progress.hideProgressDialog();
                // finish removes this screen, so Back from LoginActivity does not return here; the
                // dialog was already hidden just before.
                finish();
            }
        });
    }


    /**
     * Builds the API service and enqueues the call, so the result arrives later in onResponse or
     * onFailure on the main thread. The fifth argument is always the fixed string "0".
     */
    private void userRegistration(String name, String email, String password, String confirm_pass) {
        progress.showProgressDialog();
        ApiInterface apiservice = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<RegisterResponse> registerResponseCall = apiservice.registerUser(name, email, password, confirm_pass, "0");
        registerResponseCall.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "Login Response " + new Gson().toJson(response.body()));
                    progress.hideProgressDialog();
                    // Status 10003 toasts the server's own message and opens LoginActivity,
                    // leaving this screen on the back stack. 10004 gets a fixed duplicate-email
                    // toast. Any other status in a successful HTTP reply falls through to the
                    // generic failure toast.
                    if (response.body().getStatus() == 10003) {
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    } else if (response.body().getStatus() == 10004) {
                        Toast.makeText(context, "This email already registered with us", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Registration Failed!, try Again...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // The dialog is hidden and the toast shown before errorBody().string(),
                        // which can throw.
                        progress.hideProgressDialog();
                        Toast.makeText(context, "Registration Failed!, try Again...", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // Network errors and cancelled calls end here; hiding the dialog lets the user
                // press register again.
                progress.hideProgressDialog();
                Log.e(TAG, "onFail " + t.toString());
                Toast.makeText(context, "Registration Failed!, try Again...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isValidEmail(String email) {
        Pattern VALID_EMAIL_ADDRESS_REGEX =
                Pattern.compile("^[\\w\\-]([\\.\\w])+[\\w]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(email);
        if (matcher.matches()) {
            isMobileLogin = false;
        }
        return matcher.matches();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides any dialog still showing when the screen becomes visible again, such as on
        // returning from another activity.
        progress.hideProgressDialog();
    }
}
