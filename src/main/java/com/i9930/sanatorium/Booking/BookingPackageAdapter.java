/*
 * Lists booking packages in a RecyclerView and lets the user put one in the cart. The constructor
 * decides once whether the user is logged in. onBindViewHolder fills each row, nests a
 * PkgServiceAdapter for the package's services and, for guests, marks the row as booked when its
 * id is already in the saved cart. The Book button calls getCartInfo. For guests it edits a
 * comma-separated id list in preferences and opens CartActivity; for logged-in users it posts an
 * AddCartData body through Retrofit and opens the cart only on one status. Each ViewHolder carries
 * the per-row isCartAdded flag that links binding and clicking.
 */
package com.i9930.sanatorium.Booking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.Booking.bkModels.AddToCartResponse;
import com.i9930.sanatorium.Booking.bkModels.packg.PackagesData;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.CartActivity;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ViewFailDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingPackageAdapter extends RecyclerView.Adapter<BookingPackageAdapter.ViewHolder> {

    /**
     * An Activity is needed rather than a plain Context, because getCartInfo calls findViewById on
     * it to anchor the snackbar and starts CartActivity from it.
     */
    Activity context;
    List<PackagesData> packagesList;
    String TAG = "BOokingPackageAdapter";
    /**
     * Set only in the constructor, so a login or logout after the adapter is built does not change
     * which cart path a click takes until a new adapter is made.
     */
    Boolean isLogin = false;
    /**
     * Reassigned on every bind, so these fields hold only the most recently bound row's nested
     * adapter and manager; each row's RecyclerView keeps its own reference.
     */
    RecyclerView.Adapter pkgServiceAapter;
    RecyclerView.LayoutManager pkgServiceManager;
    /**
     * Filled from the guest cart ids during binding and read only by the log line that follows.
     */
    List<String> cartServiceList;

    public BookingPackageAdapter(Activity context, List<PackagesData> packagesList) {
        this.context = context;
        this.packagesList = packagesList;
        Log.e(TAG, "Package Adpater");
        Log.e(TAG,"Data "+new Gson().toJson(packagesList));

        // The user counts as logged in only when the ISLOGEDIN flag is true and USER_ID is present
        // and not blank after trimming; for example, a stored USER_ID of only spaces makes the
        // user a guest.
        if(SharedPreferencesMethod.getBoolean(context, "ISLOGEDIN")&&SharedPreferencesMethod.getString(context,"USER_ID")!=null&&!SharedPreferencesMethod.getString(context,"USER_ID").trim().equals("")){
            isLogin = true;
        }else{
            isLogin = false;
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.package_booking_lay, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The row's flag is reset on every bind, and the guest check below is the only step in
        // binding that sets it back to true.
        holder.isCartAdded = false;
        holder.pkgName.setText(packagesList.get(position).getName());
        holder.pkgPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol) + packagesList.get(position).getPrice());
        holder.pkgCorpName.setText(packagesList.get(position).getCorporateName());
        holder.pkgTime.setText(packagesList.get(position).getStartTime() + "-" + packagesList.get(position).getEndTime());
        holder.pkgAddress.setText(packagesList.get(position).getAddl1() + " "+packagesList.get(position).getAddl2() + " "+ packagesList.get(position).getAddl3() + " " +packagesList.get(position).getCity() + " "+ packagesList.get(position).getState());
        holder.pkgMrp.setText(context.getResources().getString(R.string.indian_rupee_symbol) + packagesList.get(position).getMrp());
        // ORing the strike-through flag into the existing paint flags keeps the view's other
        // flags, so the MRP shows crossed out beside the selling price.
        holder.pkgMrp.setPaintFlags(holder.pkgMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Each row gets a new adapter over the package's service list from getData2, which
        // PkgServiceAdapter shows numbered from one.
        pkgServiceAapter = new PkgServiceAdapter(context, packagesList.get(position).getData2());
        holder.pkgServiceRv.setAdapter(pkgServiceAapter);

        pkgServiceManager = new LinearLayoutManager(context);
        holder.pkgServiceRv.setLayoutManager(pkgServiceManager);

        // Guests keep their cart as a comma-separated list of package ids in preferences
        if (!isLogin) {
            if (null != SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS") && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS"))) {
                String[] ids = SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS").split(",");
                cartServiceList = new ArrayList<String>(Arrays.asList(ids));

                for (int m = 0; m < ids.length; m++) {
                    // Ids are trimmed before comparing, so a stored value of "12, 15" splits into
                    // "12" and " 15", and a package with id "15" still matches.
                    if (ids[m].trim().equals(packagesList.get(position).getPackageId())) {
                        holder.isCartAdded = true;
                        break;
                    }
                }
                Log.e(TAG, "isCartAdded " + holder.isCartAdded + "|   packageList " + cartServiceList);

            }
        }

        // Logged-in users never get the flag set during binding, so their rows always start as
        // Book.
        if (holder.isCartAdded) {
            // The same literal labels are set again in the click handler, so both places must
            // change together.
            holder.pkgBookBtn.setText("Already Booked");
        } else {
            holder.pkgBookBtn.setText("Book");
        }

        // The listener keeps the position it was bound with and reads that entry's package id from
        // packagesList when clicked.
        holder.pkgBookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's flag decides whether to open the cart or add first. For guests,
                // getCartInfo sets the flag to true after adding. For logged-in users the
                // request is asynchronous, so the label set below never reflects the server's
                // answer.
                getCartInfo(holder,holder.isCartAdded,packagesList.get(position).getPackageId());

                if(holder.isCartAdded){
                    holder.pkgBookBtn.setText("Already Booked");
                }else{
                    holder.pkgBookBtn.setText("Book");
                }
            }
        });
    }

    /**
     * For guests, a row that is already flagged only opens the cart; otherwise the id is saved,
     * the cart opens, a toast confirms and the row's flag turns true. For logged-in users the add
     * request is sent whatever isCartAdded says.
     */
    private void getCartInfo(ViewHolder holder,boolean isCartAdded , String packageId) {
        if(!isLogin) {
            Log.e(TAG, "not activity_login");
            if (isCartAdded) {
                Intent intent = new Intent(context, CartActivity.class);
                context.startActivity(intent);
            } else  {
                if (null != SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS") && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS"))) {
                    // Appending keeps the comma-separated form that onBindViewHolder splits. A
                    // saved "12" plus id "15" becomes "12,15", while a null or empty list is
                    // replaced by "15" alone.
                    String packageList = SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS") + "," + packageId;
                    SharedPreferencesMethod.setString(context, "CART_PACKAGE_IDS", packageList);
                } else {
                    SharedPreferencesMethod.setString(context, "CART_PACKAGE_IDS", packageId);
                }
                Intent intent = new Intent(context, CartActivity.class);
                context.startActivity(intent);
                Toast.makeText(context, "Added to Cart!", Toast.LENGTH_SHORT).show();
                holder.isCartAdded = true;
            }
        }else {
            // The snackbar is indefinite, so both onResponse and onFailure dismiss it. It needs a
            // view with id booking_lay in the hosting activity.
            Snackbar snackbar = Snackbar.make(context.findViewById(R.id.booking_lay), "Adding into cart. Please wait...", Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            String token = SharedPreferencesMethod.getString(context, "TOKEN");
            String userId = SharedPreferencesMethod.getString(context, "USER_ID");
            String personId = SharedPreferencesMethod.getString(context, "PERSON_ID");
            // The body's package_id field is an array, so the single id is wrapped in a
            // one-element array.
            String pkgId[] = new String[]{packageId};
            AddCartData addToCartData = new AddCartData(userId,personId,token,pkgId);
            Log.e(TAG,"userId "+userId+"|  personId "+personId+"| PkgId "+Arrays.toString(pkgId));
            ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
            Call<AddToCartResponse> call = apiInterface.addToCartWithPackage(addToCartData);
            // Retrofit runs the call in the background and, on Android, delivers these callbacks
            // on the main thread, so they can touch views and start activities directly.
            call.enqueue(new Callback<AddToCartResponse>() {
                @Override
                public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                    snackbar.dismiss();
                    // isSuccessful holds for HTTP codes 200 to 299; any other code goes to the
                    // else branch.
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response " + new Gson().toJson(response.body()));
                        // Only a body status of 10005 leads to the cart; any other status shows
                        // the body's msg in a ViewFailDialog.
                        if (response.body().getStatus() == 10005) {
                            Intent intent = new Intent(context, CartActivity.class);
                            context.startActivity(intent);
                        } else {
                            ViewFailDialog dialog = new ViewFailDialog();
                            dialog.showDialog(context, response.body().getMsg());
                        }
                    } else {
                        // An HTTP error status is logged, and the user is told it went wrong.
                        Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                        try {
                            // Reading the error body can throw IOException, which is only printed.
                            Log.e(TAG, "Error " + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddToCartResponse> call, Throwable t) {
                    snackbar.dismiss();
                    // onFailure covers calls that produce no usable HTTP response, such as network
                    // errors or a body that cannot be converted.
                    Toast.makeText(context, "1.Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onFail " + t.toString());
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (packagesList != null && packagesList.size() > 0) {
            return packagesList.size();
        } else {
            return 0;
        }
    }

    /**
     * Finds the row's views once, when the row is inflated, so binding only sets values; as an
     * inner class it is tied to this adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView pkgName;
        TextView pkgPrice;
        Button pkgBookBtn;
        RecyclerView pkgServiceRv;
        TextView pkgCorpName,pkgTime,pkgAddress,pkgMrp;
        /**
         * Whether this row's package is among the guest's saved cart ids, or was just added by it.
         */
        boolean isCartAdded = false;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pkgName = itemView.findViewById(R.id.bk_package_name);
            pkgPrice = itemView.findViewById(R.id.bk_package_price);
            pkgCorpName = itemView.findViewById(R.id.bk_package_corp_name);
            pkgBookBtn = itemView.findViewById(R.id.bk_package_book_btn);
            pkgServiceRv = itemView.findViewById(R.id.bk_package_service_rv);
            pkgTime = itemView.findViewById(R.id.bk_package_time);
            pkgAddress = itemView.findViewById(R.id.bk_package_address);
            pkgMrp = itemView.findViewById(R.id.bk_package_mrp);

        }
    }

    /**
     * Request body for the logged-in add-to-cart call. Gson writes each field under its
     * SerializedName, giving user_id, person_id, token and package_id.
     */
    public static class AddCartData {
        @SerializedName("user_id")
        String userId;

        @SerializedName("person_id")
        String personId;

        @SerializedName("token")
        String token;

        @SerializedName("package_id")
        String[] pkgId;


        public AddCartData(String userId, String personId, String token, String[] pkgId) {
            this.userId = userId;
            this.personId = personId;
            this.token = token;
            this.pkgId = pkgId;
        }

}
}
