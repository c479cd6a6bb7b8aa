/*
 * Runs a live search in which each change to the field cancels any pending request and posts the
 * new text, with a fixed count and offset, through the Retrofit search call. A status 1 reply is
 * spread over five sections: services, specific services, doctors, organisations and packages.
 * Each section's list is refilled in place, its adapter is notified, and its header, divider and
 * "more" link are shown or hidden by result size. Pressing Enter, or tapping a section's "more"
 * link, opens SearchMoreActivity with a title, the current keyword and a SearchOptions code.
 */
package com.i9930.sanatorium.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.search.adapter.DoctorAdapter;
import com.i9930.sanatorium.search.adapter.OrganisationAdapter;
import com.i9930.sanatorium.search.adapter.ServiceAdapter;
import com.i9930.sanatorium.search.adapter.SpecServAdapter;
import com.i9930.sanatorium.search.model.SearchRequestData;
import com.i9930.sanatorium.search.searchModel.Doctor;
import com.i9930.sanatorium.search.searchModel.Organisation;
import com.i9930.sanatorium.search.searchModel.PackagesList;
import com.i9930.sanatorium.search.searchModel.SearchResponse;
import com.i9930.sanatorium.search.searchModel.Services;
import com.i9930.sanatorium.search.searchModel.SpecServices;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.ShowProgress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {
    Toolbar toolbar;
    Activity context;
    EditText searchEdtText;
    TextView servicesTv, specificServTv, doctorTv, organisationTv, packagesTv;

    RecyclerView servicesRv, specificServRv, doctorRv, organisationRv, packagesRv;

    /**
     * Each section pairs an adapter and a LinearLayoutManager with its RecyclerView; the adapters
     * are built in onCreate over the list fields below.
     */
    RecyclerView.Adapter serviceAdapter;
    RecyclerView.LayoutManager serviceManager;

    RecyclerView.Adapter specServAdapter;
    RecyclerView.LayoutManager specServManager;

    RecyclerView.Adapter doctorAdapter;
    RecyclerView.LayoutManager doctorManager;

    RecyclerView.Adapter organisationAdapter;
    RecyclerView.LayoutManager organisationManager;

    RecyclerView.Adapter packagesAdapter;
    RecyclerView.LayoutManager packagesManager;


    String TAG = "SearchActivity";
    ShowProgress progress;

    /**
     * These lists are created once and only ever cleared and refilled, because the same objects
     * were handed to the adapters. PackageAdapter, for one, reads the very list it was given, so
     * swapping in a new list object would leave it showing stale rows.
     */
    List<Services> servicesList = new ArrayList<>();
    List<SpecServices> specServicesList = new ArrayList<>();
    List<Doctor> doctorList = new ArrayList<>();
    List<Organisation> organisationList = new ArrayList<>();
    List<PackagesList> packagesList = new ArrayList<>();
    LinearLayout organizationMore,packageMore,doctorMore,serviceMore;
    /**
     * Sent as the two-element limit array, count first, so the body carries ["10", "0"]; neither
     * value changes in this class.
     */
    int count = 10, offset = 0;
    /**
     * The raw, untrimmed field text. The request itself uses a trimmed copy, while Enter and the
     * "more" links pass this value on as "key".
     */
    String keyWord;

    /**
     * The most recent search call, kept so the next text change can cancel it.
     */
    Call<SearchResponse> responseCall;

    ProgressDialog progressDialog;
    /**
     * Divider views for the first four sections; the packages section has none.
     */
    View servicesView, specificServView, doctorView, organisationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = SearchActivity.this;
        progress = new ShowProgress(context);
        toolbar = findViewById(R.id.toolbar_normal);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search");
        toolbar.setNavigationIcon(R.drawable.toolbar_back_arrow);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        searchEdtText = findViewById(R.id.search_edtText_search);
        servicesTv = findViewById(R.id.search_services_text);
        specificServTv = findViewById(R.id.search_spec_services_text);
        doctorTv = findViewById(R.id.search_doctors_text);
        organisationTv = findViewById(R.id.search_org_text);
        packagesTv = findViewById(R.id.search_package_text);

        servicesRv = findViewById(R.id.search_services_rv);
        specificServRv = findViewById(R.id.search_spec_services_rv);
        doctorRv = findViewById(R.id.search_doctors_rv);
        organisationRv = findViewById(R.id.search_org_rv);
        packagesRv = findViewById(R.id.search_package_rv);

organizationMore  = findViewById(R.id.organizationMore);
packageMore = findViewById(R.id.packageMore);
doctorMore = findViewById(R.id.doctorMore);
serviceMore = findViewById(R.id.serviceMore);

        servicesTv = findViewById(R.id.search_services_text);
        specificServTv = findViewById(R.id.search_spec_services_text);
        doctorTv = findViewById(R.id.search_doctors_text);
        organisationTv = findViewById(R.id.search_org_text);
        packagesTv = findViewById(R.id.search_package_text);

        servicesView = findViewById(R.id.view1);
        specificServView = findViewById(R.id.view2);
        doctorView = findViewById(R.id.view3);
        organisationView = findViewById(R.id.view4);
        // Focusing the field and forcing the soft keyboard visible lets the user type as soon as
        // the screen opens.
        if (searchEdtText.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        searchEdtText.getParent().requestChildFocus(searchEdtText, searchEdtText);


        searchEdtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // drop the previous search so a stale response can't overwrite newer results
                if (responseCall != null && !responseCall.isCanceled()) {
                    responseCall.cancel();
                }
                // Fires on every edit, including clearing the field, so an empty field still sends
                // a request with an empty keyword. Typing "card" sends four requests, each new one
                // cancelling the one before it.
                keyWord = charSequence.toString();
                getSearchContent(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchEdtText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down Enter is handled, and it is consumed even when the keyword is
                // empty. Every other key event returns false and is processed by the field as
                // usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (keyWord != null && keyWord.length() > 0) {
                        Intent intent = new Intent(context, SearchMoreActivity.class);
                        intent.putExtra("title", "Search Results");
                        // NON, paired with the title "Search Results", is the code used when the
                        // search is not tied to one section.
                        intent.putExtra("from", SearchOptions.NON);
                        intent.putExtra("key", keyWord);
                        startActivity(intent);


                    }
                    return true;
                }
                return false;
            }
        });


        // Each RecyclerView gets its adapter over the shared list and a default, vertical
        // LinearLayoutManager built from the application context.
        serviceAdapter = new ServiceAdapter(context, servicesList);
        servicesRv.setAdapter(serviceAdapter);
        serviceManager = new LinearLayoutManager(getApplicationContext());
        servicesRv.setLayoutManager(serviceManager);

        specServAdapter = new SpecServAdapter(context, specServicesList);
        specificServRv.setAdapter(specServAdapter);
        specServManager = new LinearLayoutManager(getApplicationContext());
        specificServRv.setLayoutManager(specServManager);

        doctorAdapter = new DoctorAdapter(context, doctorList);
        doctorRv.setAdapter(doctorAdapter);
        doctorManager = new LinearLayoutManager(getApplicationContext());
        doctorRv.setLayoutManager(doctorManager);

        organisationAdapter = new OrganisationAdapter(context, organisationList);
        organisationRv.setAdapter(organisationAdapter);
        organisationManager = new LinearLayoutManager(getApplicationContext());
        organisationRv.setLayoutManager(organisationManager);


        packagesAdapter = new PackageAdapter(context, packagesList);
        packagesRv.setAdapter(packagesAdapter);
        packagesManager = new LinearLayoutManager(getApplicationContext());
        packagesRv.setLayoutManager(packagesManager);

        // The four "more" links differ only in title and SearchOptions code, and specific services
        // have no such link. keyWord is read at click time, so the latest typed text is passed on.
        organizationMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchMoreActivity.class);
                intent.putExtra("title", "Organizations");
                intent.putExtra("from", SearchOptions.ORGANISATION);
                intent.putExtra("key", keyWord);
                startActivity(intent);
            }
        });
        packageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchMoreActivity.class);
                intent.putExtra("title", "Packages");
                intent.putExtra("from", SearchOptions.PACKAGE);
                intent.putExtra("key", keyWord);
                startActivity(intent);
            }
        });

        doctorMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchMoreActivity.class);
                intent.putExtra("title", "Doctors");
                intent.putExtra("from", SearchOptions.DOCTOR);
                intent.putExtra("key", keyWord);
                startActivity(intent);
            }
        });

        serviceMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchMoreActivity.class);
                intent.putExtra("title", "Services");
                intent.putExtra("key", keyWord);
                intent.putExtra("from", SearchOptions.SERVICE);
                startActivity(intent);
            }
        });
    }


    /**
     * Sets the toolbar to "Searching....", builds the body, and stores the call in responseCall
     * before enqueueing it so a later keystroke can cancel it. Only a status 1 or 0 reply puts the
     * title back to "Search", while HTTP errors and failures are only logged.
     */
    private void getSearchContent(CharSequence charSequence) {
        toolbar.setTitle("Searching....");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        ApiInterface apiservice = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        SearchRequestData requestData = new SearchRequestData();
        requestData.setLimit_ar(new String[]{count + "", offset + ""});
        requestData.setKeyword(charSequence.toString().trim());
        Log.e(TAG, "Search Body " + new Gson().toJson(requestData));


        responseCall = apiservice.getSearchContent(requestData);
        responseCall.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "response " + new Gson().toJson(response.body()));
                    // Status 1 hands the body to getContentList. Status 0 resets the title and
                    // toasts that nothing was found, leaving the previous results on screen. Any
                    // other status changes nothing visible.
                    if (response.body().getStatus() == 1) {
                        getContentList(response.body());
                    } else if (response.body().getStatus() == 0) {
                        toolbar.setTitle("Search");
                        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                        Toast.makeText(context, "No result found, try again!", Toast.LENGTH_SHORT).show();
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
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                Log.e(TAG, "onFail " + t.toString());
            }
        });
    }

    /**
     * Rewrites all five sections from one response. A non-null, non-empty result clears and
     * refills the list, notifies the adapter, and shows the header and divider. Otherwise the list
     * is emptied and they are hidden, so a section missing from this reply never keeps older rows.
     */
    private void getContentList(SearchResponse body) {
        toolbar.setTitle("Search");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        if (body.getService() != null && body.getService().size() > 0) {
            servicesList.clear();
            servicesList.addAll(body.getService());

            serviceAdapter.notifyDataSetChanged();
            servicesTv.setVisibility(View.VISIBLE);
            servicesView.setVisibility(View.VISIBLE);


            // The services "more" link appears from five results upward, so 5 or 7 show it and 4
            // hides it.
            if (body.getService().size()>=5){
                serviceMore.setVisibility(View.VISIBLE);
            }
            else {
                serviceMore.setVisibility(View.GONE);
            }
        } else {
            servicesList.clear();
            serviceAdapter.notifyDataSetChanged();
            servicesTv.setVisibility(View.GONE);
            servicesView.setVisibility(View.GONE);
            serviceMore.setVisibility(View.GONE);
        }

        // Specific services have no "more" link, so only the header and divider are toggled.
        if (body.getSpecServices() != null && body.getSpecServices().size() > 0) {
            specServicesList.clear();
            specServicesList.addAll(body.getSpecServices());
            specServAdapter.notifyDataSetChanged();
            specificServTv.setVisibility(View.VISIBLE);
            specificServView.setVisibility(View.VISIBLE);

        } else {
            specServicesList.clear();
            specServAdapter.notifyDataSetChanged();
            specificServTv.setVisibility(View.GONE);
            specificServView.setVisibility(View.GONE);

        }


        if (body.getDoctor() != null && body.getDoctor().size() > 0) {
            doctorList.clear();
            doctorList.addAll(body.getDoctor());
            doctorAdapter.notifyDataSetChanged();
            doctorTv.setVisibility(View.VISIBLE);
            doctorView.setVisibility(View.VISIBLE);

            if (body.getDoctor().size()>=5){
                doctorMore.setVisibility(View.GONE);
            }
            else {
                doctorMore.setVisibility(View.GONE);
            }

        } else {
            doctorMore.setVisibility(View.GONE);
            doctorList.clear();
            doctorAdapter.notifyDataSetChanged();
            doctorTv.setVisibility(View.GONE);
            doctorView.setVisibility(View.GONE);

        }

        if (body.getOrganisation() != null && body.getOrganisation().size() > 0) {
            organisationList.clear();
            organisationList.addAll(body.getOrganisation());
            organisationAdapter.notifyDataSetChanged();
            organisationTv.setVisibility(View.VISIBLE);
            organisationView.setVisibility(View.VISIBLE);

            // Organisations use a higher threshold than services and packages: 10 or more results
            // show the link, while 9 hide it.
            if (body.getOrganisation().size()>=10){
                organizationMore.setVisibility(View.VISIBLE);
            }
            else {
                organizationMore.setVisibility(View.GONE);
            }

        } else {
            organizationMore.setVisibility(View.GONE);
            organisationTv.setVisibility(View.GONE);
            organisationView.setVisibility(View.GONE);
            organisationList.clear();
            organisationAdapter.notifyDataSetChanged();
        }

        // Packages have no divider view, so only the header is toggled along with the list and the
        // "more" link, which appears from 5 results.
        if (body.getPackageList() != null && body.getPackageList().size() > 0) {
            packagesList.clear();
            packagesList.addAll(body.getPackageList());
            packagesAdapter.notifyDataSetChanged();
            packagesTv.setVisibility(View.VISIBLE);

            if (body.getPackageList().size()>=5){
                packageMore.setVisibility(View.VISIBLE);
            }
            else {
                packageMore.setVisibility(View.GONE);
            }

        } else {
            packageMore.setVisibility(View.GONE);
            packagesList.clear();
            packagesAdapter.notifyDataSetChanged();
            packagesTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The back arrow is wired on each start and calls the superclass onBackPressed, which
        // leaves this screen the way the system Back key does, since this class does not override
        // it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Integer codes sent as the "from" extra to SearchMoreActivity to say which section the
     * request is for. NON is used by the Enter-key search, and the other four by the matching
     * "more" links.
     */
    public interface SearchOptions {
        int NON = 0;
        int SERVICE = 1;
        int PACKAGE = 2;
        int ORGANISATION = 3;
        int DOCTOR = 4;
    }
}
