/*
 * Builds the landing dashboard: it inflates the layout, wires taps to the appointment, cart,
 * search and login screens, and branches on the stored login flag. For a logged-in user it
 * requests upcoming and past appointments over Retrofit, fills two RecyclerViews and the attended
 * and pending counters, and then chains a cart fetch that sets the cart counter and stores cart
 * totals. It also sends service and package IDs cached in shared preferences to the server cart,
 * writing null over each cache key once the server answers with the accepting status. Network
 * calls are asynchronous and update views from their callbacks, all sharing the token, user ID and
 * person ID read when the view is created.
 */
package com.i9930.sanatorium.Landing.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.i9930.sanatorium.Booking.bkModels.AddToCartResponse;
import com.i9930.sanatorium.Landing.adapter.ImageAdapter;
import com.i9930.sanatorium.Landing.models.AppointmentCountResponse;
import com.i9930.sanatorium.Landing.models.UpcommingAppointmentData;
import com.i9930.sanatorium.Landing.models.UpcommingAppointmentResponse;
import com.i9930.sanatorium.Login.LoginActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.appointment.AppointmentActivity;
import com.i9930.sanatorium.appointment.adapter.PastAppointsAdapter;
import com.i9930.sanatorium.appointment.adapter.UpcommingAppointmentAdapter;
import com.i9930.sanatorium.cart.CartActivity;
import com.i9930.sanatorium.cart.cartModels.FetchCartData;
import com.i9930.sanatorium.cart.required.AddCacheDataToCartByPackageId;
import com.i9930.sanatorium.cart.required.AddCacheDataToCartByServiceId;
import com.i9930.sanatorium.search.SearchActivity;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ShowProgress;
import com.i9930.sanatorium.utility.ViewFailDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views and session fields are assigned in onCreateView and read by the helper methods below, so
 * those helpers depend on onCreateView having run first.
 */
public class DashboardFragment extends Fragment {

    /**
     * Taken from the inflated view; later cast to Activity whenever a ViewFailDialog is shown, so
     * that cast only succeeds while the view's context is an Activity.
     */
    Context context;
    String TAG = "DashBoardFragment";

    RecyclerView upcommingRv,pastRv;
    TextView attendCount, pendingCount, cartCount,upcommingApptsTv,pastApptsTv;
    EditText searchEt;
    CardView btn1,btn2,cart,fabIcon1,fabIcon2,fabIcon3;
    LinearLayout viewPagerLayout,loader,upcomLL,ll1,ll2,pastLL, cardsPart;
    ViewPager actualViewPager;
    Button landingLoginBtn;
    ImageAdapter imageAdapter;

    List<UpcommingAppointmentData> upcommingAppointmentData;
    UpcommingAppointmentAdapter upcommingAppointmentAdapter;

    List<UpcommingAppointmentData> upcommingAppointmentDataPast;
    PastAppointsAdapter pastAppointsAdapter;

    /**
     * Read once from shared preferences in onCreateView and passed to every request; a later
     * change to the stored values is not seen until the view is created again.
     */
    String token, userId, personId;

    ShowProgress progress;

    /**
     * Hold the boolean results of the two cache-to-cart methods; in the shown code they decide
     * only log lines and, in getBookedDataByCache, whether PRODUCT_ID is blanked.
     */
    boolean startActivityByService, startActivityByPackage;
    /**
     * Extra key and value that btn2 attaches when it opens AppointmentActivity; btn1 opens the
     * same activity without any extra, so the extra is the only thing that tells the two taps
     * apart.
     */
    public static final String FROM_PAST="fromPast";
    public static final String PAST_APPOINTMENT="pastAppointment";

    Fragment fragment;
    /**
     * Each flag flips on every tap of its heading, and its value picks the label, arrow and
     * visibility applied on the next tap.
     */
    boolean show=true,showPast=true;

    int serviceCount = 0 ;
    int pkgCount = 0 ;
    /**
     * Incremented only in the success callbacks when the add-to-cart status is 10005; the two
     * boolean methods report true only when their counter equals exactly 1, so after a second
     * accepted call (counter 2) they report false.
     */
    int count1=0,count2=0;

    /**
     * Passed as the last constructor argument to both appointment adapters.
     */
    String dashboard = "DASHBOARD";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the fragment machinery
        // adds it to the container.
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // The past-appointments heading is looked up under this ID; it is the view whose click
        // toggles pastLL further down.
        pastApptsTv = v.findViewById(R.id.upcomming_unknown_tv);
        context = v.getContext();
        // One dialog instance shared by getAppointCount and getBookedDataByCache.
        progress = new ShowProgress(context);
        loader = v.findViewById(R.id.loader);

        cart = v.findViewById(R.id.fab3);
        upcommingRv = v.findViewById(R.id.upcomming_apmnts_Rv);
        attendCount = v.findViewById(R.id.dash_attend_count_text);
        pendingCount = v.findViewById(R.id.dash_pending_count_text);
        cartCount = v.findViewById(R.id.dash_cart_count_text);
        searchEt = v.findViewById(R.id.edtText_search);
        landingLoginBtn = v.findViewById(R.id.landing_login_btn);
        upcommingApptsTv = v.findViewById(R.id.upcoming_apmnts);
        btn1 = v.findViewById(R.id.view_card);
        btn2 = v.findViewById(R.id.view_card1);
        fabIcon1 = v.findViewById(R.id.fab_icon);
        fabIcon2 = v.findViewById(R.id.fab_icon2);
        fabIcon3 = v.findViewById(R.id.fab_icon3);
        pastRv = v.findViewById(R.id.pastRv);
        upcomLL = v.findViewById(R.id.upcomLL);
        pastLL = v.findViewById(R.id.pastLL);
        ll1 = v.findViewById(R.id.ll1);
        ll2 = v.findViewById(R.id.ll2);

        // These three values are also what the login check below relies on indirectly, since
        // USER_ID is re-read there rather than taken from userId.
        token = SharedPreferencesMethod.getString(context, "TOKEN");
        userId = SharedPreferencesMethod.getString(context, "USER_ID");
        personId = SharedPreferencesMethod.getString(context, "PERSON_ID");


        // Upcoming-appointments card: opens AppointmentActivity with no extra.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, AppointmentActivity.class);
                startActivity(intent);
            }
        });

        // Past-appointments card: same activity, but with PAST_APPOINTMENT set to FROM_PAST.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, AppointmentActivity.class);
                intent.putExtra(PAST_APPOINTMENT, FROM_PAST);
                startActivity(intent);
            }
        });

        // The cart card opens CartActivity; in the logged-out branch only the fab icons and
        // appointment views are hidden, not this card.
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, CartActivity.class);
                startActivity(intent);
            }
        });



        // show starts true, so the first tap sets the label to the Show text, swaps in the down
        // arrow and hides upcomLL; the second tap restores the Hide text, the up arrow and the
        // section, and so on alternately.
        upcommingApptsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (show) {
                    upcommingApptsTv.setText("Show Upcomming Appointments");
                    upcommingApptsTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.down_key, 0);
                    upcommingApptsTv.setCompoundDrawablePadding(5);
                    upcomLL.setVisibility(View.GONE);
                    show = false;
                }
                else {
                    upcommingApptsTv.setText("Hide Upcomming Appointments");
                    upcommingApptsTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.up_key, 0);
                    upcommingApptsTv.setCompoundDrawablePadding(5);
                    upcomLL.setVisibility(View.VISIBLE);
                    show = true;
                }

            }
        });

        pastApptsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showPast starts true like show, so the first tap hides the past section.
                if (showPast) {
                    pastApptsTv.setText("Show Past Appointments");
                    pastApptsTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.down_key, 0);
                    pastApptsTv.setCompoundDrawablePadding(5);
                    pastLL.setVisibility(View.GONE);
                    showPast = false;
                }
                else {
                    pastApptsTv.setText("Hide Past Appointments");
                    pastApptsTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.up_key, 0);
                    pastApptsTv.setCompoundDrawablePadding(5);
                    pastLL.setVisibility(View.VISIBLE);
                    showPast = true;
                }

            }
        });


        /**
         * see whether user has logged in as per shared preferences
         * if not logged in or userId is empty, show the login button
         * else do booking stuff
         * */
        if (SharedPreferencesMethod.getBoolean(context, "ISLOGEDIN") && SharedPreferencesMethod.getString(context, "USER_ID") != null
                && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "USER_ID"))
        ) {
            /**
             * User has logged in
             */
            Log.e(TAG, "LOGIN DASHBOARD");

            //hiding landing btn
            Log.e(TAG, "LOGIN ACTUALLY LOGIN DASHBOARD");
            // Reached only when ISLOGEDIN is true and USER_ID is both non-null and non-empty; the
            // login button is hidden because the session values are present.
            landingLoginBtn.setVisibility(View.GONE);

            Log.e(TAG, "userId "+ userId+"|  personId "+ personId);
            System.out.println("DashBOardFrag  userId "+ userId+ "|  personId "+ personId);

            //Search result method
            SearchResult();
            // The loader is made visible before and after the fetch, and
            // getUpcommingAppointmentData shows it again itself; it stays up until one of the
            // network callbacks hides it.
            loader.setVisibility(View.VISIBLE);
            //Method to get the details of Upcomming Appointment count, Pending Appointment Count, attend appointment count, and Cart Appointment Count.
            getUpcommingAppointmentData();
            loader.setVisibility(View.VISIBLE);


            // Cache replay runs when at least one of CART_SERVICE_IDS and CART_PACKAGE_IDS holds
            // non-empty text; the three branches inside it do not overlap.
            if ((SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS") != null && !SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS").isEmpty())
                    || (SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS") != null && !SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS").isEmpty())
            ) {
                /**
                 * SharePref not null
                 * */
                Log.e(TAG, "AFTERWARDS LOGIN DASHBOARD ");

                // Both arrays are built before any branch is chosen; for example "12,15" splits
                // into ["12","15"], and an empty string splits into a one-element array holding an
                // empty string.
                String[] serviceId = null, pkgId = null;
                serviceId = SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS").split(",");
                Log.e(TAG, "AFTERWARDS LOGIN DASHBOARD SIDS " + Arrays.toString(serviceId));
                pkgId = SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS").split(",");
                Log.e(TAG, "AFTERWARDS LOGIN DASHBOARD PIDS " + Arrays.toString(pkgId));

                /**
                 * 1st if
                 * User who had serviceId in SharePref
                 * and they were NOT doing booking by package Id's
                 * also PkgId would be empty in sharePref
                 * */
                if ((!SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS").isEmpty())
                        && (SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS").isEmpty())
                ) {
                    // Service-only case, for example CART_SERVICE_IDS "12,15" and CART_PACKAGE_IDS
                    // "": one service request is enqueued and the package key is left alone.
                    startActivityByService = getBookedDataByCacheByService(serviceId);
                    if (startActivityByService) {
                        Log.e(TAG, "service worked");
                    }
                }

                /**
                 * 2nd if
                 * User who was doing booking by package id's
                 * And they had pkgid's present in their sharePref
                 * */
                if ((!SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS").isEmpty())
                        && (SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS").isEmpty())
                ) {

                    // Package-only case, the mirror of the branch above: only the package request
                    // is sent, with the split package IDs.
                    startActivityByPackage = getBookedDataByCacheByPackage(pkgId);
                    if (startActivityByPackage) {
                        Log.e(TAG, "Pkg worked");
                    }
                }


                /**
                 * 3rd if
                 * user had both the ID's in their shredPref
                 * */
                if (!SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS").isEmpty()
                        && !SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS").isEmpty()) {

                    // Both keys non-empty: two independent requests are enqueued back to back, and
                    // each callback updates its own counter and cache key.
                    startActivityByService = getBookedDataByCacheByService(serviceId);
                    startActivityByPackage = getBookedDataByCacheByPackage(pkgId);
                    if (startActivityByService && startActivityByPackage) {
                        Log.e(TAG, "pkgid and service worked");
                    }
                }
            }


        }
        else {
            /**
             * User not logged in
             */
            landingLoginBtn.setVisibility(View.VISIBLE);

            // Logged-out users lose the appointment headings, both appointment cards and the three
            // fab icons, leaving the login button and the search field.
            upcommingApptsTv.setVisibility(View.GONE);
            pastApptsTv.setVisibility(View.GONE);
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            fabIcon1.setVisibility(View.GONE);
            fabIcon2.setVisibility(View.GONE);
            fabIcon3.setVisibility(View.GONE);
            // The login listener is attached only in this branch, so a logged-in session never
            // wires the hidden button.
            landingLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Set after the login branch, so the search field opens SearchActivity whether or not the
        // user is logged in.
        searchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
            }
        });


        Log.e(TAG, "userId "+ userId+"|  personId "+ personId);

        // Returned before any enqueued request has answered; the counters and lists are filled
        // later from the callbacks.
        return v;
    }




    /**
     * Installs a new ImageAdapter built from the given context on actualViewPager, which has to be
     * assigned before this runs.
     */
    private void loadViewPager(Context context) {
        imageAdapter = new ImageAdapter(context);
        actualViewPager.setAdapter(imageAdapter);

    }


    /**
     * Attaches a TextWatcher whose three callbacks have empty bodies, so typing into the field
     * triggers nothing here; the click listener in onCreateView is what opens search.
     */
    private void SearchResult() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Requests the cart count; status 10100 shows the returned count, 10101 shows "0", and any
     * other status leaves the text as it was.
     */
    private void getCartCount() {
        RetrofitClientInstance.getRetrofitInstance()
                .create(ApiInterface.class)
                .cartCount(token, userId, personId)
                .enqueue(new Callback<AppointmentCountResponse>() {
                    @Override
                    public void onResponse(Call<AppointmentCountResponse> call, Response<AppointmentCountResponse> response) {
                        if (response.isSuccessful()) {
                            Log.e(TAG, "INSIDE getCartCount()");
                            Log.e(TAG, "response " + new Gson().toJson(response.body()));
                            if (response.body().getStatus() == 10100) {
                                cartCount.setText(String.valueOf(response.body().getCount()));
                            } else if (response.body().getStatus() == 10101) {
                                cartCount.setText("0");
                            } else {
                            }
                        } else {
                            try {
                                // errorBody().string() reads the body stream, which can throw
                                // IOException; that is the only reason for the try block.
                                Log.e(TAG, "error cc " + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentCountResponse> call, Throwable t) {
                        Log.e(TAG, "onfail cartCount " + t.toString());

                    }
                });
        // Logged right after enqueue, so it appears before the response has arrived.
        Log.e(TAG, "exiting getCartCount()");
    }

    /**
     * Same pattern as getCartCount but writes the pending counter: 10100 shows the count, 10101
     * shows "0", other statuses change nothing.
     */
    private void getPendingAppointmentCount() {
        RetrofitClientInstance.getRetrofitInstance()
                .create(ApiInterface.class)
                .pendingAppointmentCount(token, userId, personId)
                .enqueue(new Callback<AppointmentCountResponse>() {
                    @Override
                    public void onResponse(Call<AppointmentCountResponse> call, Response<AppointmentCountResponse> response) {
                        if (response.isSuccessful()) {
                            Log.e(TAG, "INSIDE getPendingAppointmentCount()");

                            Log.e(TAG, "response " + new Gson().toJson(response.body()));
                            if (response.body().getStatus() == 10100) {
                                pendingCount.setText(String.valueOf(response.body().getCount()));

                            } else if (response.body().getStatus() == 10101) {
                                pendingCount.setText("0");

                            } else {
                            }
                        } else {
                            try {
                                Log.e(TAG, "error " + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentCountResponse> call, Throwable t) {
                        Log.e(TAG, "onfail pending " + t.toString());

                    }
                });
        Log.e(TAG, "EXITING getPendingAppointmentCount()");
    }

    /**
     * Same pattern for the attended counter, with the progress dialog added: it is shown before
     * the request and hidden on the successful, HTTP-error and failure paths alike.
     */
    private void getAppointCount() {
        progress.showProgressDialog();
        RetrofitClientInstance.getRetrofitInstance()
                .create(ApiInterface.class)
                .appointmentCount(token, userId, personId)
                .enqueue(new Callback<AppointmentCountResponse>() {
                    @Override
                    public void onResponse(Call<AppointmentCountResponse> call, Response<AppointmentCountResponse> response) {
                        if (response.isSuccessful()) {
                            // Hidden before the body is read, so the dialog goes away even if the
                            // status matches neither 10100 nor 10101.
                            progress.hideProgressDialog();
                            Log.e(TAG, "INSIDE getAppointmentCount()");
                            Log.e(TAG, "response " + new Gson().toJson(response.body()));
                            if (response.body().getStatus() == 10100) {
                                attendCount.setText(String.valueOf(response.body().getCount()));

                            } else if (response.body().getStatus() == 10101) {
                                attendCount.setText("0");

                            } else {
                            }
                        } else {
                            try {
                                progress.hideProgressDialog();
                                Log.e(TAG, "error " + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentCountResponse> call, Throwable t) {
                        Log.e(TAG, "fail attend " + t.toString());
                        progress.hideProgressDialog();

                    }
                });
        Log.e(TAG, "EXITING getAppointmentCount()");
    }





    /**
     * Builds a fresh adapter on each call and replaces the one on upcommingRv; the layout manager
     * is created from getActivity(), so this must run while the fragment is attached.
     */
    private void getUpcommingApptsAdapter(Context context, List<UpcommingAppointmentData> data, String token, String userId) {
        Log.e(TAG, "INSIDE getUpcommingApptsAdapter()");
        upcommingAppointmentAdapter = new UpcommingAppointmentAdapter(context, data, token, userId, dashboard);
        upcommingRv.setAdapter(upcommingAppointmentAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        upcommingRv.setLayoutManager(linearLayoutManager);
        Log.e(TAG, "EXITING getUpcommingApptsAdapter()");
    }

    /**
     * Counterpart for the past list: a new PastAppointsAdapter on pastRv, with the same attachment
     * requirement for getActivity().
     */
    private void getPastApptsAdapter(Context context, List<UpcommingAppointmentData> data, String token, String userId) {
        Log.e(TAG, "INSIDE getUpcommingApptsAdapter()");
        pastAppointsAdapter = new PastAppointsAdapter(context, data, token, userId, dashboard);
        pastRv.setAdapter(pastAppointsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        pastRv.setLayoutManager(linearLayoutManager);
        Log.e(TAG, "EXITING getUpcommingApptsAdapter()");
    }



    /**
     * Fetches upcoming and past appointments together; on a successful HTTP response it starts
     * getCartList first, and that call's own callback is what hides the loader on the success
     * path.
     */
    private void getUpcommingAppointmentData() {
        loader.setVisibility(View.VISIBLE);
        RetrofitClientInstance.getRetrofitInstance()
                .create(ApiInterface.class)
                .uppcomingAppointData(token, userId, personId)
                .enqueue(new Callback<UpcommingAppointmentResponse>() {
                    @Override
                    public void onResponse(Call<UpcommingAppointmentResponse> call, Response<UpcommingAppointmentResponse> response) {
                        if (response.isSuccessful()) {
                            Log.e(TAG, "INSIDE getUpcommingAppointmentData()");

                            // Called for every successful HTTP response before the status check,
                            // so the cart counter is refreshed even when the appointment status is
                            // 10002 or unrecognised.
                            getCartList();

                            Log.e(TAG, "response " + new Gson().toJson(response.body()));
                            // Status 10100 carries both lists plus the attended and pending
                            // totals, which overwrite whatever the count calls wrote.
                            if (response.body().getStatus() == 10100) {
                                upcommingAppointmentData = response.body().getUpcomingAppointments();
                                upcommingAppointmentDataPast = response.body().getPastAppointments();

                                //UI changes
                                attendCount.setText(Integer.toString(response.body().getAttNum()));
                                // getPendNum is turned into text with Integer.toString, e.g. 3
                                // becomes "3".
                                pendingCount.setText(Integer.toString(response.body().getPendNum()));

                                // A null or empty list shows the ll1 placeholder instead of the
                                // RecyclerView, and no adapter is created for it.
                                if(upcommingAppointmentData!= null && upcommingAppointmentData.size() > 0) {
                                    getUpcommingApptsAdapter(context, upcommingAppointmentData, token, userId);
                                    upcommingRv.setVisibility(View.VISIBLE);
                                    ll1.setVisibility(View.GONE);
                                }
                                else {
                                    upcommingRv.setVisibility(View.GONE);
                                    ll1.setVisibility(View.VISIBLE);
                                }

                                // Same rule for past appointments: at least one item shows pastRv,
                                // otherwise ll2 is shown.
                                if(upcommingAppointmentDataPast!= null && upcommingAppointmentDataPast.size() > 0 ) {
                                    Log.e(TAG, "inside past");
                                    getPastApptsAdapter(context, upcommingAppointmentDataPast, token, userId);
                                    pastRv.setVisibility(View.VISIBLE);
                                    ll2.setVisibility(View.GONE);
                                }
                                else {
                                    pastRv.setVisibility(View.GONE);
                                    ll2.setVisibility(View.VISIBLE);
                                }
                                Log.e(TAG, "dataaaaaaaaaaa : "+upcommingAppointmentData);

                            } else if (response.body().getStatus() == 10002) {
                                // Status 10002 zeroes both counters and opens the session-expire
                                // dialog with the server's message.
                                attendCount.setText("0");
                                pendingCount.setText("0");
                                new ViewFailDialog().showSessionExpireDialog((Activity) context, response.body().getMsg());
                            } else {
                                // Any other status hides both headings and both appointment cards,
                                // while the lists and counters keep their previous contents.
                                upcommingApptsTv.setVisibility(View.GONE);
                                pastApptsTv.setVisibility(View.GONE);
                                btn1.setVisibility(View.GONE);
                                btn2.setVisibility(View.GONE);
                            }
                        } else {
                            try {
                                // Hidden here because getCartList is not started on an HTTP error,
                                // so nothing else would hide the loader on this path.
                                loader.setVisibility(View.GONE);
                                Log.e(TAG, "error " + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UpcommingAppointmentResponse> call, Throwable t) {
                        // Transport failure: getCartList is never started, so the loader has to be
                        // hidden here.
                        loader.setVisibility(View.GONE);
                        Log.e(TAG, "onFail up " + t.toString());

                    }
                });
        Log.e(TAG, "INSIDE getUpcommingAppointmentData()");
    }





    /**
     * Sends the cached service IDs with the session values; on status 10005 it bumps count1 and
     * writes null under CART_SERVICE_IDS, and any other status shows the server message in a
     * dialog.
     */
    public boolean getBookedDataByCacheByService(String[] serviceId) {
        loader.setVisibility(View.VISIBLE);
        AddCacheDataToCartByServiceId requestBody = new AddCacheDataToCartByServiceId(token, personId, userId, serviceId);
        RetrofitClientInstance.getRetrofitInstance()
                .create(ApiInterface.class)
                .addToCartFromCacheWithService(requestBody)
                .enqueue(new Callback<AddToCartResponse>() {
                    @Override
                    public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                        if (response.isSuccessful()) {
                            loader.setVisibility(View.GONE);
                            // serviceId is captured by the anonymous callback, which Java allows
                            // because the parameter is never reassigned.
                            Log.e(TAG, "INSIDE getBookedDataByCacheByService() | SERVICEiD " + Arrays.toString(serviceId));
                            Log.e(TAG, "response " + new Gson().toJson(response.body()));
                            if (response.body().getStatus() == 10005) {
                                Log.e(TAG, "before | count1 " + count1);
                                ++count1;
                                Log.e(TAG, "after | count1 " + count1);
                                // Writing null here is what keeps the service branch in
                                // onCreateView from sending the same IDs again, provided the
                                // stored value then reads back null or empty.
                                SharedPreferencesMethod.setString(context, "CART_SERVICE_IDS", null);
                            } else {
                                loader.setVisibility(View.GONE);

                                new ViewFailDialog().showDialog((Activity) context, response.body().getMsg());

                            }

                        } else {
                            try {
                                loader.setVisibility(View.GONE);
                                Log.e(TAG, "Error " + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<AddToCartResponse> call, Throwable t) {
                        Log.e(TAG, "onFail " + t.toString());
                        loader.setVisibility(View.GONE);

                    }
                });
        // The result is read from count1 as it stands when enqueue returns; count1 only grows
        // inside the success callback above.
        if(count1 == 1) {
            Log.e(TAG, "Exiting getBookedDataByCacheByService() count1 " + count1);
            return true;
        }
        else {
            Log.e(TAG, "exiting getBookedDataByCacheByService() | count1 " + count1);

        }

        return false;
    }

    /**
     * Package counterpart of the service method: on status 10005 it bumps count2 and writes null
     * under both CART_PACKAGE_IDS and PRODUCT_ID.
     */
    public boolean getBookedDataByCacheByPackage(String[] pkgIds) {
        loader.setVisibility(View.VISIBLE);
        AddCacheDataToCartByPackageId requestBody = new AddCacheDataToCartByPackageId(token, personId, userId, pkgIds);
        RetrofitClientInstance.getRetrofitInstance()
                .create(ApiInterface.class)
                .addToCartFromCacheWithPackage(requestBody)
                .enqueue(new Callback<AddToCartResponse>() {
                    @Override
                    public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                        if (response.isSuccessful()) {
                            loader.setVisibility(View.GONE);
                            Log.e(TAG, "INSIDE getBookedDataByCacheByPackage() pkgIds " + Arrays.toString(pkgIds));
                            Log.e(TAG, "response " + new Gson().toJson(response.body()));
                            if (response.body().getStatus() == 10005) {
                                Log.e(TAG, "before | count2 " + count2);
                                ++count2;
                                Log.e(TAG, "before | count2 " + count2);
                                SharedPreferencesMethod.setString(context, "CART_PACKAGE_IDS", null);

                                // PRODUCT_ID is cleared together with the package IDs only on this
                                // accepted package path; the service path leaves it alone.
                                SharedPreferencesMethod.setString(context, "PRODUCT_ID", null);
                            } else {
                                // The loader was already hidden at the top of this success branch,
                                // so the dialog appears with the loader gone.
                                new ViewFailDialog().showDialog((Activity) context, response.body().getMsg());
                            }
                        } else {
                            try {
                                loader.setVisibility(View.GONE);
                                Log.e(TAG, "Error " + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<AddToCartResponse> call, Throwable t) {
                        Log.e(TAG, "onFail " + t.toString());
                        loader.setVisibility(View.GONE);

                    }
                });
        // Same equality test as the service method, applied to count2: exactly 1 gives true, and 0
        // or 2 and above give false.
        if(count2 == 1)
        {
            Log.e(TAG, "Exiting getBookedDataByCacheByPackage() count2 " + count2);
            return true;
        }
        else {
            Log.e(TAG, "Exiting getBookedDataByCacheByPackage() count2 " + count2);

        }
        return false;
    }

    /**
     * Runs both cache calls in a row and writes an empty string to PRODUCT_ID only when both
     * report true; it opens the progress dialog but does not close it itself.
     */
    private void getBookedDataByCache(String[] serviceIds, String[] pkgId) {
        progress.showProgressDialog();
        Log.e(TAG, "INSIDE 3rd IF AND ABOUT TO CALL getBookedDataByCacheByPackage() | pkgIds " + Arrays.toString(pkgId) + " servID " + Arrays.toString(serviceIds));
        Log.e(TAG, "before strtActByServ " + startActivityByService + " strtActByPkg " + startActivityByPackage);
        startActivityByService = getBookedDataByCacheByService(serviceIds);
        startActivityByPackage = getBookedDataByCacheByPackage(pkgId);
        Log.e(TAG, "after strtActByServ " + startActivityByService + " strtActByPkg " + startActivityByPackage);
        if (startActivityByService && startActivityByPackage) {
            Log.e(TAG, "clearing cache and launching landing");
            SharedPreferencesMethod.setString(context, "PRODUCT_ID", "");

        }

        Log.e(TAG, "EXITING getBookedDataByCache");
    }

    /**
     * Fetches the cart and, on status 10100, stores the fee total and cart ID in shared
     * preferences for other screens and shows the item count.
     */
    private void getCartList() {
        loader.setVisibility(View.VISIBLE);
        RetrofitClientInstance.getRetrofitInstance()
                .create(ApiInterface.class)
                .fetchCartData(token, userId, personId)
                .enqueue(new Callback<FetchCartData>() {
                    @Override
                    public void onResponse(Call<FetchCartData> call, Response<FetchCartData> response) {
                        if (response.isSuccessful()) {
                            loader.setVisibility(View.GONE);
                            Log.e(TAG, "response " + new Gson().toJson(response.body()));
                            if (response.body().getStatus() == 10100) {
                                Log.e(TAG, "cart count " + response.body().getCartCount());
                                // Fees are stored as text, e.g. 2500 is saved under cart_total as
                                // "2500".
                                SharedPreferencesMethod.setString(context, "cart_total", Integer.toString(response.body().getFees()));
                                SharedPreferencesMethod.setString(context, "cart_id", response.body().getCartId());
                                cartCount.setText(Integer.toString(response.body().getCartCount()));
                                Log.e(TAG, "user_id " + userId + " | person_id " + personId);

                            } else if (response.body().getStatus() == 10002) {
                                // Status 10002 resets the counter and opens the same
                                // session-expire dialog used by the appointment fetch; any other
                                // non-10100 status only resets the counter.
                                cartCount.setText("0");
                                new ViewFailDialog().showSessionExpireDialog((Activity) context, response.body().getMsg());
                            } else {
                                cartCount.setText("0");
                            }

                        } else {
                            try {
                                loader.setVisibility(View.GONE);
                                // HTTP errors show a short toast as well as logging the error
                                // body.
                                Toast.makeText(context,"Something went wrong,Please try again later",Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "Error here " + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FetchCartData> call, Throwable t) {
                        // This path builds a ViewFailDialog but calls no show method on it, so the
                        // only visible effect of a failure here is the loader being hidden.
                        new ViewFailDialog();
                        Log.e(TAG, "onFail " + t.toString());
                        loader.setVisibility(View.GONE);

                    }
                });
    }

}
