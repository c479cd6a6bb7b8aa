/*
 * Shows the booking cart and sends it on to checkout or to login. For a signed-in user it asks the
 * server for the relatives list and the cart at the same time. It lists the cart's services and
 * then its packages through CartAdapter, and keeps one relative ID per row in rIdList. On place
 * order it checks that each row has a date and a time, then builds one Timing per row for
 * CheckOutActivity. Without a sign-in it reads comma-separated service and package IDs from
 * preferences, fetches those items, lists them through CartAdapterCache, and place order leads to
 * LoginActivity. A prescription file can be picked, after a storage permission request, and
 * uploaded against the cart ID saved when the cart loaded.
 */
package com.i9930.sanatorium.cart;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.i9930.sanatorium.Landing.LandingActivity;
import com.i9930.sanatorium.Login.LoginActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.CacheModels.ServiceIdData;
import com.i9930.sanatorium.cart.CacheModels.ServiceIdResponse;
import com.i9930.sanatorium.cart.cartModels.CartList;
import com.i9930.sanatorium.cart.cartModels.CartServicesNPackages;
import com.i9930.sanatorium.cart.cartModels.FetchCartData;
import com.i9930.sanatorium.cart.cartModels.RelativeNameData;
import com.i9930.sanatorium.cart.cartModels.RelativeNameResponse;
import com.i9930.sanatorium.cart.cartModels.RemoveFromCache;
import com.i9930.sanatorium.checkout.CheckOutActivity;
import com.i9930.sanatorium.payment.CodModels.CodResponse;
import com.i9930.sanatorium.search.SearchActivity;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.FileUtils;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ShowProgress;
import com.i9930.sanatorium.utility.ViewFailDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The overridden callbacks below are how the adapters and EasyPermissions reach this screen. The
 * adapters report row removals, relative choices and guest-cart removals. EasyPermissions reports
 * the storage permission result.
 */
public class CartActivity extends AppCompatActivity implements RemoveCartItemListener, RemoveFromCache, AdapterView.OnItemSelectedListener,
        CartAdapter.RelativeIdListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    Activity  context = this;
    String TAG = "cartActivity";
    NestedScrollView scrollviewCart;
    /**
     * Request code given to startActivityForResult for the file chooser; onActivityResult acts
     * only when the result carries this code and RESULT_OK.
     */
    public static final int PICKFILE_RESULT_CODE = 1;

    LinearLayout loader ;
         CardView cartTimeLay, cartDateLay,prescCard;
        EditText cartDate, cartTime;
    TextView bookAServiceNowBtn, cartPayableAmount, cartTotalAmount;
    TextView cartPlaceOrder;
    int pos;
    Spinner cartForRelativeSpinner;
    ProgressBar cartProgress;
    RecyclerView recyclerView;
    List<CartList> cartList;
    RecyclerView.Adapter cartAdapter;
    RecyclerView.LayoutManager cartLayoutManager;
    List<RelativeNameData> relativeNameList;
    SpinnerAdapter relativeAdapter;
    RelativeNameAdapter RlNameAdapter;
    List<CartServicesNPackages> serviceAndPackagesList;
    Toolbar toolbar;
    CardView cartForRelativeLay;
    TextView cart_priceDetailsLayout;
    LinearLayout priceLay,cartPlaceOrderlay;
    TextView info1;
    TextView info2;
    TextView cartCardInfo1;
    TextView cartCardInfo2;
    TextView noItemInCartText;
    LinearLayout emptyCart;
    TextView dashCartCountText;
    ShowProgress progress;
    CardView yesCard, noCard, spinnerCard, recyclerCard;
    TextView relativeTv, required;
    LinearLayout dateLL, timeLL,dateTimeRelativeLL; //background
    Calendar myCalendar;
    int hour, minute,sec;
    String updatedTime;
    Date newDate;
    String newDateString;
    int currentIndex;
    int size;
    String rId;
    /**
     * One relative person ID per cart row, indexed by adapter position. getCartAdapter fills it
     * with the user's own PERSON_ID, row spinners and the no button overwrite single slots,
     * onRowRemoved shifts it, and the place order step reads slot i into the Timing for row i.
     */
    String[] rIdList;
    String token,userId,personId,relativeId; // userId -> login  Id, relativeId -> selected person
    /**
     * Guest-cart items; getCartListViaId replaces this list with the server's data and appends
     * data2 to it.
     */
    List<ServiceIdData> serviceIdDataList = new ArrayList<>();
    String cartToolbar = "My Cart";
    String finalAmount = "";
    List<CartServicesNPackages> servicesList = new ArrayList<>();
    List<CartServicesNPackages> packagesList = new ArrayList<>();
    /**
     * gtg1 and gtg2 are reset to true at the start of each place order click; gtg1 is cleared when
     * any row lacks a date, and gtg2 when any row lacks a time.
     */
    int goodToGoCount = 0;
    int end = 0;
    boolean gtg1 =true, gtg2 = true;
    /**
     * Filled freshly on a passing place order click and sent to checkout as a Serializable extra.
     */
    List<Timing> timings = new ArrayList<>();
    boolean isOpted = false;
    /**
     * Comma-separated ID strings read from preferences in onCreate and split in getCartListViaId.
     */
    String serviceIdsNonLogin="", packageIdsNonLogin="";
    /**
     * Request code passed to EasyPermissions; onPermissionsGranted opens the file chooser only for
     * this code.
     */
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    Button addPrescButton;
    public String filePath;
    public Uri fileUri;
    /**
     * Same behaviour as the first click handler on addPrescButton; upload puts it back on the
     * button after a successful upload, so the button returns from uploading to picking a file.
     */
    View.OnClickListener listener;
    TextView precFileNameTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        // Starts as the signed-in person's own ID; onItemSelected replaces it when the
        // activity-level spinner changes.
        relativeId = SharedPreferencesMethod.getString(this,"PERSON_ID"); //FOR SELF
        toolbar = findViewById(R.id.toolbar_normal);
        prescCard = findViewById(R.id.prescCard);
        toolbar.setNavigationIcon(R.drawable.toolbar_back_arrow);
        toolbar.setTitle(cartToolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        yesCard = findViewById(R.id.yes_card);
        noCard = findViewById(R.id.no_card);
        spinnerCard = findViewById(R.id.spinner_card);
        recyclerCard = findViewById(R.id.recycler_card);
        cartDateLay = findViewById(R.id.cart_date_lay_);
        cartTimeLay = findViewById(R.id.cart_time_lay);
        cartDate = findViewById(R.id.date_cart_Et);
        cartTime = findViewById(R.id.time_cart_Et);
        cartPayableAmount = findViewById(R.id.cart_PayableAmountValue);
        progress = new ShowProgress(context);
        cartTotalAmount = findViewById(R.id.cart_PayableAmountView);
        cartPlaceOrder = findViewById(R.id.cart_place_order);
        recyclerView = findViewById(R.id.cart_recyclerview_lay);
        cartProgress = findViewById(R.id.cart_progress);
        cartForRelativeSpinner = findViewById(R.id.cart_relative_spinner);
        Log.e(TAG, "msg " + dashCartCountText);
        bookAServiceNowBtn = findViewById(R.id.bookServiceBtn);
        cartForRelativeLay = findViewById(R.id.cart_relative_lay);
        cart_priceDetailsLayout = findViewById(R.id.cart_priceDetails_lay);
        priceLay = findViewById(R.id.cart_priceDetails_Mainlay);
        info1 = findViewById(R.id.infoForCart1);
        info2 = findViewById(R.id.infoForCart2);
        cartCardInfo1 = findViewById(R.id.cart_card_info_1);
        cartCardInfo2 = findViewById(R.id.cart_card_info_2);
        noItemInCartText = findViewById(R.id.noItemInCart_text);
        emptyCart = findViewById(R.id.image_and_text);
        relativeTv = findViewById(R.id.relativeTV);
        required = findViewById(R.id.required);
        dateLL = findViewById(R.id.dateCartLL);
        timeLL = findViewById(R.id.timeCartLL);
        dateTimeRelativeLL = findViewById(R.id.dateTimeRelativeLL);
        loader = findViewById(R.id.loader);
        addPrescButton = findViewById(R.id.addPrescBtn);
        precFileNameTv = findViewById(R.id.precFileNameTv);

        // The current time seeds both pickers. The date listener writes into myCalendar, so a
        // reopened date picker starts at the last chosen date. hour and minute are read once here,
        // so the time picker opens at the screen's creation time.
        myCalendar = Calendar.getInstance();
        hour = myCalendar.get(Calendar.HOUR_OF_DAY);
        minute = myCalendar.get(Calendar.MINUTE);
        sec = myCalendar.get(Calendar.SECOND);


        // Stored so upload can reinstall it after the button was switched to Upload mode.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)){
                    Log.e(TAG, "EasyPErm");
                    EasyPermissions.requestPermissions(context, "Allow Sanatorium to access files", EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    Log.e(TAG, "INTENT");
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");

                    Intent in = Intent.createChooser(intent, "Choose a file");
                    startActivityForResult(in, PICKFILE_RESULT_CODE);
                }
            }
        };

        // Without read-storage permission this asks for it, and the grant arrives later in
        // onPermissionsGranted, which opens the chooser itself. With permission it opens a chooser
        // for any file type, and the pick comes back in onActivityResult.
        addPrescButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            if(!EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)){
                    Log.e(TAG, "EasyPErm");
                    EasyPermissions.requestPermissions(context, "Allow Sanatorium to access files", EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    Log.e(TAG, "INTENT");
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");

                    Intent in = Intent.createChooser(intent, "Choose a file");
                    startActivityForResult(in, PICKFILE_RESULT_CODE);
                }
            }
        });

        // Writes the picked year, month and day into myCalendar (the month is zero-based, as
        // Calendar expects) and lets updateLabel render it.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        cartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at the date currently held in myCalendar.
                DatePickerDialog datePickerDialog = new DatePickerDialog(CartActivity.this, date, myCalendar
                         .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // earliest selectable date lies a little more than a day ahead
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 100000000L);
                datePickerDialog.show();
            }
        });

        cartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerDialog mTimePicker = new TimePickerDialog(CartActivity.this, new TimePickerDialog.OnTimeSetListener() {
                 @Override
                 public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // Zero-pads both parts, so 9 hours and 5 minutes become "09:05"; the same text
                // goes into the field and into updatedTime.
                String time = String.format("%02d:%02d", selectedHour, selectedMinute);
                if (hour < 10) {
                    cartTime.setText(time);
                    updatedTime = time;
                } else {
                    cartTime.setText(time);
                    updatedTime = time;
                }
                cartTime.setText(updatedTime);
                // A chosen time turns the time box green and hides the shared required label set
                // by validation.
                timeLL.setBackground(getResources().getDrawable(R.drawable.border_green_15dp));
                required.setVisibility(View.GONE);
            }
        }, hour, minute , true);
        mTimePicker.show();
        }
    });


        // Reveals the relative spinner card and slides it and the list card down by about the
        // tapped card's height, then swaps the yes card for the no card.
        yesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinnerCard.setVisibility(View.VISIBLE);
                spinnerCard.setAlpha(0.0f);
                spinnerCard.animate()
                        .translationY(view.getHeight()-20)
                        .alpha(2.0f)
                        .setListener(null);

                recyclerCard.animate()
                        .translationY(view.getHeight())
                        .alpha(1.0f)
                        .setListener(null);

                relativeTv.setVisibility(View.GONE);
                noCard.setVisibility(View.VISIBLE);
                yesCard.setVisibility(View.GONE);
            }
        });

        // Reverses the yes animation. The spinner card slides back and is hidden once its fade
        // ends. The yes and no cards swap back only when the list card's animation ends.
        noCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeTv.setVisibility(View.VISIBLE);
                spinnerCard.animate()
                        .translationY(0)
                        .alpha(0.0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                spinnerCard.setVisibility(View.GONE);

                            }
                        });
                recyclerCard.animate()
                        .translationY(-20)
                        .alpha(5.0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                recyclerCard.setVisibility(View.VISIBLE);
                                noCard.setVisibility(View.GONE);
                                yesCard.setVisibility(View.VISIBLE);
                            }
                        });
            }
        });

        bookAServiceNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CartActivity.this, SearchActivity.class);
                startActivity(i);
            }
        });

        // The logged-in path needs both the login flag and a non-empty USER_ID; otherwise the
        // screen uses the guest cart kept in preferences.
        if (SharedPreferencesMethod.getBoolean(context, "ISLOGEDIN") && (SharedPreferencesMethod.getString(context, "USER_ID") != null) && (!TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "USER_ID")))) {

            // Kept in fields because getCartList and refreshPrices read them from there, not from
            // parameters.
            token = SharedPreferencesMethod.getString(context, "TOKEN");
            userId = SharedPreferencesMethod.getString(context, "USER_ID");
            personId = SharedPreferencesMethod.getString(context, "PERSON_ID");

            Log.e(TAG, "loged In");
                // The two requests run at the same time and may finish in either order; when
                // the relatives reply comes last, it hands the names to the cart list shown.
                getRelativeName(token, userId, personId);
                getCartList();

        } else  {
            //not logged in
            serviceIdsNonLogin = SharedPreferencesMethod.getString(context,"CART_SERVICE_IDS");
            packageIdsNonLogin = SharedPreferencesMethod.getString(context,"CART_PACKAGE_IDS");

            // Either ID list being non-empty is enough to fetch the guest cart; with both empty
            // the empty-cart layout is shown without any request.
            if((serviceIdsNonLogin != null && !TextUtils.isEmpty(serviceIdsNonLogin)) || (packageIdsNonLogin != null &&  !TextUtils.isEmpty(packageIdsNonLogin))){
                Log.e(TAG," no logIn");
                getCartListViaId();
            } else {
                // Empty-cart layout: hides the list, prices, relative, date and time sections, and
                // shows the empty text, image and the button that opens search.
                recyclerView.setVisibility(View.GONE);
                priceLay.setVisibility(View.GONE);
                cartForRelativeLay.setVisibility(View.GONE);
                cartDateLay.setVisibility(View.GONE);
                cartTimeLay.setVisibility(View.GONE);
                cart_priceDetailsLayout.setVisibility(View.GONE);
                bookAServiceNowBtn.setVisibility(View.VISIBLE);
                info1.setVisibility(View.VISIBLE);
                info2.setVisibility(View.VISIBLE);
                cartCardInfo1.setVisibility(View.GONE);
                cartCardInfo2.setVisibility(View.GONE);
                noItemInCartText.setVisibility(View.VISIBLE);
                emptyCart.setVisibility(View.VISIBLE);
                spinnerCard.setVisibility(View.GONE);
                dateTimeRelativeLL.setVisibility(View.GONE);
            }
        }

    }

    //get Relative names
    private void getRelativeName(String token,String userId,String personId) {
        // The loader is hidden again on every outcome of this request: a successful reply, an HTTP
        // error or a network failure.
        loader.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
            apiInterface.getRelativeName(token, userId, personId).enqueue(new Callback<RelativeNameResponse>() {
                @Override
                public void onResponse(Call<RelativeNameResponse> call, Response<RelativeNameResponse> response) {
                    if (response.isSuccessful()) {
                        loader.setVisibility(View.GONE);
                        // Only this status stores the names; 10101 is accepted with no change, and
                        // 10002 opens the session-expired dialog.
                        if (response.body().getStatus() == 10100) {
                            relativeNameList = response.body().getRelativeName();
                            // A cart list shown before the names came gets them now.
                            if (cartAdapter != null) {
                                ((CartAdapter) cartAdapter).relativeNamesList = relativeNameList;
                                cartAdapter.notifyDataSetChanged();
                            }
                        } else if(response.body().getStatus() ==10101){

                        }else if (response.body().getStatus() == 10002) {
                            ViewFailDialog viewFailDialog = new ViewFailDialog();
                            viewFailDialog.showSessionExpireDialog(context, "Session Expired,Login Again");
                        }
                    } else {
                        loader.setVisibility(View.GONE);
                        try {
                            Log.e(TAG, "Rl Error " + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<RelativeNameResponse> call, Throwable t) {
                    Log.e(TAG, "getRelativeName Onfail " + t.toString());
                    loader.setVisibility(View.GONE);
                }
            });
    }

    /**
     * Binds the activity-level relative spinner to a RelativeNameAdapter over the given names.
     */
    private void getRelativeAdapter(List<RelativeNameData> relativeNameList){
        RelativeNameAdapter adapter = new RelativeNameAdapter(context, relativeNameList);
        cartForRelativeSpinner.setAdapter(adapter);

    }

    //Get Cart Details
    private void getCartList() {
        // Loads the signed-in cart. A status of 10100 fills the list and totals, 10002 opens the
        // session dialog with the server message, and any other status shows the empty-cart
        // layout.
        loader.setVisibility(View.VISIBLE);
            ApiInterface api = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
            Call<FetchCartData> call = api.fetchCartData(token, userId, personId);

            call.enqueue(new Callback<FetchCartData>() {
                @Override
                public void onResponse(Call<FetchCartData> call, Response<FetchCartData> response) {
                    if (response.isSuccessful()) {
                        loader.setVisibility(View.GONE);
                        Log.e(TAG, "response " + new Gson().toJson(response.body()));
                        if (response.body().getStatus() == 10100) {
                            // The cart ID saved here is what upload later sends with a
                            // prescription; advance pay and total fees are kept in preferences as
                            // well.
                            SharedPreferencesMethod.setString(context, "cart_id_for_presc", response.body().getCartId());
                            SharedPreferencesMethod.setString(context,"advance_pay",response.body().getAdvPay());
                            SharedPreferencesMethod.setString(context,"total_fees",Integer.toString(response.body().getFees()));

                            servicesList = response.body().getServices();
                            packagesList = response.body().getPackages();
                            // Services come first and packages after them, so this merged order
                            // fixes the row positions that rIdList and the timings use.
                            serviceAndPackagesList = new ArrayList<>(servicesList);
                            serviceAndPackagesList.addAll(packagesList);
                            // Fees arrive as strings and are parsed as integers; rows with fees
                            // "500" and "1200" give "₹ 1700" for both total labels, and a fee that
                            // is not an integer throws NumberFormatException here.
                            int sum =0;
                            for (int i=0; i< serviceAndPackagesList.size(); i++){
                                sum += Integer.parseInt(serviceAndPackagesList.get(i).getFees());
                            }
                            cartTotalAmount.setText("₹ "+Integer.toString(sum));
                            cartPayableAmount.setText("₹ "+Integer.toString(sum));
                            Log.e(TAG, "serviceAndPackagesList " + serviceAndPackagesList.toArray().toString());
                            Log.e(TAG, "token " + token + " | user_id " + userId + " | person_id " + personId);
                            // The adapter is built even for an empty list; the check below then
                            // swaps in the empty-cart layout.
                            getCartAdapter(serviceAndPackagesList);

                            // A non-empty cart keeps the layout from the XML; only an empty one
                            // changes visibility below.
                            if(serviceAndPackagesList.size() >0 && serviceAndPackagesList!=null){

                            } else {
                                priceLay.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                cart_priceDetailsLayout.setVisibility(View.GONE);
                                bookAServiceNowBtn.setVisibility(View.VISIBLE);
                                cartForRelativeLay.setVisibility(View.GONE);
                                info1.setVisibility(View.VISIBLE);
                                info2.setVisibility(View.VISIBLE);
                                cartCardInfo1.setVisibility(View.GONE);
                                cartCardInfo2.setVisibility(View.GONE);
                                noItemInCartText.setVisibility(View.VISIBLE);
                                emptyCart.setVisibility(View.VISIBLE);
                                spinnerCard.setVisibility(View.GONE);
                                cartDateLay.setVisibility(View.GONE);
                                cartTimeLay.setVisibility(View.GONE);
                                dateTimeRelativeLL.setVisibility(View.GONE);
                                prescCard.setVisibility(View.GONE);
                            }

                        } else if (response.body().getStatus() == 10002) {
                            // Shows the message the server sent with this status rather than fixed
                            // text.
                            ViewFailDialog viewFailDialog = new ViewFailDialog();
                            viewFailDialog.showSessionExpireDialog(context, response.body().getMsg());

                        } else {
                            // Any status other than 10100 or 10002 is treated like an empty cart.
                            priceLay.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            prescCard.setVisibility(View.GONE);
                            cart_priceDetailsLayout.setVisibility(View.GONE);
                            bookAServiceNowBtn.setVisibility(View.VISIBLE);
                            cartForRelativeLay.setVisibility(View.GONE);
                            info1.setVisibility(View.VISIBLE);
                            info2.setVisibility(View.VISIBLE);
                            cartCardInfo1.setVisibility(View.GONE);
                            cartCardInfo2.setVisibility(View.GONE);
                            noItemInCartText.setVisibility(View.VISIBLE);
                            emptyCart.setVisibility(View.VISIBLE);
                            spinnerCard.setVisibility(View.GONE);
                            cartDateLay.setVisibility(View.GONE);
                            cartTimeLay.setVisibility(View.GONE);
                            dateTimeRelativeLL.setVisibility(View.GONE);
                        }

                    } else {
                        // An HTTP error reply shows a toast and closes the screen; the error body
                        // is read only for the log.
                        loader.setVisibility(View.GONE);
                        try {
                            progress.hideProgressDialog();
                            Toast.makeText(context, "Something went wrong,Please try again later", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "Error here " + response.errorBody().string());
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<FetchCartData> call, Throwable t) {
                    // A network failure only hides the loader and progress dialog, leaving the
                    // screen as it was.
                    Log.e(TAG, "getCartList onFail " + t.toString());
                    progress.hideProgressDialog();
                    loader.setVisibility(View.GONE);
                }
            });
    }

    //refresh stored advance pay and total fees
    private void refreshPrices() {
        // Calls the same cart endpoint as getCartList but only rewrites advance_pay and total_fees
        // in preferences; the rows on screen are left alone.
        ApiInterface api = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<FetchCartData> call = api.fetchCartData(token, userId, personId);

        call.enqueue(new Callback<FetchCartData>() {
            @Override
            public void onResponse(Call<FetchCartData> call, Response<FetchCartData> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "response " + new Gson().toJson(response.body()));
                    if (response.body().getStatus() == 10100) {
                        SharedPreferencesMethod.setString(context,"advance_pay",response.body().getAdvPay());
                        SharedPreferencesMethod.setString(context,"total_fees",Integer.toString(response.body().getFees()));
                    } else if (response.body().getStatus() == 10002) {
                        ViewFailDialog viewFailDialog = new ViewFailDialog();
                        viewFailDialog.showSessionExpireDialog(context, response.body().getMsg());
                    }

                } else {
                    // As in getCartList, an HTTP error reply closes the screen after a toast.
                    loader.setVisibility(View.GONE);

                    try {
                        progress.hideProgressDialog();
                        Toast.makeText(context, "Something went wrong,Please try again later", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error here " + response.errorBody().string());
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<FetchCartData> call, Throwable t) {
                // Unlike getCartList, a network failure here opens a dialog built by
                // showDialogForFinish.
                ViewFailDialog viewFailDialog = new ViewFailDialog();
                viewFailDialog.showDialogForFinish(context, "Failed to load data,Please try again later");
                Log.e(TAG, "refreshPrices onFail " + t.toString());
                progress.hideProgressDialog();
                loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the signed-in list and rewires place order for it; this runs again on each cart load,
     * replacing the adapter, rIdList and the click handler.
     */
    private void getCartAdapter(List<CartServicesNPackages> cartList) {
        //cart related adapter
        rIdList = new String[cartList.size()];
        Log.e(TAG, "rId Size " + cartList.size());


        // Removing an item refreshes the stored advance_pay and total_fees here; the adapter sets
        // the totals on screen from the rows left.
        cartAdapter = new CartAdapter(context, cartList, new RemoveCartItemListener() {
            @Override
            public void onItemRemoved(List<CartList> cartList) {
                refreshPrices();
            }
        }, relativeNameList, this);
        recyclerView.setAdapter(cartAdapter);
        cartLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(cartLayoutManager);
        size = cartList.size();

        // Every row starts as a booking for the user's own person ID until a relative is picked
        // for it.
        for(int i=0; i< rIdList.length;i++){
            rIdList[i] = SharedPreferencesMethod.getString(this,"PERSON_ID");
        }

        //Click Listener for order placed
        cartPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation pass: rows whose item has both a date and a time are skipped; an
                // incomplete row on screen gets its empty boxes marked, and one off screen still
                // clears the flags through its item.
                gtg1 = true; gtg2 = true;
                currentIndex = 0;
                for (; currentIndex < cartList.size(); currentIndex++) {
                    if (cartList.get(currentIndex).isDateEtEmpty() || cartList.get(currentIndex).isTimeEtEmpty()) {
                    } else {
                        Log.e(TAG, "pos " + currentIndex);
                        continue;
                    }
                    // findViewHolderForAdapterPosition returns null for rows that are not
                    // currently laid out. Such rows can't be marked, but their item's missing date
                    // or time still clears gtg1 or gtg2.
                    CartAdapter.ViewHolder holder = (CartAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(currentIndex);//To get position of viewHolder at the loop
                    if (holder != null) {

                    // An empty date box is focused and given a red border, and the shared required
                    // label shows the date error.
                    if (holder.cartDate.getText().toString().isEmpty()) {
                        holder.cartDate.requestFocus();
                            holder.dateLL.setBackground(getResources().getDrawable(R.drawable.red_border_7dp));
                        required.setVisibility(View.VISIBLE);
                        required.setError("Date is required");
                        Log.e(TAG, "id "+cartList.get(currentIndex).getCartInventoryId());
                            gtg1 = false;
                        }

                        // Same marking for an empty time box; when both are empty the time error
                        // text replaces the date one on the shared label.
                        if (holder.cartTime.getText().toString().isEmpty()) {
                            holder.cartTime.requestFocus();
                        holder.timeLL.setBackground(getResources().getDrawable(R.drawable.red_border_7dp));
                        required.setVisibility(View.VISIBLE);
                        required.setError("Time is required");
                            gtg2 = false;
                    }
                    } else {
                        // Off-screen rows are judged only by the item's own empty flags.
                        gtg1 = gtg1 && !cartList.get(currentIndex).isDateEtEmpty();
                        gtg2 = gtg2 && !cartList.get(currentIndex).isTimeEtEmpty();
                    }
                }
                // timings is made afresh on each successful click: one entry per cart row goes to
                // checkout.
                if(gtg1 && gtg2) {
                    Log.e(TAG, "GTG");
                    // Building starts from a new list so a second click does not add to the
                    // timings from the first one.
                    timings = new ArrayList<>();
                    for (currentIndex = 0; currentIndex < cartList.size(); currentIndex++) {
                        CartAdapter.ViewHolder holder = (CartAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(currentIndex);

                        // Date and time come from the cart item, not from the views, so rows off
                        // screen are included too.
                        String serverFormat = cartList.get(currentIndex).getDate();
                        String updatedTime = cartList.get(currentIndex).getTime();
                        String currrlatID = rIdList[currentIndex];
                        String cartInvId = cartList.get(currentIndex).getCartInventoryId();
                        // The stored "yyyy-MM-dd" date is parsed at midnight in the default time
                        // zone and written in the second pattern, where 'Z' is a literal, so each
                        // date gains "T00:00:00.000Z".
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            newDate = simpleDateFormat.parse(serverFormat);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        String text = sdf2.format(newDate);
                        newDateString = text;
                        timings.add(new Timing(newDateString, updatedTime, cartInvId, currrlatID));
                    }
                    // Checkout receives the merged item list and the timings, both in the same row
                    // order.
                    Intent intent = new Intent(context, CheckOutActivity.class);
                    intent.putExtra("List", (Serializable) serviceAndPackagesList);
                    intent.putExtra("Time-List", (Serializable) timings);
                    intent.putExtra("CART_PRICE",finalAmount);
                    startActivity(intent);
                } else {
                    Toast.makeText(context,"Please select date and time for all bookings", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        Log.e(TAG, "Granted");
        if(i== EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE){
            Log.e(TAG, "Granted IF");
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            Intent in = Intent.createChooser(intent, "Choose a file");
            startActivityForResult(in, PICKFILE_RESULT_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions hands the result on to onPermissionsGranted / onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {
        Log.e(TAG, "DEnied");
    }

    /**
     * Splits each stored ID string on commas, so "12,15" becomes two IDs; a list that is empty
     * stays null in the request data.
     */
    private void getCartListViaId() {
        Log.e(TAG,"IdService");
        loader.setVisibility(View.VISIBLE);
        String [] servIds = null, pkgIds =null;

        if(serviceIdsNonLogin != null && !TextUtils.isEmpty(serviceIdsNonLogin)){
             servIds = serviceIdsNonLogin.split(",");
        }

        if(packageIdsNonLogin != null && !TextUtils.isEmpty(packageIdsNonLogin)){
             pkgIds = packageIdsNonLogin.split(",");
        }

        // The request carries both arrays together in one WithoutLoginData body.
        WithoutLoginData data = new WithoutLoginData(servIds,pkgIds);
        Log.e(TAG,"Non Login Req Data "+new Gson().toJson(data));

            ApiInterface api = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
            Call<ServiceIdResponse> call = api.fetchProductsByIds(data);
            call.enqueue(new Callback<ServiceIdResponse>() {
                @Override
                public void onResponse(Call<ServiceIdResponse> call, Response<ServiceIdResponse> response) {
                    if (response.isSuccessful()) {
                        Log.e(TAG,"idsResponse " + new Gson().toJson(response.body()));
                        loader.setVisibility(View.GONE);
                        // For this endpoint 1 is the success status; any other status shows the
                        // server message in a dialog.
                        if (response.body().getStatus() == 1) {
                            serviceIdDataList = response.body().getData();
                            Log.e(TAG,"sum "+response.body().getSum());
                            // The guest total is shown as a bare number, without the rupee sign
                            // used on the signed-in path.
                            cartPayableAmount.setText(response.body().getSum()+"");
                            cartTotalAmount.setText(response.body().getSum()+"");
                            // Items under data2 are appended after those under data, so they
                            // appear below them in the list.
                            if(response.body().getData2() !=null && response.body().getData2().size() >0) {
                                serviceIdDataList.addAll(response.body().getData2());
                            }
                            getChacheAdapter(serviceIdDataList);
                        } else {
                            //same dialog if error is there then will show
                           ViewFailDialog viewFailDialog = new ViewFailDialog();
                            viewFailDialog.showDialog(context,response.body().getMsg());
                        }
                    } else {
                        loader.setVisibility(View.GONE);
                        try {
                            // An HTTP error reply shows a toast and closes the screen.
                            progress.hideProgressDialog();
                            Toast.makeText(context, "Something went wrong! try Again..", Toast.LENGTH_SHORT).show();
                            Log.e(TAG,"curr Error "+response.errorBody().string());
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ServiceIdResponse> call, Throwable t) {
                    // A network failure opens a dialog built by showDialogForFinish.
                    progress.hideProgressDialog();
                    loader.setVisibility(View.GONE);
                    ViewFailDialog  viewFailDialog = new ViewFailDialog();
                    viewFailDialog.showDialogForFinish(context, "Failed to load data,Please try again later");
                    Log.e(TAG,"getCartListViaId curr onFail "+t.toString());
                }
            });

    }

    /**
     * Fetches packages using the CART_PACKAGE_IDS string split on commas, adds them after the
     * given items, and shows the result through getChacheAdapter.
     */
    private void getCartListViaIdPkg(List<ServiceIdData> serviceIdDataList) {
        Log.e(TAG,"IdPkg");
        loader.setVisibility(View.VISIBLE);
            ApiInterface api = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
            Log.e(TAG,"IdsPkg "+SharedPreferencesMethod.getString(context,"CART_PACKAGE_IDS"));
            Log.e(TAG,"IdsPkg "+Arrays.asList(SharedPreferencesMethod.getString(context,"CART_PACKAGE_IDS").split(",")).toString());

            Call<ServiceIdResponse> call2 = api.fetchProductsByIdsPkg(SharedPreferencesMethod.getString(context,"CART_PACKAGE_IDS").split(","));
            call2.enqueue(new Callback<ServiceIdResponse>() {
                @Override
                public void onResponse(Call<ServiceIdResponse> call, Response<ServiceIdResponse> response) {
                    if (response.isSuccessful()) {
                        Log.e(TAG,"idsResponsePkg " + new Gson().toJson(response.body()));
                        progress.hideProgressDialog();
                        loader.setVisibility(View.GONE);
                        if (response.body().getStatus() == 1) {
                            // With items already given, they are shown whether or not packages
                            // came back; with none given, the list is shown only when packages
                            // came back.
                            if(serviceIdDataList != null && !serviceIdDataList.isEmpty()){
                                if(response.body().getData2() !=null && !response.body().getData2().isEmpty()) {
                                   serviceIdDataList.addAll(response.body().getData2());
                                    getChacheAdapter(serviceIdDataList);
                                } else {
                                    getChacheAdapter(serviceIdDataList);
                                }
                            } else {
                                if(response.body().getData2() !=null && !response.body().getData2().isEmpty()) {
                                    serviceIdDataList.addAll(response.body().getData2());
                                    getChacheAdapter(serviceIdDataList);
                                }
                            }
                        } else {
                            //same dialog if error is there then will show
                            ViewFailDialog viewFailDialog = new ViewFailDialog();
                            viewFailDialog.showDialog(context, response.body().getMsg());
                        }

                    } else {
                        loader.setVisibility(View.GONE);
                        try {
                            progress.hideProgressDialog();
                            Toast.makeText(context, "Something went wrong! try Again..", Toast.LENGTH_SHORT).show();
                            Log.e(TAG,"curr Error pkg "+response.errorBody().string());
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServiceIdResponse> call, Throwable t) {
                    // On a network failure the items passed in are still shown without packages.
                    progress.hideProgressDialog();
                    loader.setVisibility(View.GONE);
                    ViewFailDialog viewFailDialog = new ViewFailDialog();
                    Log.e(TAG,"curr onFail pkg"+t.toString());
                    getChacheAdapter(serviceIdDataList);
                }
            });
    }

    /**
     * Guest list: removals call back into onCacheIdsRemoved to recompute the total, and place
     * order cannot check out, only open login.
     */
    private void getChacheAdapter(List<ServiceIdData> serviceIdDataList) {
        cartAdapter = new CartAdapterCache(serviceIdDataList, context, this::onCacheIdsRemoved);
        Log.e(TAG,"serviceIdDataList "+serviceIdDataList);
        recyclerView.setAdapter(cartAdapter);
        cartLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(cartLayoutManager);
        //Click Listener
        cartPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "You are not Login, Please Login to continue...", Toast.LENGTH_LONG).show();
                Intent i = new Intent(context, LoginActivity.class);
                // The FROM_CART extra tells LoginActivity that the user came from this screen.
                i.putExtra("FROM_CART", "FROM_CART");
                startActivity(i);
            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The back arrow starts LandingActivity with a new intent; this screen is not finished
        // here.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CartActivity.this, LandingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the name list by spinner position, so it relies on the spinner's adapter listing
        // relativeNameList in the same order.
        relativeId = relativeNameList.get(position).getPersonId();
        Log.e(TAG, "relative Id " + relativeNameList.get(position).getPersonId());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemRemoved(List<CartList> cartList) {

    }

    private void updateLabel() {
        final String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits and the "yyyy-MM-dd" shape fixed whatever the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        cartDate.setText(sdf.format(myCalendar.getTime()));
        dateLL.setBackground(getResources().getDrawable(R.drawable.border_green_15dp));
        required.setVisibility(View.GONE);
    }


    @Override
    public void onRelativeIdSelected(int Position) {
    }

    @Override
    public void onWhichCardSelected(int cardPostion, boolean isYes) {
      //spinner card selected
        if(isYes){
            // Used only when the yes card is chosen; it looks up the row's holder by position to
            // reach its spinner.
            CartAdapter.ViewHolder holder = (CartAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(cardPostion);
            // A row bound again shows the relative already picked for it.
            for (int i = 0; i < relativeNameList.size(); i++) {
                if (relativeNameList.get(i).getPersonId().equals(rIdList[cardPostion])) {
                    holder.relativeSpinner.setSelection(i);
                }
            }
            // Each pick is written into rIdList at this row's position, which is where place order
            // reads it.
            holder.relativeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    rId = relativeNameList.get(pos).getPersonId();
                    rIdList[cardPostion] = rId;
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }

    @Override
    public void onNoButtonPressed(int position) {
        // Choosing no sets the row back to the user's own person ID.
        rIdList[position] = SharedPreferencesMethod.getString(this,"PERSON_ID");
    }

    /**
     * Shifts the later entries left by one, so [A, B, C] with row 0 removed becomes [B, C, C]; the
     * array keeps its length and the last slot keeps its old value.
     */
    @Override
    public void onRowRemoved(int position) {
        // The relatives kept for the rows below move up with them.
        System.arraycopy(rIdList, position + 1, rIdList, position, rIdList.length - position - 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from the chooser started with PICKFILE_RESULT_CODE is handled
        // here.
        if (requestCode == PICKFILE_RESULT_CODE && resultCode == RESULT_OK) {
            fileUri = data.getData();
            filePath = FileUtils.getPath(context,fileUri);
            precFileNameTv.setText(filePath);
            // FileUtils turns the content Uri into a path; only the file's name is then shown to
            // the user.
            File file = new File(filePath);

            Log.e(TAG,"FILE NAME "+file.getName());
            precFileNameTv.setText(file.getName());
            // The button switches to Upload mode: its new listener sends the picked file, and
            // upload switches it back to Add after the server accepts the file.
            addPrescButton.setText("Upload");
            addPrescButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(addPrescButton.getText().equals("Upload")){
                        Log.e(TAG,"IN UPLOAD ");
                    upload(file);
                }
                }
            });
        }
    }

    private void upload(File file) {
        // Reads the cart ID stored when the cart loaded, along with the person ID and token, all
        // from preferences.
        String cartId = SharedPreferencesMethod.getString(context,"cart_id_for_presc");
        String pId = SharedPreferencesMethod.getString(context,"PERSON_ID");
        String token = SharedPreferencesMethod.getString(context,"TOKEN");
        Log.e(TAG,"CART ID "+cartId + " PersonId "+pId);
        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        try {
            // Token, cart ID and person ID each travel as their own multipart text part.
            RequestBody toknId = RequestBody.create(MediaType.parse("multipart/form-data"),token);
            RequestBody cartId1 = RequestBody.create(MediaType.parse("multipart/form-data"),cartId);
            RequestBody personId = RequestBody.create(MediaType.parse("multipart/form-data"),pId);
           MultipartBody.Part bodyIm =null;

           // The file goes under the form field "prescription" with its own name; without a file
           // the part passed on stays null.
           if(file != null){
               RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),file);
            bodyIm = MultipartBody.Part.createFormData("prescription",file.getName(),requestFile);
           }

            Call<CodResponse> call = apiInterface.uploadPresc(bodyIm,cartId1, personId,toknId);
            call.enqueue(new Callback<CodResponse>() {
                @Override
                public void onResponse(Call<CodResponse> call, Response<CodResponse> response) {
                    if(response.isSuccessful()){
                     Log.e(TAG,"PRES RES "+new Gson().toJson(response.body()));
                     // Status 1 means accepted: the button goes back to Add and gets the stored
                     // picker listener again; any other status only shows a toast, so the button
                     // stays in Upload mode.
                     if(response.body().getStatus()==1){
                         Toast.makeText(context,"Your prescription is added successfully. Adding another will replace your current prescription.",Toast.LENGTH_LONG).show();
                         addPrescButton.setText("Add");
                         addPrescButton.setOnClickListener(listener);
                     } else {
                         Toast.makeText(context,"Failed, try adding after sometime",Toast.LENGTH_LONG).show();
                     }
                    } else  {
                        try {
                            Log.e(TAG,"PRES Err "+response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodResponse> call, Throwable t) {
                    Log.e(TAG,"PRES Fail "+t.toString());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCacheIdsRemoved(List<ServiceIdData> serviceIdDataList) {

        //called in CartAdapterCache: the guest total follows the rows left
        int sum = 0;
        // Fees are parsed from strings; remaining rows priced "300" and "450" make both labels
        // show 750.
        for (ServiceIdData data : serviceIdDataList) sum += Integer.parseInt(data.getFees());
        cartPayableAmount.setText(sum+"");
        cartTotalAmount.setText(sum+"");
    }

    /**
     * Request body for the guest fetch; either array is null when that kind of ID is absent, and
     * Gson, as used for the log line, writes them under the names service_id and package_id.
     */
    public class WithoutLoginData {
        public WithoutLoginData(String[] service_id, String[] package_id) {
            this.service_id = service_id;
            this.package_id = package_id;
        }

        String  [] service_id;
        String [] package_id;
    }

}
