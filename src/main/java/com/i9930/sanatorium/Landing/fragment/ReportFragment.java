package com.i9930.sanatorium.Landing.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.i9930.sanatorium.Landing.adapter.PatientReportAdapter;
import com.i9930.sanatorium.Landing.adapter.PatientReportResponse;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the patient's reports and lists them vertically. A loader is shown while the request is
 * in flight.
 */
public class ReportFragment extends Fragment {

    public static final String TAG = "ReportFragment";

    RecyclerView recyclerView;
    PatientReportAdapter adapter;
    LinearLayout loader;
    List<PatientReportResponse.PatientReportData> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_fragment, container, false);
        recyclerView = view.findViewById(R.id.reportsRv);
        loader = view.findViewById(R.id.loader);

        // The request runs on every view creation, so coming back to this fragment fetches the
        // list again.
        getPatientReports();

        return view;
    }

    /**
     * Reads the stored person id, user id and token, then requests the reports. The loader is
     * shown first and hidden on every outcome while the screen is shown: success, a non-1 status,
     * an HTTP error, or a failed call.
     */
    private void getPatientReports() {

        loader.setVisibility(View.VISIBLE);

        String personId = SharedPreferencesMethod.getString(getContext(), "PERSON_ID");
        String userId = SharedPreferencesMethod.getString(getContext(), "USER_ID");
        String token = SharedPreferencesMethod.getString(getContext(), "TOKEN");

        ApiInterface apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<PatientReportResponse> call = apiService.getPatientReports(personId, token, userId);
        // enqueue returns at once. Retrofit on Android runs these callbacks on the main thread,
        // which is why they can touch views directly.
        call.enqueue(new Callback<PatientReportResponse>() {
            @Override
            public void onResponse(Call<PatientReportResponse> call, Response<PatientReportResponse> response) {
                // A screen left before the answer has no context and no list to fill.
                if (!isAdded()) {
                    return;
                }
                Log.e(TAG, "Patient Reports Response " + new Gson().toJson(response.body()));

                // Status 1 means the list is usable. Any other status shows the server's msg as a
                // toast, and an HTTP error, which has no body, the failure message.
                if (response.isSuccessful() && response.body().getStatus() == 1) {

                    // The field is replaced by the server's list, and the adapter below is built
                    // on that same list object.
                    list = response.body().getList();

                    // Each successful response builds a new adapter and layout manager rather than
                    // updating existing ones.
                    adapter = new PatientReportAdapter(list, getContext());
                    recyclerView.setAdapter(adapter);

                      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                      recyclerView.setLayoutManager(layoutManager);

                    loader.setVisibility(View.GONE);

                } else {
                    loader.setVisibility(View.GONE);
                    Toast.makeText(getContext(), response.isSuccessful() ? response.body().getMsg()
                            : "Something went wrong. Please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PatientReportResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                loader.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong. Please try again later", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Patient Reports Response Fail" + t.getMessage());
            }
        });

    }
}
