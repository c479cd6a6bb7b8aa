/*
 * Shows the signed-in patient's profile. onCreate wires the views and listeners, checks the login
 * flags in preferences, and then either asks the server for profile details or closes the screen.
 * On a success status, setProfileData fills the text views and getRelativeAdapter fills the
 * relatives list, which each tap on the relatives row slides in or out. The edit icon first needs
 * camera permission on Android M and later, then offers a camera or gallery pick. onActivityResult
 * shows the returned bitmap through Glide, and once it is displayed getEncodedImage keeps it as a
 * Base64 JPEG string.
 */
package com.i9930.sanatorium.profile;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.profile.models.patient.ProfileDetailsData;
import com.i9930.sanatorium.profile.models.patient.ProfileDetailsResponse;
import com.i9930.sanatorium.profile.models.relative.FetchRelativesData;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ShowProgress;
import com.i9930.sanatorium.utility.ViewFailDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {

    /**
     * The activity itself, set first in onCreate and used for preferences, dialogs, toasts, Glide
     * and intents.
     */
    Activity context;
    ShowProgress progress;
    CoordinatorLayout profileParentLay;
    TextView pName,pMobileNo,pEmail,pDob,pGender,pAddress,pIdType,pAadhar,pMdInsuranceId,pInsuranceComp,relativeDetailsTv,docType;
    RecyclerView relativeRv;
    RecyclerView.Adapter relativeAdapter;
    RecyclerView.LayoutManager relativeManager;
    LinearLayout relativeLay;
    List<FetchRelativesData>fetchRelativesDataList;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    ImageView arrowIv;
    Toolbar cToolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;

    String token,userId;
    /**
     * True while the relatives list is shown; every tap on relativeLay flips it and picks the
     * opposite animation.
     */
    boolean arrowUp=false;
    String TAG="ProfileActivity";
    /**
     * Holds the data part of the last response whose status was 10100; it is only assigned in that
     * branch.
     */
    ProfileDetailsData profileDetailsData;
    String type="0";
    /**
     * Becomes true only when the ISLOGEDIN flag is set and USER_ID is non-null and not blank after
     * trimming.
     */
    boolean isLogIn=false;
    //upload image
    ImageView editProfileImg,profileImg;
    Uri outPutfileUri;
    /**
     * The two request codes tell camera results from gallery results in onActivityResult, so they
     * must stay distinct.
     */
    private  int CAPTURE_REQUEST_CODE=2;
    private  int GALLERY_REQUEST_CODE=1;
    /**
     * Stays null until Glide has displayed a picked image; it then holds that image as a Base64
     * string of a quality-100 JPEG.
     */
    private  String encodedImage=null;
    private RequestOptions requestOptions ;
    private ProgressDialog progressDialog;


    /**
     * getDrawable(int), called in the relatives toggle, needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        context = this;

        appBarLayout =  (AppBarLayout)findViewById(R.id.appLay);
        cToolbar = (Toolbar)findViewById(R.id.cToolbar);
        collapsingToolbarLayout =  (CollapsingToolbarLayout)findViewById(R.id.collapsingToolbarLayout);


        // A placeholder title; setProfileData replaces it with the first name when the server
        // sends one.
        collapsingToolbarLayout.setTitle("Profile");

        setSupportActionBar(cToolbar);
        cToolbar.setNavigationIcon(R.drawable.toolbar_back_arrow);

        //initialize progressBar
        progress=new ShowProgress(context);
        //initialize parent layout
        profileParentLay=findViewById(R.id.profile_parent_lay);
        //initialize textviews
        pName=findViewById(R.id.profile_name_tv);
        pMobileNo=findViewById(R.id.profile_mobile_tv);
        pEmail=findViewById(R.id.profile_email_tv);
        pDob=findViewById(R.id.profile_dob_tv);
        pGender=findViewById(R.id.profile_gender_tv);
        pAddress=findViewById(R.id.profile_address_tv);
        pIdType=findViewById(R.id.profile_id_type_tv);
        pAadhar=findViewById(R.id.profile_aadhar_tv);
        pMdInsuranceId=findViewById(R.id.profile_md_insurance_id_tv);
        pInsuranceComp=findViewById(R.id.profile_insurance_company_tv);
        //relative details
        relativeRv=findViewById(R.id.profile_relative_details_rv);
        //arrow keys
        arrowIv=findViewById(R.id.arrow_iv);
        relativeDetailsTv=findViewById(R.id.relativeDet);
        editProfileImg=findViewById(R.id.profile_img_edit);
        //profile image
        profileImg=findViewById(R.id.profile_img);
        //arrow keys
        relativeLay=findViewById(R.id.profile_relative_lay);
        //Document
        docType=findViewById(R.id.docType);



        // Toggles the relatives list. The label, arrow icon and arrowUp change together, so they
        // stay in step with what is on screen.
        relativeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //set the arrow direction
                if(!arrowUp){

                    // Showing the list collapses the app bar to make room. The list then fades
                    // from alpha 0 to 1 while it moves down by the height of the tapped row.
                    arrowIv.setImageDrawable(getDrawable(R.drawable.up_key));
                    relativeDetailsTv.setText("Hide Relative's Info");
                    arrowUp=true;
                    relativeRv.setVisibility(View.VISIBLE);
                        appBarLayout.setExpanded(false);
                        relativeRv.setAlpha(0.0f);
                        relativeRv.animate().translationY(v.getHeight())
                         .alpha(1.0f).setListener(null );
                }
                else {
                    arrowIv.setImageDrawable(getDrawable(R.drawable.down_key));
                    relativeDetailsTv.setText("Show Relative's Info");
                    arrowUp=false;
                    // Hiding plays the reverse animation, and only sets GONE in onAnimationEnd.
                    // Setting it earlier would remove the list before the fade could be seen.
                    relativeRv.animate().translationY(0).
                             alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            relativeRv.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        //clear the system UI flags once the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is zero or negative, so its absolute value equals the total scroll
                // range only when the bar is fully collapsed. For example, a range of 300 and an
                // offset of -300 give 0.
                if(Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0)
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        });


        //fetch userId and token from preference
        token= SharedPreferencesMethod.getString(context,"TOKEN");
        // token and userId are read once here and later sent with the profile request; PERSON_ID
        // is read again at request time.
        userId=SharedPreferencesMethod.getString(context,"USER_ID");
        Log.e(TAG,"userId "+userId);

        //check for login
        if(SharedPreferencesMethod.getBoolean(context,"ISLOGEDIN")
                && SharedPreferencesMethod.getString(context,"USER_ID")!=null &&
                !SharedPreferencesMethod.getString(context,"USER_ID").trim().equals(""))
            isLogIn=true;

        // A signed-out user gets a toast and the activity finishes without sending any request.
        if(isLogIn){
            getUserProfileDetails();
        }
        else {
            profileParentLay.setVisibility(View.GONE);
            Toast.makeText(context,"Please Login to View Profile",Toast.LENGTH_SHORT).show();
            finish();
        }

        // The edit icon on the picture starts the permission check and the camera or gallery
        // chooser.
        editProfileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Log.e(TAG,"camera clicked");
               changeImage();
        }

    });

}

    /**
     * On Android M and later, permissions() asks for camera permission and returns false while it
     * is not granted. This method then returns without showing the chooser, so the user has to tap
     * again after granting.
     */
    public void changeImage(){
        //permission check
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if(!permissions()) {
                Log.e(TAG,"permission "+permissions());
                return;
            }

        //pick image using camera or gallery
        final CharSequence[] options = {"Take Photo", "Choose from Gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Add Photo!");
        // The chosen label decides the source; index 0 is the camera and index 1 is the gallery.
        builder.setItems(options, (dialog, item) -> {
            if (options[item].equals("Take Photo")) {
                // No output URI is passed, so the camera app returns a small bitmap in the "data"
                // extra, which onActivityResult reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Log.e(TAG,"image  camera Req Code "+CAPTURE_REQUEST_CODE);
                // The result comes back to onActivityResult with CAPTURE_REQUEST_CODE.
                startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            } else if (options[item].equals("Choose from Gallery")) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                intent.setType("image/*");
                Log.e(TAG,"image  gallery Req Code "+GALLERY_REQUEST_CODE);
                // The result comes back to onActivityResult with GALLERY_REQUEST_CODE.
                startActivityForResult(intent, GALLERY_REQUEST_CODE);
            }
        });
        builder.show();

    }
    /**
     * Any request code or result other than an OK camera or gallery result leaves bitmap null, and
     * the method ends without touching the picture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG,"req code "+requestCode+"|  res code "+resultCode+"|  data "+data);
        Bitmap bitmap=null;
        try {
            if (requestCode ==GALLERY_REQUEST_CODE&& resultCode == Activity.RESULT_OK) {
                //the image picked from the gallery
                Uri imageUri = data.getData();
                // A blank URI is skipped, and an IOException while decoding is only printed, so
                // bitmap stays null in both cases.
                if (!imageUri.toString().isEmpty()) {
                    //we are getting an image from gallery using imageUri
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
                        Log.e(TAG, "bitmap0 " + bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            else if(requestCode ==CAPTURE_REQUEST_CODE && resultCode ==Activity.RESULT_OK) {
                // Reads the thumbnail bitmap that the camera app puts in the extras.
                bitmap = (Bitmap) data.getExtras().get("data");
                Log.e(TAG, "bitmap " + bitmap);
            }
            // A cancelled picker or an unreadable image leaves the current picture as it is.
            if (bitmap == null) return;
            // Glide center-crops the bitmap into profileImg and shows the placeholder drawable
            // until it is ready.
            Glide.with(context).load(bitmap).apply(new RequestOptions().centerCrop().
                    placeholder(R.drawable.ic_fb_icon))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on with its normal failure handling;
                            // encodedImage keeps its earlier value.
                            Log.e(TAG,"Glide failed :"+e.getMessage());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // Encoding happens only after Glide has produced the drawable, so
                            // encodedImage always matches the image on screen. Returning false
                            // lets Glide set the drawable on profileImg itself.
                            Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show();
                            getEncodedImage((BitmapDrawable) resource);
                            return false;
                        }
                    })
                    .into(profileImg);
            Log.e(TAG, "in try block");
        }
        catch (Exception e){
            Log.e(TAG, "in catch block");
        }


    }
    //checking permission
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean permissions(){
        // Asks for camera permission with request code 1 and reports false, so the caller stops
        // until a later attempt finds it granted.
        if(context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            return false;
        }
        return true;
    }

    /**
     * Compresses to JPEG at quality 100 in memory. Base64.DEFAULT breaks the output into lines.
     * Any failure is logged and encodedImage keeps its previous value.
     */
    private void getEncodedImage(BitmapDrawable bitmap){
        try {
            //EncodeImage
            Bitmap bm = bitmap.getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        }catch (Exception e){
            Log.e(TAG,"Image Conversion Error: "+e.toString());
        }
    }


    //request to server to get profile details
    private void getUserProfileDetails() {
        //show the progressBar
        progress.showProgressDialog();
        // The call sends PERSON_ID from preferences, the stored token and userId, and the fixed
        // value "0".
        ApiInterface apiInterface= RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<ProfileDetailsResponse>profileDetailsCall=apiInterface.getProfileDetails(SharedPreferencesMethod.getString(context,"PERSON_ID"),token,userId,"0");
        profileDetailsCall.enqueue(new Callback<ProfileDetailsResponse>() {
            @Override
            public void onResponse(Call<ProfileDetailsResponse> call, Response<ProfileDetailsResponse> response) {
                // The progress dialog is hidden on each path: HTTP success, HTTP error and network
                // failure.
                if (response.isSuccessful()){
                    progress.hideProgressDialog();
                    Log.e(TAG,"response "+response.body().getStatus());
                    // Status 10100 means success, 10002 shows the session-expired dialog, and any
                    // other status shows the server's message in a failure dialog.
                    if (response.body().getStatus().intValue() == 10100) {
                        //set the parent layout to visible
                        profileParentLay.setVisibility(View.VISIBLE);
                        //get profile details
                        profileDetailsData=response.body().getData();
                        //show the profile details
                        setProfileData(profileDetailsData);
                        // With no relatives, the row and its label are hidden, so the list toggle
                        // cannot be tapped.
                        if (response.body().getData2() != null && response.body().getData2().size() > 0) {
                            //setting up the relative details adapter
                            getRelativeAdapter(response.body().getData2());
                        }else{
                            relativeLay.setVisibility(View.GONE);
                            relativeDetailsTv.setVisibility(View.GONE);
                        }
                    } else if(response.body().getStatus().intValue() == 10002) {
                        new ViewFailDialog().showSessionExpireDialog(context,response.body().getMsg());

                    }else new ViewFailDialog().showDialog(context,response.body().getMsg());

                }
                else {
                    progress.hideProgressDialog();
                    try {
                        // A non-2xx reply only logs the error body; the screen shows no message
                        // for it.
                        Log.e(TAG,"error "+response.errorBody().string());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDetailsResponse> call, Throwable t) {
                Log.e(TAG,"onFail "+t.toString());
                // A network or conversion failure shows a retry toast, and the screen stays as it
                // is.
                Toast.makeText(context,"Something went wrong, Try again...", Toast.LENGTH_SHORT).show();
                progress.hideProgressDialog();
            }
        });
    }
    //set up relative adapter for recycler view
    private void getRelativeAdapter(List<FetchRelativesData> fetchRelativesDataList) {
        //setting up the relative details adapter
        relativeAdapter=new RelativeAdapter(context,fetchRelativesDataList);
        relativeRv.setAdapter(relativeAdapter);
        //set up the  layout manager
        relativeManager=new LinearLayoutManager(getApplicationContext());
        relativeRv.setLayoutManager(relativeManager);
    }
    //showing profile details  with the help of fetched profile details
    private void setProfileData(ProfileDetailsData pData){
        if(pData.getFirstName()!=null &&!pData.getFirstName().isEmpty() ){
            pName.setText(pData.getFirstName());
            // The first name also becomes the collapsing toolbar title, shown in bold while the
            // bar is expanded.
            collapsingToolbarLayout.setTitle(pData.getFirstName());
            collapsingToolbarLayout.setExpandedTitleTypeface(Typeface.create(collapsingToolbarLayout.
                    getExpandedTitleTypeface(),Typeface.BOLD));
        }else{
            pName.setText("No Data");
        }

        if(pData.getMobile()!=null && !pData.getMobile().isEmpty()){
            pMobileNo.setText(pData.getMobile());
        }
        else{
            pMobileNo.setText("No Data");
        }
        if(pData.getEmailId()!=null && !pData.getEmailId().isEmpty() ){
            pEmail.setText(pData.getEmailId());
        }else{
            pEmail.setText("No Data");
        }
        if(pData.getDob()!=null && !pData.getDob().isEmpty()) {
            pDob.setText(pData.getDob());
        }
        else{
            pDob.setText("No Data");
        }
        //gender conversion
        Log.e(TAG,"pData "+pData.getGender());
        // "M" after trimming shows Male, exactly "F" shows Female, and any other non-empty value
        // shows Other. A null or empty gender leaves the view as it is.
        if(pData.getGender()!=null && !pData.getGender().isEmpty()){
            if(pData.getGender().trim().equals("M")){Log.e(TAG,"inside if pdata "+pData.getGender());pGender.setText("Male");}
            else if(pData.getGender().equals("F")){pGender.setText("Female");}
            else pGender.setText("Other");
        }
        //address
        String getAddl1="",getAddl2="", getAddl3="",getCity="",getState="", getCountry="", getPin="";
        if(pData.getAddl1()!=null && !pData.getAddl1().isEmpty()){
            getAddl1=pData.getAddl1()+",";
        }
        if(pData.getAddl2()!=null && !pData.getAddl2().isEmpty()){
            getAddl2=pData.getAddl2()+",";
        }
        if(pData.getAddl3()!=null && !pData.getAddl3().isEmpty()){
            getAddl3=pData.getAddl3()+",";
        }
        if(pData.getCity()!=null && !pData.getCity().isEmpty()){
            getCity=pData.getCity()+",";
        }
        if(pData.getState()!=null && !pData.getState().isEmpty()){
            getState=pData.getState()+",";
        }
        if(pData.getCountry()!=null && !pData.getCountry().isEmpty()){
            getCountry=pData.getCountry()+",";
        }
        if(pData.getPin()!=null && !pData.getPin().isEmpty()){
            getPin=pData.getPin();
        }
        String address=getAddl1+getAddl2+ getAddl3+getCity+getState+getCountry+getPin;
        pAddress.setText(address);

        // ID type codes "1" to "5" map to a label that is written to both pIdType and docType. A
        // null or unknown code writes "No data" to both.
        if(pData.getIDType()==null){
            pIdType.setText("No data");
            docType.setText("No data");}
        else if(pData.getIDType().equals("1")){pIdType.setText("Aadhar Card");
            docType.setText("Aadhar Card");}
        else if(pData.getIDType().equals("2")){pIdType.setText("PAN Card");
            docType.setText("PAN Card");}
        else if(pData.getIDType().equals("3")){pIdType.setText("Passport Id");
            docType.setText("Passport Id");}
        else if(pData.getIDType().equals("4")){pIdType.setText("Driving Licence");
            docType.setText("Driving Licence");}
        else if(pData.getIDType().equals("5")){pIdType.setText("Others");
            docType.setText("Others");}
        else {pIdType.setText("No data");
            docType.setText("No data");}


        if(pData.getIDProofNo()!=null && !pData.getIDProofNo().isEmpty()) {
            pAadhar.setText(pData.getIDProofNo());
        }
        else{
            pAadhar.setText("No Data");
        }
        // The medical ID is written only when present; otherwise the view keeps its layout text.
        if(pData.getMedicalId()!=null && !pData.getMedicalId().isEmpty()) {
            pMdInsuranceId.setText(pData.getMedicalId());

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The edit item opens EditProfileActivity and the add-relative item opens
        // EditRelativeActivity. Other items only reach the superclass.
        if(item.getItemId()==R.id.menu_profile_edit)
            startActivity(new Intent(context, EditProfileActivity.class));
        else if(item.getItemId()==R.id.menu_profile_add_relative){
            Intent relativeintent=new Intent(context,EditRelativeActivity.class);
            // The extra uses the same string as key and value.
            relativeintent.putExtra("FROMADDRELATIVE","FROMADDRELATIVE");
            startActivity(relativeintent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the toolbar's back arrow on every start to act like the system back action, which
        // closes this screen.
        cToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
