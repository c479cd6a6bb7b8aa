/*
 * Shows a user's relatives in a RecyclerView and lets each row be edited or deleted from a popup
 * menu. onBindViewHolder fills a row from one FetchRelativesData entry and turns its numeric ID
 * type into a label. The menu either opens EditRelativeActivity with that entry as a Parcelable
 * extra, or goes through deleteAlert, which asks for confirmation and then calls deleteRelative.
 * The adapter never edits the list itself; after a successful delete it restarts ProfileActivity
 * instead, and on errors it shows a toast or finishes the host activity.
 */
package com.i9930.sanatorium.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.profile.models.relative.DeleteRelative;
import com.i9930.sanatorium.profile.models.relative.FetchRelativesData;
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

public class RelativeAdapter extends RecyclerView.Adapter<RelativeAdapter.ViewHolder> {
    String TAG = "RelativeAdapter";
    /**
     * Kept as an Activity rather than a plain Context because the delete callbacks call
     * startActivity, finish and finishAffinity on it.
     */
    Activity context;
    /**
     * Held by reference and shown as given; a null list is treated as empty by getItemCount.
     */
    List<FetchRelativesData> fetchRelativesData;
    /**
     * One progress dialog serves every delete request; deleteAlert shows it and each callback
     * branch hides it.
     */
    ShowProgress progress;

    public RelativeAdapter(Activity context, List<FetchRelativesData> fetchRelativesData) {
        this.context = context;
        this.fetchRelativesData = fetchRelativesData;
        progress = new ShowProgress(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.profile_relative_rv_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.relativeName.setText(fetchRelativesData.get(position).getFirstName());
        holder.relativeRelation.setText(fetchRelativesData.get(position).getRelationType());
        holder.relativeGender.setText(fetchRelativesData.get(position).getGender());
        holder.relativeEmail.setText(fetchRelativesData.get(position).getEmailId());
        holder.relativeMobile.setText(fetchRelativesData.get(position).getMobile());
        // getidProofNo returns the same field as getIdProofNo, so this shows the proof number
        // whatever the ID type is.
        holder.relativeAadhar.setText(fetchRelativesData.get(position).getidProofNo());

        // The ID type is compared as a string with the literal first, so a null idType matches no
        // branch and shows "No Data". For example "3" shows "Passport ID", and "7" or "" shows "No
        // Data".
        if ("1".equals(fetchRelativesData.get(position).getIdType())) {
            holder.proofType.setText("Aadhar Card");
        } else if ("2".equals(fetchRelativesData.get(position).getIdType())) {
            holder.proofType.setText("Pan Card");
        } else if ("3".equals(fetchRelativesData.get(position).getIdType())) {
            holder.proofType.setText("Passport ID");
        } else if ("4".equals(fetchRelativesData.get(position).getIdType())) {
            holder.proofType.setText("Driving Licence");
        } else if ("5".equals(fetchRelativesData.get(position).getIdType())) {
            holder.proofType.setText("Other");
        }else {
            holder.proofType.setText("No Data");
        }


        holder.menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The popup is anchored to the row's options text, so it opens next to the row
                // that was tapped.
                PopupMenu menu = new PopupMenu(context, holder.menuText);
                menu.inflate(R.menu.relative_rv_menu);

                //adding click listener
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_item_relative_delete:
                                // The server call needs both the patient id and the relative id of
                                // this row's entry.
                                deleteAlert(fetchRelativesData.get(position).getPatient_id(),fetchRelativesData.get(position).getRelativeId());
                                break;

                            case R.id.menu_item_relative_edit:

                                Intent intent = new Intent(context, EditRelativeActivity.class);
                                // The flag extra tells the edit screen it was opened from this
                                // list. The second extra passes the whole entry through its
                                // Parcelable implementation.
                                intent.putExtra("FROMEDITRELATIVE", "FROMEDITRELATIVE");
                                intent.putExtra("POSITION", fetchRelativesData.get(position));
                                context.startActivity(intent);
                                break;
                        }
                        return false;
                    }
                });
                //displaying the popup
                menu.show();

            }
        });


    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list give a count of 0.
        if (fetchRelativesData != null && fetchRelativesData.size()>0)
            return fetchRelativesData.size();
        else
            return 0;
    }

    /**
     * Reuses the remove-cart dialog layout and replaces its message and button text.
     */
    private void deleteAlert(String pateintId,String relativeId) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_remove_cart);

        TextView textView = dialog.findViewById(R.id.txt_dialog);

        textView.setText("Do you really want to delete this Relative");
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnDelete = dialog.findViewById(R.id.btn_remove);
        btnDelete.setText("Delete");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown before the request is queued. The confirmation
                // dialog is closed at once because the request runs asynchronously and its
                // callbacks hide the progress.
                progress.showProgressDialog("Deleting Data...");
                deleteRelative(pateintId,relativeId);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void deleteRelative(String patientId, String relativeId) {
        // A new ApiInterface is created from the shared Retrofit instance on each delete.
        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        // The token and user id are read from shared preferences under the keys "TOKEN" and
        // "USER_ID" and sent with the row's patient and relative ids.
        Call<DeleteRelative> deleteRelativeCall = apiInterface.deleteRelative(
                SharedPreferencesMethod.getString(context, "TOKEN"),
                SharedPreferencesMethod.getString(context, "USER_ID"),
                patientId,
                relativeId
        );

        // Retrofit on Android delivers these callbacks on the main thread, so they can show toasts
        // and start or finish activities directly.
        deleteRelativeCall.enqueue(new Callback<DeleteRelative>() {
            // finishAffinity, used below, needs API level 16, which is JELLY_BEAN.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<DeleteRelative> call, Response<DeleteRelative> response) {
                if (response.isSuccessful()){
                    // Progress is hidden before the status is checked. A status that matches none
                    // of the three codes therefore only hides it and does nothing else.
                    progress.hideProgressDialog();

                    Log.e(TAG,"response "+new Gson().toJson(response.body()));
                    // On 10100 a new ProfileActivity is started and finishAffinity closes this
                    // activity and those below it in the task, leaving the new profile screen as
                    // the only one in the task.
                    if (response.body().getStatus() == 10100){
                        Toast.makeText(context, "Successful Deleted", Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context,ProfileActivity.class));
                        context.finishAffinity();
                    }else if (response.body().getStatus() == 10101){
                        Toast.makeText(context, "Failed to Delete", Toast.LENGTH_SHORT).show();
                    }else if (response.body().getStatus() == 10002){
                        ViewFailDialog dialog = new ViewFailDialog();
                        dialog.showSessionExpireDialog(context,"Session Expired,Please Login");
                    }
                }else{
                    // For a non-2xx reply the error body is logged. Reading it can throw
                    // IOException, and in that case the catch skips the finish call that follows.
                    try {
                        progress.hideProgressDialog();
                        Toast.makeText(context, "Something went wrong,try again later", Toast.LENGTH_SHORT).show();
                        Log.e(TAG,"error "+response.errorBody().string());
                        context.finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DeleteRelative> call, Throwable t) {
                // A network failure or exception is handled like an HTTP error, but with no error
                // body to log.
                progress.hideProgressDialog();
                Log.e(TAG,"delete onFail "+t.toString());
                Toast.makeText(context, "Something went wrong,try again later", Toast.LENGTH_SHORT).show();
                context.finish();
            }
        });
    }

    /**
     * Looks up the row's views once per holder, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView relativeName, relativeRelation, relativeGender, relativeEmail, relativeMobile, relativeAadhar, menuText,proofType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeName = itemView.findViewById(R.id.relative_name);
            relativeRelation = itemView.findViewById(R.id.relative_relation);
            relativeGender = itemView.findViewById(R.id.relative_gender);
            relativeEmail = itemView.findViewById(R.id.relative_email);
            relativeMobile = itemView.findViewById(R.id.relative_mobile);
            relativeAadhar = itemView.findViewById(R.id.relative_aadhar);
            menuText = itemView.findViewById(R.id.textViewOptions);
            proofType = itemView.findViewById(R.id.proofType);

        }
    }
}
