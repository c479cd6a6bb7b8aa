/*
 * Shows one organisation's profile screen. The organisation id comes from the FORKEYWORD_ORG
 * intent extra, and it drives two Retrofit calls. The profile call fills the toolbar title, the
 * counters, the image pager and the map marker. The top-services call builds the list shown in
 * topServRec. A search field posts each typed keyword with that id and refills three lists
 * (services, doctors, packages), whose adapters are bound in onCreate to the same list objects.
 * The "more" rows and the Enter key open SearchMoreActivity with the last keyword. The map and the
 * profile reply can arrive in either order, so both paths place a marker from the shared lat/lng
 * fields.
 */
package com.i9930.sanatorium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.Booking.BookingActivity;
import com.i9930.sanatorium.Booking.BookingAdapter;
import com.i9930.sanatorium.search.PackageAdapter;
import com.i9930.sanatorium.search.SearchActivity;
import com.i9930.sanatorium.search.SearchMoreActivity;
import com.i9930.sanatorium.search.adapter.DoctorAdapter;
import com.i9930.sanatorium.search.adapter.ServiceAdapter;
import com.i9930.sanatorium.search.searchModel.Doctor;
import com.i9930.sanatorium.search.searchModel.PackagesList;
import com.i9930.sanatorium.search.searchModel.Services;
import com.i9930.sanatorium.search.searchModel.ServicesList;
import com.i9930.sanatorium.search.searchModel.SpecServices;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreate hands the map back to onMapReady.
 */
public class OrganisationActivity extends FragmentActivity implements OnMapReadyCallback {

    public static final String TAG = "OrganisationActivity";
    RecyclerView topServRec;
    private static final String NEW_BASE_URL_TEST = "https://clinic-api.example/api-test/index.php/";

    Toolbar toolbar;
    RecyclerView servicesRv, specificServRv, doctorRv, packagesRv, organisationRv;
    RecyclerView.Adapter serviceAdapter, specServAdapter, doctorAdapter, packagesAdapter, bookingAdapter, organisationAdapter;
    ViewPagerAdapter viewPagerAdapter;
    ServiceIds serviceIdsListObj;
    LinearLayout packageMore, doctorMore, serviceMore, organizationMore;
    RecyclerView.LayoutManager serviceManager, specServManager, doctorManager, packagesManager, organisationManager;
    ViewPager viewPager;
    Activity context;
    Context ctx;
    List<String> images;
    TextView orgNameTv1, docNumTv, servNumTv;
    /**
     * Default toolbar title. It is replaced only by a non-empty corporate name from the profile
     * reply, and it is also used as the marker title there.
     */
    String orgName = "Organisation";
    String docNum;
    String servNum;
    List<String> cordinates;
    String cords;
    EditText orgSearchEt;
    ScrollView searchCard;
    /**
     * Set only from the intent extra. Without that extra it stays null, and searchApi then posts a
     * null org id.
     */
    String orgId;
    /**
     * Holds the last non-empty text of the search field. It is null until the user first types
     * something.
     */
    String keyword;
    List<String> imagePaths = new ArrayList<>();
    private GoogleMap mMap;
    /**
     * Map position used until a coordinate string is parsed. onMapReady and the profile callback
     * without coordinates both fall back to these values.
     */
    double lat=-34.00, lng=151.00;
    /**
     * These lists are handed to the adapters in onCreate and are later cleared and refilled in
     * place. Assigning a new list here would detach it from its adapter.
     */
    List<Services> servicesList = new ArrayList<>();
    List<SpecServices> specServicesList = new ArrayList<>();
    List<Doctor> doctorList = new ArrayList<>();
    List<PackagesList> packagesList = new ArrayList<>();
    List<ServiceIds> serviceIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organisation);
        // The layout must contain a SupportMapFragment with id map, or the cast or getMapAsync
        // call fails.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        context = this;
        ctx = this;
        toolbar = findViewById(R.id.toolbar_normal);
        toolbar.setTitle(orgName);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.toolbar_back_arrow);
        searchCard = findViewById(R.id.searchCard);
        orgNameTv1 = findViewById(R.id.orgNameTv1);
        orgNameTv1.setText(orgId);
        viewPager = findViewById(R.id.viewPager);
        docNumTv = findViewById(R.id.docNum);
        servNumTv = findViewById(R.id.serviceNum);
        orgSearchEt = findViewById(R.id.org_searchET);
        topServRec = findViewById(R.id.topServRec);
        packageMore = findViewById(R.id.packageMore);
        doctorMore = findViewById(R.id.doctorMore);
        serviceMore = findViewById(R.id.serviceMore);
        servicesRv = findViewById(R.id.search_services_rv);
        specificServRv = findViewById(R.id.search_spec_services_rv);
        doctorRv = findViewById(R.id.search_doctors_rv);
        packagesRv = findViewById(R.id.search_package_rv);
        // Both network calls start only when the extra is present and non-empty. Otherwise the
        // screen keeps its defaults: the "Organisation" title, empty lists and the map at the
        // default position.
        if (getIntent().getStringExtra("FORKEYWORD_ORG") != null && !getIntent().getStringExtra("FORKEYWORD_ORG").isEmpty()) {
            orgId = getIntent().getStringExtra("FORKEYWORD_ORG");
            getOrgProfData(orgId);
            getOrgTopServ();
        }
        orgSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field hides the results card and starts no request. keyword keeps
                // its last non-empty value, so Enter and the "more" rows still use it.
                if (s.toString().isEmpty()) {
                    searchCard.setVisibility(View.GONE);
                } else {
                    searchCard.setVisibility(View.VISIBLE);
                    keyword = s.toString();
                    // One request per text change, so one per keystroke. Responses can arrive out
                    // of order; only the one for the current keyword fills the lists.
                    searchApi(s.toString());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        orgSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled, and it is consumed even when no keyword
                // exists yet. All other keys return false, so the EditText still receives them.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (keyword != null && keyword.length() > 0) {
                        Intent intent = new Intent(context, SearchMoreActivity.class);
                        intent.putExtra("title", "Search Results");
                        intent.putExtra("from", SearchActivity.SearchOptions.NON);
                        intent.putExtra("key", keyword);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
        // Each "more" row opens SearchMoreActivity with a title, a SearchOptions category and the
        // current keyword, which is null if nothing has been typed.
        packageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchMoreActivity.class);
                intent.putExtra("title", "Packages");
                intent.putExtra("from", SearchActivity.SearchOptions.PACKAGE);
                intent.putExtra("key", keyword);
                startActivity(intent);
            }
        });

        doctorMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchMoreActivity.class);
                intent.putExtra("title", "Doctors");
                intent.putExtra("from", SearchActivity.SearchOptions.DOCTOR);
                intent.putExtra("key", keyword);
                startActivity(intent);
            }
        });

        serviceMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchMoreActivity.class);
                intent.putExtra("title", "Services");
                intent.putExtra("key", keyword);
                intent.putExtra("from", SearchActivity.SearchOptions.SERVICE);
                startActivity(intent);
            }
        });

        // Adapters are created after the requests are enqueued. Retrofit delivers its callbacks on
        // the main thread after onCreate returns, so they already exist when getContentList runs.
        serviceAdapter = new ServiceAdapter(context, servicesList);
        servicesRv.setAdapter(serviceAdapter);
        serviceManager = new LinearLayoutManager(getApplicationContext());
        servicesRv.setLayoutManager(serviceManager);

        doctorAdapter = new DoctorAdapter(context, doctorList);
        doctorRv.setAdapter(doctorAdapter);
        doctorManager = new LinearLayoutManager(getApplicationContext());
        doctorRv.setLayoutManager(doctorManager);

        packagesAdapter = new PackageAdapter(context, packagesList);
        packagesRv.setAdapter(packagesAdapter);
        packagesManager = new LinearLayoutManager(getApplicationContext());
        packagesRv.setLayoutManager(packagesManager);

    }

    /**
     * Posts the keyword with this organisation's id. The two-argument SearchData leaves cord and
     * limit null. Only status 1 for the keyword last typed changes the lists, and any other status,
     * an earlier keyword's reply or a failure leaves the previous results shown.
     */
    private void searchApi(String key) {
        // A new ApiInterface proxy is created from the shared Retrofit instance on each call.
        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        apiInterface.getOrgProfileSearchRes(new SearchData(key, orgId)).enqueue(new Callback<OrgSearchResp>() {
            @Override
            public void onResponse(Call<OrgSearchResp> call, Response<OrgSearchResp> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1 && key.equals(keyword)) {
                        getContentList(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<OrgSearchResp> call, Throwable t) {

            }
        });

    }

    /**
     * Rebuilds each of the three result lists from one reply. A non-empty category replaces its
     * list. A null or empty category clears the list, so results from an older keyword never
     * linger.
     */
    private void getContentList(OrgSearchResp searchResp) {
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        if (searchResp.getService() != null && searchResp.getService().size() > 0) {
            servicesList.clear();
            servicesList.addAll(searchResp.getService());
            serviceAdapter.notifyDataSetChanged();
            // The services and packages "more" rows appear only at five or more results. For
            // example, 7 services show the row and 3 hide it.
            if (searchResp.getService().size() >= 5) {
                serviceMore.setVisibility(View.VISIBLE);
            } else {
                serviceMore.setVisibility(View.GONE);
            }
        } else {
            servicesList.clear();
            serviceAdapter.notifyDataSetChanged();
            serviceMore.setVisibility(View.GONE);
        }
        if (searchResp.getDoctor() != null && searchResp.getDoctor().size() > 0) {
            doctorList.clear();
            doctorList.addAll(searchResp.getDoctor());
            doctorAdapter.notifyDataSetChanged();
            if (searchResp.getDoctor().size() >= 5) {
                doctorMore.setVisibility(View.GONE);
            } else {
                doctorMore.setVisibility(View.GONE);
            }
        } else {
            doctorMore.setVisibility(View.GONE);
            doctorList.clear();
            doctorAdapter.notifyDataSetChanged();
        }
        if (searchResp.getPackage() != null && searchResp.getPackage().size() > 0) {
            packagesList.clear();
            packagesList.addAll(searchResp.getPackage());
            packagesAdapter.notifyDataSetChanged();
            if (searchResp.getPackage().size() >= 5) {
                packageMore.setVisibility(View.VISIBLE);
            } else {
                packageMore.setVisibility(View.GONE);
            }
        } else {
            packageMore.setVisibility(View.GONE);
            packagesList.clear();
            packagesAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Fetches the profile once from onCreate. Only a successful reply with status 1 updates the
     * screen, and a failure changes nothing.
     */
    private void getOrgProfData(String orgId) {
        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        apiInterface.getOrgProfile(orgId).enqueue(new Callback<OrgRespModel>() {
            @Override
            public void onResponse(Call<OrgRespModel> call, Response<OrgRespModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {
                        // A null or empty name leaves the default "Organisation" in the title and
                        // header.
                        if (response.body().getData().getCorporateName() != null && !response.body().getData().getCorporateName().isEmpty()) {
                            orgName = response.body().getData().getCorporateName();
                            toolbar.setTitle(orgName);
                            orgNameTv1.setText(orgName);
                        }
                        // The counts are ints from the reply, turned into strings for the two
                        // counter views.
                        docNum = Integer.toString(response.body().getDocNum());
                        servNum = Integer.toString(response.body().getServiceNum());
                        servNumTv.setText(servNum);
                        docNumTv.setText(docNum);
                        // Server links replace imagePaths entirely. The pager gets a new adapter
                        // in either branch, because it has no adapter before this point.
                        if (response.body().getData().getLinks() != null && response.body().getData().getLinks().size() > 0) {
                            imagePaths = response.body().getData().getLinks();
                            Log.e(TAG, "IMAGES "+images);
                            viewPagerAdapter = new ViewPagerAdapter(ctx, imagePaths);
                            viewPager.setAdapter(viewPagerAdapter);

                        } else {

                            imagePaths.add("/home/developer/project/app/src/main/res/drawable/image2.jpg");
                            imagePaths.add("/home/developer/project/app/src/main/res/drawable/image2.jpg");
                            viewPagerAdapter = new ViewPagerAdapter(ctx, imagePaths);
                            viewPager.setAdapter(viewPagerAdapter);
                        }
                        // The coordinate string is a JSON array holding latitude then longitude,
                        // as strings or numbers. For example, ["12.97","77.59"] gives lat 12.97
                        // and lng 77.59. A non-array or a shorter array throws here. A map not
                        // ready yet gets its marker at lat/lng in onMapReady.
                        if (response.body().getData().getCordString() != null && !response.body().getData().getCordString().isEmpty()) {
                            cords = response.body().getData().getCordString();
                            JsonParser jsonParser = new JsonParser();
                            JsonArray jsonArray = jsonParser.parse(cords).getAsJsonArray();
                            lat = Double.parseDouble(jsonArray.get(0).getAsString());
                            lng = Double.parseDouble(jsonArray.get(1).getAsString());
                            Log.e(TAG, "LAT "+lat+" LNG "+lng);
                            final LatLng cord = new LatLng(lat, lng);
                            if (mMap != null) {
                                mMap.addMarker(new MarkerOptions().position(cord).title(orgName));
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cord, 14.0f));
                            }
                        }else {
                            // Without a coordinate string, the marker goes to the current lat/lng,
                            // which are still the defaults. It is placed now only if the map is
                            // already ready.
                            final LatLng cord = new LatLng(lat, lng);
                            if (mMap != null) {
                                mMap.addMarker(new MarkerOptions().position(cord).title(orgName));
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cord, 14.0f));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OrgRespModel> call, Throwable t) {

            }
        });
    }

    /**
     * Stores the map so that a later profile reply can add its marker. The marker and camera at
     * zoom 14 use whatever lat/lng hold at this moment.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker in Sydney and move the camera
        LatLng cord = new LatLng(lat, lng);
        mMap.addMarker(new MarkerOptions().position(cord).title("Marker in Sydney"));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cord, 14.0f));
    }

    /**
     * Gson request body for the organisation search, sent with the keys keyword, org_id, cord and
     * limit_ar.
     */
    public class SearchData {
        @SerializedName("keyword")
        @Expose
        String keyword;
        @SerializedName("org_id")
        @Expose
        String orgId;
        @SerializedName("cord")
        @Expose
        List<String> cord;
        @SerializedName("limit_ar")
        @Expose
        List<Integer> limit;

        public SearchData(String keyword, String orgId, List<String> cord, List<Integer> limit) {
            this.keyword = keyword;
            this.orgId = orgId;
            this.cord = cord;
            this.limit = limit;
        }

        /**
         * Used by searchApi. cord and limit stay null.
         */
        public SearchData(String keyword, String orgId) {
            this.keyword = keyword;
            this.orgId = orgId;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public List<String> getCord() {
            return cord;
        }

        public void setCord(List<String> cord) {
            this.cord = cord;
        }

        public List<Integer> getLimit() {
            return limit;
        }

        public void setLimit(List<Integer> limit) {
            this.limit = limit;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart rather than onCreate, so the listener is reattached each time the screen
        // starts. Each call replaces the previous listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Reply model for the top-services call: a status plus a list of service_id and value pairs.
     * Only service_id is read in getOrgTopServ.
     */
    public class OrgTopServResp {
        @Expose
        @SerializedName("status")
        int status;

        @Expose
        @SerializedName("data")
        List<OrgTopServ> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<OrgTopServ> getData() {
            return data;
        }

        public void setData(List<OrgTopServ> data) {
            this.data = data;
        }

        class OrgTopServ {
            @Expose
            @SerializedName("service_id")
            String serviceId;

            @Expose
            @SerializedName("value")
            String value;

            public String getServiceId() {
                return serviceId;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    //--------------------- get org top services
    public void getOrgTopServ() {
        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        apiInterface.getOrganisationTopServices(orgId).enqueue(new Callback<OrgTopServResp>() {
            @Override
            public void onResponse(Call<OrgTopServResp> call, Response<OrgTopServResp> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1){
                        // Each returned id is wrapped as a not-yet-loaded ServiceIds and appended
                        // to the shared serviceIds list. The list is never cleared, so repeated
                        // calls would add duplicates.
                        for (int i=0;i< response.body().getData().size();i++){
                            serviceIdsListObj = new ServiceIds(response.body().getData().get(i).getServiceId(), false);
                            serviceIds.add(serviceIdsListObj);
                        }
                        // The adapter is built only after every id has been collected, and it is
                        // built once per successful reply.
                        generateAdapter(null, null, serviceIds);
                    }else {
                        // A reply with any status other than 1 shows a toast. A failed request
                        // shows nothing.
                        Toast.makeText(ctx, "Unable to load top services", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrgTopServResp> call, Throwable t) {

            }
        });
    }

    /**
     * Only serviceIds is used. BookingAdapter receives null for its other two list arguments, and
     * topServRec gets a vertical LinearLayoutManager.
     */
    private void generateAdapter(List<ServicesList> topServices, List<BookingActivity.DocServiceIds> docTopServices, List<ServiceIds> serviceIds) {


        bookingAdapter = new BookingAdapter(context, null, null, serviceIds);

        topServRec.setAdapter(bookingAdapter);
        RecyclerView.LayoutManager topServManager = new LinearLayoutManager(getApplicationContext());
        topServRec.setLayoutManager(topServManager);
    }

    /**
     * Pairs a top-service id with a mutable isLoaded flag. getOrgTopServ creates every instance
     * with the flag set to false.
     */
    public class ServiceIds {
        String serviceId;
        boolean isLoaded = false;

        public ServiceIds(String serviceId, boolean isLoaded) {
            this.serviceId = serviceId;
            this.isLoaded = isLoaded;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public boolean isLoaded() {
            return isLoaded;
        }

        public void setLoaded(boolean loaded) {
            isLoaded = loaded;
        }
    }

}
