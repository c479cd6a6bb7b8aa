/*
 * Loads a person's saved profile into an edit form and sends the edited form back. onCreate binds
 * the views and reads the token, user id and person id from shared preferences. getSpinnerData
 * builds the gender, id-proof, state and country spinners, and setProfileData fetches the current
 * profile through Retrofit, which insertProfileData copies into the fields and spinner selections.
 * The spinner and radio listeners write shared fields (selectedGender, selectedIdProof,
 * finalState, finalCountry, the insurance strings and the is...Select flags), which the save
 * button's validation chain and then updateProfile read. Camera/gallery selection and
 * JPEG-to-Base64 encoding helpers sit alongside the form.
 */
package com.i9930.sanatorium.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.profile.models.patient.EditProfileData;
import com.i9930.sanatorium.profile.models.patient.EditProfileResponse;
import com.i9930.sanatorium.profile.models.patient.ProfileDetailsData;
import com.i9930.sanatorium.profile.models.patient.ProfileDetailsResponse;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ShowProgress;
import com.i9930.sanatorium.utility.ViewFailDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EditProfileActivity extends AppCompatActivity {

    String TAG="EditProfileActivity";
    /**
     * Set to this activity in onCreate; used as the Context for dialogs, toasts, shared
     * preferences and the progress helper.
     */
    Activity context;
    Toolbar toolbar;
    ShowProgress progress;
    private ProgressDialog progressDialog;
    private RequestOptions requestOptions;
    /**
     * Read once in onCreate and sent as credentials with both the profile fetch and the profile
     * update.
     */
    String token,userId,personId;

    EditText nameEt,mobileEt,emailEt,aadharNoEt,dobEt,idNumberEt,insCompNameEt,insIdNumberEt,houseNumberEt,streetEt,
            landMarkEt,pincodeEt,cityEt;
    RadioButton insYes,insNo;
    Spinner idProofSpinner,stateSpinner,countrySpinner,editGenderSpinner;
    Button saveDetailsBtn;
    /**
     * Only written by isValidEmail, which resets it to false when an address matches.
     */
    boolean isMobileLogin=false;
    TextInputLayout compName,insIdNumber,dobSelector;

    /**
     * Passed to startActivityForResult in changeImage so the camera and gallery results can be
     * told apart by code.
     */
    private int CAPTURE_REQUEST_CODE =2;
    private int GALLERY_REQUEST_CODE =1;
    private String encodedImage =null;

    /**
     * Index 0 is a hint row that the listener ignores; any other index is sent as selectedIdProof,
     * so "Passport Id" is sent as 3.
     */
    String[] idProofType = {"Select Id Proof*", "Aadhar Card", "PAN Card", "Passport Id","Driving Licence","Other"};
    ArrayAdapter<CharSequence> idProofAdapter;
    /**
     * Positions 1 to 3 map to the codes "M", "F" and "O", the same codes insertProfileData reads
     * back from the server.
     */
    String[] genderType={"Select Gender*","Male","Female","Other"};
    /**
     * Set to true only by the spinner listeners when a non-hint row is chosen; the save button
     * refuses to submit while either is false.
     */
    boolean isSpinnerGenderData=false,isSpinnerIdProofData=false;
    /**
     * Stays 0 until the id-proof listener sees a non-hint row, and is then that row's index.
     */
    Integer selectedIdProof = 0;
    String selectedGender,dateOfBirth="1998/03/03",insuranceCompanyName="",insuranceIdNumber="";
    ArrayAdapter<CharSequence> genderAdapter;

    /**
     * Placeholder arrays; getSpinnerData replaces both with the full lists before the adapters are
     * built.
     */
    String stateNames[]={"Select State*"},countryNames[]={"Select Country*"};
    ArrayAdapter<CharSequence> stateAdapter,countryAdapter;
    /**
     * Text of the chosen state and country rows, filled by the spinner listeners and sent
     * unchanged in the update request.
     */
    String finalState,finalCountry;
    /**
     * Gate the save button the same way as the gender and id-proof flags; only set to true by a
     * non-hint selection.
     */
    boolean isStateSelect=false,isCountrySelect=false;

    // date and time
    int mYear, mMonth, mDay;
    /**
     * Shared by every date pick; onDateSet overwrites only year, month and day, and only those
     * parts are formatted.
     */
    Calendar myCalendar =Calendar.getInstance();
    String myFormat ="yyyy/MM/dd";
    /**
     * The pattern gives a zero-padded year/month/day string, e.g. 3 March 1998 becomes
     * "1998/03/03".
     */
    SimpleDateFormat sdf=new SimpleDateFormat(myFormat, Locale.FRANCE);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        context=this;
        progress = new ShowProgress(context);
        toolbar = findViewById(R.id.toolbar_normal);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit Profile");
        toolbar.setNavigationIcon(R.drawable.toolbar_back_arrow);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));

        nameEt = findViewById(R.id.person_name_et);
        mobileEt = findViewById(R.id.person_mobile_et);
        emailEt = findViewById(R.id.person_email_et);
        aadharNoEt = findViewById(R.id.person_aadhar_et);
        editGenderSpinner = findViewById(R.id.person_gender_spinner);
        dobEt = findViewById(R.id.person_dob_et);
        idNumberEt = findViewById(R.id.person_id_number_et);
        insCompNameEt = findViewById(R.id.person_ins_comp_name_et);
        insIdNumberEt = findViewById(R.id.person_ins_id_number_et);
        insYes = findViewById(R.id.medical_ins_rb_yes);
        insNo = findViewById(R.id.medical_ins_rb_no);

        compName = findViewById(R.id.edit_comp_name_text);
        insIdNumber = findViewById(R.id.edit_ins_id_text);
        dobSelector = findViewById(R.id.person_dob_selector);
        houseNumberEt = findViewById(R.id.house_number_et);
        streetEt = findViewById(R.id.street_et);
        landMarkEt = findViewById(R.id.landmark_et);
        pincodeEt = findViewById(R.id.pincode_et);
        cityEt = findViewById(R.id.city_et);

        idProofSpinner = findViewById(R.id.person_idproof_spinner);
        stateSpinner = findViewById(R.id.state_spinner);
        countrySpinner = findViewById(R.id.country_spinner);
        saveDetailsBtn = findViewById(R.id.save_profile_details_button);

        // Saved elsewhere under these keys; they are not checked for null here.
        token = SharedPreferencesMethod.getString(context,"TOKEN");
        userId = SharedPreferencesMethod.getString(context,"USER_ID");
        personId = SharedPreferencesMethod.getString(context,"PERSON_ID");

        // set Data
        getSpinnerData();

        // Asynchronous: the form fills in later, when the Retrofit callback runs.
        setProfileData();

        // Done before either listener is attached, so no listener runs for this initial state and
        // both insurance strings keep their empty starting values.
        insNo.setChecked(true);  // set no button checked by default
        // Yes reveals the insurance inputs and snapshots their current text; updateProfile reads
        // the text again at save time while Yes is still checked.
        insYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    compName.setVisibility(View.VISIBLE);
                    insIdNumber.setVisibility(View.VISIBLE);
                    insuranceCompanyName = insCompNameEt.getText().toString();
                    insuranceIdNumber = insIdNumberEt.getText().toString();
                }
            }
        });
        // No hides the insurance inputs and clears both strings, so a save made with No sends
        // empty insurance values.
        insNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    compName.setVisibility(View.GONE);
                    insIdNumber.setVisibility(View.GONE);
                    insuranceCompanyName = "";
                    insuranceIdNumber = "";
                }
            }
        });

        //Date Picker

        dobEt.setInputType(InputType.TYPE_NULL);
        // Each tap opens a picker whose result is written back into this field as formatted text.
        dobEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Reseeds the picker with today's date on every tap, so the dialog opens on today
                // rather than on the previously picked date.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar.MONTH, so year 1998, month 2,
                        // day 3 is formatted as "1998/03/03".
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        dobEt.setText(sdf.format(myCalendar.getTime()));
                        mDay=dayOfMonth;
                        mMonth=monthOfYear;
                        mYear=year;

                    }

                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        saveDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order and only the first failure is reported, by an inline
                // error with focus or by a toast for the spinners; updateProfile runs only when
                // every check passes.
                if (nameEt.getText().toString().trim().isEmpty())
                {
                    nameEt.setError("Required!");
                    nameEt.requestFocus();
                }
                else if (mobileEt.getText().toString().isEmpty())
                {
                    mobileEt.setError("Required!");
                    mobileEt.requestFocus();
                }
                else if (mobileEt.getText().toString().length()<10)
                {
                    mobileEt.setError("Invalid!");
                    mobileEt.requestFocus();
                }
                else if (emailEt.getText().toString().isEmpty())
                {
                    emailEt.setError("Required");
                    emailEt.requestFocus();
                }
                else if (!isValidEmail(emailEt.getText().toString()))
                {
                    emailEt.setError("Invalid");
                    emailEt.requestFocus();
                }
                else if (!isSpinnerGenderData)
                {
                    Toast.makeText(context, "Please Select Gender", Toast.LENGTH_SHORT).show();
                }
                else if (dobEt.getText().toString().isEmpty())
                {
                    dobEt.setError("Required!");
                    dobEt.requestFocus();
                }
                else if (!isSpinnerIdProofData)
                {
                    Toast.makeText(context, "Please Select Id Proof", Toast.LENGTH_SHORT).show();
                }
                else if (idNumberEt.getText().toString().isEmpty())
                {
                    idNumberEt.setError("Required!");
                    idNumberEt.requestFocus();
                }
                else if (houseNumberEt.getText().toString().isEmpty())
                {
                    houseNumberEt.setError("Required!");
                    houseNumberEt.requestFocus();
                }
                else if (streetEt.getText().toString().isEmpty())
                {
                    streetEt.setError("Required!");
                    streetEt.requestFocus();
                }
                else if (pincodeEt.getText().toString().isEmpty())
                {
                    pincodeEt.setError("Required!");
                    pincodeEt.requestFocus();
                }
                else if (pincodeEt.getText().toString().length()<6)
                {
                    pincodeEt.setError("Invalid!");
                    pincodeEt.requestFocus();
                }
                else if (cityEt.getText().toString().isEmpty())
                {
                    cityEt.setError("Required!");
                    cityEt.requestFocus();
                }
                else if (!isStateSelect)
                {
                    Toast.makeText(context, "Please Select State", Toast.LENGTH_SHORT).show();
                }
                else if (!isCountrySelect)
                {
                    Toast.makeText(context, "Please Select Country", Toast.LENGTH_SHORT).show();
                }
                else
                {

                    updateProfile();
                }
            }
        });


    }// onCreate

    private void setProfileData() {

        // Each callback path below hides this dialog again.
        progress.showProgressDialog();
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        // Sends the person id read from preferences again at this point, together with the token,
        // user id and the literal "0".
        Call<ProfileDetailsResponse> newPatientCall = apiInterface.getProfileDetails(SharedPreferencesMethod.getString(context,"PERSON_ID"),token,userId,"0");
        newPatientCall.enqueue(new Callback<ProfileDetailsResponse>() {
            @Override
            public void onResponse(Call<ProfileDetailsResponse> call, Response<ProfileDetailsResponse> response) {
                if (response.isSuccessful())
                {
                    progress.hideProgressDialog();
                    Log.e(TAG, "response " + response.body().getStatus());
                    // Status 10100 fills the form, 10002 opens the session-expire dialog, and any
                    // other status shows the server's message in a dialog.
                    if (response.body().getStatus() == 10100) {
                        insertProfileData(response.body().getData());
                    } else if (response.body().getStatus() == 10002) {
                        new ViewFailDialog().showSessionExpireDialog(context,response.body().getMsg());
                    } else {
                        new ViewFailDialog().showDialog(context, response.body().getMsg());
                    }
                }
                else {
                    progress.hideProgressDialog();
                    try {
                        Log.e(TAG, "error " +  response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDetailsResponse> call, Throwable t) {
                // Network or conversion failures are logged only; the user sees no message.
                Log.e(TAG, "onFail " + t.toString());
                progress.hideProgressDialog();
            }
        });

    }

    /**
     * Copies a profile into the form. Text fields are set directly, and spinner rows are selected
     * by position so that their listeners set the same fields a manual choice would.
     */
    private void insertProfileData(ProfileDetailsData profileDetailsData) {

        if (profileDetailsData.getFirstName()!=null)
        {
            nameEt.setText(profileDetailsData.getFirstName());
        }
        if (profileDetailsData.getMobile()!=null)
        {
            mobileEt.setText(profileDetailsData.getMobile());
        }
        if (profileDetailsData.getEmailId()!=null)
        {
            emailEt.setText(profileDetailsData.getEmailId());
        }
        // The Aadhar field is only filled when the saved id type is "1", the Aadhar Card row.
        if (profileDetailsData.getIDProofNo()!=null && "1".equals(profileDetailsData.getIDType()))
        {
            aadharNoEt.setText(profileDetailsData.getIDProofNo());
        }
        if (profileDetailsData.getDob()!=null)
        {
            dobEt.setText(profileDetailsData.getDob());
        }

        // setText accepts null and shows an empty field, so these calls need no null check.
        idNumberEt.setText(profileDetailsData.getIDProofNo());
        insIdNumberEt.setText(profileDetailsData.getMedicalId());
        // A profile with a medical id has insurance, so its fields show and are sent on save.
        if (profileDetailsData.getMedicalId()!=null && !profileDetailsData.getMedicalId().isEmpty())
        {
            // Checking Yes runs its listener, which shows the insurance inputs and copies
            // insIdNumberEt into insuranceIdNumber, so the setText above must come first.
            insYes.setChecked(true);
        }
        houseNumberEt.setText(profileDetailsData.getAddl1());
        streetEt.setText(profileDetailsData.getAddl2());
        landMarkEt.setText(profileDetailsData.getAddl3());
        pincodeEt.setText(profileDetailsData.getPin());
        cityEt.setText(profileDetailsData.getCity());

        // Maps the stored code to the genderType row, "M" to 1, "F" to 2 and "O" to 3; the
        // listener then sets selectedGender and the flag. Any other code selects the hint row and
        // leaves the flag false.
        if (profileDetailsData.getGender()!=null)
        {
            if (profileDetailsData.getGender().equals("M"))
            {
                editGenderSpinner.setSelection(1);
            }
            else if (profileDetailsData.getGender().equals("F"))
            {
                editGenderSpinner.setSelection(2);
            }
            else if (profileDetailsData.getGender().equals("O"))
            {
                editGenderSpinner.setSelection(3);
            }
            else
            {
                editGenderSpinner.setSelection(0);
            }
        }

        // Only "1", "2" and "3" select a real id-proof row; any other value, such as "4", selects
        // the hint row and the user must choose again before saving.
        if (profileDetailsData.getIDType()!=null)
        {
            if (profileDetailsData.getIDType().equals("1"))
            {
                idProofSpinner.setSelection(1);
            }
            else if (profileDetailsData.getIDType().equals("2"))
            {
                idProofSpinner.setSelection(2);
            }
            else if (profileDetailsData.getIDType().equals("3"))
            {
                idProofSpinner.setSelection(3);
            }else
            {
                idProofSpinner.setSelection(0);
            }
        }

        if (profileDetailsData.getState()!=null)
        {
            // getPosition matches the stored name exactly against the sorted array built in
            // getSpinnerData, case included.
            int pos = stateAdapter.getPosition(profileDetailsData.getState());
            stateSpinner.setSelection(pos);
        }

        if (profileDetailsData.getCountry()!=null)
        {
            // Same exact-match lookup against countryNames, which keeps the order and spacing of
            // the source string.
            int pos = countryAdapter.getPosition(profileDetailsData.getCountry());
            countrySpinner.setSelection(pos);
        }


    }

    /**
     * Builds the update request from the current form and the listener-set fields. Validation has
     * already ensured that gender, id proof, state and country hold real choices.
     */
    private void updateProfile() {

        progress.showProgressDialog();
        // With Yes checked both insurance values are read from the text fields at save time; with
        // No the values the No listener cleared are sent.
        if (insYes.isChecked())
        {
            insuranceIdNumber = insIdNumberEt.getText().toString();
            insuranceCompanyName = insCompNameEt.getText().toString();
        }

        // The image argument is the literal "imagelink"; everything else comes from the text
        // fields or the shared selection fields.
        EditProfileData editProfileData = new EditProfileData(token,userId,personId,"imagelink",
                nameEt.getText().toString(),selectedGender,mobileEt.getText().toString(),aadharNoEt.getText().toString(),
                dobEt.getText().toString(),emailEt.getText().toString(),idNumberEt.getText().toString(),selectedIdProof,
                insuranceIdNumber,insuranceCompanyName,houseNumberEt.getText().toString(),streetEt.getText().toString(),
                landMarkEt.getText().toString(),cityEt.getText().toString(),finalState,finalCountry,pincodeEt.getText().toString());

        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        Call<EditProfileResponse> newPatientCall = apiInterface.updateProfileDetails(editProfileData);
        newPatientCall.enqueue(new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                if (response.isSuccessful())
                {
                    progress.hideProgressDialog();
                    Log.e(TAG, "response " + new Gson().toJson(response.body()));
                    // Status 10100 reopens ProfileActivity and closes this screen, 10002 opens the
                    // session-expire dialog, and any other status shows a generic toast and closes
                    // without reopening the profile.
                    if (response.body().getStatus() == 10100) {
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context,ProfileActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (response.body().getStatus() == 10002) {
                        new ViewFailDialog().showSessionExpireDialog(context,response.body().getMsg());
                    } else {
                        Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                else {
                    progress.hideProgressDialog();
                    try {
                        Log.e(TAG, "error " +  response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                // Network failures also leave the screen open; only the log records them.
                progress.hideProgressDialog();
                Log.e(TAG, "onFail " + t.toString());
            }
        });

    }

    /**
     * Builds all four spinners. Each listener is attached before its adapter, and each ignores
     * position 0, the hint row, so a spinner's initial selection changes none of the shared
     * fields.
     */
    private void getSpinnerData() {

        genderAdapter =new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,genderType);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        editGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions outside 1 to 3 cannot occur with the four-entry genderType array.
                if (position != 0)
                {
                    isSpinnerGenderData = true;
                    if (position==1)
                    {
                        selectedGender = "M";
                    }
                    else if (position==2)
                    {
                        selectedGender = "F";
                    }
                    else if (position==3)
                    {
                        selectedGender = "O";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        editGenderSpinner.setAdapter(genderAdapter);

        idProofAdapter =new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,idProofType);
        idProofAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        idProofSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position != 0) {
                    // The row index itself is the id-proof value sent to the server.
                    selectedIdProof = position;
                    isSpinnerIdProofData = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        idProofSpinner.setAdapter(idProofAdapter);

        // No spaces follow the commas, so split(",") yields clean names, 36 of them.
        String stateStr = "Andhra Pradesh,Arunachal Pradesh,Assam,Bihar,Chhattisgarh,Goa,Gujarat,Haryana,Himachal Pradesh,Jammu and Kashmir,Jharkhand,Karnataka,Kerala,Madhya Pradesh,Maharashtra,Manipur,Meghalaya,Mizoram,Nagaland,Odisha,Punjab,Rajasthan,Sikkim,Tamil Nadu,Telangana,Tripura,Uttar Pradesh,Uttarakhand,West Bengal,Andaman and Nicobar,Chandigarh,Dadra and Nagar Haveli,Daman and Diu,Lakshadweep,Delhi,Puducherry";
        stateNames = stateStr.split(",");
        // One extra slot keeps the hint at index 0 and shifts every name up by one, giving 37
        // entries.
        String[] stateStrings = new String[stateNames.length + 1];
        stateStrings[0] = "Select State*";

        for (int i = 0; i < stateNames.length; i++) {
            stateStrings[i + 1] = stateNames[i];
        }

        stateNames = stateStrings;
        // Sorting from index 1 keeps the hint first; "Andaman and Nicobar" ends up at 1, ahead of
        // "Andhra Pradesh" at 2, because "Anda" orders before "Andh".
        Arrays.sort(stateNames, 1, stateNames.length, String.CASE_INSENSITIVE_ORDER);

        stateAdapter =new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,stateNames);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position != 0) {
                    isStateSelect = true;
                    // Stores the displayed text, which is what insertProfileData later matches
                    // with getPosition.
                    finalState = parent.getItemAtPosition(position).toString();
                    Log.e(TAG, " selected state name " + finalState);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        stateSpinner.setAdapter(stateAdapter);

        // Country spinner
        String allCountryName = "Select Country*,Afghanistan, Albania, Algeria, Andorra, Angola, Antigua & Deps, "
                + "Argentina, Armenia, Australia, Austria, Azerbaijan, Bahamas, Bahrain, Bangladesh, Barbados, Belarus, "
                + "Belgium, Belize, Benin, Bhutan, Bolivia, Bosnia Herzegovina, Botswana, Brazil, Brunei, "
                + "Bulgaria, Burkina, Burundi, Cambodia, Cameroon, Canada, Cape Verde, Central African Rep, Chad, "
                + "Chile, China, Colombia, Comoros, Congo, Congo {Democratic Rep}, Costa Rica, Croatia, Cuba, "
                + "Cyprus, Czech Republic, Denmark, Djibouti, Dominica, Dominican Republic, East Timor, Ecuador, "
                + "Egypt, El Salvador, Equatorial Guinea, Eritrea, Estonia, Ethiopia, Fiji, Finland, France, Gabon, "
                + "Gambia, Georgia, Germany, Ghana, Greece, Grenada, Guatemala, Guinea, Guinea-Bissau, "
                + "Guyana, Haiti, Honduras, Hungary, Iceland, India, Indonesia, Iran, Iraq, Ireland {Republic}, "
                + "Israel, Italy, Ivory Coast, Jamaica, Japan, Jordan, Kazakhstan, "
                + "Kenya, Kiribati, Korea North, Korea South, Kosovo, Kuwait, Kyrgyzstan, Laos, Latvia, "
                + "Lebanon, Lesotho, Liberia, Libya, Liechtenstein, Lithuania, Luxembourg, "
                + "Macedonia, Madagascar, Malawi, Malaysia, Maldives, Mali,"
                + " Malta, Marshall Islands, Mauritania, Mauritius, Mexico, Micronesia, Moldova, Monaco, Mongolia,"
                + " Montenegro, Morocco, Mozambique, Myanmar, {Burma}, Namibia, Nauru, Nepal, Netherlands,"
                + " New Zealand, Nicaragua, Niger, Nigeria, Norway, Oman, Pakistan, Palau, Panama, Papua New Guinea,"
                + " Paraguay, Peru, Philippines, "
                + "Poland, Portugal, Qatar, Romania, Russian Federation, Rwanda, "
                + "St Kitts & Nevis, St Lucia, Saint Vincent & the Grenadines, Samoa, San Marino, Sao Tome & Principe,"
                + " Saudi Arabia, Senegal, Serbia, Seychelles, "
                + "Sierra Leone, Singapore, Slovakia, Slovenia, Solomon Islands, Somalia, South Africa, South Sudan, "
                + "Spain, Sri Lanka, Sudan, Suriname, Swaziland, Sweden, Switzerland, Syria, Taiwan, Tajikistan,"
                + " Tanzania, Thailand, Togo, Tonga, Trinidad & Tobago, Tunisia, Turkey, Turkmenistan, Tuvalu, "
                + "Uganda, Ukraine, United Arab Emirates, United Kingdom, United States, Uruguay, Uzbekistan, "
                + "Vanuatu, Vatican City, Venezuela, Vietnam, Yemen, Zambia, Zimbabwe";
        // The hint is the first element of the string itself, so no shifting is needed, and the
        // list is used in the written order without sorting.
        countryNames = allCountryName.split(",");

        countryAdapter =new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,countryNames);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position != 0) {
                    isCountrySelect = true;
                    // Stores the displayed text exactly as split produced it, including any
                    // leading space.
                    finalCountry = parent.getItemAtPosition(position).toString();
                    Log.e(TAG, " selected country name " + finalCountry);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        countrySpinner.setAdapter(countryAdapter);
    }

    //------------------- choose image

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean permissions() {
        // When the camera permission is missing, this asks for it with request code 1 and returns
        // false; the result arrives later, so the caller has to run again once it is granted.
        if (context.checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            int REQUEST_CAMERA=1;
            requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA);
            return false;
        }
        return true;
    }

    /**
     * Offers a camera or gallery source in a dialog and starts the matching activity for a result,
     * after the camera permission check on Android M and later.
     */
    public void changeImage() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if(!permissions()) {
                Log.e(TAG,"permission "+permissions());
                return;
            }
        }

        final CharSequence[] items = { "Take Photo", "Choose from Gallery" };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Add Photo!");
        builder.setItems(items, (dialog, item) -> {
            // The choice is made by comparing item labels, so the labels in items and these
            // comparisons must change together.
            if (items[item].equals("Take Photo")) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Log.e(TAG,"image  camera Req Code "+CAPTURE_REQUEST_CODE);
                startActivityForResult(cameraIntent, CAPTURE_REQUEST_CODE);
            } else if (items[item].equals("Choose from Gallery")) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                intent.setType("image/*");
                Log.e(TAG,"image  gallery Req Code "+GALLERY_REQUEST_CODE);
                startActivityForResult(intent, GALLERY_REQUEST_CODE);
            }
        });

        builder.show();
    }

    /**
     * Compresses the drawable's bitmap to JPEG and stores it Base64-encoded in encodedImage; any
     * failure is logged and leaves encodedImage as it was.
     */
    private void getEncodedImage(BitmapDrawable drawable) {
        try {
            Bitmap bm = drawable.getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the least compression, so the encoded string is as large as JPEG gets
            // for this bitmap.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
            byte[] byteArrayImage = baos.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks, so the string holds newlines as
            // well as Base64 characters.
            encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e(TAG, "Image Conversion Error: " + e.toString());
        }

    }

    private boolean isValidEmail(CharSequence target) {
        String EMAIL_REGEX = "^[\\w\\-]([\\.\\w]*[\\w])?@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern pattern;
        Matcher matcher;

        // With CASE_INSENSITIVE, [A-Z] also accepts lowercase endings such as "in".
        pattern = Pattern.compile(EMAIL_REGEX, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(target);
        if (matcher.matches()) {
            isMobileLogin = false;
        }
        return matcher.matches();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Attached on every start so that the toolbar's back arrow, set in onCreate, behaves like
        // the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
