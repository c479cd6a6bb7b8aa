/*
 * Binds a list of ServicesList entries to booking rows that show name, corporate name, address,
 * price, time slot and a struck-through mrp, with a button that adds the service to a cart. Login
 * state is read once in the constructor from shared preferences. It decides both how rows mark
 * services already in the cart and which path getCartInfo takes. For guests, onBindViewHolder
 * reads the comma-separated id string in preferences to set each holder's isCartAdded flag, and
 * getCartInfo appends to that string and opens CartActivity. For logged-in users, getCartInfo
 * instead sends the service id to the server through Retrofit.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.i9930.sanatorium.Booking.bkModels.AddToCartResponse;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.CartActivity;
import com.i9930.sanatorium.search.model.AddCartData;
import com.i9930.sanatorium.search.searchModel.ServicesList;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ShowProgress;
import com.i9930.sanatorium.utility.ViewFailDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllServiceAdapter extends RecyclerView.Adapter<AllServiceAdapter.ViewHolder> {

    /**
     * The hosting Activity; it inflates rows, reads and writes preferences, starts CartActivity,
     * supplies the snackbar's anchor view and is finished when the add-to-cart request fails.
     */
    Activity context;
    List<ServicesList> specServicesList;
    String TAG = "BookingAdapter";
    ShowProgress progress;
    /**
     * Fixed once in the constructor, so logging in or out after the adapter is built does not
     * change which cart path rows use until a new adapter is created.
     */
    Boolean isLogin =false;
    List<String> cartServiceList;

    public AllServiceAdapter(Activity context, List<ServicesList> specServicesList) {
        this.context = context;
        this.specServicesList = specServicesList;
        progress = new ShowProgress(context);

        Log.e(TAG, "Booking Adapter");

        Log.e(TAG, "Data " + new Gson().toJson(specServicesList));

        // Counts as logged in only when ISLOGEDIN is true and USER_ID is non-null and not blank
        // after trimming; for example the flag true with USER_ID "  " leaves isLogin false.
        if (SharedPreferencesMethod.getBoolean(context, "ISLOGEDIN")
                && SharedPreferencesMethod.getString(context, "USER_ID") != null &&
                !SharedPreferencesMethod.getString(context, "USER_ID").trim().equals("")) {
            isLogin = true;
        }else {
            isLogin = false;
        }
    }

    @NonNull
    @Override
    public AllServiceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.booking_rv_child, parent, false);
        return new AllServiceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllServiceAdapter.ViewHolder holder, int position) {
        // Holders are recycled, so the flag is cleared before each bind; without this a row reused
        // from a carted service would keep showing Already Booked.
        holder.isCartAdded = false;

        holder.bkDoctorName.setText(specServicesList.get(position).getName());
        holder.bkCorptName.setText(specServicesList.get(position).getCorporateName());
        // Joins three address lines, city and state with single spaces; a null part becomes the
        // text "null" through string concatenation.
        holder.bkAddress.setText(specServicesList.get(position).getAddl1() + " " + specServicesList.get(position).getAddl2() + " " + specServicesList.get(position).getAddl3() + " " + specServicesList.get(position).getCity() + " " + specServicesList.get(position).getState());

        // Only the first getData2 entry's doc name is shown; a null or empty list hides the view
        // with GONE so it takes no space.
        if (specServicesList.get(position).getData2() != null && specServicesList.get(position).getData2().size() > 0) {
            holder.bkServiceName.setText(specServicesList.get(position).getData2().get(0).getDocName());
            holder.bkServiceName.setVisibility(View.VISIBLE);
        } else {
            holder.bkServiceName.setVisibility(View.GONE);
        }

        // Price wins over fees, and "N/A" shows only when both are null; for example price null
        // and fees "500" shows the rupee symbol followed by 500.
        if (specServicesList.get(position).getPrice() != null) {
            holder.bkPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol) + specServicesList.get(position).getPrice());
        } else if (specServicesList.get(position).getFees() != null) {
            holder.bkPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol) + specServicesList.get(position).getFees());
        } else {
            holder.bkPrice.setText("N/A");
        }
        holder.bkSlot.setText(specServicesList.get(position).getStartTime() + " - " + specServicesList.get(position).getEndTime());
        holder.mrp.setText(context.getResources().getString(R.string.indian_rupee_symbol) + specServicesList.get(position).getMrp());
        // OR-ing the strike-through flag into the current paint flags keeps any flags the view
        // already has.
        holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Guests keep their cart as comma-separated service ids in preferences
        if (!isLogin) {
            // A null or empty id string leaves isCartAdded false, so the row reads Book.
            if (SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS") != null
                    && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS"))) {
                // Each id is trimmed before the equals test, so a stored "12, 34" matches service
                // id "34"; the loop stops at the first match.
                String[] ids = SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS").split(",");
                cartServiceList = new ArrayList<>(Arrays.asList(ids));
                Log.e(TAG,"ids "+ids+" cartServiceList " +cartServiceList);
                for (int i = 0; i < ids.length; i++) {
                    Log.e(TAG, " before specServicesList " + specServicesList.get(position).getServiceId());
                    if (ids[i].trim().equals(specServicesList.get(position).getServiceId())) {
                        Log.e(TAG, " after specServicesList " + specServicesList.get(position).getServiceId());
                        holder.isCartAdded = true;
                        break;
                    }
                }
                Log.e(TAG,"isCartAdded "+holder.isCartAdded +"|   cartServiceList "+cartServiceList);
            }

        }
        // Logged-in rows never set the flag, so for them the button always starts as Book.
        if (holder.isCartAdded) {
            holder.bookBtn.setText("Already Booked");
        }else {
            holder.bookBtn.setText("Book");
        }
        holder.bookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row's flag at click time.
                getCartInfo(holder, holder.isCartAdded, specServicesList.get(position).getServiceId());
                // The guest path sets holder.isCartAdded to true before returning, so the text
                // switches to Already Booked; the logged-in path leaves the flag unchanged, as its
                // reply arrives later on a callback.
                if (holder.isCartAdded) {
                    holder.bookBtn.setText("Already Booked");
                }else {
                    holder.bookBtn.setText("Book");
                }

            }
        });

    }

    /**
     * Guests whose row is already carted are only taken to CartActivity. Otherwise the id is
     * appended to CART_SERVICE_IDS, e.g. "12,34" plus "56" stores "12,34,56", while a missing or
     * empty string stores just "56". Logged-in users get a server request instead, and no local
     * state changes.
     */
    private void getCartInfo(ViewHolder holder, Boolean isCartAdded, String serviceId) {
        if (!isLogin){
            Log.e(TAG,"not activity_login");
            if (isCartAdded) {
                Intent intent = new Intent(context, CartActivity.class);
                context.startActivity(intent);

            }
            else {
                if (SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS") != null
                        && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS"))) {

                    String idsString = SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS") + "," + serviceId;
                    Log.e(TAG, "ids in if-else-if BoAd: " + idsString);
                    SharedPreferencesMethod.setString(context, "CART_SERVICE_IDS", idsString);

                } else{
                    Log.e(TAG, "ids in if-else-else BoAd: " + serviceId);
                    SharedPreferencesMethod.setString(context, "CART_SERVICE_IDS", serviceId);

                }
                Intent intent = new Intent(context, CartActivity.class);
                context.startActivity(intent);
                Toast.makeText(context, "Added to Cart!", Toast.LENGTH_SHORT).show();
                // Sets the row's flag, not the parameter, so the button text updated after this
                // call reads the new state.
                holder.isCartAdded = true;
            }
        } else {

            // The snackbar is indefinite, so each callback branch dismisses it; Snackbar.make
            // needs a view with id booking_lay in the activity's layout to anchor to.
            final Snackbar snackbar = Snackbar.make(context.findViewById(R.id.booking_lay), "Adding into cart. Please Wait..", Snackbar.LENGTH_INDEFINITE);
            snackbar.show();

            final String token = SharedPreferencesMethod.getString(context, "TOKEN");
            final String userId = SharedPreferencesMethod.getString(context, "USER_ID");
            final String personId = SharedPreferencesMethod.getString(context, "PERSON_ID");
            // The request carries a single-element id array holding this row's service id,
            // together with user id, person id and token read from preferences.
            final String[] serviceIds = {serviceId};

            AddCartData addCartData = new AddCartData(userId, personId, token, serviceIds);
            Log.e(TAG, "userId " + userId + "|  personId " + personId + "| serviceId " + Arrays.toString(serviceIds));

            ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
            Call<AddToCartResponse> call = apiInterface.addToCartWithService(addCartData);

            // enqueue runs the request off the main thread and Retrofit on Android delivers both
            // callbacks on the main thread, so they can show toasts and dialogs and start
            // activities directly.
            call.enqueue(new Callback<AddToCartResponse>() {

                @Override
                public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {

                    if (response.isSuccessful()) {

                        snackbar.dismiss();
                        Log.e(TAG, "response " + new Gson().toJson(response.body()));

                        // Only status 10005 in the body opens CartActivity; any other status shows
                        // the body's message in a ViewFailDialog.
                        if (response.body().getStatus() == 10005) {
                            Intent intent = new Intent(context, CartActivity.class);
                            context.startActivity(intent);

                        } else {
                            new ViewFailDialog().showDialog(context, response.body().getMsg());
                        }

                    } else {
                        // For a non-2xx reply the error body is logged and the user is told.
                        snackbar.dismiss();
                        Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                        try {
                            // Reading the error body can throw IOException, which is caught so the
                            // callback still returns normally.
                            Log.e(TAG, "Error " + response.errorBody().string());

                        } catch (IOException e) {
                            e.printStackTrace();

                        }
                    }

                }

                @Override
                public void onFailure(Call<AddToCartResponse> call, Throwable t) {

                    snackbar.dismiss();

                    Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onFail " + t.toString());
                    // After a transport failure the hosting activity is closed, so the user leaves
                    // this screen as well as seeing the toast.
                    context.finish();

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the caller's list, so an empty list shows no rows.
        return specServicesList.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binds only set text, visibility
     * and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView bkDoctorName, bkCorptName, bkPrice, bkSlot, bkAddress, bkServiceName, mrp;
        Button bookBtn;
        RecyclerView drRv;
        /**
         * Whether this row's service is among the guest's cart ids. Reset on each bind and set
         * when the guest's cart holds it or the guest adds it.
         */
        boolean isCartAdded = false;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            bkCorptName = itemView.findViewById(R.id.booking_dr_corporate_name);
            bkDoctorName = itemView.findViewById(R.id.booking_dr_name);
            bkServiceName = itemView.findViewById(R.id.booking_service_name);
            bkPrice = itemView.findViewById(R.id.booking_price);
            bookBtn = itemView.findViewById(R.id.booking_book_btn);
            bkSlot = itemView.findViewById(R.id.booking_slot);
            bkAddress = itemView.findViewById(R.id.booking_address);
            mrp = itemView.findViewById(R.id.bookin_mrp);

            drRv = itemView.findViewById(R.id.dr_service_rv);
        }
    }
}
