/*
 * Binds bookable package rows, each with its own nested service list, and handles the book button
 * differently for guests and logged-in users. The login state is read once, in the constructor,
 * from shared preferences. Guests keep a comma-separated list of package ids in the
 * CART_PACKAGE_IDS preference: a row shows as booked when its id is in that list, and booking
 * appends the id and opens the cart. For a logged-in user, booking sends a one-package add-to-cart
 * request and opens the cart only when the reply status is 10005.
 */
package com.i9930.sanatorium.search.adapter;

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
import com.i9930.sanatorium.Booking.BookingPackageAdapter;
import com.i9930.sanatorium.Booking.PkgServiceAdapter;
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

public class AllPackageAdapter extends RecyclerView.Adapter<AllPackageAdapter.ViewHolder> {
    String TAG = "BOokingPackageAdapter";
    Activity context;
    List<PackagesData> packagesList;

    /**
     * One field reused across rows: each bind replaces it with that row's adapter, so it holds the
     * adapter of the row bound last.
     */
    RecyclerView.Adapter pkgServiceAapter;
    RecyclerView.LayoutManager pkgServiceManager;

    /**
     * Fixed at construction, so a login or logout after the adapter is built takes effect only in
     * a new adapter.
     */
    Boolean isLogin = false;

    /**
     * Rebuilt from the stored ids on each guest bind; it is only used in the log line.
     */
    List<String> cartPackList;

    public AllPackageAdapter(Activity context, List<PackagesData> packagesList) {
        this.context = context;
        this.packagesList = packagesList;
        Log.e(TAG, "Package Adpater");
        Log.e(TAG, "Data " + new Gson().toJson(packagesList));
        // Logged in requires the ISLOGEDIN flag to be true and USER_ID to be non-null and not
        // blank after trimming. Anything else is handled as a guest.
        if (SharedPreferencesMethod.getBoolean(context, "ISLOGEDIN")
                && SharedPreferencesMethod.getString(context, "USER_ID") != null
                && !(SharedPreferencesMethod.getString(context, "USER_ID").trim().equals(""))){
            isLogin=true;
        }else {
            isLogin=false;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.package_booking_lay, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // isCartAdded is kept per row and is reset on every bind. It stays false for logged-in
        // users, so their button always starts as "Book".
        holder.isCartAdded = false;
        holder.pkgName.setText(packagesList.get(position).getName());
        // Price and MRP both get the rupee symbol as a prefix. The strike-through flag is ORed
        // into the MRP's existing paint flags, so the other flags are kept.
        holder.pkgPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol) + packagesList.get(position).getPrice());
        holder.pkgCorpName.setText(packagesList.get(position).getCorporateName());
        holder.pkgTime.setText(packagesList.get(position).getStartTime() + "-" + packagesList.get(position).getEndTime());
        holder.pkgAddress.setText(packagesList.get(position).getAddl1()
                + " " + packagesList.get(position).getAddl2()
                + " " + packagesList.get(position).getAddl3()
                + " " + packagesList.get(position).getCity()
                + " " + packagesList.get(position).getState());

        holder.pkgMrp.setText(context.getResources().getString(R.string.indian_rupee_symbol) + packagesList.get(position).getMrp());
        holder.pkgMrp.setPaintFlags(holder.pkgMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Each row gets a new PkgServiceAdapter over the package's data2 list, plus a fresh linear
        // layout manager.
        pkgServiceAapter = new PkgServiceAdapter(context, packagesList.get(position).getData2());
        holder.pkgServiceRv.setAdapter(pkgServiceAapter);
        pkgServiceManager = new LinearLayoutManager(context);
        holder.pkgServiceRv.setLayoutManager(pkgServiceManager);

        if (!isLogin) {
            // For a guest, the stored string is split on commas and each part is trimmed before it
            // is compared with the package id. So "12, 7" matches id "7", and the loop stops at
            // the first match. An absent or empty preference leaves the row unbooked.
            if (SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS") != null
                    && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS"))) {
                String storedIds = SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS");
                String[] ids = storedIds.split(",");
                cartPackList = new ArrayList<>(Arrays.asList(ids));
                for (int i = 0; i < ids.length; i++) {
                    if (ids[i].trim().equals(packagesList.get(position).getPackageId())) {
                        holder.isCartAdded = true;
                        break;
                    } else {
                        holder.isCartAdded = false;
                    }
                }

                Log.e(TAG, "isCartAdded " + holder.isCartAdded + "|   packageList " + cartPackList);

            }
        }
        // The label follows the flag: "Already Booked" when the id matched, "Book" otherwise.
        if (holder.isCartAdded) {
            holder.pkgBookBtn.setText("Already Booked");
        } else {
            holder.pkgBookBtn.setText("Book");
        }

       // The row's isCartAdded is read when the button is clicked, so it holds what this row's
       // bind or click set.
       holder.pkgBookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The package id comes from the list at the position captured when this row was
                // bound.
                getCartInfo(holder, holder.isCartAdded, packagesList.get(position).getPackageId());
                // For a guest adding a package, getCartInfo has already set the row's flag to true,
                // so the label changes at once. For a logged-in user the request is asynchronous
                // and the flag is still unchanged here.
                if (holder.isCartAdded) {
                    holder.pkgBookBtn.setText("Already Booked");
                } else {
                    holder.pkgBookBtn.setText("Book");
                }
            }
        });


    }

    /**
     * The isCartAdded parameter is the row's flag at the click, and the guest branch writes the
     * row's flag through the holder.
     */
    private void getCartInfo(ViewHolder holder, boolean isCartAdded, String pkgId) {

        // The guest path uses only the local preference and sends nothing to the server.
        if (!isLogin) {
            Log.e(TAG, "not activity_login");
            // If the package is already in the guest cart, the cart opens and the stored ids stay
            // as they are.
            if (isCartAdded) {
                Intent nextIntent = new Intent(context, CartActivity.class);
                context.startActivity(nextIntent);
            }
            else {
                // Appending example: stored "12" plus id 7 gives "12,7". With no stored ids, the
                // preference is set to the id alone, so no leading comma is written.
                if (SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS") != null
                        && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS"))) {
                    String packageIds = SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS") + "," +
                            pkgId;
                    SharedPreferencesMethod.setString(context, "CART_PACKAGE_IDS", packageIds);

                } else {
                    SharedPreferencesMethod.setString(context, "CART_PACKAGE_IDS",
                            pkgId);

                }

                //Add To Cart
                Intent nextIntent = new Intent(context, CartActivity.class);
                // The cart screen starts before the toast shows and before the row's flag is set.
                // The click listener updates the button label after this method returns.
                context.startActivity(nextIntent);

                Toast.makeText(context, "Added to Cart!", Toast.LENGTH_SHORT).show();

                holder.isCartAdded = true;
            }
        }else {
            // The indefinite snackbar stays until one of the callbacks dismisses it. It is
            // attached to the booking_lay view of the hosting activity, so that activity's layout
            // must contain this id.
            final Snackbar snackbar = Snackbar.make(context.findViewById(R.id.booking_lay),
                    "Adding into cart. Please wait...", Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            String token = SharedPreferencesMethod.getString(context, "TOKEN");
            String userId = SharedPreferencesMethod.getString(context, "USER_ID");
            String personId = SharedPreferencesMethod.getString(context, "PERSON_ID");

            // The request carries a one-element id array built from this row's package.
            String[] addCart = {pkgId};

            // Reuses the request body type nested in BookingPackageAdapter, filled with the user
            // id, person id and token from preferences.
            BookingPackageAdapter.AddCartData cartData = new BookingPackageAdapter.AddCartData(userId, personId, token, addCart);
            Log.e(TAG, "userId " + userId + "|  personId " + personId + "| PkgId " + Arrays.toString(addCart));


            ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);

            Call<AddToCartResponse> responseCall = apiInterface.addToCartWithPackage(cartData);
            responseCall.enqueue(new Callback<AddToCartResponse>() {
                @Override
                public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                    snackbar.dismiss();
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response " + new Gson().toJson(response.body()));
                        // Only status 10005 opens the cart; any other status shows the server's
                        // msg in a ViewFailDialog. Neither case changes the row's flag or label.
                        if (response.body().getStatus() == 10005) {
                            Intent intent = new Intent(context, CartActivity.class);
                            context.startActivity(intent);
                        } else {
                            ViewFailDialog viewFailDialog = new ViewFailDialog() ;
                            viewFailDialog.showDialog(context, response.body().getMsg());
                        }

                    } else {
                        // On an HTTP error the toast shows first, then the error body is read and
                        // logged. Reading it can throw IOException, which is only printed.
                        Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                        try {
                            Log.e(TAG, "Error " + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddToCartResponse> call, Throwable t) {
                    // On a network or conversion failure, the snackbar is dismissed and a toast
                    // shown; no other state changes.
                    snackbar.dismiss();
                    Toast.makeText(context, "1.Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onFail " + t.toString());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (packagesList != null && packagesList.size() > 0)
            return packagesList.size();
        else
            return 0;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView pkgName, pkgPrice, pkgCorpName, pkgTime, pkgAddress, pkgMrp;
        RecyclerView pkgServiceRv;
        Button pkgBookBtn;
        /**
         * Whether this row's package is among the guest's cart ids. Reset on each bind and set
         * when the guest's cart holds it or the guest adds it.
         */
        boolean isCartAdded = false;

        /**
         * Looks up each child view by id once per holder, in the package_booking_lay row layout.
         */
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
}
