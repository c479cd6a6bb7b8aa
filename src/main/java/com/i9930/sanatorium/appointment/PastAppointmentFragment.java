/*
 * Shows the past appointments handed in by whoever creates it, in a RecyclerView backed by
 * PastAppointsAdapter, or an empty-state layout when there are none. The list comes from the
 * constructor, or, when the framework recreates the fragment, from the arguments bundle that the
 * constructor filled. A separate fetch method asks the server for past appointments while showing
 * a progress dialog, and switches to the empty state when the reply has no data or the request
 * fails.
 */
package com.i9930.sanatorium.appointment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.i9930.sanatorium.Landing.models.UpcommingAppointmentData;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.appointment.adapter.PastAppointsAdapter;
import com.i9930.sanatorium.appointment.models.NewAppointData;
import com.i9930.sanatorium.appointment.models.NewAppointResponse;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ShowProgress;
import com.i9930.sanatorium.utility.ViewFailDialog;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PastAppointmentFragment extends Fragment {

    String TAG = "PastAppointmentFragment";
    Context context;
    RecyclerView pastAppointRv;
    RecyclerView.Adapter pastAppointAdapter;
    RecyclerView.LayoutManager pastAppointManager;
    List<NewAppointData> appointDataList;
    List<UpcommingAppointmentData> pastAppointmentList;
    ShowProgress progress;
    TextView noDataText;
    LinearLayout ll;

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment; it
     * then hands back the arguments saved with it, list included. Built this way with no
     * arguments, the list is null, so the empty-state layout is shown.
     */
    public PastAppointmentFragment() {
    }

    /**
     * The caller's list is kept by reference, not copied, and also put in the arguments so that a
     * recreated fragment gets it back.
     */
    public PastAppointmentFragment(List<UpcommingAppointmentData> pastData) {
        Log.e(TAG, "pastList "+pastData);
        this.pastAppointmentList = pastData;
        Bundle args = new Bundle();
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        args.putSerializable("pastData", (Serializable) pastData);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "pastAPptFrag");
        View v = inflater.inflate(R.layout.new_appointment, container, false);
        // Taken from the inflated view; the adapter, the progress dialog and the preference reads
        // all use it.
        context = v.getContext();
        pastAppointRv = v.findViewById(R.id.new_appoint_rv);
        noDataText = v.findViewById(R.id.past_appoint_no_data_text);
        ll = v.findViewById(R.id.ll);
        // The field set by the constructor takes priority; the arguments are read only when the
        // fragment was built through the no-argument constructor.
        if(pastAppointmentList==null && getArguments()!=null) {
            pastAppointmentList = (List<UpcommingAppointmentData>) getArguments().getSerializable("pastData");
        }

        // A null or empty list hides the RecyclerView and shows the empty-state layout instead.
        if(pastAppointmentList!=null && pastAppointmentList.size()>0) {
            getAdapter(pastAppointmentList);
        }else {
            ll.setVisibility(View.VISIBLE);
            pastAppointRv.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * The progress dialog is shown before the request and hidden in most reply branches; the
     * request uses the token, user id and person id stored in preferences.
     */
    private void getPastAppointData() {

        progress = new ShowProgress(context);
        progress.showProgressDialog();

        String token = SharedPreferencesMethod.getString(context, "TOKEN");
        String userId = SharedPreferencesMethod.getString(context, "USER_ID");
        String personId = SharedPreferencesMethod.getString(context, "PERSON_ID");

        Log.e(TAG, "userId " + userId + "|  personId " + personId);

        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        apiInterface.pastAppointData(token, userId, personId).enqueue(new Callback<NewAppointResponse>() {
            @Override
            public void onResponse(Call<NewAppointResponse> call, Response<NewAppointResponse> response) {
                if(response.isSuccessful()) {
                    Log.e(TAG, "response " + new Gson().toJson(response.body()));
                    // On 10100 with data, the list is kept in appointDataList, and the views are
                    // not changed in that branch.
                    if(response.body().getStatus() == 10100) {
                        progress.hideProgressDialog();
                        // A null or empty data list switches to the empty state.
                        if(response.body().getNewAppointData()!= null && response.body().getNewAppointData().size()>0 ) {
                            appointDataList = response.body().getNewAppointData();
                        }else {
                            //no data
                            ll.setVisibility(View.VISIBLE);
                            pastAppointRv.setVisibility(View.GONE);
                        }
                    } else if(response.body().getStatus() == 10002) {
                        // Session expiry opens the shared session-expired dialog with the server's
                        // message.
                        new ViewFailDialog().showSessionExpireDialog((Activity) context, response.body().getMsg());
                    }else {
                        progress.hideProgressDialog();
                        ll.setVisibility(View.VISIBLE);
                        pastAppointRv.setVisibility(View.GONE);
                    }
                }else {
                    // A non-2xx reply hides the progress dialog and logs the error body, leaving
                    // the views as they are.
                    try {
                        progress.hideProgressDialog();
                        Log.e(TAG, "error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<NewAppointResponse> call, Throwable t) {
                // A transport failure hides the progress dialog and shows the empty state.
                progress.hideProgressDialog();
                Log.e(TAG, "onFail "+t.toString());
                ll.setVisibility(View.VISIBLE);
                pastAppointRv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the adapter with the token and user id from preferences and a null last argument,
     * then attaches a default vertical LinearLayoutManager.
     */
    private void getAdapter(List<UpcommingAppointmentData> pastAppointmentList) {
        pastAppointAdapter = new PastAppointsAdapter(context, pastAppointmentList, SharedPreferencesMethod.getString(context, "TOKEN"),
                SharedPreferencesMethod.getString(context, "USER_ID"), null);
        pastAppointRv.setAdapter(pastAppointAdapter);
        pastAppointManager = new LinearLayoutManager(context);
        pastAppointRv.setLayoutManager(pastAppointManager);
    }
}
