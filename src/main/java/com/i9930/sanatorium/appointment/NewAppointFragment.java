/*
 * Shows the upcoming appointments handed over by AppointmentActivity in a vertical RecyclerView,
 * or an empty-state message when there are none. The constructor keeps the list in a field and
 * also saves it in the fragment arguments under "newData". If the field is null, for example after
 * Android recreates the fragment through the no-argument constructor, onCreateView reads the list
 * back from there. getAdapter binds the list to an UpcommingAppointmentAdapter with a
 * LinearLayoutManager.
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
import com.i9930.sanatorium.appointment.adapter.UpcommingAppointmentAdapter;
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

public class NewAppointFragment extends Fragment {
    String TAG = "NewAppointFragment";
    Context context;
    RecyclerView newAppointRv;
    RecyclerView.Adapter newAppointAdapter;
    RecyclerView.LayoutManager newAppointManager;
    /**
     * This is filled only by getNewAppointData, when the response status is 10100.
     */
    List<NewAppointData> appointDataList;
    ShowProgress progress;
    TextView noDataText;
    LinearLayout ll;
    /**
     * This list comes from the constructor, or from the "newData" argument when the fragment is
     * rebuilt.
     */
    List<UpcommingAppointmentData> newAppointmentList;

    /**
     * Android needs a public no-argument constructor to recreate the fragment; it then hands back
     * the arguments saved with it, list included. Built this way with no arguments, the list is
     * null, so the empty state is shown.
     */
    public NewAppointFragment() {
    }

    /**
     * The cast to Serializable throws ClassCastException if the list's runtime type is not
     * Serializable. A null list passes the cast and is stored as null.
     */
    public NewAppointFragment(List<UpcommingAppointmentData> newAppointmentList) {
        Log.e(TAG, "new List " + newAppointmentList);
        this.newAppointmentList = newAppointmentList;
        Bundle args = new Bundle();
        args.putSerializable("newData", (Serializable) newAppointmentList);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "NewAPptFrag");
        View view = inflater.inflate(R.layout.new_appointment, container, false);
        context = view.getContext();
        newAppointRv = (RecyclerView) view.findViewById(R.id.new_appoint_rv);
        noDataText = (TextView) view.findViewById(R.id.past_appoint_no_data_text);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        // The field is used first; the arguments are read only when it is null. The cast is
        // unchecked, so the stored object must really be a list of UpcommingAppointmentData.
        if (newAppointmentList == null && getArguments() != null) {
            newAppointmentList = (List<UpcommingAppointmentData>) getArguments().getSerializable("newData");
        }
        // A null or empty list shows the empty state: the text and ll become visible and the
        // RecyclerView is hidden. For example, size 0 takes the else branch.
        if (newAppointmentList != null && newAppointmentList.size() > 0) {
            getAdapter(newAppointmentList);
        } else {
            noDataText.setVisibility(View.VISIBLE);
            newAppointRv.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }


        return view;
    }


    /*Get new Appoint Data*/
    private void getNewAppointData() {

        // This needs context, which onCreateView sets, before it can create the progress dialog
        // and read preferences.
        progress = new ShowProgress(context);
        progress.showProgressDialog();
        String token = SharedPreferencesMethod.getString(context, "TOKEN");
        String userId = SharedPreferencesMethod.getString(context, "USER_ID");
        String personId = SharedPreferencesMethod.getString(context, "PERSON_ID");
        Log.e(TAG, "userId " + userId + "|  personId " + personId);

        RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).newAppointData(
                token, userId, personId).enqueue(new Callback<NewAppointResponse>() {
            @Override
            public void onResponse(Call<NewAppointResponse> call, Response<NewAppointResponse> response) {
                // Each path hides the progress dialog, so it never stays on screen after the call
                // ends.
                if (response.isSuccessful()) {
                    progress.hideProgressDialog();
                    Log.e(TAG, "response " + new Gson().toJson(response.body()));

                    // Status 10100 only stores the list in appointDataList and leaves the views
                    // unchanged. Status 10002 shows the session dialog, and any other status shows
                    // the empty state.
                    if (response.body().getStatus() == 10100) {
                        appointDataList = response.body().getNewAppointData();
                    } else if (response.body().getStatus() == 10002) {
                        // This cast requires context to be an Activity; otherwise it throws
                        // ClassCastException.
                        new ViewFailDialog().showSessionExpireDialog((Activity) context, response.body().getMsg());
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        newAppointRv.setVisibility(View.GONE);
                        ll.setVisibility(View.VISIBLE);

                    }

                } else {
                    // On an HTTP error the progress dialog is hidden and the error body is logged;
                    // the views are not changed.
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
                // On a network failure the progress dialog is hidden and the error is only logged.
                progress.hideProgressDialog();
                Log.e(TAG, "onFail " + t.toString());

            }
        });

    }


    /*Upcoming appointment adapter*/

    private void getAdapter(List<UpcommingAppointmentData> newAppointmentList) {


        // The adapter gets the same list reference, so it draws whatever that list holds.
        newAppointAdapter = new UpcommingAppointmentAdapter(context,
                newAppointmentList);
        newAppointRv.setAdapter(newAppointAdapter);
        // LinearLayoutManager's default orientation is vertical, so rows stack top to bottom.
        newAppointManager = new LinearLayoutManager(context);
        newAppointRv.setLayoutManager(newAppointManager);
    }


}
