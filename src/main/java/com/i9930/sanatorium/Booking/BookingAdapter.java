/*
 * Shows bookable services as RecyclerView rows in one of three modes, picked by which constructor
 * list is non-null: full service objects, doctor service ids, or organisation service ids (at most
 * five rows). In the two id modes each row is filled later by a getDoctorServices call, and the
 * holder's serviceId field makes sure a reply only lands on the row that asked for it. Every Book
 * button goes through getCartInfo. For guests it appends the id to the comma-separated
 * CART_SERVICE_IDS preference and opens the cart; for logged-in users it posts to
 * addToCartWithService. Login state is read once, in the constructor, and all replies overwrite
 * the shared list and serviceObj fields.
 */
package com.i9930.sanatorium.Booking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.i9930.sanatorium.Booking.bkModels.AddToCartResponse;
import com.i9930.sanatorium.OrganisationActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.CartActivity;
import com.i9930.sanatorium.search.model.AddCartData;
import com.i9930.sanatorium.search.searchModel.ServicesList;
import com.i9930.sanatorium.search.searchModel.SpecServices;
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

/**
 * Binding and item counting both pick the mode with the same null tests, so they must stay in
 * step. A non-null docServList wins even when specServicesList is also set. The organisation list
 * is used only when both of those are null.
 */
public class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.ViewHolder> {
    /**
     * Kept as an Activity rather than a plain Context because the add-to-cart failure path calls
     * finish() on it and the click paths start CartActivity from it.
     */
    Activity context;
    /**
     * Holds the services list from the most recent getDoctorServices reply. Every row's callback
     * writes to this one field, so it only means something inside the callback that just set it.
     */
    List<ServicesList> list;
    /**
     * First entry of the latest reply, shared the same way as list. The row being filled is read
     * from it right after assignment.
     */
    ServicesList serviceObj;
    ShowProgress progress;
    /**
     * Computed once, in the constructor. A login or logout after that is not seen until a new
     * adapter is built.
     */
    Boolean isLogin = false;
    List<ServicesList> specServicesList;
    List<BookingActivity.DocServiceIds> docServList;
    List<OrganisationActivity.ServiceIds> orgTopServList;
    /**
     * Rebuilt from the saved cart ids on each guest check. It is only written to the log and never
     * read for decisions.
     */
    List<String> cartServiceList;
    /**
     * Holds the nested adapter created most recently. Each row with doctors gets its own new
     * instance, so this field refers to just the last one.
     */
    DrAdpater drAdpater;
    String TAG = "BookingAdapter";

    /**
     * Callers pass null for the lists of the modes they don't use. The null pattern decides the
     * mode (see the class comment).
     */
    public BookingAdapter(Activity context, List<ServicesList> specServicesList, List<BookingActivity.DocServiceIds> docServList, List<OrganisationActivity.ServiceIds> orgservIds) {
        this.context = context;
        this.specServicesList = specServicesList;
        this.docServList = docServList;
        this.orgTopServList = orgservIds;
        progress = new ShowProgress(context);

        Log.e(TAG, "Booking Adapter");
        Log.e(TAG, "Data " + new Gson().toJson(specServicesList));

        // The user counts as logged in only when ISLOGEDIN is true and USER_ID is non-null and not
        // blank. For example, a USER_ID of "  " trims to empty, so the adapter treats the user as
        // a guest.
        if (SharedPreferencesMethod.getBoolean(context, "ISLOGEDIN") && SharedPreferencesMethod.getString(context, "USER_ID") != null && !SharedPreferencesMethod.getString(context, "USER_ID").trim().equals("")) {
            isLogin = true;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. Inflating into
        // the parent here would add it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.booking_rv_child, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Example: docServList non-null → doctor mode, even if specServicesList is also non-null.
        // Both null → organisation mode, which needs orgTopServList to be non-null.
        if (specServicesList != null || docServList != null) {
            if (docServList == null) {
                // Holders are reused, so the flag left by an earlier row is cleared before this
                // row's cart ids are checked.
                holder.isCartAdded = false;
                holder.bkDoctorName.setText(specServicesList.get(position).getName());
                holder.bkCorptName.setText(specServicesList.get(position).getCorporateName());
                // Java string concatenation turns a null part into the text "null". The five
                // address parts are joined with single spaces.
                holder.bkAddress.setText(specServicesList.get(position).getAddl1() + " " + specServicesList.get(position).getAddl2() + " " + specServicesList.get(position).getAddl3() + " " + specServicesList.get(position).getCity() + " " + specServicesList.get(position).getState());
                // The service line shows the first doctor's name from data2. It is hidden when
                // data2 is null or empty.
                if (specServicesList.get(position).getData2() != null && specServicesList.get(position).getData2().size() > 0) {
                    holder.bkServiceName.setText(specServicesList.get(position).getData2().get(0).getDocName());
                    holder.bkServiceName.setVisibility(View.VISIBLE);
                } else {
                    holder.bkServiceName.setVisibility(View.GONE);
                }
                // Price order: price, then fees, then the literal "N/A". Example: price null and
                // fees "500" → the rupee symbol resource followed by 500.
                if (specServicesList.get(position).getPrice() != null) {
                    holder.bkPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol) + specServicesList.get(position).getPrice());
                } else if (specServicesList.get(position).getFees() != null) {
                    holder.bkPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol) + specServicesList.get(position).getFees());
                } else {
                    holder.bkPrice.setText("N/A");
                }
                holder.bkSlot.setText(specServicesList.get(position).getStartTime() + " - " + specServicesList.get(position).getEndTime());

                // When an MRP is present it is shown struck through. OR-ing the flag keeps the
                // TextView's other paint flags, and a recycled row keeps the strike, which this
                // row wants anyway.
                if (specServicesList.get(position).getMrp() != null) {
                    holder.mrp.setText(context.getResources().getString(R.string.indian_rupee_symbol) + specServicesList.get(position).getMrp());
                    holder.mrp.setVisibility(View.VISIBLE);
                    holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.mrp.setVisibility(View.GONE);
                }

                // The MRP is hidden when it equals the shown price, using a case-insensitive
                // string compare. Example: price "500", mrp "500" → hidden; price "500", mrp
                // "500.0" → stays visible. The fees compare runs only when price is null, so it
                // always checks against the value actually shown.
                if (specServicesList.get(position).getPrice() != null && specServicesList.get(position).getMrp() != null) {
                    if (specServicesList.get(position).getPrice().equalsIgnoreCase(specServicesList.get(position).getMrp())) {
                        holder.mrp.setVisibility(View.GONE);
                    }
                } else if (specServicesList.get(position).getFees() != null && specServicesList.get(position).getMrp() != null) {
                    if (specServicesList.get(position).getFees().equalsIgnoreCase(specServicesList.get(position).getMrp())) {
                        holder.mrp.setVisibility(View.GONE);
                    }
                }


                // The nested doctor list is set only when data2 has entries; otherwise drRv is
                // emptied.
                if (specServicesList.get(position).getData2() != null && specServicesList.get(position).getData2().size() > 0) {
                    // A fresh nested adapter is built on every bind from this row's data2 list.
                    drAdpater = new DrAdpater(context, specServicesList.get(position).getData2());
                    holder.drRv.setAdapter(drAdpater);
                    // The layout manager is also replaced on each bind, and the nested list lays
                    // out vertically by default.
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    holder.drRv.setLayoutManager(manager);
                } else {
                    holder.drRv.setAdapter(null);
                }
                // Only guests are matched against saved ids. For a logged-in user the flag stays
                // false here, so the row shows "Book". Example: saved "12, 15" splits to "12" and
                // " 15". Trimming lets " 15" match a service id of "15".
                if (!isLogin && SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS") != null && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS"))) {
                    String[] ids = SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS").split(",");
                    cartServiceList = new ArrayList<>(Arrays.asList(ids));
                    Log.e(TAG, "ids " + ids + " cartServiceList " + cartServiceList);
                    // The loop stops at the first match; later duplicates of the same id change
                    // nothing.
                    for (int i = 0; i < ids.length; i++) {
                        Log.e(TAG, " before specServicesList " + specServicesList.get(position).getServiceId());
                        if (ids[i].trim().equals(specServicesList.get(position).getServiceId())) {
                            Log.e(TAG, " after specServicesList " + specServicesList.get(position).getServiceId());
                            holder.isCartAdded = true;
                            break;
                        }
                    }
                    Log.e(TAG, "isCartAdded " + holder.isCartAdded + "|   cartServiceList " + cartServiceList);

                }
                // The label comes from the flag just computed, so a recycled row never keeps an
                // old label.
                if (holder.isCartAdded) {
                    holder.bookBtn.setText("Already Booked");
                } else {
                    holder.bookBtn.setText("Book");
                }
                // The listener captures this bind's position and holder. A rebind replaces the
                // listener, so a click always acts on the current position.
                holder.bookBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label is reset after getCartInfo returns, so it reflects any change
                        // getCartInfo made to the row's flag before returning. The server add for
                        // logged-in users does not touch the flag.
                        getCartInfo(holder, holder.isCartAdded, specServicesList.get(position).getServiceId());
                        if (holder.isCartAdded) {
                            holder.bookBtn.setText("Already Booked");
                        } else {
                            holder.bookBtn.setText("Book");

                        }
                    }
                });
            } else {
                // Doctor rows are filled only when the services call returns, but the click
                // handler is attached now. A tap before the reply uses whatever value the row's
                // flag holds.
                getServices(docServList.get(position).getServiceId(), holder);
                // Same click flow as the full-object mode, but the id comes from docServList. This
                // mode does not reset the flag at bind time; the services reply resets it.
                holder.bookBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCartInfo(holder, holder.isCartAdded, docServList.get(position).getServiceId());
                        if (holder.isCartAdded) {
                            holder.bookBtn.setText("Already Booked");
                        } else {
                            holder.bookBtn.setText("Book");
                        }
                    }
                });

            }
        } else {
            // getItemCount caps this mode at five rows, so only the first five organisation ids
            // are ever requested.
            getOrgServices(orgTopServList.get(position).getServiceId(), holder);
            // Same click flow as the other modes, using the organisation list's id for this
            // position.
            holder.bookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getCartInfo(holder, holder.isCartAdded, orgTopServList.get(position).getServiceId());
                    if (holder.isCartAdded) {
                        holder.bookBtn.setText("Already Booked");
                    } else {
                        holder.bookBtn.setText("Book");
                    }
                }
            });
        }
    }

    /**
     * isCartAdded is a copy of the row's flag taken at click time. The guest path writes the new
     * state back through holder.
     */
    private void getCartInfo(ViewHolder holder, Boolean isCartAdded, String serviceId) {
        if (!isLogin) {
            Log.e(TAG, "not activity_login");
            // append the service id to the cart ids kept in shared preferences
            if (isCartAdded) {
                // The id is already saved, so the cart is opened and nothing is stored again.
                Intent intent = new Intent(context, CartActivity.class);
                context.startActivity(intent);
            } else {
                // The id is appended without checking whether it is already there. Example: saved
                // "12,15" plus service "20" → "12,15,20". With nothing saved the value is just
                // "20".
                String ids = serviceId;
                if (SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS") != null && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS"))) {
                    ids = SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS") + "," + serviceId;
                    Log.e(TAG, "ids in if-else-if BoAd: " + ids);
                    SharedPreferencesMethod.setString(context, "CART_SERVICE_IDS", ids);
                } else {
                    Log.e(TAG, "ids in if-else-else BoAd: " + ids);
                    SharedPreferencesMethod.setString(context, "CART_SERVICE_IDS", ids);
                }
                // The ids are saved before the cart opens, so the cart can read the updated list.
                // The toast still shows over the new screen.
                Intent intent = new Intent(context, CartActivity.class);
                context.startActivity(intent);
                Toast.makeText(context, "Added to Cart!", Toast.LENGTH_SHORT).show();
                // Only this guest add path sets the row's flag, so the click handler's relabel
                // right after this call shows "Already Booked".
                holder.isCartAdded = true;
            }
        } else {
            Log.e(TAG, "SERVICE ID WHEN CLICKED " + serviceId);
            // A long toast is the only progress signal shown before the request goes out.
            Toast.makeText(context, "Adding into cart. Please Wait..", Toast.LENGTH_LONG).show();
            String token = SharedPreferencesMethod.getString(context, "TOKEN");
            String userId = SharedPreferencesMethod.getString(context, "USER_ID");
            String personId = SharedPreferencesMethod.getString(context, "PERSON_ID");

            // The request takes an array of ids, so the single clicked id is wrapped in a
            // one-element array.
            String[] serviceIds = {serviceId};
            AddCartData data = new AddCartData(userId, personId, token, serviceIds);
            Log.e(TAG, "userId " + userId + "|  personId " + personId + "| serviceId " + Arrays.toString(serviceIds));

            // enqueue sends the request off the main thread. Retrofit on Android runs these
            // callbacks on the main thread, so they can touch views and start activities directly.
            RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).addToCartWithService(data).enqueue(new Callback<AddToCartResponse>() {
                @Override
                public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                    if (response.isSuccessful()) {
                        progress.hideProgressDialog();
                        Log.e(TAG, "response " + new Gson().toJson(response.body()));
                        // The code treats status 10005 as a successful add and opens the cart. Any
                        // other status shows the server's msg in a ViewFailDialog and stays on
                        // this screen.
                        if (response.body().getStatus() == 10005) {
                            Intent intent = new Intent(context, CartActivity.class);
                            context.startActivity(intent);
                        } else {
                            new ViewFailDialog().showDialog(context, response.body().getMsg());
                        }
                    } else {
                        // An HTTP error status is logged, and the user is told it went wrong.
                        Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                        // Reading the error body can throw IOException. It is caught and printed,
                        // so the callback always finishes.
                        try {
                            Log.e(TAG, "Error " + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddToCartResponse> call, Throwable t) {
                    // A network or conversion failure shows a toast and then closes the hosting
                    // activity.
                    progress.hideProgressDialog();
                    Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onFail " + t.toString());
                    context.finish();
                }
            });
        }
    }

    /**
     * Uses the same mode tests as onBindViewHolder. Example: organisation mode with 8 ids → 5
     * rows; with 3 ids → 3 rows.
     */
    @Override
    public int getItemCount() {
        if (specServicesList != null || docServList != null) {
            if (docServList == null) {
                return specServicesList.size();
            }
            return docServList.size();
        } else {
            if (orgTopServList.size() > 5) {
                return 5;
            } else {
                return orgTopServList.size();
            }
        }
    }

    /**
     * One booking row. Besides its views it holds the cart flag and the service id that async
     * replies check against.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView bkCorptName, bkDoctorName, bkServiceName, bkPrice, bkSlot, bkAddress, mrp;
        Button bookBtn;
        RecyclerView drRv;
        LinearLayout docSepLay;
        /**
         * Whether this row's service is among the saved cart ids. Each bind or services callback
         * resets it before checking them; the guest add sets it.
         */
        boolean isCartAdded = false;
        /**
         * The service whose reply fills this row; a reply for a service the row was bound to
         * before is dropped.
         */
        String serviceId;

        /**
         * Looks up every view of booking_rv_child once, so binds and callbacks never search the
         * view tree again.
         */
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
            docSepLay = itemView.findViewById(R.id.docSepLay);
        }
    }

    /**
     * Fetches one service and fills the given holder from the first entry of the reply. An empty
     * or null list, a status other than 10007, a failed call, or a reply that comes after the row
     * was bound to another service leaves the row as it is. Unlike getOrgServices, this does not
     * set up the nested doctor list.
     */
    public void getServices(String serviceId, ViewHolder holder) {
        // The id is stored before the request goes out. A rebind overwrites it, and that is how a
        // late reply can tell it is stale.
        holder.serviceId = serviceId;
        RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).getDoctorServices(serviceId).enqueue(new Callback<SpecServices>() {
            @Override
            public void onResponse(Call<SpecServices> call, Response<SpecServices> response) {
                if (response.isSuccessful()) {
                    // Both checks must pass. Example: a row bound to "7" is recycled to "9" before
                    // the reply for "7" comes back; the holder now holds "9", so the "7" reply is
                    // ignored.
                    if (response.body().getStatus() == 10007 && serviceId.equals(holder.serviceId)) {
                        list = response.body().getServices();
                        if (list != null && list.size() != 0) {
                            list = response.body().getServices();
                            serviceObj = list.get(0);
                            // The flag is cleared here, not at bind time, then recomputed from the
                            // saved ids below.
                            holder.isCartAdded = false;
                            // The separator layout is hidden on every row this reply fills.
                            holder.docSepLay.setVisibility(View.GONE);

                            holder.bkDoctorName.setText(serviceObj.getName());
                            holder.bkCorptName.setText(serviceObj.getCorporateName());
                            holder.bkAddress.setText(serviceObj.getAddl1() + " " + serviceObj.getAddl2() + " " + serviceObj.getAddl3() + " " + serviceObj.getCity() + " " + serviceObj.getState());
                            if (serviceObj.getData2() != null && serviceObj.getData2().size() > 0) {
                                holder.bkServiceName.setText(serviceObj.getData2().get(0).getDocName());
                                holder.bkServiceName.setVisibility(View.VISIBLE);
                            } else {
                                holder.bkServiceName.setVisibility(View.GONE);
                            }
                            if (serviceObj.getPrice() != null) {
                                holder.bkPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol) + serviceObj.getPrice());
                            } else if (serviceObj.getFees() != null) {
                                holder.bkPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol) + serviceObj.getFees());
                            } else {
                                holder.bkPrice.setText("N/A");
                            }

                            holder.bkSlot.setText(serviceObj.getStartTime() + " - " + serviceObj.getEndTime());

                            if (serviceObj.getMrp() != null) {
                                holder.mrp.setText(context.getResources().getString(R.string.indian_rupee_symbol) + serviceObj.getMrp());
                                holder.mrp.setVisibility(View.VISIBLE);
                                holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                holder.mrp.setVisibility(View.GONE);
                            }

                            if (serviceObj.getPrice() != null && serviceObj.getMrp() != null) {
                                if (serviceObj.getPrice().equalsIgnoreCase(serviceObj.getMrp())) {
                                    holder.mrp.setVisibility(View.GONE);
                                }
                            } else if (serviceObj.getFees() != null && serviceObj.getMrp() != null) {
                                if (serviceObj.getFees().equalsIgnoreCase(serviceObj.getMrp())) {
                                    holder.mrp.setVisibility(View.GONE);
                                }
                            }

                            // The guest check compares against the service id in the reply, not
                            // the requested id. The two are the same only if the server echoes
                            // back the id it was asked for.
                            if (!isLogin && SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS") != null && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS"))) {
                                String[] ids = SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS").split(",");
                                cartServiceList = new ArrayList<>(Arrays.asList(ids));
                                Log.e(TAG, "ids " + ids + " cartServiceList " + cartServiceList);
                                for (int i = 0; i < ids.length; i++) {
                                    Log.e(TAG, " before specServicesList " + serviceObj.getServiceId());
                                    if (ids[i].trim().equals(serviceObj.getServiceId())) {
                                        Log.e(TAG, " after specServicesList " + serviceObj.getServiceId());
                                        holder.isCartAdded = true;
                                        break;
                                    }
                                }
                                Log.e(TAG, "isCartAdded " + holder.isCartAdded + "|   cartServiceList " + cartServiceList);

                            }
                            // The label is refreshed from the recomputed flag, overwriting
                            // whatever the recycled row showed before.
                            if (holder.isCartAdded) {
                                holder.bookBtn.setText("Already Booked");
                            } else {
                                holder.bookBtn.setText("Book");
                            }
                        }
                    }
                } else {
                    // Only the log records an HTTP error; the row keeps whatever it showed before.
                    Log.e(TAG, "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<SpecServices> call, Throwable t) {
                Log.e(TAG, "Something went wrong");
            }
        });
    }

    /**
     * Works like getServices and is used for organisation rows. It also fills the nested doctor
     * list, and it guards against stale replies the same way, through holder.serviceId.
     */
    public void getOrgServices(String serviceId, ViewHolder holder) {
        holder.serviceId = serviceId;
        RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).getDoctorServices(serviceId).enqueue(new Callback<SpecServices>() {
            @Override
            public void onResponse(Call<SpecServices> call, Response<SpecServices> response) {
                if (response.isSuccessful()) {
                    // A reply is applied only with status 10007 and only while the holder is still
                    // bound to this id.
                    if (response.body().getStatus() == 10007 && serviceId.equals(holder.serviceId)) {
                        list = response.body().getServices();
                        if (list != null && list.size() != 0) {
                            list = response.body().getServices();
                            serviceObj = list.get(0);
                            // The flag is cleared before the saved-id check so an earlier binding
                            // of this holder cannot leak into this row.
                            holder.isCartAdded = false;
                            holder.docSepLay.setVisibility(View.GONE);

                            holder.bkDoctorName.setText(serviceObj.getName());
                            holder.bkCorptName.setText(serviceObj.getCorporateName());
                            holder.bkAddress.setText(serviceObj.getAddl1() + " " + serviceObj.getAddl2() + " " + serviceObj.getAddl3() + " " + serviceObj.getCity() + " " + serviceObj.getState());
                            if (serviceObj.getData2() != null && serviceObj.getData2().size() > 0) {
                                holder.bkServiceName.setText(serviceObj.getData2().get(0).getDocName());
                                holder.bkServiceName.setVisibility(View.VISIBLE);
                            } else {
                                holder.bkServiceName.setVisibility(View.GONE);
                            }
                            if (serviceObj.getPrice() != null) {
                                holder.bkPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol) + serviceObj.getPrice());
                            } else if (serviceObj.getFees() != null) {
                                holder.bkPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol) + serviceObj.getFees());
                            } else {
                                holder.bkPrice.setText("N/A");
                            }

                            holder.bkSlot.setText(serviceObj.getStartTime() + " - " + serviceObj.getEndTime());

                            if (serviceObj.getMrp() != null) {
                                holder.mrp.setText(context.getResources().getString(R.string.indian_rupee_symbol) + serviceObj.getMrp());
                                holder.mrp.setVisibility(View.VISIBLE);
                                holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                holder.mrp.setVisibility(View.GONE);
                            }

                            if (serviceObj.getPrice() != null && serviceObj.getMrp() != null) {
                                if (serviceObj.getPrice().equalsIgnoreCase(serviceObj.getMrp())) {
                                    holder.mrp.setVisibility(View.GONE);
                                }
                            } else if (serviceObj.getFees() != null && serviceObj.getMrp() != null) {
                                if (serviceObj.getFees().equalsIgnoreCase(serviceObj.getMrp())) {
                                    holder.mrp.setVisibility(View.GONE);
                                }
                            }

                            // The nested doctor list gets a new adapter and layout manager when
                            // data2 has entries. Otherwise its adapter is cleared, so a recycled
                            // row shows no old doctors.
                            if (serviceObj.getData2() != null && serviceObj.getData2().size() > 0) {
                                drAdpater = new DrAdpater(context, serviceObj.getData2());
                                holder.drRv.setAdapter(drAdpater);
                                LinearLayoutManager manager = new LinearLayoutManager(context);
                                holder.drRv.setLayoutManager(manager);
                            } else {
                                holder.drRv.setAdapter(null);
                            }

                            // Guest matching against the reply's service id works the same as in
                            // getServices. Logged-in rows always end up labelled "Book".
                            if (!isLogin && SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS") != null && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS"))) {
                                String[] ids = SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS").split(",");
                                cartServiceList = new ArrayList<>(Arrays.asList(ids));
                                Log.e(TAG, "ids " + ids + " cartServiceList " + cartServiceList);
                                for (int i = 0; i < ids.length; i++) {
                                    Log.e(TAG, " before specServicesList " + serviceObj.getServiceId());
                                    if (ids[i].trim().equals(serviceObj.getServiceId())) {
                                        Log.e(TAG, " after specServicesList " + serviceObj.getServiceId());
                                        holder.isCartAdded = true;
                                        break;
                                    }
                                }
                                Log.e(TAG, "isCartAdded " + holder.isCartAdded + "|   cartServiceList " + cartServiceList);

                            }
                            if (holder.isCartAdded) {
                                holder.bookBtn.setText("Already Booked");
                            } else {
                                holder.bookBtn.setText("Book");
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<SpecServices> call, Throwable t) {
                // A failed call is only logged, and the row stays as it was before the request.
                Log.e(TAG, "Something went wrong");
            }
        });
    }
}
