/*
 * Shows the details of one upcoming appointment taken from the launching intent, and lets the user
 * move it to a new date and time or cancel it through the server. onCreate fills the labels from
 * the UpcommingAppointmentData extra and wires up the edit and cancel buttons. In the edit dialog,
 * the pickers write into the dialog's fields; save turns those fields into request values for
 * saveEditedDateAndTime, which updates the labels when the server reports success. Both network
 * calls run asynchronously through Retrofit, read the appointment id from the shared data field,
 * and branch on numeric status codes in the response body.
 */
package com.i9930.sanatorium.appointment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.i9930.sanatorium.Landing.models.UpcommingAppointmentData;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.appointment.models.SaveEditedUpcommingApptsResponse;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ViewFailDialog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAppointmentsFullActivity extends AppCompatActivity {

    String TAG = "NewAppointmentsFullActivity";

    Toolbar toolbar;
    TextView doc, loc, dateApp, timeApp, attend, sName,paid, edit, save,cancel;
    EditText date, time;
    Button cancelBtn;

    /**
     * Read from myCalendar each time the time field is tapped and used as the starting hour and
     * minute of the TimePickerDialog.
     */
    int hour, minute;

    /**
     * Set only when the intent carries the "FromAppointActivity" extra; both network calls read
     * the appointment id from it, and the save call also reads its flags.
     */
    UpcommingAppointmentData data;
    /**
     * Replaced by a new instance on every edit click, so the pickers start from the moment the
     * dialog was opened.
     */
    Calendar myCalendar;

    Context ctx;
    private Date dateToBeSavedNew;
    /**
     * Holds the raw text of the date field first, then the reformatted string that is sent to the
     * server.
     */
    private String dateToBeSaved;
    private String timeToBeSaved;

    /**
     * The last time picked, in HH:mm:00 form.
     */
    String updatedTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_appointment_full);
        ctx=this;

        toolbar=findViewById(R.id.toolbar_normal);
        toolbar.setTitle("Apppointment Detail");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.toolbar_back_arrow);

        doc = findViewById(R.id.docName);
        loc = findViewById(R.id.loc);
        dateApp = findViewById(R.id.dateApp);
        timeApp = findViewById(R.id.timeApp);
        attend = findViewById(R.id.attend);
        paid = findViewById(R.id.paid);
        edit = findViewById(R.id.editDTtext);
        cancelBtn = findViewById(R.id.cancelbtn);

        sName = findViewById(R.id.serviceName);

        // If the extra is absent, every label keeps the text from the layout.
        if(getIntent().getSerializableExtra("FromAppointActivity")!=null)
        {
            data = (UpcommingAppointmentData) getIntent().getSerializableExtra("FromAppointActivity");
            loc.setText(data.getCity()+" "+data.getCountry());
            dateApp.setText(data.getAppDate());
            timeApp.setText(data.getAppTime());

            // "Y" shows YES and "N" shows NO; null, empty or any other value shows N/A.
            if(data.getIsAttended()!=null && !data.getIsAttended().isEmpty() && data.getIsAttended().equals("Y")) {
                attend.setText("YES");
            }else if(data.getIsAttended()!=null && !data.getIsAttended().isEmpty() && data.getIsAttended().equals("N")){
                attend.setText("NO");
            }else
            {
                attend.setText("N/A");
            }

            // Both "P" and "Y" count as paid; "N" shows NO, and anything else, including null or
            // empty, shows N/A.
            if(data.getIsPaid()!=null && !data.getIsPaid().isEmpty() && data.getIsPaid().equals("P")) {
                paid.setText("YES");
            }else if(data.getIsPaid()!=null && !data.getIsPaid().isEmpty() && data.getIsPaid().equals("N")){
                paid.setText("NO");
            }else if(data.getIsPaid()!=null && !data.getIsPaid().isEmpty() && data.getIsPaid().equals("Y")) {
                paid.setText("YES");
            }else
            {
                paid.setText("N/A");
            }

            // Falls back to the package name when the service name is null or empty.
            if(data.getServiceName()!=null && !data.getServiceName().isEmpty()) {
                sName.setText(data.getServiceName());
            }else {
                sName.setText(data.getPackageName());
            }
        }

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCalendar = Calendar.getInstance();

                // Only the year, month and day of myCalendar change, so its hour and minute stay
                // at the time the dialog was opened; updateLabel then writes the date into the
                // dialog's field.
                final DatePickerDialog.OnDateSetListener todate = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel();
                    }

                };

                // The dialog's views are stored in activity fields, so each new edit dialog
                // replaces them, and updateLabel writes into the date field of the latest dialog.
                final Dialog dialog = new Dialog(ctx);
                dialog.setContentView(R.layout.edit_upcomming_appts);
                save = dialog.findViewById(R.id.savebtnTv);
                cancel = dialog.findViewById(R.id.cancelbtnTv);

                date = dialog.findViewById(R.id.dateEt);
                time = dialog.findViewById(R.id.timeEt);

                Log.e(TAG,"date "+date+" time "+time);
                dialog.setCanceledOnTouchOutside(true);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();

                // Prefilled from the labels, so save can succeed without any picking when the date
                // label already holds yyyy-MM-dd text.
                date.setText(dateApp.getText().toString());
                time.setText(timeApp.getText().toString());

                date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePickerDialog dialog = new DatePickerDialog(ctx, todate, myCalendar.get(Calendar.YEAR), myCalendar
                                .get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                        // The minimum is 100,000,000 ms (about 27.8 hours) after now, so today is
                        // never selectable. For example, at 10:00 the earliest selectable day is
                        // tomorrow; after about 20:13 it becomes the day after tomorrow.
                        dialog.getDatePicker().setMinDate(System.currentTimeMillis() + 100000000);
                        dialog.show();
                    }
                });

                time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // myCalendar still holds the hour and minute of the edit click, because
                        // the date listener sets only date fields; the picker runs in 24-hour
                        // mode.
                        hour = myCalendar.get(Calendar.HOUR_OF_DAY);
                        minute = myCalendar.get(Calendar.MINUTE);
                        TimePickerDialog timeDialog = new TimePickerDialog(ctx, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                // Zero-padded with the US locale, then seconds are appended; for
                                // example, 9:05 becomes "09:05:00".
                                String formattedTime= String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
                                if (hour < 10) {
                                    time.setText(formattedTime+":00");
                                    updatedTime=formattedTime+":00";
                                } else {
                                    time.setText(formattedTime+":00");
                                    updatedTime=formattedTime+":00";
                                }
                                time.setText(updatedTime);
                            }
                        },hour,minute,true);
                        timeDialog.show();
                    }
                });

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The date field must hold yyyy-MM-dd text; otherwise nothing is sent and
                        // the dialog stays open for a picked date. After parsing, the time part
                        // is midnight in the default zone. The 'Z' is a quoted literal, so the
                        // output is not converted to UTC, only written as
                        // yyyy-MM-dd'T'00:00:00.000Z.
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

                        dateToBeSaved = date.getText().toString();   //date must be in yyyy-mm-dd format

                        try {
                            dateToBeSavedNew = format1.parse(dateToBeSaved);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            Toast.makeText(ctx, "Please select a date", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        dateToBeSaved = format2.format(dateToBeSavedNew);

                        // If no time was picked, this is the label text that was copied in when
                        // the dialog opened.
                        timeToBeSaved = time.getText().toString();

                        Log.e(TAG, "date time from pickers " + dateToBeSaved+" "+timeToBeSaved);
                        // The dialog closes as soon as the request is queued; the labels change
                        // later, only if the callback reports success.
                        saveEditedDateAndTime(dateToBeSaved,timeToBeSaved);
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

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the id from data, which is set only when the intent extra was present.
                cancelApptmnt(data.getAppointmentId());
            }
        });
    }

    /**
     * Called only from the date listener, after an edit dialog has set the date field; formats
     * with the US locale as yyyy-MM-dd.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        date.setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The listener is set again on every onStart, replacing the previous one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewAppointmentsFullActivity.super.onBackPressed();
            }
        });
    }

    /**
     * Shows a confirmation dialog; only its Yes button sends the cancel request, and either button
     * closes it.
     */
    private void cancelApptmnt(String appointmentId) {
        final Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.cancel_appt_dialog);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request is sent, so the cancel and dismiss calls
                // in the callback act on a dialog that is already closed.
                dialog.cancel();
                dialog.dismiss();
                ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
                // The argument order is appointment id, token, user id, which differs from the
                // save call, where the token comes first.
                apiInterface.cancelAppts(appointmentId,
                        SharedPreferencesMethod.getString(ctx, "TOKEN"),
                        SharedPreferencesMethod.getString(ctx, "USER_ID")).enqueue
                        (new Callback<SaveEditedUpcommingApptsResponse>() {
                    @Override
                    public void onResponse(Call<SaveEditedUpcommingApptsResponse> call, Response<SaveEditedUpcommingApptsResponse> response) {
                        if(response.isSuccessful()) {
                            Log.e(TAG, "INSIDE saveEditedDateAndTime()");
                            Log.e(TAG, "response " + new Gson().toJson(response.body()));
                            // 10100 means the appointment was cancelled, 3 means it cannot be
                            // cancelled, 10002 opens the session-expired dialog with the server's
                            // message, and 10101 means it was unable to cancel; any other status
                            // shows nothing.
                            if(response.body().getStatus() == 10100) {
                                dialog.dismiss();
                                dialog.cancel();
                                Toast.makeText(ctx, "Your Appointment is Cancelled", Toast.LENGTH_LONG).show();
                            }else if(response.body().getStatus() == 3)
                            {
                                dialog.cancel();
                                dialog.dismiss();
                                Toast.makeText(ctx, "You cannot cancel this appointment", Toast.LENGTH_SHORT).show();
                            } else if(response.body().getStatus() == 10002) {
                                // ctx is this activity, so the cast holds.
                                new ViewFailDialog().showSessionExpireDialog((Activity) ctx, response.body().getMsg());
                            }else if(response.body().getStatus() == 10101) {
                                dialog.cancel();
                                dialog.dismiss();
                                Toast.makeText(ctx, "Unable to cancel", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            try {
                                // A non-2xx reply is only logged; the user sees no message.
                                Log.e(TAG, "error " + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SaveEditedUpcommingApptsResponse> call, Throwable t) {
                        // A transport failure is only logged.
                        Log.e(TAG, "onFail "+t.toString());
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
     * Sends the new date and time together with the paid, attended, confirmed and cancelled flags
     * copied unchanged from data, so the server receives those flags as they were.
     */
    private void saveEditedDateAndTime(String dateToBeSaved, String timeToBeSaved) {
        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        apiInterface.saveDateAndTimeOfPatient(SharedPreferencesMethod.getString(ctx, "TOKEN"),
                SharedPreferencesMethod.getString(ctx, "USER_ID"), data.getAppointmentId(), dateToBeSaved,
                timeToBeSaved, data.getIsPaid(), data.getIsAttended(), data.getIsConfirmed(), data.getIsCancelled()).enqueue
                (new Callback<SaveEditedUpcommingApptsResponse>() {
                    @Override
                    public void onResponse(Call<SaveEditedUpcommingApptsResponse> call, Response<SaveEditedUpcommingApptsResponse> response) {
                        if(response.isSuccessful()) {
                            Log.e(TAG, "INSIDE saveEditedDateAndTime()");
                            Log.e(TAG, "response " + new Gson().toJson(response.body()));
                            if(response.body().getStatus() == 10100) {
                                // The date label keeps its yyyy-MM-dd form, not the ISO-like one sent.
                                dateApp.setText(dateToBeSaved.substring(0, 10));
                                timeApp.setText(timeToBeSaved);
                                Toast.makeText(ctx, "Data Saved Successfully", Toast.LENGTH_LONG).show();
                            } else if(response.body().getStatus() == 10002) {
                                new ViewFailDialog().showSessionExpireDialog((Activity) ctx, response.body().getMsg());
                            }else if(response.body().getStatus() == 3)
                            {
                                // Status 3 shows a message that appointments can be edited only
                                // more than 24 hours ahead; other statuses besides those handled
                                // show nothing.
                                Toast.makeText(ctx, "Cannot Update. Appointments can edited before 24 hrs only", Toast.LENGTH_LONG).show();
                            }
                        }else {
                            try {
                                Log.e(TAG, "error " + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SaveEditedUpcommingApptsResponse> call, Throwable t) {
                        Log.e(TAG, "onFail "+t.toString());
                    }
                });
    }
}
