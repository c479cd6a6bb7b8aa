/*
 * Shows the user's appointments in a swipeable three-tab strip. onCreate finds the toolbar, pager,
 * tab strip and loader, then starts one asynchronous request using the stored token, user id and
 * person id. Its callback hides the loader and keeps the upcoming and past lists. When the stored
 * login flag and user id are both set, it builds a TabAdapter with the three fragments, binds it
 * to the ViewPager and TabLayout, and highlights a starting tab. A page-change listener then keeps
 * the custom tab views matched to the selected page, and the toolbar arrow set in onStart runs the
 * normal back handling.
 */
package com.i9930.sanatorium.appointment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.i9930.sanatorium.Landing.models.UpcommingAppointmentData;
import com.i9930.sanatorium.Landing.models.UpcommingAppointmentResponse;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.appointment.adapter.TabAdapter;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ShowProgress;
import com.i9930.sanatorium.utility.ViewFailDialog;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen with three tabs: new and past appointments, both filled from a single API call made in
 * onCreate, and the relatives' appointments, which that tab loads itself. The tabs are only built
 * once that call succeeds and the user is found logged in.
 */
public class AppointmentActivity extends AppCompatActivity {
    String TAG = "AppointmentActivity";
    Toolbar toolbar;
    LinearLayout loader;
    ShowProgress progress;

    //new List
    List<UpcommingAppointmentData> newAppointmentList;

    //past appointment list
    List<UpcommingAppointmentData> pastAppointmentList;
    /**
     * These are assigned at the end of onCreate, after the request has started;
     * getNewAndPastAppointments reads its own local copies from preferences, so the request does
     * not depend on these fields.
     */
    String token;
    String userId;
    String personId;


    Context context;
    /**
     * When the intent extra under PAST_APPOINTMENT equals FROM_PAST, the screen opens on tab index
     * 1 (past) instead of index 0.
     */
    public static final String FROM_PAST = "fromPast";
    public static final String PAST_APPOINTMENT = "pastAppointment";
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabAdapter adapter;
    /**
     * The icons are in tab order: 0 new, 1 past, 2 relatives. The indices passed to addFragment
     * must match this order.
     */
    private int[] tabIcons = {R.drawable.new_apt,
            R.drawable.past_apt,
            R.drawable.relative_apts};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_activity);

        // This context is kept for preference reads, ShowProgress and the dialogs raised later
        // from the request callback.
        context = AppointmentActivity.this;
        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Appointments");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.toolbar_back_arrow);
        viewPager = (ViewPager) findViewById(R.id.fragmentPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        progress = new ShowProgress(context);
        loader = (LinearLayout) findViewById(R.id.loader);
        // The loader must be found first, because this call makes it visible right away.
        getNewAndPastAppointments();

        //get data from shared preference
        token = SharedPreferencesMethod.getString(context, "TOKEN");
        userId = SharedPreferencesMethod.getString(context, "USER_ID");
        personId = SharedPreferencesMethod.getString(context, "PERSON_ID");
    }

    /**
     * Every tab is first reset to the adapter's normal view, then the tab at position gets the
     * selected view, so only one tab looks selected. For example, with 3 tabs and position 1, tabs
     * 0 and 2 get getTabView and tab 1 gets getSelectedTabView. Setting null before each new view
     * clears the old custom view. It needs adapter set and the tabs created by setupWithViewPager.
     */
    private void highLightCurrentTab(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(adapter.getTabView(i));
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        tab.setCustomView(null);
        tab.setCustomView(adapter.getSelectedTabView(position));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This listener is set in onStart, so it is attached again each time the activity starts,
        // replacing the earlier one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the superclass back handling directly, which closes this screen.
                AppointmentActivity.super.onBackPressed();
            }
        });

    }

    //Fetch data from the API and pass it to the view pager
    private void getNewAndPastAppointments() {
        // The loader stays visible until one of the callbacks hides it.
        loader.setVisibility(View.VISIBLE);
        String token = SharedPreferencesMethod.getString(context, "TOKEN");
        String userId = SharedPreferencesMethod.getString(context, "USER_ID");
        String personId = SharedPreferencesMethod.getString(context, "PERSON_ID");
        Log.e(TAG, "USERID: " + userId +
                " , PERSONID: " + personId);

        // Retrofit's enqueue runs the call in the background and delivers the callbacks on the
        // Android main thread, so they can touch views.
        RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).uppcomingAppointData(
                token, userId, personId).enqueue(new Callback<UpcommingAppointmentResponse>() {
            @Override
            public void onResponse(Call<UpcommingAppointmentResponse> call, Response<UpcommingAppointmentResponse> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "INSIDE getUpcommingAppointmentData()");
                    // The loader is hidden on any successful HTTP response, before the status code
                    // is checked.
                    loader.setVisibility(View.GONE);
                    Log.e(TAG, "response " + new Gson().toJson(response.body()));

                    // Only status 10100 stores the lists and builds the tabs, and 10002 shows the
                    // session dialog. Any other status does nothing more, leaving an empty screen
                    // with the loader hidden.
                    if (response.body().getStatus() == 10100) {
                        newAppointmentList = response.body().getUpcomingAppointments();
                        pastAppointmentList = response.body().getPastAppointments();

                        // Only show the appointment tabs when the user is logged in
                        if (!SharedPreferencesMethod.getBoolean(context, "ISLOGEDIN")
                                || SharedPreferencesMethod.getString(context, "USER_ID") == null
                                || TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "USER_ID"))) {
                            //if Not
                            Log.e(TAG, "Inside Else");
                            new ViewFailDialog().showDialog(context,
                                    "You are not Logged In !!\n" +
                                            "Please Log In to View this page");
                        } else {
                            // Null, empty and exact-match checks are made in turn, so only the
                            // exact value FROM_PAST opens on the past tab. A missing extra falls
                            // to the else branch.
                            if (getIntent().getStringExtra(PAST_APPOINTMENT) != null &&
                                    !getIntent().getStringExtra(PAST_APPOINTMENT).isEmpty() &&
                                    getIntent().getStringExtra(PAST_APPOINTMENT).equals(FROM_PAST)) {
                                adapter = new TabAdapter(getSupportFragmentManager(), context);
                                adapter.addFragment(new NewAppointFragment(newAppointmentList), "New\nAppointments",
                                        tabIcons[0]);
                                adapter.addFragment(new PastAppointmentFragment(pastAppointmentList), "Past\nAppointments",
                                        tabIcons[1]);
                                adapter.addFragment(new RelativeAppointmentFragment(), "Relatives'\nAppointments",
                                        tabIcons[2]);
                                viewPager.setAdapter(adapter);
                                tabLayout.setupWithViewPager(viewPager);
                                Log.e(TAG, "Before highlightCurrntTab : 1");
                                // This highlights and selects tab 1 by hand, because the page
                                // listener is added below and would not fire for this first
                                // change. Selecting the tab also moves the pager, since
                                // setupWithViewPager links the tab strip to the pager.
                                highLightCurrentTab(1);
                                tabLayout.getTabAt(1).select();

                                // Each page change, whether by swipe or by tab tap, re-applies the
                                // highlight for the new position.
                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        highLightCurrentTab(position);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            } else {
                                // This builds the same three tabs, starting on index 0, which the
                                // tab strip selects by default, so no select call is needed.
                                adapter = new TabAdapter(getSupportFragmentManager(), context);
                                adapter.addFragment(new NewAppointFragment(newAppointmentList), "New\nAppointments",
                                        tabIcons[0]);
                                adapter.addFragment(new PastAppointmentFragment(pastAppointmentList), "Past\nAppointments",
                                        tabIcons[1]);
                                adapter.addFragment(new RelativeAppointmentFragment(), "Relatives'\nAppointments",
                                        tabIcons[2]);
                                viewPager.setAdapter(adapter);
                                tabLayout.setupWithViewPager(viewPager);
                                highLightCurrentTab(0);

                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        highLightCurrentTab(position);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }

                        }

                    } else if (response.body().getStatus() == 10002) {
                        // The server's message is shown in the session-expired dialog.
                        new ViewFailDialog().showSessionExpireDialog(AppointmentActivity.this,
                                response.body().getMsg());
                    }

                } else {
                    // On an HTTP error the loader is hidden and the error body is only logged. No
                    // tabs are built and no dialog is shown.
                    loader.setVisibility(View.GONE);
                    try {
                        Log.e(TAG, "error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onFailure(Call<UpcommingAppointmentResponse> call, Throwable t) {
                // On a network failure the loader is hidden and the error is logged. The tabs are
                // never built.
                loader.setVisibility(View.GONE);
                Log.e(TAG, "onFail " + t.toString());

            }
        });


        // This runs right after enqueue, before any response arrives.
        Log.e(TAG, "INSIDE getUpcommingAppointmentData()");
    }


}
