/*
 * Loads the logged-in user's relative appointments from the server and shows them in a
 * RecyclerView when the view is created. onCreateView inflates the layout, keeps the list,
 * empty-state text and container views in fields, then starts getRelativeAppointData. That method
 * reads the token and ids from shared preferences and sends an asynchronous Retrofit call. The
 * callback hides the progress dialog and then either hands the returned list to getAdapter, opens
 * a session-expired dialog, or hides the list and shows the ll container.
 */
package com.i9930.sanatorium.appointment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.appointment.adapter.AppointAdapter;
import com.i9930.sanatorium.appointment.models.NewAppointData;
import com.i9930.sanatorium.appointment.models.NewAppointResponse;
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

public class RelativeAppointmentFragment extends Fragment {

    String TAG = "RelativeAppointFragment";
    RecyclerView newAppointRv;
    /**
     * Holds the list from the latest response; it is set only when the status is 10100.
     */
    List<NewAppointData> appointDataList;
    RecyclerView.Adapter newAppointAdapter;
    RecyclerView.LayoutManager newAppointManager;

    Context context;
    ShowProgress progress;
    TextView noDataText;
    LinearLayout ll;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_appointment, container,false);

        // The view's context is reused later for preferences, the progress dialog and the adapter,
        // so it must be set before the fetch below starts.
        context = view.getContext();

        newAppointRv = view.findViewById(R.id.new_appoint_rv);
        noDataText = view.findViewById(R.id.past_appoint_no_data_text);
        ll = view.findViewById(R.id.ll);

        // The call returns before any data arrives and the callback writes to newAppointRv and ll,
        // so those view lookups have to come first; each new view creation sends a fresh request.
        getRelativeAppointData();

        return view;
    }


    private void getRelativeAppointData(){
        // A new dialog is made for each request and kept in a field so that every callback branch
        // can hide this same instance.
        progress = new ShowProgress(context);
        progress.showProgressDialog();

        // All three stored values are passed unchanged as the request arguments.
        String token = SharedPreferencesMethod.getString(context, "TOKEN");
        String userId = SharedPreferencesMethod.getString(context, "USER_ID");
        String personId = SharedPreferencesMethod.getString(context, "PERSON_ID");

        Log.e(TAG,"userId "+userId+"|  personId "+personId);

        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);

        Call <NewAppointResponse> call = apiInterface.relativeAppointData(token, userId, personId);

        call.enqueue(new Callback <NewAppointResponse> () {
            @Override
            public void onResponse(Call <NewAppointResponse> call, Response <NewAppointResponse> response) {
                if(response.isSuccessful()){
                    // The dialog is hidden before the body is checked, so every successful HTTP
                    // reply clears it whatever status it carries.
                    progress.hideProgressDialog();

                    Log.e(TAG,"response "+ new Gson().toJson(response.body()));

                    // Only 10100 fills the list. 10002 opens the session-expired dialog and leaves
                    // the views as they are. Any other status hides the list and shows ll instead.
                    if(response.body().getStatus() == 10100){
                        appointDataList = response.body().getNewAppointData();
                        getAdapter(appointDataList);
                    }
                    else if(response.body().getStatus() == 10002){
                        new ViewFailDialog().showSessionExpireDialog(getActivity(), response.body().getMsg());
                    }
                    else {
                        newAppointRv.setVisibility(View.GONE);
                        ll.setVisibility(View.VISIBLE);
                    }

                }else {
                    // errorBody().string() can throw IOException, which is why this branch is
                    // wrapped; the views are switched before the read so the empty state shows
                    // even if reading fails.
                    try {
                        progress.hideProgressDialog();
                        newAppointRv.setVisibility(View.GONE);
                        ll.setVisibility(View.VISIBLE);
                        Log.e(TAG,"error "+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call <NewAppointResponse> call, Throwable t) {
                // On a network or conversion failure the same empty state is shown as for an HTTP
                // error.
                progress.hideProgressDialog();
                newAppointRv.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                Log.e(TAG,"onFail "+t.toString());
            }
        });
    }

    /**
     * Each call builds a new AppointAdapter tagged "FROM_NEW_APPOINT" and a new vertical
     * LinearLayoutManager, which replace whatever the list showed before.
     */
    private void getAdapter(List <NewAppointData> appointDataList){
        newAppointAdapter = new AppointAdapter(context, appointDataList, "FROM_NEW_APPOINT");
        newAppointRv.setAdapter(newAppointAdapter);

        newAppointManager = new LinearLayoutManager(context);
        newAppointRv.setLayoutManager(newAppointManager);
    }
}
