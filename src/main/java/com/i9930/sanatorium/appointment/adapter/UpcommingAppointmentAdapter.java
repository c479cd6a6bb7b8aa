/*
 * Shows a list of upcoming appointments as cards and lets the user reschedule, cancel or open each
 * one. onBindViewHolder fills a card and wires its listeners: the edit icon opens a dialog
 * prefilled with the row's date and time, the pickers rewrite those fields, and save hands the
 * values to saveEditedDateAndTime, which posts them with Retrofit and updates the row on success.
 * Tapping a card toggles its cancel button, which leads through cancelApptmnt to a cancel request
 * and removal of the row; a long press opens the full appointment screen. The dialog views,
 * myCalendar, hour and minute are adapter fields, so each opened edit dialog overwrites them and
 * the picker callbacks act on the most recent dialog.
 */
package com.i9930.sanatorium.appointment.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.Landing.models.EditUpcommingApptsData;
import com.i9930.sanatorium.Landing.models.EditUpcommingApptsResponse;
import com.i9930.sanatorium.Landing.models.UpcommingAppointmentData;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.appointment.NewAppointmentsFullActivity;
import com.i9930.sanatorium.appointment.models.SaveEditedUpcommingApptsResponse;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ShowProgress;
import com.i9930.sanatorium.utility.ViewFailDialog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcommingAppointmentAdapter extends RecyclerView.Adapter<UpcommingAppointmentAdapter.ViewHolder> {
    /**
     * appointmentId is overwritten on each edit click and read by getDataToSet; userId and token
     * go into every request this adapter makes.
     */
    String TAG = UpcommingAppointmentAdapter.class.getSimpleName(), appointmentId,userId, token;
    List<UpcommingAppointmentData> upcommingAppointmentData;
    Context ctx;
    /**
     * Filled only by the success callback in getDataToSet, so it stays null until such a response
     * has arrived.
     */
    EditUpcommingApptsData dateAndTime;
    /**
     * These hold the views of the edit dialog opened last; updateLabel and the time picker
     * callback write to them rather than to a view captured per dialog.
     */
    TextView save, cancel;
    EditText date, time;
    /**
     * Recreated as the current moment on each edit click; the date picker sets its year, month and
     * day, and the time picker takes its starting hour and minute from it.
     */
    Calendar myCalendar;
    int hour;
    int minute;
    String updatedTime;
    String varDateToBeSaved;
    String varTimeToBeSaved;
    /**
     * Written by the save listener; cancelApptmnt logs them too, so that log shows whatever the
     * last save produced.
     */
    String dateToBeSaved,timeToBeSaved;
    Date dateToBeSavedNew;
    /**
     * Only checked for null in getItemCount; any non-null value caps the list at three rows.
     */
    String dashboard;
    String isPaid;
    String isAttnd;
    String isCnf;
    String isCanceled;

    /**
     * Reads the user id and token from shared preferences; dashboard stays null, so every row in
     * the list is shown.
     */
    public UpcommingAppointmentAdapter(Context ctx, List<UpcommingAppointmentData> upcommingAppointmentData) {
        this.ctx = ctx;
        this.upcommingAppointmentData = upcommingAppointmentData;
        this.userId = SharedPreferencesMethod.getString(ctx, "USER_ID");
        this.token = SharedPreferencesMethod.getString(ctx, "TOKEN");
    }

    /**
     * Takes the credentials from the caller instead of shared preferences, and a dashboard value
     * that limits the number of rows.
     */
    public UpcommingAppointmentAdapter(Context ctx, List<UpcommingAppointmentData> upcommingAppointmentData, String token, String userId, String dashboard) {
        this.ctx = ctx;
        this.upcommingAppointmentData = upcommingAppointmentData;
        this.token = token;
        this.userId = userId;
        this.dashboard = dashboard;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(ctx).inflate(R.layout.card_upcomming_appointment, parent, false);
        return new UpcommingAppointmentAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull UpcommingAppointmentAdapter.ViewHolder holder, int position) {
        Log.e(TAG, "INSIDE LOOP position " + position);
        holder.patientName.setText(upcommingAppointmentData.get(position).getFirstName());
        // A row with a service name is labelled as a service; any other row is labelled as a
        // package and shows the package name, which may itself be null.
        if (upcommingAppointmentData.get(position).getServiceName() != null) {
            holder.servTv.setText("Service");
            holder.service.setText(upcommingAppointmentData.get(position).getServiceName());
        } else {
            holder.servTv.setText("Package");
            holder.service.setText(upcommingAppointmentData.get(position).getPackageName());
        }
        holder.apptDate.setText(upcommingAppointmentData.get(position).getAppDate());
        holder.apptTime.setText(upcommingAppointmentData.get(position).getAppTime());
        // The attended, paid and confirmed flags are shown as the raw strings from the data
        // object, with no mapping.
        holder.isAttended.setText(upcommingAppointmentData.get(position).getIsAttended());
        holder.isPaid.setText(upcommingAppointmentData.get(position).getIsPaid());
        holder.status.setText(upcommingAppointmentData.get(position).getIsConfirmed());
        // The listener captures the position this card was bound at; a later notifyDataSetChanged
        // rebinds the cards and so refreshes these captured positions.
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCalendar = Calendar.getInstance();
                // Month values from DatePicker and Calendar.MONTH are both zero-based, so they
                // pass through unchanged before updateLabel writes the yyyy-MM-dd text.
                DatePickerDialog.OnDateSetListener todate = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel();
                    }
                };

                Dialog dialog = new Dialog(ctx);
                dialog.setContentView(R.layout.edit_upcomming_appts);
                // These locals shadow the fields of the same names and are captured by the save
                // listener below. Each dialog therefore sends the flags of the row it was opened
                // from; of the fields, only appointmentId takes the row's id, for getDataToSet.
                String appointmentId = upcommingAppointmentData.get(position).getAppointmentId();
                UpcommingAppointmentAdapter.this.appointmentId = appointmentId;
                String isPaid = upcommingAppointmentData.get(position).getIsPaid();
                String isAttnd = upcommingAppointmentData.get(position).getIsAttended();
                String isCanceled = upcommingAppointmentData.get(position).getIsCancelled();
                String isCnf= upcommingAppointmentData.get(position).getIsConfirmed();

                Log.e(TAG, "apppt Id " + appointmentId);
                save = dialog.findViewById(R.id.savebtnTv);
                cancel = dialog.findViewById(R.id.cancelbtnTv);
                date = dialog.findViewById(R.id.dateEt);
                time = dialog.findViewById(R.id.timeEt);
                dialog.setCanceledOnTouchOutside(true);
                // The transparent window background lets the layout's own card shape show instead
                // of the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();


                date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(
                                ctx, todate, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // The earliest selectable day is the one containing now plus 100000000 ms,
                        // about 27.8 hours; at 23:00 that lands after 02:00 two days later, so
                        // tomorrow is disabled too.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 100000000);

                        datePickerDialog.show();
                    }
                });

                time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taken from myCalendar, which still holds the clock time of the edit
                        // click, so the picker opens at the current hour and minute, not the
                        // appointment's.
                        hour = myCalendar.get(Calendar.HOUR_OF_DAY);
                        minute = myCalendar.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(ctx, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                                // Hour 9 and minute 5 give 09:05; seconds are then appended, so
                                // the field always ends up as HH:mm:ss, here 09:05:00.
                                String formattedTime = String.format(Locale.US, "%02d:%02d", i, i1);
                                if(hour<10){
                                    UpcommingAppointmentAdapter.this.time.setText(formattedTime+":"+"00");
                                    updatedTime = formattedTime+":"+"00";
                                }else {
                                    UpcommingAppointmentAdapter.this.time.setText(formattedTime+":"+"00");
                                    updatedTime = formattedTime+":"+"00";
                                }
                                UpcommingAppointmentAdapter.this.time.setText(updatedTime);
                            }
                        }, hour, minute, true);
                        timePickerDialog.show();
                    }
                });
                    // The fields start with the row's stored date and time, so saving without
                    // touching either picker sends these values back.
                    varDateToBeSaved = upcommingAppointmentData.get(position).getAppDate();
                    varTimeToBeSaved = upcommingAppointmentData.get(position).getAppTime();

                    Log.e(TAG, "varDateToBeSaved varTimeToBeSaved " + varDateToBeSaved + varTimeToBeSaved);
                    date.setText(varDateToBeSaved);
                    time.setText(varTimeToBeSaved);

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // DateFormat.parse(String) reads from the start of the text and ignores
                        // anything after the matched yyyy-MM-dd part.
                        SimpleDateFormat ipFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // The Z is a quoted literal, so the output is the local midnight of the
                        // chosen day written as yyyy-MM-ddT00:00:00.000Z, with no time zone
                        // conversion.
                        SimpleDateFormat opFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                        dateToBeSaved = UpcommingAppointmentAdapter.this.date.getText().toString();
                        // The field must hold yyyy-MM-dd for this parse. If parsing fails,
                        // nothing is sent and the dialog stays open for a picked date.
                        try {
                            dateToBeSavedNew = ipFormat.parse(dateToBeSaved);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            Toast.makeText(ctx, "Please select a date", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        dateToBeSaved = opFormat.format(dateToBeSavedNew);
                        timeToBeSaved = UpcommingAppointmentAdapter.this.time.getText().toString();
                        Log.e(TAG,"date time from pickers "+dateToBeSaved+" "+timeToBeSaved);
                        // The dialog closes right after the request is queued; the row only
                        // changes when the response reports success.
                        saveEditedDateAndTime(dateToBeSaved,timeToBeSaved, position, appointmentId,isPaid,isAttnd,isCnf,isCanceled);
                        dialog.dismiss();
                    }

                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });

        // A tap shows the hidden cancel button, and a second tap hides it again.
        holder.pCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cancelBtn1.getVisibility() == View.GONE) {
                    holder.cancelBtn1.setVisibility(View.VISIBLE);
                } else {
                    holder.cancelBtn1.setVisibility(View.GONE);
                }
            }
        });

        holder.cancelBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The appointment object is passed as well as its id so that a successful cancel
                // can remove that exact object from the list.
                cancelApptmnt(upcommingAppointmentData.get(position).getAppointmentId(), holder.cancelBtn1, upcommingAppointmentData.get(position));
            }
        });


        holder.pCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens the full view with this row's data as an extra; returning
                // true consumes the press so the tap listener does not also run.
                ctx.startActivity(new Intent(ctx, NewAppointmentsFullActivity.class).putExtra("FromAppointActivity", upcommingAppointmentData.get(position)));
                return true;
            }
        });

    }


    /**
     * Asks for confirmation, then on yes sends the cancel request; the row leaves the list only
     * when the server reports success, and the other status values just hide the button and
     * rebind.
     */
    private void cancelApptmnt(final String appointmentId, CardView cancelBtn, final UpcommingAppointmentData appointment) {

        final Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.cancel_appt_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog and the cancel button are cleared before the request is
                // sent, so nothing on screen waits for the response.
                dialog.cancel();
                dialog.dismiss();
                if (cancelBtn.getVisibility() == View.VISIBLE) {
                    cancelBtn.setVisibility(View.GONE);
                }
                ApiInterface service = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);

                Log.e(TAG,"Data : "+userId+" "+appointmentId+" "+timeToBeSaved+" "+dateToBeSaved);
                retrofit2.Call<SaveEditedUpcommingApptsResponse> call = service.cancelAppts(appointmentId, token, userId);
                call.enqueue(new Callback<SaveEditedUpcommingApptsResponse>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<SaveEditedUpcommingApptsResponse> call, @NonNull Response<SaveEditedUpcommingApptsResponse> response) {
                        if (response.isSuccessful()) {
                            Log.e(TAG, "INSIDE saveEditedDateAndTime()");
                            Log.e(TAG, "response " + new Gson().toJson(response.body()));
                            // Status 10100 removes the row; 10101 and 3 keep it and show different
                            // toasts; 10002 opens the session expiry dialog; any other status does
                            // nothing visible.
                            if(response.body().getStatus() == 10100){
                                dialog.dismiss();
                                dialog.cancel();
                                if (cancelBtn.getVisibility() == View.VISIBLE) {
                                    cancelBtn.setVisibility(View.GONE);
                                }
                                // The cancelled appointment leaves the list before the rebind.
                                upcommingAppointmentData.remove(appointment);
                                notifyDataSetChanged();
                                Toast.makeText(ctx, "Your Appointment is Cancelled", Toast.LENGTH_LONG).show();
                            }
                            else if(response.body().getStatus() == 10101){
                                dialog.cancel();
                                dialog.dismiss();
                                if (cancelBtn.getVisibility() == View.VISIBLE) {
                                    cancelBtn.setVisibility(View.GONE);
                                }
                                notifyDataSetChanged();
                                Toast.makeText(ctx, "Unable to cancel", Toast.LENGTH_SHORT).show();
                            }
                            else if(response.body().getStatus() == 3){
                                dialog.cancel();
                                dialog.dismiss();
                                if (cancelBtn.getVisibility() == View.VISIBLE) {
                                    cancelBtn.setVisibility(View.GONE);
                                }
                                notifyDataSetChanged();
                                Toast.makeText(ctx, "You cannot cancel this appointment", Toast.LENGTH_SHORT).show();
                            } else if (response.body().getStatus() == 10002) {
                                // The cast needs ctx to be an Activity; a context of any other
                                // kind throws ClassCastException here.
                                new ViewFailDialog().showSessionExpireDialog((Activity) ctx,response.body().getMsg());
                            }
                        } else {
                            // For a non-2xx reply only the error body is logged; the user sees no
                            // message.
                            try {
                                Log.e(TAG, "error " + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<SaveEditedUpcommingApptsResponse> call, Throwable t) {
                        // Network failures are only logged, and the dialog is already gone by this
                        // point.
                        Log.e(TAG, "onFail " + t.toString());
                    }
                });


            }
        });

        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    /**
     * Writes the picked date into the edit dialog opened last, as yyyy-MM-dd, which is the form
     * the save listener parses.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Sends the new date and time with the row's flags; on success it writes the values back into
     * the row at the given position and rebinds, on status 3 it shows the server message or a
     * fallback text.
     */
    private void saveEditedDateAndTime(final String dateValue, final String timeValue, final int position, final String appointmentId, String isPaid, String isAttnd, String isCnf, String isCanceled) {
        ApiInterface service = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Log.e(TAG,"Data 1: "+userId+" "+appointmentId+" "+timeValue+" "+dateValue);
        retrofit2.Call<SaveEditedUpcommingApptsResponse> call = service.saveDateAndTimeOfPatient(token, userId, appointmentId, dateValue, timeValue,isPaid,isAttnd,isCnf,isCanceled);
        call.enqueue(new Callback<SaveEditedUpcommingApptsResponse>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<SaveEditedUpcommingApptsResponse> call, @NonNull Response<SaveEditedUpcommingApptsResponse> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "INSIDE saveEditedDateAndTime()");
                    Log.e(TAG, "response " + new Gson().toJson(response.body()));


                    if (response.body().getStatus() == 10100) {
                        // The row takes the saved date and time in its own yyyy-MM-dd and HH:mm form.
                        upcommingAppointmentData.get(position).setAppDate(dateValue.substring(0, 10));
                        // The substring needs at least five characters; 09:30:00 becomes 09:30,
                        // and shorter text would throw StringIndexOutOfBoundsException here.
                        upcommingAppointmentData.get(position).setAppTime(timeValue.substring(0, 5));
                        notifyDataSetChanged();
                        Toast.makeText(ctx, "Data Saved Successfully", Toast.LENGTH_LONG).show();
                    } else if (response.body().getStatus() == 10002) {
                        // As in cancelApptmnt, ctx must be an Activity for this cast.
                        new ViewFailDialog().showSessionExpireDialog((Activity) ctx,response.body().getMsg());
                    } else if (response.body().getStatus() == 3) {
                        if (response.body().getMsg() != null && !response.body().getMsg().isEmpty()) {
                            Toast.makeText(ctx, "" + response.body().getMsg(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ctx, "Cannot Update. Appointments can edited before 24 hrs only", Toast.LENGTH_LONG).show();
                        }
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
            public void onFailure(@NonNull Call<SaveEditedUpcommingApptsResponse> call, @NonNull Throwable t) {
                // A failed request leaves the row unchanged and only writes to the log.
                Log.e(TAG, "onFail " + t.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // With dashboard set, five items give 3 rows and two items give 2; without it the full
        // size is returned, or 0 for a null list.
        if (dashboard != null && upcommingAppointmentData.size() > 2) {
            return 3;
        }
        return upcommingAppointmentData != null ? upcommingAppointmentData.size() : 0;
    }


    /**
     * Looks up each card's views once, when the holder is created, so that binding only sets their
     * text and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView patientName;
        ImageView editBtn;
        CardView cancelBtn1, pCard;
        TextView doctorName;
        TextView service;
        TextView apptDate;
        TextView apptTime;
        TextView isAttended;
        TextView isPaid;
        TextView status;
        TextView servTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            patientName = itemView.findViewById(R.id.patient_name);
            doctorName = itemView.findViewById(R.id.doctor_name);
            service = itemView.findViewById(R.id.service_name);
            apptDate = itemView.findViewById(R.id.appt_date);
            apptTime = itemView.findViewById(R.id.appt_time);
            isAttended = itemView.findViewById(R.id.isAttended);
            isPaid = itemView.findViewById(R.id.isPaid);
            status = itemView.findViewById(R.id.status);
            editBtn = itemView.findViewById(R.id.editBtn);
            cancelBtn1 = itemView.findViewById(R.id.cancelBtn1);
            pCard = itemView.findViewById(R.id.rvCard);
            servTv = itemView.findViewById(R.id.servTv);
        }

    }

    /**
     * Gson serialises the fields under the annotated keys: token, user_id, appointment_id,
     * app_time and app_date.
     */
    public class SaveAddDateTime {
        @SerializedName("token")
        String token;
        @SerializedName("user_id")
        String userId;
        @SerializedName("appointment_id")
        String appointmentId;
        @SerializedName("app_time")
        String appTime;
        @SerializedName("app_date")
        String appDate;

        public SaveAddDateTime(String token, String userId, String appointmentId, String appTime, String appDate) {
            this.token = token;
            this.userId = userId;
            this.appointmentId = appointmentId;
            this.appTime = appTime;
            this.appDate = appDate;
        }
    }

    /**
     * This sends token, userId and the appointmentId field, the row whose edit dialog was opened
     * last. The progress dialog is hidden on every outcome.
     */
    public EditUpcommingApptsData getDataToSet() {
        ShowProgress showProgress = new ShowProgress(ctx);
        showProgress.showProgressDialog();
        Log.e(TAG, "Inside getDataToSet");
        // Built with the same three values that the request below passes one by one, and then
        // logged.
        AddDateTime addDateTime = new AddDateTime(token, userId, appointmentId);
        Log.e(TAG, "userID " + userId + " apptID " + appointmentId);
        Log.e(TAG, "addDateTime " + addDateTime);
        ApiInterface api = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        // appointmentId here is the field set by the last edit click, so with no earlier edit
        // click it is null.
        retrofit2.Call<EditUpcommingApptsResponse> call2 = api.setDateAndTimeOfPatient1(token, userId, appointmentId);
        call2.enqueue(new Callback<EditUpcommingApptsResponse>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<EditUpcommingApptsResponse> call, @NonNull Response<EditUpcommingApptsResponse> response) {
                if (response.isSuccessful()) {
                    showProgress.hideProgressDialog();
                    Log.e(TAG, "INSIDE getUpcommingAppointmentData()");
                    Log.e(TAG, "response of EDITUPCOMMINGAPPTS " + new Gson().toJson(response.body()));
                    if (response.body().getStatus() == 10100) {
                        // Stored for a later call of getDataToSet to return, because this callback
                        // runs after the current call has already returned.
                        dateAndTime = response.body().getData();
                        Log.e(TAG, "response 10100  " + new Gson().toJson(dateAndTime));
                    } else if (response.body().getStatus() == 10002) {
                        Log.e(TAG, "Inside else if" + response.body().toString());
                    } else {
                        Log.e(TAG, "Inside Thierd else");
                    }

                } else {
                    try {
                        showProgress.hideProgressDialog();
                        Log.e(TAG, "error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<EditUpcommingApptsResponse> call, @NonNull Throwable t) {
                showProgress.hideProgressDialog();
                Log.e(TAG, "onFail " + t.toString());
            }
        });
        // The request is asynchronous, so this returns whatever was loaded before
        Log.e(TAG, "exiting getDatatoset " + new Gson().toJson(dateAndTime));
        return dateAndTime;
    }

    /**
     * Gson serialises the fields under the keys token, user_id and appointment_id.
     */
    public class AddDateTime {
        @SerializedName("token")
        String token;
        @SerializedName("user_id")
        String userId;
        @SerializedName("appointment_id")
        String appointmentId;

        public AddDateTime(String token, String userId, String appointmentId) {
            this.token = token;
            this.userId = userId;
            this.appointmentId = appointmentId;
        }
    }
}
