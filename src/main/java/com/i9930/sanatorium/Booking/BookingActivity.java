/*
 * Shows a booking screen that picks one of four server lookups from the launching intent's "from"
 * extra and fills two recycler lists and a doctor header from the replies. onCreate compares that
 * extra with FORKEYWORD, FORKEYWORD_DOC, FORKEYWORD_ORG and FORPACKAGE, and for a match reads the
 * id or keyword stored under the extra of the same name; any other value, or none, shows a toast
 * and closes the screen. Each fetch builds an ApiInterface from RetrofitClientInstance, enqueues
 * the call, and in the callback hides the loader view and hands a list to generateAdapter,
 * packageAdapter or packageAdapter2. Those install a fresh adapter and layout manager on bookingRv
 * or pkgRv. The doctor path starts two calls at once: one fills the header views, the other fills
 * the service list and the serviceIds list that reveals the doctor layout.
 */
package com.i9930.sanatorium.Booking;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.i9930.sanatorium.Booking.bkModels.BookingResponseByIds;
import com.i9930.sanatorium.Booking.bkModels.packg.PackagesData;
import com.i9930.sanatorium.Booking.bkModels.packg.PackagesResponse;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.search.searchModel.ServicesList;
import com.i9930.sanatorium.search.searchModel.SpecServices;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.ShowProgress;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView bookingRv, pkgRv;
    RecyclerView.LayoutManager bookingManager;
    /**
     * Shared by generateAdapter, packageAdapter and packageAdapter2, so it holds whichever adapter
     * was installed last, on bookingRv or on pkgRv; bookingManager follows the same rule.
     */
    RecyclerView.Adapter bookingAdapter;
    /**
     * Set to this in onCreate and used by the network callbacks for toasts, Glide loads and
     * adapter construction.
     */
    Activity context;
    ShowProgress progress;

    String TAG = "BookingActivity";


    CircleImageView drImg;
    TextView drName, drExp,
            drDept, drEmail,
            drMob, drMed;
    RecyclerView docDegRec;
    /**
     * docMainLay is made visible only by generateAdapter when it gets a non-empty serviceIds list;
     * loader is shown when a request starts and hidden on every reply and failure path.
     */
    LinearLayout docMainLay, loader;
    /**
     * Overwritten by the package fetch and by the organisation fetch, whichever replies with data.
     */
    List<PackagesData> packagesList;
    /**
     * Overwritten by the keyword, doctor and organisation fetches; specServicesList2 is filled
     * only by BookByIds.
     */
    List<ServicesList> specServicesList;
    List<ServicesList> specServicesList2;
    /**
     * One entry per service in the doctor reply, each created with the loaded flag false. Entries
     * are appended and nothing in this class clears the list, so a second doctor reply would add
     * to the first.
     */
    List<DocServiceIds> serviceIds = new ArrayList<>();


    /**
     * Holds only the last DocServiceIds built in the doctor-services loop; every entry also sits
     * in serviceIds.
     */
    DocServiceIds docServiceIds;


    /**
     * Picks the data source from the "from" extra. Views must be looked up before the fetches
     * start, because the callbacks write into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        context = this;
        toolbar = findViewById(R.id.toolbar_normal);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Book Appointment");
        toolbar.setNavigationIcon(R.drawable.toolbar_back_arrow);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        bookingRv = findViewById(R.id.booking_rv);
        pkgRv = findViewById(R.id.pkgRv);
        progress = new ShowProgress(context);
        // The dialog is hidden at once and again in onStart and the callbacks; this class only
        // shows the separate loader view.
        progress.hideProgressDialog();

        drName = findViewById(R.id.drName);
        drExp = findViewById(R.id.drExp);
        drDept = findViewById(R.id.drDept);
        drEmail = findViewById(R.id.drEmail);
        drMob = findViewById(R.id.drMob);
        drMed = findViewById(R.id.drMed);
        drImg = findViewById(R.id.docImg);
        docDegRec = findViewById(R.id.docDegRec);

        docMainLay = findViewById(R.id.docMainLay);
        loader = findViewById(R.id.loader);

        String from = getIntent().getStringExtra("from");
        // The null test comes first so a missing extra falls through to the final branch instead
        // of failing on equals.
        if (from != null && from.equals("FORKEYWORD")) {
            Log.e(TAG, "2.");
            String keyword = getIntent().getStringExtra("FORKEYWORD");
            Log.e(TAG, "from " + from + " keyword " + keyword);
            getBookingData(keyword);
        } else if (from != null && from.equals("FORKEYWORD_DOC")) {
            Log.e(TAG, "2.1.");
            String Id = getIntent().getStringExtra("FORKEYWORD_DOC");
            Log.e(TAG, "from " + from + " keyword " + Id);
            // Both requests run at the same time and their replies may arrive in either order. The
            // header and the service list write to different views, so neither depends on the
            // other.
            getDoctorDetail(Id);
            getBookingDataFromDoc(Id);
        } else if (from != null && from.equals("FORKEYWORD_ORG")) {
            Log.e(TAG, "2.2.");
            String orgId = getIntent().getStringExtra("FORKEYWORD_ORG");
            Log.e(TAG, "from " + from + " keyword " + orgId);
            getBookingDataOrg(orgId);
        } else if (from != null && from.equals("FORPACKAGE")) {
            Log.e(TAG, "3.");
            String pkgId = getIntent().getStringExtra("FORPACKAGE");
            Log.e(TAG, "from " + from + " keyword " + pkgId);
            getPackageData(pkgId);
        } else {
            Log.e(TAG, "4.");
            Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Fetches one doctor's profile and writes it into the header views. Each text field falls back
     * to "N/A" when the server value is null or empty, except experience, which hides its view.
     */
    private void getDoctorDetail(String Id) {
        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);

        Call<ServicesList.DocResp> call = apiInterface.getDocDetails(Id);
        call.enqueue(new Callback<ServicesList.DocResp>() {
            @Override
            public void onResponse(Call<ServicesList.DocResp> call, Response<ServicesList.DocResp> response) {
                Log.e(TAG, "DOC DETAILS RESP " + new Gson().toJson(response.body()));
                if (response.isSuccessful() && !isDestroyed()) {
                    // Only status 10100 fills the header; any other status only shows a toast. A
                    // non-successful HTTP response, or one that arrives after the screen is gone,
                    // changes nothing on screen.
                    if (response.body().getStatus() == 10100) {

                        // A non-empty link is loaded as the photo; otherwise the launcher icon is
                        // drawn center-cropped in the same view.
                        if (response.body().getData().getLink() != null && !response.body().getData().getLink().isEmpty()) {
                            Glide.with(context).load(response.body().getData().getLink()
                                    .toString()).into(drImg);
                        } else {
                            Glide.with(context).load(context.getResources().getDrawable(R.drawable.ic_launcher)).centerCrop().into(drImg);
                        }


                        if (response.body().getData().getName() != null && !response.body().getData().getName().isEmpty()) {
                            drName.setText("Dr. " + response.body().getData().getName() + " ");
                        } else {
                            drName.setText("N/A");
                        }
                        // The spec field is a JSON string holding an object with an "items" array.
                        // Each element is mapped by Gson to a DocEduList, so an array of two
                        // objects yields an adapter with two entries. A parse error is printed and
                        // leaves the degree list without an adapter.
                        if (response.body().getData().getSpecJson() != null && !response.body().getData().getSpecJson().isEmpty()) {
                            List<ServicesList.DocEduList> docEduLists = new ArrayList<>();
                            JSONObject Jobject = null;
                            try {
                                Jobject = new JSONObject(response.body().getData().getSpecJson());
                                JSONArray Jarray = Jobject.getJSONArray("items");
                                for (int i = 0; i < Jarray.length(); i++) {
                                    JSONObject jsonObject = Jarray.getJSONObject(i);
                                    ServicesList.DocEduList model = new Gson().fromJson(jsonObject.toString(), ServicesList.DocEduList.class);
                                    Log.e(TAG, "JSON DOC EDU OBJ " + new Gson().toJson(model));
                                    docEduLists.add(model);
                                }
                                DocDegAdapter adapter = new DocDegAdapter(docEduLists, context);
                                docDegRec.setAdapter(adapter);
                                // The third argument reverses the layout, so the horizontal row
                                // fills from the end rather than the start.
                                docDegRec.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // For an experience value of "5" the view reads "5 Years of experience";
                        // an empty or missing value hides the view instead of showing "N/A".
                        if (response.body().getData().getExp() != null && !response.body().getData().getExp().isEmpty()) {
                            drExp.setText(response.body().getData().getExp() + " Years of experience");
                        } else {
                            drExp.setVisibility(View.GONE);
                        }
                        if (response.body().getData().getDepartment() != null && !response.body().getData().getDepartment().isEmpty()) {
                            drDept.setText(response.body().getData().getDepartment());
                        } else {
                            drDept.setText("N/A");
                        }
                        if (response.body().getData().getEmailId() != null && !response.body().getData().getEmailId().isEmpty()) {
                            drEmail.setText(response.body().getData().getEmailId());
                        } else {
                            drEmail.setText("N/A");
                        }
                        if (response.body().getData().getMobile() != null && !response.body().getData().getMobile().isEmpty()) {
                            drMob.setText(response.body().getData().getMobile());
                        } else {
                            drMob.setText("N/A");

                        }
                        if (response.body().getData().getMedicalId() != null && !response.body().getData().getMedicalId().isEmpty()) {
                            drMed.setText(response.body().getData().getMedicalId());
                        } else {
                            drMed.setText("N/A");
                        }
                    } else {
                        Toast.makeText(context, "Doctor details not found", Toast.LENGTH_SHORT).show();
                    }


                }
            }

            // A network failure leaves the header as laid out and shows no message; only the
            // services call reports problems.
            @Override
            public void onFailure(Call<ServicesList.DocResp> call, Throwable t) {
            }
        });

    }


    /**
     * Loads a package by id and lists its entries in bookingRv. The loader stays visible until one
     * of the reply branches hides it.
     */
    private void getPackageData(String pkgId) {
        loader.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<PackagesResponse> call = apiInterface.getPackageContent(pkgId);
        call.enqueue(new Callback<PackagesResponse>() {
            @Override
            public void onResponse(Call<PackagesResponse> call, Response<PackagesResponse> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "packgResponse " + new Gson().toJson(response.body()));
                    int status = response.body().getStatus();
                    // Only status 10007 carries data. An empty or null package list closes the
                    // screen after the toast.
                    if (status == 10007) {

                        packagesList = response.body().getData();
                        // packageAdapter runs before the loader is hidden, so the list is in place
                        // when the spinner goes away.
                        if (packagesList != null && packagesList.size() > 0) {
                            packageAdapter(packagesList);
                            loader.setVisibility(View.GONE);

                        } else {
                            loader.setVisibility(View.GONE);
                            Toast.makeText(context, "No Data Available", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } else {
                        loader.setVisibility(View.GONE);
                        Toast.makeText(context, "No result found, try again!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On an HTTP error the loader is hidden before reading the error body, so it
                    // is gone even if reading throws IOException.
                    try {
                        loader.setVisibility(View.GONE);
                        Log.e(TAG, "pkg Error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PackagesResponse> call, Throwable t) {
                Log.e(TAG, "packageOnFail " + t.toString());
                Toast.makeText(context, "Coonection Fail", Toast.LENGTH_SHORT).show();
                loader.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Puts package rows into bookingRv, the main list; used by the package-only path.
     */
    private void packageAdapter(List<PackagesData> packagesList) {
        bookingAdapter = new BookingPackageAdapter(context, packagesList);
        bookingRv.setAdapter(bookingAdapter);
        // A new vertical LinearLayoutManager is built each call, replacing any manager set by an
        // earlier list.
        bookingManager = new LinearLayoutManager(getApplicationContext());
        bookingRv.setLayoutManager(bookingManager);
        progress.hideProgressDialog();

    }

    /**
     * Same as packageAdapter but targets pkgRv, so the organisation path can show services and
     * packages in two separate lists.
     */
    private void packageAdapter2(List<PackagesData> packagesList) {
        bookingAdapter = new BookingPackageAdapter(context, packagesList);
        pkgRv.setAdapter(bookingAdapter);
        bookingManager = new LinearLayoutManager(getApplicationContext());
        pkgRv.setLayoutManager(bookingManager);
        progress.hideProgressDialog();

    }


    /**
     * Looks up services by keyword and shows them in bookingRv. It passes no service ids, so the
     * doctor layout stays in its initial visibility.
     */
    private void getBookingData(String keyword) {
        Log.e(TAG, "getBookingData(String keyword)");

        loader.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<SpecServices> call = apiInterface.getDoctorServices(keyword);
        call.enqueue(new Callback<SpecServices>() {
            @Override
            public void onResponse(Call<SpecServices> call, Response<SpecServices> response) {
                if (response.isSuccessful()) {
                    progress.hideProgressDialog();
                    Log.e(TAG, "response gbd " + new Gson().toJson(response.body()));
                    int status = response.body().getStatus();
                    // Status 10007 carries data. An empty list finishes the screen, while any other
                    // status only shows a toast and keeps it open.
                    if (status == 10007) {
                        specServicesList = response.body().getServices();
                        if (specServicesList != null && specServicesList.size() > 0) {
                            Log.e(TAG, "before generateAdapter");
                            generateAdapter(specServicesList, null);
                            loader.setVisibility(View.GONE);

                        } else {
                            loader.setVisibility(View.GONE);
                            Toast.makeText(context, "No Data Available", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        loader.setVisibility(View.GONE);

                        Toast.makeText(context, "No result found, try again!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        loader.setVisibility(View.GONE);
                        progress.hideProgressDialog();

                        Log.e(TAG, "error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<SpecServices> call, Throwable t) {
                // A failed connection hides the spinners without a toast, leaving an empty list on
                // screen.
                Log.e(TAG, "onFail " + t.toString());
                progress.hideProgressDialog();
                loader.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Loads the services of one doctor. Besides the list, it records each service id with a false
     * loaded flag in serviceIds and passes that list on, which is what makes the doctor header
     * visible.
     */
    private void getBookingDataFromDoc(String doc_id) {
        loader.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<SpecServices> call = apiInterface.getDoctorServicesEase(doc_id);

        call.enqueue(new Callback<SpecServices>() {
            @Override
            public void onResponse(Call<SpecServices> call, Response<SpecServices> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "response gbd " + new Gson().toJson(response.body()));
                    int status = response.body().getStatus();
                    if (status == 10007) {
                        specServicesList = response.body().getServices();
                        // The null test sits in the loop condition, so a null list skips the loop.
                        // With three services, three DocServiceIds are appended, one per index, in
                        // server order.
                        for (int k = 0; specServicesList != null && k < specServicesList.size(); k++) {
                            docServiceIds = new DocServiceIds(response.body().getServices().get(k).getServiceId(), false);
                            serviceIds.add(docServiceIds);
                        }
                        Log.e(TAG, "SERV LISTTT " + new Gson().toJson(serviceIds));

                        // A null or empty service list closes the screen after the toast, even
                        // though the header call may still be in flight.
                        if (specServicesList != null && specServicesList.size() > 0) {
                            Log.e(TAG, "before generateAdapter");

                            generateAdapter(specServicesList, serviceIds);
                            loader.setVisibility(View.GONE);


                        } else {
                            loader.setVisibility(View.GONE);

                            Toast.makeText(context, "No Data Available", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        loader.setVisibility(View.GONE);

                        Toast.makeText(context, "No result found, try again!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        loader.setVisibility(View.GONE);
                        progress.hideProgressDialog();

                        Log.e(TAG, "error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<SpecServices> call, Throwable t) {
                Log.e(TAG, "onFail " + t.toString());
                progress.hideProgressDialog();
                loader.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Loads an organisation's services into bookingRv and its packages into pkgRv. The two parts
     * are checked separately, so either list can appear without the other.
     */
    private void getBookingDataOrg(String orgId) {
        loader.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<SpecServices> call = apiInterface.getOrgServices(orgId);
        call.enqueue(new Callback<SpecServices>() {
            @Override
            public void onResponse(Call<SpecServices> call, Response<SpecServices> response) {
                if (response.isSuccessful()) {
                    progress.hideProgressDialog();
                    Log.e(TAG, "response gbd " + new Gson().toJson(response.body()));
                    int status = response.body().getStatus();
                    if (status == 10007) {

                        // No services means bookingRv gets no adapter and no message; only a
                        // missing package list produces a toast.
                        if (response.body().getServices() != null && !response.body().getServices().isEmpty()) {
                            specServicesList = response.body().getServices();
                            generateAdapter(specServicesList, null);
                            loader.setVisibility(View.GONE);
                        }
                        if (response.body().getPackages() != null && !response.body().getPackages().isEmpty()) {
                            packagesList = response.body().getPackages();
                            packageAdapter2(packagesList);
                            loader.setVisibility(View.GONE);
                        } else {
                            loader.setVisibility(View.GONE);
                            Toast.makeText(context, "No Packages Data Available", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        loader.setVisibility(View.GONE);
                        Toast.makeText(context, "No result found, try again!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        loader.setVisibility(View.GONE);
                        progress.hideProgressDialog();

                        Log.e(TAG, "error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<SpecServices> call, Throwable t) {
                Log.e(TAG, "onFail " + t.toString());
                progress.hideProgressDialog();
                loader.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Installs a BookingAdapter on bookingRv for the given services. serviceIds may be null; only
     * the doctor path passes a non-empty list, and only then is docMainLay revealed.
     */
    private void generateAdapter(List<ServicesList> specServicesList, List<DocServiceIds> serviceIds) {


        // The layout is only ever made visible here, never hidden, so once shown it stays for the
        // life of the screen.
        if (serviceIds != null && serviceIds.size() > 0) {
            docMainLay.setVisibility(View.VISIBLE);
        }

        // The last argument is passed as null on every call from this class.
        bookingAdapter = new BookingAdapter(context, specServicesList, serviceIds,null);
        bookingRv.setAdapter(bookingAdapter);
        bookingManager = new LinearLayoutManager(getApplicationContext());
        bookingRv.setLayoutManager(bookingManager);
    }

    /**
     * Requests services for an organisation and service id pair and lists them through
     * generateAdapter. Success here is status 1 rather than the 10007 used by the other service
     * fetches.
     */
    private void BookByIds(String orgId, String serviceId) {

        loader.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<BookingResponseByIds> call = apiInterface.getBookingById(orgId, serviceId);
        call.enqueue(new Callback<BookingResponseByIds>() {
            @Override
            public void onResponse(Call<BookingResponseByIds> call, Response<BookingResponseByIds> response) {
                if (response.isSuccessful()) {
                    progress.hideProgressDialog();
                    Log.e(TAG, "Inside BookByIds method");
                    Log.e(TAG, "response " + new Gson().toJson(response.body()));
                    int status = response.body().getStatus();

                    if (status == 1) {
                        specServicesList2 = response.body().getData();
                        Log.e(TAG, "specServicesList " + response.body().getData());

                        // An empty or null list closes the screen after the toast, matching the
                        // keyword and doctor paths.
                        if (specServicesList2 != null && specServicesList2.size() > 0) {
                            generateAdapter(specServicesList2, null);
                            loader.setVisibility(View.GONE);

                        } else {
                            loader.setVisibility(View.GONE);

                            Toast.makeText(context, "No Data Available", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        loader.setVisibility(View.GONE);

                        Toast.makeText(context, "No result found, try again!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        loader.setVisibility(View.GONE);
                        progress.hideProgressDialog();

                        Log.e(TAG, "error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<BookingResponseByIds> call, Throwable t) {
                // On failure both the loader and the dialog are hidden, and only a log line
                // records the cause.
                loader.setVisibility(View.GONE);
                progress.hideProgressDialog();
                Log.e(TAG, "onFail " + t.toString());
            }
        });


    }


    /**
     * The navigation listener is set again on every start; each call replaces the previous
     * listener, so the back arrow always runs onBackPressed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        progress.hideProgressDialog();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    // Service id paired with a loaded flag
    public class DocServiceIds {
        /**
         * As an inner non-static class, each instance keeps a reference to the activity that
         * created it.
         */
        String serviceId;
        /**
         * The constructor always overwrites this default, so the starting value comes from the
         * caller; the doctor path passes false.
         */
        boolean isLoaded = false;

        public DocServiceIds(String serviceId, boolean isLoaded) {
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
