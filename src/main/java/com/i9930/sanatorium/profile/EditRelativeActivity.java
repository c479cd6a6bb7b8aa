/*
 * Lets the user add a relative or edit an existing one through a single form, choosing the mode
 * from the launching intent. Three spinners hold relation, gender and ID proof type. Their
 * listeners save the picked values and raise flags, and isValidData later checks those flags
 * before any request goes out. In add mode the form becomes a RelativeAddData entry sent with
 * addRelativeData. In edit mode the parcelable relative fills the form, and the fields are sent
 * one by one with updateRelativeData. Either request reopens ProfileActivity when the server
 * replies with status 10100.
 */
package com.i9930.sanatorium.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.profile.models.relative.AddRelativeResponse;
import com.i9930.sanatorium.profile.models.relative.FetchRelativesData;
import com.i9930.sanatorium.profile.models.relative.RelativeAddData;
import com.i9930.sanatorium.profile.models.relative.UpdateRelativeResponse;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ShowProgress;
import com.i9930.sanatorium.utility.ViewFailDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditRelativeActivity extends AppCompatActivity {

    String TAG = "EditRelativeActivity";
    Activity context;
    FetchRelativesData fetchRelativesData;
    Toolbar toolbar;
    EditText relativeName, relativeAadhar, relativeEmail, relativeMobile;
    Spinner relationSpinner, genderSpinner, idProofSpinner;
    /**
     * Index 0 is a prompt that the listener ignores. In edit mode the stored relation is matched
     * against these labels without regard to case.
     */
    String[] relativeRelationType = {"Select Relation*", "Father", "Mother", "Son", "Daughter",
            "Sister", "Brother", "Husband", "Wife", "Uncle", "Aunt", "Other"};
    /**
     * Positions 1 to 3 become the codes "M", "F" and "O" in the gender listener, and edit mode
     * maps those codes back to the same positions.
     */
    String[] relativeGenderType = {"Select Gender*", "Male", "Female", "Other"};
    /**
     * The spinner position in this array is the ID type code sent to the server, for example
     * "Passport Id" is 3.
     */
    String[] idProofType = {"Select Id Proof*", "Aadhaar Card", "PAN Card", "Passport Id", "Driving Licence", "Other"};
    ArrayAdapter<CharSequence> relationAdapter, genderAdapter, idProofAdapter;
    TextInputLayout tiIdProf;
    TextView editData;
    ShowProgress progress;
    /**
     * Both stay null until a non-prompt item is picked. relationType holds the label text, while
     * rGender holds a one-letter code.
     */
    String relationType, rGender;
    /**
     * Holds the ID proof spinner position and is sent as the ID type on update. It stays 0 until a
     * real proof type is picked.
     */
    Integer selectedIdProof = 0;
    /**
     * An entry is appended on every add attempt, and the whole list is sent each time.
     */
    List<RelativeAddData> relativeAddData = new ArrayList<>();
    /**
     * Each flag becomes true when its spinner moves off the prompt and is never set back to false.
     * Picking the prompt again later keeps the flag and the value saved before.
     */
    boolean isRelation = false, isGender = false, isSpinnerIdProofData=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_relative);
        context = this;
        toolbar = findViewById(R.id.toolbar_normal);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.toolbar_back_arrow);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));

        progress = new ShowProgress(context);

        tiIdProf = findViewById(R.id.tiIdProf);
        idProofSpinner = findViewById(R.id.person_idproof_spinner);
        relativeName = findViewById(R.id.edit_relative_name_et);
        relativeAadhar = findViewById(R.id.edit_relative_aadhar_et);
        relativeEmail = findViewById(R.id.edit_relative_email_et);
        relativeMobile = findViewById(R.id.edit_relative_mobile_et);
        relationSpinner = findViewById(R.id.edit_relative_relation_type_spinner);
        genderSpinner = findViewById(R.id.edit_relative_gender);
        editData = findViewById(R.id.edit_relative_add_update_btn);

        relationAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, relativeRelationType);
        relationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Position 0 is the "Select Relation*" prompt, so it leaves relationType and
                // isRelation as they were.
                if (!(pos == 0)) {
                    relationType = adapterView.getItemAtPosition(pos).toString();
                    isRelation = true;
                    Log.e(TAG, "relation_type " + relationType + "  | isRelation " + isRelation);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        relationSpinner.setAdapter(relationAdapter);

        genderAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, relativeGenderType);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (!(pos == 0)) {
                    isGender = true;
                    // The codes follow the array order: position 2 ("Female") gives "F".
                    if (pos == 1) {
                        rGender = "M";
                    } else if (pos == 2) {
                        rGender = "F";
                    } else if (pos == 3) {
                        rGender = "O";
                    }
                    Log.e(TAG, "gender " + rGender + " | isGender " + isGender);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        genderSpinner.setAdapter(genderAdapter);

        //for idProof Spinner
        idProofAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, idProofType);
        idProofAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        idProofSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (!(pos == 0)) {
                    selectedIdProof = pos;
                    isSpinnerIdProofData = true;
                    // This changes the length cap of the ID number field by proof type: Aadhaar
                    // 12, PAN 10, any other type 50.
                    int maxLength = 50;
                    if (pos == 1) {
                        relativeAadhar.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        maxLength = 12;
                    } else {
                        if (pos == 2) {
                            maxLength = 10;
                        }
                    }
                    // setFilters replaces the filters set before, so switching from Aadhaar to PAN
                    // lowers the cap from 12 to 10. AllCaps turns entered letters into upper case,
                    // which the PAN pattern in isValidPan needs.
                    InputFilter[] fArray = new InputFilter[2];
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    fArray[1] = new InputFilter.AllCaps();
                    relativeAadhar.setFilters(fArray);
                    try {
                        // The field hint shows the chosen proof name, for example "PAN Card".
                        tiIdProf.setHint("" + idProofType[pos]);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        tiIdProf.setHint("Document type");
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        idProofSpinner.setAdapter(idProofAdapter);

        //add mode or edit mode, depending on the intent extras
        if (getIntent().getStringExtra("FROMADDRELATIVE") != null && getIntent().getStringExtra("FROMADDRELATIVE").equals("FROMADDRELATIVE")) {
            getSupportActionBar().setTitle("Add Relative Details");
            editData.setText("Add Relative");
            editData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValidData()) {
                        progress.showProgressDialog();
                        AddRelativeDetails();
                    }
                }
            });
        } else if (getIntent().getParcelableExtra("POSITION") != null) {
            fetchRelativesData = getIntent().getParcelableExtra("POSITION");

            //it is for set relation on spinner
            if (fetchRelativesData.getRelationType() != null && !TextUtils.isEmpty(fetchRelativesData.getRelationType())) {
                // The first label that matches sets the spinner position. If nothing matches, the
                // spinner stays on the prompt, isRelation stays false, and validation asks for a
                // relation.
                for (int i = 0; i < relativeRelationType.length; i++) {
                    if (fetchRelativesData.getRelationType().equalsIgnoreCase(relativeRelationType[i])) {
                        relationSpinner.setSelection(i);
                        break;
                    }
                }
            }

            //it is for set gender on spinner
            if (fetchRelativesData.getGender() != null) {
                if (fetchRelativesData.getGender().equals("M")) {
                    genderSpinner.setSelection(1);
                } else if (fetchRelativesData.getGender().equals("F")) {
                    genderSpinner.setSelection(2);
                } else if (fetchRelativesData.getGender().equals("O")) {
                    genderSpinner.setSelection(3);
                } else {
                    genderSpinner.setSelection(0);
                }
            }

            //it is for set id proof on spinner
            if (fetchRelativesData.getIdType() != null) {
                if (fetchRelativesData.getIdType().equals("1")) {
                    idProofSpinner.setSelection(1);
                } else if (fetchRelativesData.getIdType().equals("2")) {
                    idProofSpinner.setSelection(2);
                } else if (fetchRelativesData.getIdType().equals("3")) {
                    idProofSpinner.setSelection(3);
                } else if (fetchRelativesData.getIdType().equals("4")) {
                    idProofSpinner.setSelection(4);
                } else {
                    idProofSpinner.setSelection(5);
                }
            }

            Log.e(TAG, "relativeData " + new Gson().toJson(fetchRelativesData));

            getSupportActionBar().setTitle("Edit Relative Details");
            editData.setText("Update");
            // The relative's first name fills the name field, and its ID proof number fills the ID
            // field.
            relativeName.setText(fetchRelativesData.getFirstName());
            relativeAadhar.setText(fetchRelativesData.getidProofNo());
            relativeEmail.setText(fetchRelativesData.getEmailId());
            relativeMobile.setText(fetchRelativesData.getMobile());
            // The update sends the edited fields with the values the spinner listeners saved.
            editData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValidData()) {
                        progress.showProgressDialog();
                        editRelativeData(fetchRelativesData);
                    }
                }
            });
        }
    }

    /**
     * Builds one entry from the form, appends it to relativeAddData and sends the list to
     * add_relative_details. The id type is sent as the spinner position as text, so PAN Card becomes "2".
     */
    private void AddRelativeDetails() {
        // Text fields are trimmed here, and the ID type is the live spinner position instead of
        // selectedIdProof.
        relativeAddData.add(new RelativeAddData(relationType, relativeName.getText().toString().trim(), rGender, relativeEmail.getText().toString().trim(),
                relativeMobile.getText().toString().trim(), relativeAadhar.getText().toString().trim(), Integer.toString(idProofSpinner.getSelectedItemPosition())));
        // Token, user id and person id come from shared preferences. They identify the account
        // that the relative list is added to.
        AddRelativeResponse relativeData = new AddRelativeResponse(SharedPreferencesMethod.getString(context, "TOKEN"),
                SharedPreferencesMethod.getString(context, "USER_ID"),
                SharedPreferencesMethod.getString(context, "PERSON_ID"), relativeAddData);
        Log.e(TAG, "add Data " + new Gson().toJson(relativeAddData));

        ApiInterface apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        apiService.addRelativeData(relativeData).enqueue(new Callback<AddRelativeResponse>() {
            @Override
            public void onResponse(Call<AddRelativeResponse> call, Response<AddRelativeResponse> response) {
                progress.hideProgressDialog();
                // As after an update: 10100 reopens ProfileActivity with the new relative.
                if (response.isSuccessful() && response.body().getStatus() == 10100) {
                    startActivity(new Intent(context, ProfileActivity.class));
                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.isSuccessful() && response.body().getStatus() == 10002) {
                    new ViewFailDialog().showSessionExpireDialog(context, response.body().getMsg());
                } else if (response.isSuccessful()) {
                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddRelativeResponse> call, Throwable t) {
                progress.hideProgressDialog();
                Toast.makeText(context, "Something went wrong,try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //webservice call method for edit relative data on server
    private void editRelativeData(FetchRelativesData relative) {
        ApiInterface apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        // These are the same values that the update call below sends.
        Log.e(TAG, "editData " + "userId " + SharedPreferencesMethod.getString(context, "USER_ID") + " | personId " + relative.getPersonId()
                + " | relativeID " + relative.getRelativeId()
                + " | patientID " + relative.getPatient_id()
                + " | relativeName " + relativeName.getText().toString()
                + " | Rmobile " + relativeMobile.getText().toString() + " | Remail " + relativeEmail.getText().toString()
                + " | relationType " + relationType + " | Raadhar " + relativeAadhar.getText().toString() + " proofId " + Integer.toString(selectedIdProof));
        // The relative is identified by its person id. Unlike add, the text fields are sent
        // untrimmed.
        apiService.updateRelativeData(SharedPreferencesMethod.getString(context, "TOKEN"), SharedPreferencesMethod.getString(context, "USER_ID"), relative.getPersonId(),
                relativeName.getText().toString(), relativeMobile.getText().toString(), rGender,
                relativeEmail.getText().toString(), relationType, relativeAadhar.getText().toString(), Integer.toString(selectedIdProof)).enqueue(new Callback<UpdateRelativeResponse>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<UpdateRelativeResponse> call, Response<UpdateRelativeResponse> response) {
                // The progress dialog is hidden in both branches, because either one ends the
                // request.
                if (response.isSuccessful()) {
                    progress.hideProgressDialog();
                    Log.e(TAG, "response " + new Gson().toJson(response.body()));
                    if (response.body().getStatus()==10100) {
                        Intent intent = new Intent(context, ProfileActivity.class);
                        startActivity(intent);
                        Toast.makeText(context, "Successful Updated", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (response.body().getStatus()==10101) {
                        Toast.makeText(context, "Not able to update", Toast.LENGTH_SHORT).show();
                    } else if (response.body().getStatus()==10002) {
                        new ViewFailDialog().showSessionExpireDialog(context, "Session Expired,Please Login");
                    }
                } else {
                    // Reading the error body can throw IOException, which is only logged.
                    try {
                        progress.hideProgressDialog();
                        Log.e(TAG, "error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateRelativeResponse> call, Throwable t) {
                // A network failure closes the edit screen, while a failed add leaves the form
                // open.
                progress.hideProgressDialog();
                Log.e(TAG, "edit onFail " + t.toString());
                Toast.makeText(context, "Something went wrong,try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    //check user validate data
    private boolean isValidData() {
        // The checks run in a fixed order and stop at the first failure: relation, name, gender,
        // ID number, ID type, Aadhaar length, PAN format, then mobile.
        if (!isRelation) {
            Toast.makeText(context, "Please Select Relation with Patient", Toast.LENGTH_SHORT).show();
            return false;
        } else if (relativeName.getText().toString().isEmpty()) {
            relativeName.setError("Required!");
            relativeName.requestFocus();
            return false;
        } else if (!isGender) {
            Toast.makeText(context, "Please Select Gender", Toast.LENGTH_SHORT).show();
            return false;
        } else if (relativeAadhar.getText().toString().isEmpty()) {
            relativeAadhar.setError("Required!");
            relativeAadhar.requestFocus();
            return false;
        } else if (!isSpinnerIdProofData) {
            Toast.makeText(context, "Please Select Id Proof", Toast.LENGTH_SHORT).show();
            return false;
        } else if (idProofSpinner.getSelectedItemPosition() == 1 && relativeAadhar.getText().toString().trim().length() < 12) {
            relativeAadhar.setError("Invalid aadhaar number");
            Toast.makeText(context, "Invalid aadhaar number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (idProofSpinner.getSelectedItemPosition() == 2 && !isValidPan(relativeAadhar.getText().toString().trim())) {
            relativeAadhar.setError("Invalid PAN number");
            Toast.makeText(context, "Invalid PAN number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (relativeMobile.getText().toString().isEmpty()) {
            relativeMobile.setError("Required!");
            relativeMobile.requestFocus();
            return false;
        }

        // The email field is never checked, so it may be left empty.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The toolbar back arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * matches() tests the whole string, so "ABCDE1234F" passes, while "ABCDE1234" or "ABCDE1234FG"
     * fail.
     */
    public boolean isValidPan(String pan) {
        Pattern p;
        Matcher m;
        // Five capital letters, then four digits, then one capital letter, for ten characters in
        // all.
        final String PAN_PATTERN = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        p = Pattern.compile(PAN_PATTERN);
        m = p.matcher(pan);
        return m.matches();
    }
}
