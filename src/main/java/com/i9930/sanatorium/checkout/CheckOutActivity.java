/*
 * Runs the checkout screen for a cart booking. On creation it reads the cart's date, time,
 * relative, service list and per-slot timings from the intent. For a logged-in user it posts those
 * timings to reserve the slots, then fetches the pending payment details. A coupon can be applied
 * or removed; this swaps amtToPay and sets the isCouponApplied flag that the COD and Razorpay
 * requests carry. Payment goes one of three ways: cash on delivery via CodPlaceAppointment,
 * Razorpay via razorPayAppointment, startPaymentNew and the two listener callbacks, or PayUmoney
 * via PayUMoneyAppointment, launchPayUMoneyFlow and onActivityResult. Each online way keeps the
 * server's first reply in a field and reads it back to confirm the transaction.
 */
package com.i9930.sanatorium.checkout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.Landing.LandingActivity;
import com.i9930.sanatorium.Login.LoginActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.CartActivity;
import com.i9930.sanatorium.cart.Timing;
import com.i9930.sanatorium.cart.cartModels.CartServicesNPackages;
import com.i9930.sanatorium.checkout.model.AvgDateTimeData;
import com.i9930.sanatorium.checkout.model.AvgDateTimeResponse;
import com.i9930.sanatorium.checkout.model.PaymentBody;
import com.i9930.sanatorium.payment.CodActivity;
import com.i9930.sanatorium.payment.CodModels.CodResponse;
import com.i9930.sanatorium.payment.payModels.PayuPaymentResponse;
import com.i9930.sanatorium.payment.payModels.TransactionOfOrdersResponse;
import com.i9930.sanatorium.payment.payModels.UpdateStatusData;
import com.i9930.sanatorium.payment.razorPay.RazorPayResponse;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ShowProgress;
import com.i9930.sanatorium.utility.ViewFailDialog;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives Razorpay results: the Checkout opened in startPaymentNew reports back through
 * onPaymentSuccess and onPaymentError, implemented below for PaymentResultWithDataListener.
 */
public class CheckOutActivity extends AppCompatActivity implements PaymentResultWithDataListener {

    /**
     * Toggle state for the COD card. It is false while the confirmation panel is hidden and true
     * after a tap has slid the panel into view; each tap flips it.
     */
    boolean clicked = false;
    CheckBox tncCheckbox;
    private String TAG = "CheckOutActivity";
    Toolbar toolbar;
    CardView payU, razorPay, codCard, checkOutContinue, partAmtLay;
    LinearLayout confirmLL;
    String date, time,relativeId;
    RecyclerView avgDateTimeRv;
    RecyclerView.Adapter avgDateTimeAdapter;
    RecyclerView.LayoutManager avgDateTimeManager;
    List<Timing> timingList;
    Activity context;
    LinearLayout loader;
    List<AvgDateTimeData> timeDataList;
    List<CartServicesNPackages> serviceAndPackagesList;
    TextView partAmtEt,amountTv,disPriceTv;
    Button okBtn;
    /**
     * payableAmount holds the CART_PRICE extra and is the amount the COD and PayU requests send.
     * payableAmountPart holds the last partial amount that isPartAmtVerified accepted.
     */
    String payableAmount = "", payableAmountPart = "";
    ShowProgress progress;
    /**
     * Built in launchPayUMoneyFlow and handed to the PayUmoney flow together with the hash the
     * server supplied.
     */
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    /**
     * Server reply from PayUMoneyAppointment. onActivityResult reads its txn id, product info,
     * udf3 and hash again to report the outcome, so it has to be set before a PayU result arrives.
     */
    PayuPaymentResponse paymentResponse;
    RelativeLayout parent;
    EditText copounEt;
    Button applyBtn,removeCoupBtn;
    /**
     * isCouponApplied is "Y" after an accepted coupon and null otherwise. amtToPay is the amount
     * shown on screen and charged through Razorpay. prevAmt keeps the undiscounted total_fees so
     * that removing a coupon can restore it.
     */
    String isCouponApplied = null;  String amtToPay,prevAmt;
    /**
     * Copy of the rupee amount last sent for a Razorpay order. It is taken when the order reply
     * arrives and passed to CodActivity as AMT after payment.
     */
    private String amtToSend;
    /**
     * Session values read once in onCreate from shared preferences. They are sent with the
     * booking, coupon and order-creation calls; a login that changes them while this screen is
     * open is not picked up.
     */
    String token, userId, personId;
    /**
     * Last confirmation reply stored by onPaymentSuccess.
     */
    private TransactionOfOrdersResponse updateResponse;
    Date newDate;
    String newDateString;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view has to be set before any findViewById below, and context before
        // ShowProgress and the preference reads that use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        context = CheckOutActivity.this;
        progress = new ShowProgress(context);
        checkout = new Checkout();
        // Prepares the Razorpay checkout ahead of the first payment attempt, well before
        // startPaymentNew opens one.
        Checkout.preload(getApplicationContext());

        toolbar =  findViewById(R.id.toolbar_normal);
        toolbar.setTitle("Check Out");
        toolbar.setNavigationIcon(R.drawable.toolbar_back_arrow);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        partAmtLay = findViewById(R.id.cod_card_part);
        partAmtEt = findViewById(R.id.partAmtEt);
        amountTv = findViewById(R.id.amountTv);
        loader = findViewById(R.id.loader);
        codCard = findViewById(R.id.cod_card);
        payU = findViewById(R.id.payu);
        razorPay = findViewById(R.id.razorPayCard);
        confirmLL = findViewById(R.id.confirmLL);
        checkOutContinue = findViewById(R.id.checkout_continue);
        parent = findViewById(R.id.checkout_parent_lay);
        applyBtn = findViewById(R.id.applyBtn);
        copounEt = findViewById(R.id.copounEt);
        // Read before the login check, so amtToPay starts as the stored total_fees. The coupon and
        // remove-coupon handlers later swap it between the discounted price and this original
        // value.
        amtToPay =  SharedPreferencesMethod.getString(context,"total_fees");
        prevAmt=amtToPay;
        removeCoupBtn = findViewById(R.id.removeCoupBtn);
        tncCheckbox = findViewById(R.id.tncCb);
        avgDateTimeRv = findViewById(R.id.checkout_avg_dt_rv);

        token = SharedPreferencesMethod.getString(context, "TOKEN");
        userId = SharedPreferencesMethod.getString(context, "USER_ID");
        personId = SharedPreferencesMethod.getString(context, "PERSON_ID");
        userEmail = SharedPreferencesMethod.getString(context,"USER_EMAIL");
        userMob = SharedPreferencesMethod.getString(context,"USER_MOBILE");
        userName = SharedPreferencesMethod.getString(context,"USER_NAME");

        /*Get Intents from cart Activity*/
        if (getIntent().getStringExtra("CART_DATE")!= null && !getIntent().getStringExtra("CART_DATE").isEmpty()){
            Log.e(TAG,"Date "+ getIntent().getStringExtra("CART_DATE"));
            date = getIntent().getStringExtra("CART_DATE");
        }
        if (getIntent().getStringExtra("CART_TIME")!= null && !getIntent().getStringExtra("CART_TIME").isEmpty()){
            Log.e(TAG,"time "+ getIntent().getStringExtra("CART_TIME"));
            time = getIntent().getStringExtra("CART_TIME");
        }
        if (getIntent().getStringExtra("CART_PRICE")!= null && !getIntent().getStringExtra("CART_PRICE").isEmpty()){
            Log.e(TAG,"payableAmout "+ getIntent().getStringExtra("CART_PRICE"));
            payableAmount = getIntent().getStringExtra("CART_PRICE");
        }
        // FROM_CART names the relative the booking is for. When it is missing or empty, the user's
        // own PERSON_ID is used instead.
        if (getIntent().getStringExtra("FROM_CART") != null && !getIntent().getStringExtra("FROM_CART").isEmpty()){
            Log.e(TAG,"relativeId"+ getIntent().getStringExtra("FROM_CART"));
            relativeId = getIntent().getStringExtra("FROM_CART");
        }else {
            relativeId = SharedPreferencesMethod.getString(CheckOutActivity.this, "PERSON_ID");
        }

        // The cart's services and packages. They are shown later by avgDTAdapter together with the
        // cart date and time.
        if (getIntent().getSerializableExtra("List") != null){
            serviceAndPackagesList = (List<CartServicesNPackages>) getIntent().getSerializableExtra("List");
            Log.e(TAG,"list "+ Arrays.asList(serviceAndPackagesList).toString());
        }
        // Per-slot timings, each with a date, time, relative id and cart inventory id, which
        // bookAppointments sends as one list. The loop only logs them.
        if (getIntent().getSerializableExtra("Time-List") != null){
            timingList = (List<Timing>) getIntent().getSerializableExtra("Time-List");
            Log.e(TAG,"Time-List "+ Arrays.asList(timingList).toString());
            for (Timing timing:timingList){
                Log.e(TAG,"date "+timing.getAppDateT() );
                Log.e(TAG,"time "+timing.getAppTimeT() );
                Log.e(TAG,"relativeid "+timing.getRelativeIdT() );
                Log.e(TAG,"cii "+timing.getCartInventoryIdT() );
                Log.e(TAG,"************ " );

            }

        }





        // All the listeners below are wired only for a logged-in user with a non-blank USER_ID.
        // Otherwise the screen only shows a toast and the payment cards have no click handlers.
        if (SharedPreferencesMethod.getBoolean(context, "ISLOGEDIN")
                && SharedPreferencesMethod.getString(context, "USER_ID") != null
                && !SharedPreferencesMethod.getString(context, "USER_ID").trim().equals("")) {
            amountTv.setText("₹"+amtToPay);
            // Slot booking starts as soon as the screen opens, before the user picks a payment
            // method. Its success is what triggers getAvgDateTime.
            bookAppointments(relativeId);


            // advance_pay decides which cards stay. A positive value hides COD and prefills the
            // part-payment amount, so "500" keeps part-payment with 500 filled in. Zero or less
            // prefills it but hides the part-payment card, so "0" keeps COD. An empty value hides
            // the part-payment card.
            if (!SharedPreferencesMethod.getString(context,"advance_pay").isEmpty() && SharedPreferencesMethod.getString(context,"advance_pay") != null && Integer.parseInt(SharedPreferencesMethod.getString(context,"advance_pay"))>0 ){
                codCard.setVisibility(View.GONE);
                partAmtEt.setText(SharedPreferencesMethod.getString(context,"advance_pay"));

            }else if (!SharedPreferencesMethod.getString(context,"advance_pay").isEmpty() && SharedPreferencesMethod.getString(context,"advance_pay") != null && Integer.parseInt(SharedPreferencesMethod.getString(context,"advance_pay"))<=0 ){
                partAmtEt.setText(SharedPreferencesMethod.getString(context,"advance_pay"));
                partAmtLay.setVisibility(View.GONE);
            }else {
                partAmtLay.setVisibility(View.GONE);
            }
            // The advance amount is also set as the hint, so the minimum stays visible after the
            // field is cleared.
            partAmtEt.setHint(SharedPreferencesMethod.getString(context,"advance_pay"));

            // Sends the code with the stored total_fees rather than the current amtToPay, so a
            // discount is always worked out from the undiscounted total.
            applyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (copounEt.getText().toString().trim() != null && !copounEt.getText().toString().trim().isEmpty() ){
                        ApiInterface ai = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
                         ai.applyCopounCode(copounEt.getText().toString().trim(),
                                token,userId,personId,SharedPreferencesMethod.getString(context,"total_fees"))
                                .enqueue(new Callback<CodResponse>() {
                                    @Override
                                    public void onResponse(Call<CodResponse> call, Response<CodResponse> response) {
                                        if (response.isSuccessful()){
                                            // Status 1 only shows the server's message; the amount
                                            // stays unchanged.
                                            if (response.body().getStatus() == 1){
                                                Toast.makeText(context, ""+ response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                            }else if (response.body().getStatus() == 10007){
                                                // Status 10007 is the accepted-coupon case. The
                                                // discounted price replaces amtToPay and the
                                                // display, and the flag becomes "Y". The apply
                                                // button is swapped for the remove button, so a
                                                // second code cannot be applied on top of the first.
                                                Log.e(TAG,"msg: DiscPrice "+ response.body().getDiscPrice());
                                                showCouponDialog(response);
                                                amountTv.setText("₹ "+response.body().getDiscPrice());
                                                amtToPay=response.body().getDiscPrice();
                                                isCouponApplied="Y";
                                                applyBtn.setVisibility(View.GONE);
                                                removeCoupBtn.setVisibility(View.VISIBLE);

                                            }else if (response.body().getStatus() == 10002){
                                                // Status 10002 opens the login screen; this activity
                                                // is not finished and stays in the back stack.
                                                Toast.makeText(context, "Session Expired, Please login again", Toast.LENGTH_SHORT).show();
                                                startActivity(new Intent(CheckOutActivity.this, LoginActivity.class));
                                            }

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CodResponse> call, Throwable t) {
                                        Toast.makeText(context, "Something went wrong, try again", Toast.LENGTH_SHORT).show();
                                    }
                                });




                        // Shown right after the request is queued, before any reply arrives.
                        Toast.makeText(context, "Do something", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            removeCoupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Undoes a coupon on the client only. The flag returns to null and amtToPay to
                    // prevAmt, and no server call is made here.
                    isCouponApplied = null;
                    removeCoupBtn.setVisibility(View.GONE);
                    applyBtn.setVisibility(View.VISIBLE);
                    amtToPay=prevAmt;
                    amountTv.setText("₹"+amtToPay);
                    copounEt.getText().clear();


                }
            });


            Log.e(TAG,"In the Else portion of the checkout");
            // The COD card does not place an order itself. It toggles the confirmation panel,
            // whose continue card calls CodPlaceAppointment.
            codCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!tncCheckbox.isChecked()){
                        Toast.makeText(context, "Please tick the terms and condition checkbox", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (clicked){
                        // The panel is set GONE only in onAnimationEnd, so it fades out fully
                        // before leaving the layout. payU slides back to its original position.
                        confirmLL.animate().translationY(0).alpha(0)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        confirmLL.setVisibility(View.GONE);

                                    }
                                });

                        payU.animate().translationY(0).alpha(5).setListener(null);


                        clicked = false;

                    }else {
                        // The panel is made visible at alpha 0 first, so the fade-in starts from
                        // transparent. confirmLL and payU then slide down by the tapped card's
                        // height less 100 pixels; for a 300-pixel card they move 200 pixels.
                        confirmLL.setVisibility(View.VISIBLE);
                        confirmLL.setAlpha(0);
                        // setListener(null) drops the hide listener left from the previous toggle.
                        // If it stayed attached, its onAnimationEnd would set the panel GONE at
                        // the end of this show animation.
                        confirmLL.animate().translationY(view.getHeight() - 100).alpha(2)
                                .setListener(null);
                        payU.animate().translationY(view.getHeight() - 100).alpha(1)
                                .setListener(null);
                        clicked = true;
                    }


                }
            });

            checkOutContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (!tncCheckbox.isChecked()){
                        Toast.makeText(context, "Please tick the terms and condition checkbox", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The terms check comes first, so an unticked box returns before any dialog or
                    // request.
                    progress.showProgressDialog();
                    CodPlaceAppointment();



                }
            });

            partAmtLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!tncCheckbox.isChecked()){
                        Toast.makeText(context, "Please tick the terms and condition checkbox", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The entered figure, not amtToPay, becomes the Razorpay order amount, but
                    // only after isPartAmtVerified accepts it. A rejected figure puts an error on
                    // the field and starts nothing.
                    boolean isVerified = isPartAmtVerified();
                    if (isVerified){
                        payableAmountPart = partAmtEt.getText().toString().trim();
                        Log.e(TAG,"PART AMT CLICK "+payableAmountPart);
                        razorPayAppointment(payableAmountPart);
                    }else {
                        partAmtEt.requestFocus();
                        partAmtEt.setError("Please Enter the Valid Amount / base Amount");
                    }


                }
            });

            payU.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (timeDataList != null && timeDataList.size()>0) {
                        PayUMoneyAppointment();
                        // Appears right after the PayU request is queued, whether or not that
                        // request later succeeds.
                        Toast.makeText(context, "We are working on it", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            razorPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!tncCheckbox.isChecked()){
                        Toast.makeText(context, "Please tick the terms and condition checkbox", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.e(TAG,"amountTv "+amountTv.getText().toString().trim());
                    // Charges amtToPay, so a coupon applied earlier lowers the Razorpay order; the
                    // text in amountTv is only logged.
                    razorPayAppointment(amtToPay);
                }
            });



        } else {
            Toast.makeText(context, "Please Login to Continue...", Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Shows the discounted price from the coupon reply in a full-width dialog that closes on OK or
     * on an outside tap. The caller updates the amount and buttons itself.
     */
    private void showCouponDialog(Response<CodResponse> response) {
        /*Dialog showing the discounted price after a coupon is applied*/
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.copoun_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        disPriceTv = dialog.findViewById(R.id.discPriceTv);
        okBtn = dialog.findViewById(R.id.btnOk);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
       disPriceTv.setText("₹"+response.body().getDiscPrice());
        dialog.show();
    }
    /**
     * Accepts the typed amount only if it lies between advance_pay and total_fees inclusive, with
     * all three parsed as whole numbers. With advance_pay "500" and total_fees "2000", "800"
     * passes, while "300" and "2500" fail. A non-integer entry or preference lands in the catch
     * and fails too.
     */
    private boolean isPartAmtVerified(){
        try {
            if (Integer.parseInt(partAmtEt.getText().toString().trim()) >= Integer.parseInt(SharedPreferencesMethod.getString(context,"advance_pay")) &&
            Integer.parseInt(partAmtEt.getText().toString().trim()) <= Integer.parseInt(SharedPreferencesMethod.getString(context,"total_fees"))){
                return true;
            }
        } catch (NumberFormatException e) {
            // an empty or decimal amount is not a valid one
        }
        return false;
    }


    /**
     * Posts the relative id with the cart date and time so the server can tie the cart to that
     * person. Every outcome (10100 added, 10101 not added, HTTP error, network failure) is only
     * logged, and nothing on screen changes.
     */
    private void setRelativeId(String relativeId) {
        ApiInterface ai = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        ai.setCartInfoForReativeName(token, userId, personId,relativeId,date,time).enqueue(new Callback<CodResponse>() {
            @Override
            public void onResponse(Call<CodResponse> call, Response<CodResponse> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "response here " + new Gson().toJson(response.body()));
                    if (response.body().getStatus() == 10100) {

                        Log.e(TAG, "added relative info ");
                    } else if (response.body().getStatus() == 10101) {
                        Log.e(TAG, "relative Data not added ");
                    }
                } else {

                    try {
                        Log.e(TAG, "relative Error heree" + response.errorBody().string());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CodResponse> call, Throwable t) {
                Log.e(TAG, "relative onFail " + t.toString());
            }
        });


    }

    /**
     * Reserves the cart's slots by posting DataForCheckOut, which wraps the session ids,
     * relativeId and the whole timingList. timingList must have come from the Time-List extra,
     * because it is read for logging before the request. Status 10100 fills the services list and
     * starts getAvgDateTime. Status 0 shows a session-expired dialog, and 10 sends the user back
     * to CartActivity to pick another slot. 10101 and errors are only logged.
     */
    private void bookAppointments(String relativeId) {
        loader.setVisibility(View.VISIBLE);
        ApiInterface ai = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Log.e(TAG,"bookAppointments  params "+ userId + " " + personId+ " " +relativeId);


        Log.e(TAG,"bookAppointments Time-List "+ Arrays.toString(timingList.toArray()));
        DataForCheckOut dataForCheckOut = new DataForCheckOut(token,userId,personId,relativeId,timingList);
        Log.e(TAG,"bookAppointments Send Data "+ new Gson().toJson(dataForCheckOut.getTimings()) );

        ai.bookAppointments(dataForCheckOut).enqueue(new Callback<CodResponse>() {
            @Override
            public void onResponse(Call<CodResponse> call, Response<CodResponse> response) {
                if (response.isSuccessful()) {
                    // The loader is hidden on each path: HTTP success here, the HTTP error branch
                    // below, and onFailure.
                    loader.setVisibility(View.GONE);
                    Log.e(TAG, "bookAppointments response there"  + new Gson().toJson(response.body()));
                    if (response.body().getStatus() == 10100) {
                        avgDTAdapter(serviceAndPackagesList, date, time);
                        // the bookings waiting for payment; the payu card acts once they are here
                        getAvgDateTime();
                        Log.e(TAG, "added relative info ");
                    } else if (response.body().getStatus() == 10101) {
                        Log.e(TAG, "relative Data not added ");
                    }else if (response.body().getStatus() == 0){
                        new ViewFailDialog().showDialog(context,"Session Expired Please Login again");
                    }else if(response.body().getStatus() == 10){
                        // Status 10 opens CartActivity without finishing this screen, so back
                        // returns here.
                        Toast.makeText(context, "Please selelect the another date or time", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(CheckOutActivity.this,CartActivity.class));
                    }
                } else {

                    try {
                        loader.setVisibility(View.GONE);
                        Log.e(TAG, "bookAppointments relative Error heree" + response.errorBody().string());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CodResponse> call, Throwable t) {
                Log.e(TAG, "bookAppointments relative onFail " + t.toString());
                loader.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Request body for bookAppointments. Gson writes each field under its SerializedName key, so a
     * Java field can be renamed without changing the JSON, but editing an annotation changes the
     * key the server receives.
     */
    public class DataForCheckOut{
        @SerializedName("token")
        String token;
        @SerializedName("user_id")
        String userId;
        @SerializedName("person_id")
        String personId;
        @SerializedName("relative_id")
        String relativeId;
        @SerializedName("timings")
        List<Timing> timings;

        /**
         * Keeps the given list reference rather than a copy, so later changes to timingList show
         * up in this object.
         */
        public DataForCheckOut(String token, String userId, String personId, String relativeId, List<Timing> timings) {
            this.token = token;
            this.userId = userId;
            this.personId = personId;
            this.relativeId = relativeId;
            this.timings = timings;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getRelativeId() {
            return relativeId;
        }

        public void setRelativeId(String relativeId) {
            this.relativeId = relativeId;
        }

        public List<Timing> getTimings() {
            return timings;
        }

        public void setTimings(List<Timing> timings) {
            this.timings = timings;
        }
    }

    /**
     * Contact details read in onCreate. They go into the Razorpay order body and the checkout
     * prefill, which leaves out either one when it is empty.
     */
    String userEmail, userName, userMob;

    /**
     * Fetches the pending booking details that the payU card waits for. Status 10100 stores the
     * list, 10101 only shows a toast, and 10002 shows the session-expired dialog. An HTTP error
     * closes the screen with finish, while a network failure leaves it open. The progress dialog
     * is hidden on each of these paths.
     */
    private void getAvgDateTime() {
        progress.showProgressDialog("Fetching Payment Details");
        ApiInterface ai = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        ai.getAvgDateTimeData(token, userId, personId).enqueue(new Callback<AvgDateTimeResponse>() {
            @Override
            public void onResponse(Call<AvgDateTimeResponse> call, Response<AvgDateTimeResponse> response) {
                if (response.isSuccessful()) {
                    progress.hideProgressDialog();
                    Log.e(TAG, "response " + new Gson().toJson(response.body()));
                    if (response.body().getStatus() == 10100) {
                        timeDataList = response.body().getAvgDateTimeData();
                    } else if (response.body().getStatus() == 10101) {
                        Toast.makeText(context, "No Data Available", Toast.LENGTH_SHORT).show();
                    }else if (response.body().getStatus() == 10002) {
                        new ViewFailDialog().showSessionExpireDialog(context,"Session Expired. Please Login..");
                    }
                } else {

                    try {
                        progress.hideProgressDialog();
                        Log.e(TAG, "error " + response.errorBody().string());
                        Toast.makeText(context, "1.Something went wrong, try again", Toast.LENGTH_SHORT).show();
                        // Closing here returns the user to whatever screen opened checkout.
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AvgDateTimeResponse> call, Throwable t) {
                progress.hideProgressDialog();
                Log.e(TAG, "onFail " + t.toString());
                Toast.makeText(context, "Something went wrong, try again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows the cart's services with the chosen date and time. It is called from bookAppointments
     * after a successful booking and replaces any adapter and layout manager set before.
     */
    private void avgDTAdapter(List<CartServicesNPackages> services, String date, String time) {
        avgDateTimeAdapter = new AvgDateTimeAdapter(context,services,date,time);
        avgDateTimeRv.setAdapter(avgDateTimeAdapter);
        avgDateTimeManager = new LinearLayoutManager(getApplicationContext());
        avgDateTimeRv.setLayoutManager(avgDateTimeManager);
    }

    /**
     * Places a cash-on-delivery order with mode "1", the CART_PRICE amount from payableAmount and
     * the coupon flag. Status 1 opens CodActivity without finishing this screen, 10101 shows a
     * toast, and 10002 shows the session dialog. An HTTP error shows a toast and finishes; a
     * network failure shows a toast and stays.
     */
    private void CodPlaceAppointment() {
        loader.setVisibility(View.VISIBLE);
        ApiInterface ai = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Log.e(TAG,"isCouponApplied "+ isCouponApplied);

        ai.getCodResponse(token, userId, personId,"1",payableAmount,isCouponApplied).enqueue(new Callback<CodResponse>() {
            @Override
            public void onResponse(Call<CodResponse> call, Response<CodResponse> response) {
                if (response.isSuccessful()) {
                    loader.setVisibility(View.GONE);
                    Log.e(TAG, "CodPlaceAppointment cod response " + new Gson().toJson(response.body()));
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(context, "Appointment Placed Successfully", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context, CodActivity.class);
                        startActivity(intent);

                    } else if (response.body().getStatus() == 10101) {
                        Toast.makeText(context, "Failed to place appointment", Toast.LENGTH_SHORT).show();
                    }else if (response.body().getStatus() == 10002) {
                        new ViewFailDialog().showSessionExpireDialog(context,"Your Session expired,Please Login");
                    }
                } else {
                    try {
                        loader.setVisibility(View.GONE);
                        Log.e(TAG, "CodPlaceAppointment cod Error " + response.errorBody().string());
                        Toast.makeText(context, "Something went wrong,try again", Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CodResponse> call, Throwable t) {
                Log.e(TAG, "CodPlaceAppointment cod onFail " + t.toString());
                loader.setVisibility(View.GONE);
                Toast.makeText(context, "Something went wrong,try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to prepare a PayUmoney payment with mode "2" and payableAmount. On HTTP
     * success it keeps the reply in paymentResponse before launching the SDK with it; on an HTTP
     * error or network failure it only hides the loader, and an HTTP error also shows "Failed".
     */
    private void PayUMoneyAppointment() {
        loader.setVisibility(View.VISIBLE);
        ApiInterface ai = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        ai.getPayResponse(token, userId, personId,"2",payableAmount).enqueue(new Callback<PayuPaymentResponse>() {
            @Override
            public void onResponse(Call<PayuPaymentResponse> call, Response<PayuPaymentResponse> response) {
                if (response.isSuccessful()) {
                    loader.setVisibility(View.GONE);
                    Log.e(TAG, "PayUMoneyAppointment receivedData " + new Gson().toJson(response.body()));
                    paymentResponse = response.body();
                    launchPayUMoneyFlow(paymentResponse);

                } else {
                    loader.setVisibility(View.GONE);
                    Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();

                    try {
                        Log.e(TAG, "PayUMoneyAppointment not successfull " + response.errorBody().string());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PayuPaymentResponse> call, Throwable t) {
                Log.e(TAG, "PayUMoneyAppointment PauOnfail " + t.toString());
                loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the PayUmoney payment from the server reply. Amount, transaction id, product info,
     * first name, email, key, merchant id, udf1 to udf3 and the hash all come from that reply,
     * while udf4 to udf10 are empty strings. The hash is computed on the server and attached with
     * setMerchantHash, so these fields have to match the values the server hashed.
     */
    private void launchPayUMoneyFlow(PayuPaymentResponse response) {

        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();

        //Use this to set your custom text on result screen button
        payUmoneyConfig.setDoneButtonText("Payment");

        //Use this to set your custom title for the activity
        payUmoneyConfig.setPayUmoneyActivityTitle("Payment");

        // The PayUmoney screen closes without asking the user to confirm on back.
        payUmoneyConfig.disableExitConfirmation(true);

        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

        // Appending "" turns whatever type getTxnid returns into the String the builder takes.
        String txnId = response.getTxnid() + "";
        String phone = "+915550100000";
        String firstName = response.getFirstname();
        String email = response.getEmail();
        String sUrl = "https://www.payumoney.com/mobileapp/payumoney/success.php";
        String fUrl = "https://www.payumoney.com/mobileapp/payumoney/failure.php";
        SharedPreferencesMethod.getString(this, "USER_ID");
        String udf1 = response.getUdf1();
        String udf2 = response.getUdf2();
        String udf3 = response.getUdf3();
        String udf4 = "";
        String udf5 = "";
        String udf6 = "";
        String udf7 = "";
        String udf8 = "";
        String udf9 = "";
        String udf10 = "";

        String productinfo = response.getProductinfo();

        builder.setAmount(response.getAmount().toString())
                .setTxnId(txnId)
                .setPhone(phone)
                .setProductName(productinfo)
                .setFirstName(firstName)
                .setEmail(email)
                .setsUrl(sUrl)
                .setfUrl(fUrl)
                .setUdf1(udf1)
                .setUdf2(udf2)
                .setUdf3(udf3)
                .setUdf4(udf4)
                .setUdf5(udf5)
                .setUdf6(udf6)
                .setUdf7(udf7)
                .setUdf8(udf8)
                .setUdf9(udf9)
                .setUdf10(udf10)
                .setIsDebug(true)
                .setKey(response.getMkey())
                .setMerchantId(response.getMerchantId());

        Log.e(TAG, "Hash Str Ser "  + response.getHash());
        Log.e(TAG, "HashCal Ser "  + response.getHash());


        try {
            mPaymentParams = builder.build();
            mPaymentParams.setMerchantHash(response.getHash());
            // The SDK opens its own screen, and its result comes back to onActivityResult under
            // PayUmoneyFlowManager.REQUEST_CODE_PAYMENT.
            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, this, R.style.AppTheme_default, true);

        } catch (Exception e) {
            // Any exception from building the params or starting the flow is shown as a toast with
            // its message, and no payment starts.
            Log.e(TAG, "Exe " + e.toString());
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the PayUmoney result. Only a result carrying the payment request code, RESULT_OK and
     * data is handled; anything else is ignored here. Both outcomes are reported through
     * transactionOfOrders with the txn id, product info, udf3 and hash saved in paymentResponse.
     * Most branches end at LandingActivity with finishAffinity; a successful confirmation whose
     * status is not 10100 only hides the loader.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("MainActivity", "request code " + requestCode + " resultcode " + resultCode);
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);

            // With no transaction or no PayU response, the user is told the order failed and is
            // sent to LandingActivity.
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                String merchantResponse;
                // Any status other than SUCCESSFUL goes to the failure report in the else branch.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    Log.e(TAG, "payment success");

                    loader.setVisibility(View.VISIBLE);
                    ApiInterface ai = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);

                    UpdateStatusData statusData = new UpdateStatusData(paymentResponse.getTxnid(),paymentResponse.getProductinfo(),
                            paymentResponse.getUdf3().toString(),paymentResponse.getHash(),"0");
                    Log.e(TAG, "Update Data "+new Gson().toJson(statusData) );

                    ai.transactionOfOrders(statusData).enqueue(new Callback<TransactionOfOrdersResponse>() {
                        @Override
                        public void onResponse(Call<TransactionOfOrdersResponse> call, Response<TransactionOfOrdersResponse> response) {
                            if (response.isSuccessful()) {
                                loader.setVisibility(View.GONE);
                                Log.e(TAG, "trans success");
                                // Only status 10100 counts as a booked order. finishAffinity
                                // closes this activity and those below it in the task, so back
                                // cannot return to checkout.
                                if (response.body().getStatus()== 10100){
                                    Toast.makeText(getApplicationContext(), "Transaction successful ", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(CheckOutActivity.this, LandingActivity.class);
                                    startActivity(intent);
                                    CheckOutActivity.this.finishAffinity();
                                    Log.e(TAG, "payment s status 1 " + new Gson().toJson(response.body()));

                                }
                            } else {
                                loader.setVisibility(View.GONE);
                                try {
                                    Log.e(TAG, "Pay Err1 " + response.errorBody().string());
                                    Toast.makeText(getApplicationContext(), "Failed to place order, Please try again later", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(CheckOutActivity.this, LandingActivity.class);
                                    startActivity(intent);
                                    CheckOutActivity.this.finishAffinity();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<TransactionOfOrdersResponse> call, Throwable t) {
                            loader.setVisibility(View.GONE);
                            Log.e(TAG, "Pay Success Failure " + t.toString());
                            Toast.makeText(getApplicationContext(), "Failed to place order, Please try again later", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(CheckOutActivity.this, LandingActivity.class);
                            startActivity(intent);
                            CheckOutActivity.this.finishAffinity();
                        }
                    });

                } else {
                    Log.e(TAG, "payment fail");

                    // The failure report runs the same way as the success report, but every reply,
                    // error or network failure leads to LandingActivity.
                    loader.setVisibility(View.VISIBLE);
                    ApiInterface ai = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
                    // "0" tells the server the order is paid; a failed one is sent as "1"
                    UpdateStatusData statusData = new UpdateStatusData(paymentResponse.getTxnid(),paymentResponse.getProductinfo(),
                            paymentResponse.getUdf3().toString(),paymentResponse.getHash(),"1");
                    Log.e(TAG, "Update Data "+new Gson().toJson(statusData) );

                    ai.transactionOfOrders(statusData).enqueue(new Callback<TransactionOfOrdersResponse>() {
                        @Override
                        public void onResponse(Call<TransactionOfOrdersResponse> call, Response<TransactionOfOrdersResponse> response) {
                            if (response.isSuccessful()) {
                                loader.setVisibility(View.GONE);
                                Log.e(TAG, "trans fail");
                                Toast.makeText(getApplicationContext(), "Failed to place order, Please try again later", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(CheckOutActivity.this, LandingActivity.class);
                                startActivity(intent);
                                CheckOutActivity.this.finishAffinity();

                            } else {
                                loader.setVisibility(View.GONE);
                                try {
                                    Log.e(TAG, "Pay Err1 " + response.errorBody().string());
                                    Toast.makeText(getApplicationContext(), "Failed to place order, Please try again later", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(CheckOutActivity.this, LandingActivity.class);
                                    startActivity(intent);
                                    CheckOutActivity.this.finishAffinity();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<TransactionOfOrdersResponse> call, Throwable t) {
                            loader.setVisibility(View.GONE);
                            Log.e(TAG, "Pay Success Failure " + t.toString());
                            Toast.makeText(getApplicationContext(), "Failed to place order, Please try again later", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(CheckOutActivity.this, LandingActivity.class);
                            startActivity(intent);
                            CheckOutActivity.this.finishAffinity();
                        }
                    });

                    // These two values are only logged, after the failure report has been queued.
                    String payuResponse = transactionResponse.getPayuResponse();
                    Log.e(TAG, "payuResponse " + payuResponse);
                    merchantResponse = transactionResponse.getTransactionDetails();
                    Log.e(TAG, "merchantResponse " + merchantResponse);
                }

            } else {
                // Reached when the SDK data is missing, even though the payment result was OK.
                loader.setVisibility(View.GONE);
                Log.d(TAG, "Both objects are null!");
                Toast.makeText(getApplicationContext(), "Failed to place order, Please try again later", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(CheckOutActivity.this, LandingActivity.class));
                CheckOutActivity.this.finishAffinity();
            }
        }
    }



    /**
     * Returns the SHA-512 digest of str as lowercase hex, two characters per byte, so a full
     * digest is 128 characters. Each byte is masked with 0xFF so negative bytes become 0 to 255,
     * and single-digit values get a leading zero; a byte of 10 becomes "0a". If SHA-512 is
     * unavailable, the exception is swallowed and the builder's text so far is returned.
     */
    public static String hashCal(String str) {
        // getBytes uses the platform default charset, so non-ASCII input is hashed in that
        // encoding.
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();

            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException nsae) {
        }
        return hexString.toString();
    }
    Checkout checkout;

    /**
     * Creates a Razorpay order on the server for a rupee amount and, on HTTP success, keeps the
     * reply and opens the checkout. The amount is turned into hundredths by appending "00", so
     * "800" is sent and charged as "80000". The body also sets currency INR, the user's contact
     * details, the session ids, the coupon flag and fixed codes that the server reads. The
     * Razorpay card calls it with amtToPay, and the part-payment card with the verified part
     * amount.
     */
    public void razorPayAppointment(String payableAmount) {
        loader.setVisibility(View.VISIBLE);
        ApiInterface ai = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        PaymentBody body;
        body = new PaymentBody(payableAmount + "00", "INR", userEmail, userMob, userName,token,userId,personId,"5","rcptid_111","1",isCouponApplied);

        Log.e(TAG,"razorPayAppointment SEND "+ new Gson().toJson(payableAmount));
        Log.e(TAG,"COUPON APPLIED "+ isCouponApplied);

        ai.getRazorPayResponse(body).enqueue(new Callback<RazorPayResponse>() {
            @Override
            public void onResponse(Call<RazorPayResponse> call, Response<RazorPayResponse> response) {
                if (response.isSuccessful()){
                    // Shown just before the checkout opens.
                    Snackbar.make(parent, "Please Wait... Do not click again", Snackbar.LENGTH_SHORT).show();
                    loader.setVisibility(View.GONE);
                    Log.e(TAG, "razorPayAppointment receivedData rp " + new Gson().toJson(response.body()));
                    // Both fields are read back after payment: razorPayResponse for the order id,
                    // and amtToSend as the AMT extra for CodActivity.
                    razorPayResponse = response.body();
                    amtToSend = payableAmount;

                    // The same "00"-suffixed string is passed on, and startPaymentNew parses it as
                    // an int for the checkout amount.
                    startPaymentNew(payableAmount +"00");

                }else {
                    // On an HTTP error no checkout opens; the user sees "Failed" and can tap a
                    // payment card again.
                    loader.setVisibility(View.GONE);
                    Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();

                    try {
                        Log.e(TAG, "razorPayAppointment not successfull " + response.errorBody().string());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<RazorPayResponse> call, Throwable t) {
                Log.e(TAG, "razorPayAppointmentrazorOnfail " + t.toString());
                loader.setVisibility(View.GONE);
            }
        });
    }

    public void readyForCheckOut(){

    }


    /**
     * The back arrow is wired here, after onCreate has found the toolbar. It runs on every start
     * and sets the same listener again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private RazorPayResponse razorPayResponse;
    /**
     * Opens the Razorpay checkout for the order created in razorPayAppointment, so
     * razorPayResponse must already be set. Currency and order_id come from that server order, and
     * amount is totalAmt parsed as an int, 80000 for an 800 order. Any exception while building
     * the options or opening the checkout is shown as a toast and nothing opens. The result comes
     * back in onPaymentSuccess or onPaymentError.
     */
    public void startPaymentNew(String totalAmt) {
        final Checkout co = new Checkout();
        co.setKeyID("rzp_live_PLACEHOLDER");
        Log.e(TAG,"amt "+totalAmt);

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Sanatorium");
            options.put("description", razorPayResponse.getMsg());
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", razorPayResponse.getOrderId().getCurrency());
            // The amount is put as a number, not a string, in the smallest currency unit the "00"
            // suffix produced.
            options.put("amount",  Integer.parseInt(totalAmt));
            options.put("order_id", razorPayResponse.getOrderId().getId());
            JSONObject preFill = new JSONObject();
            // Email and contact are prefilled only when non-empty; an empty prefill object is
            // still sent.
            if (userEmail != null && !TextUtils.isEmpty(userEmail)) {
                preFill.put("email", userEmail);
            }
            if (userMob != null && !TextUtils.isEmpty(userMob)) {
                preFill.put("contact", userMob);
            }
            options.put("prefill", preFill);
            Log.e(TAG,"startPaymentNew "+options.toString());
            co.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }



    /**
     * Confirms a completed Razorpay payment with the server. It sends the stored order id, the
     * payment id and signature from PaymentData, and the coupon flag. On HTTP success it opens
     * CodActivity with AMT and OID and clears the task's lower activities with finishAffinity. On
     * an HTTP error it still opens CodActivity with the same extras, but this screen stays under
     * it. On a network failure the user stays here with a message.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {

        Log.e(TAG, "SUCCESSS " + s + ", " + new Gson().toJson(paymentData));

        loader.setVisibility(View.VISIBLE);

        Log.e(TAG, "SUCCESSS" + s  +" pdata oid " + paymentData.getOrderId()  +"oid "+ razorPayResponse.getOrderId().getId()+", pid " + paymentData.getPaymentId() + ", sign " + paymentData.getSignature());
        ApiInterface ai = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);


            ai.transactionOfOrders(razorPayResponse.getOrderId().getId(), paymentData.getPaymentId(), paymentData.getSignature(),isCouponApplied).enqueue(new Callback<TransactionOfOrdersResponse>() {
                @Override
                public void onResponse(Call<TransactionOfOrdersResponse> call, Response<TransactionOfOrdersResponse> response) {
                    if (response.isSuccessful()) {
                        loader.setVisibility(View.GONE);
                        Log.e(TAG, "receivedData hree" + new Gson().toJson(response.body()));
                        updateResponse = response.body();
                        Toast.makeText(context, "Booking successful", Toast.LENGTH_LONG).show();

                        // AMT is the rupee amount without the "00" suffix, and OID is the server
                        // order id from razorPayAppointment.
                        Intent intent = new Intent(context, CodActivity.class);
                        intent.putExtra("AMT",amtToSend);
                        intent.putExtra("OID",razorPayResponse.getOrderId().getId());

                        startActivity(intent);

                        CheckOutActivity.this.finishAffinity();

                    } else {
                        loader.setVisibility(View.GONE);
                        Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();

                        try {
                            // The intent is started before the error body is read, so an
                            // IOException from reading it does not stop the navigation.
                            Intent intent = new Intent(context, CodActivity.class);
                            intent.putExtra("AMT",amtToSend);
                            intent.putExtra("OID",razorPayResponse.getOrderId().getId());
                            startActivity(intent);
                            Log.e(TAG, "not successfull rz 1" + response.errorBody().string());

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<TransactionOfOrdersResponse> call, Throwable t) {
                    Log.e(TAG, "razorOnfail " + t.toString());
                    loader.setVisibility(View.GONE);
                    Toast.makeText(context, "Payment received but the booking is not confirmed yet, please contact us", Toast.LENGTH_LONG).show();
                }
            });

    }



    /**
     * A failed Razorpay checkout shows the SDK's message and closes this screen with finish,
     * returning to the previous one. No server call reports the failure from here.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        loader.setVisibility(View.GONE);
        Log.e(TAG,"onPaymentError "+s);
        Toast.makeText(context, ""+s, Toast.LENGTH_LONG).show();
        finish();
    }
}
