/*
 * Shows the cart entries kept on the device as cards in a RecyclerView, labelling each as a
 * package or a service with a rupee price. Tapping a card's close button slides in a delete area,
 * and tapping the card hides it again. Tapping the delete area removes the entry from the list,
 * passes the shortened list to the RemoveFromCache callback, and rewrites the comma-separated id
 * string saved under CART_SERVICE_IDS or CART_PACKAGE_IDS. The adapter removes entries from the
 * list it was given, not from a copy, so the caller's list changes too.
 */
package com.i9930.sanatorium.cart;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.CacheModels.ServiceIdData;
import com.i9930.sanatorium.cart.cartModels.RemoveFromCache;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CartAdapterCache extends RecyclerView.Adapter<CartAdapterCache.ViewHolder> {

    String TAG = "CartAdapterCache";
    /**
     * The caller's own list object; deletions made here show up in the list the caller holds.
     */
    List<ServiceIdData> serviceIdDataList;
    Activity context;
    /**
     * Filled only inside deleteFromSharePref, so it is null until the first delete and the bind
     * log prints "null" before then.
     */
    List<String> cartServiceList;
    /**
     * One field shared by every row; each click loads a new animation into it before using it.
     */
    Animation rightToLeft;

    RemoveFromCache removeFromCache;

    public CartAdapterCache(List<ServiceIdData> serviceIdDataList, Activity context, RemoveFromCache removeFromCache) {
        this.serviceIdDataList = serviceIdDataList;
        Log.e(TAG, "serviveIdDataLIst in cartAdapterCache: " + this.serviceIdDataList);
        this.context = context;
        this.removeFromCache = removeFromCache;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cart_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int  position) {


        Log.e(TAG, "cacheCartResponse " + new Gson().toJson(cartServiceList));

        // A row whose ids are both set, or both null, matches neither branch, and its text views
        // keep whatever the recycled holder showed before.
        if (serviceIdDataList.get(position).getPackageId() != null && serviceIdDataList.get(position).getServiceId() == null) {

            holder.cServicTypeName.setText("Package : ");

            Log.e(TAG, "pkg name " + serviceIdDataList.get(position).getPackageName() + ":");

            holder.cProductName.setText(serviceIdDataList.get(position).getPackageName());

            // The price is the rupee symbol string followed by the fees value, so fees "500" shows
            // as the symbol then 500.
            holder.cProductPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol) + serviceIdDataList.get(position).getFees());

        } else if (serviceIdDataList.get(position).getServiceId() != null && serviceIdDataList.get(position).getPackageId() == null) {


            Log.e(TAG, "inside else ifffffffffff");
            holder.cServicTypeName.setText("Service : ");
            holder.cProductName.setText(serviceIdDataList.get(position).getServiceName());
            holder.cProductPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol) + serviceIdDataList.get(position).getFees());

        }

        // A delete area revealed on the item the holder showed before is hidden again.
        holder.deleteLay.setVisibility(View.GONE);
        holder.deleteCIV.setVisibility(View.VISIBLE);

        holder.deleteCIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button is hidden and the delete area shown in its place, sliding in
                // with the right_to_left animation.
                rightToLeft = AnimationUtils.loadAnimation(context, R.anim.right_to_left);

                holder.deleteCIV.setVisibility(View.GONE);

                holder.deleteLay.setVisibility(View.VISIBLE);

                holder.deleteLay.setAnimation(rightToLeft);
            }
        });

        // The row's current position is used; a tap before the list is laid out again does nothing.
        holder.deleteLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The Snackbar is anchored to the activity's cart_lay view, not to this row, so
                // that view must exist in the hosting activity's layout.
                Snackbar.make(context.findViewById(R.id.cart_lay), "Deleting please wait...", Snackbar.LENGTH_SHORT).show();



                Log.e(TAG, "serviceID in CAC : " + serviceIdDataList.get(pos).getServiceId() + " pkgId in CAC: " + serviceIdDataList.get(pos).getPackageId());
                // Both ids are read before the entry is removed, because after remove(pos) that
                // index points at the next row.
                removeItemAlert(pos, serviceIdDataList.get(pos).getServiceId(), serviceIdDataList.get(pos).getPackageId());
            }
        });

        holder.cardCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fade_out animation is attached before hiding, which closes any open delete
                // area and brings back the close button.
                rightToLeft = AnimationUtils.loadAnimation(context, R.anim.fade_out);

                holder.deleteLay.setAnimation(rightToLeft);

                holder.deleteLay.setVisibility(View.GONE);

                holder.deleteCIV.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceIdDataList.size();
    }

    /**
     * Looks up each view of the cart_card layout once per holder, so binding only sets text,
     * visibility and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cProductName;
        TextView cProductPrice;
        TextView cProductRemoveBtn;
        CardView cardCart;
        TextView cServicTypeName;
        LinearLayout deleteLay;
        RelativeLayout deleteCIV;
        LinearLayout llUndo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cServicTypeName = itemView.findViewById(R.id.cart_rv_service_type_name);
            cProductName = itemView.findViewById(R.id.cart_rv_product_name);
            cProductPrice = itemView.findViewById(R.id.cart_rv_product_price);
            cProductRemoveBtn = itemView.findViewById(R.id.cart_rv_product_remove_btn);
            cardCart = itemView.findViewById(R.id.card_cart);
            deleteLay = itemView.findViewById(R.id.delete_lay);
            deleteCIV = itemView.findViewById(R.id.card_close_btn);
            llUndo = itemView.findViewById(R.id.LLundo);
        }
    }

    /**
     * Forwards straight to removeItemFromCart; no confirmation is asked before the delete.
     */
    private void removeItemAlert(final int pos, final String serviceId, final String pkgId) {


        removeItemFromCart(pos, serviceId, pkgId);


    }

    private void removeItemFromCart(int pos, String serviceId, String pkgId) {


        // Removing by index shifts every later row up by one place.
        serviceIdDataList.remove(pos);


        // A full refresh rebinds every visible row, which also resets any delete area that was
        // open.
        notifyDataSetChanged();

        // The callback receives the same list object, already without the removed entry.
        removeFromCache.onCacheIdsRemoved(serviceIdDataList);

        notifyDataSetChanged();

        // Only the two ids decide what is removed from storage; pos is passed along but not read
        // there.
        deleteFromSharePref(pos, serviceId, pkgId);

        Snackbar.make(context.findViewById(R.id.cart_lay), "Deleted !!!", Snackbar.LENGTH_SHORT).show();

    }

    /**
     * A service row edits the service id string, a package row the package id string.
     * Example: "a,b,c" with "b" removed is saved as "a,c".
     */
    private void deleteFromSharePref(int pos, String serviceId, String pkgId) {

        Log.e(TAG, "delete serviceId " + serviceId);

        // The service string is edited only when serviceId is set and the saved string is
        // non-empty; any other case falls through to the package string.
        if (serviceId != null && SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS") != null && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS"))) {


            String mServiceIdList = SharedPreferencesMethod.getString(context, "CART_SERVICE_IDS");


            // split drops trailing empty parts, so "a,b," gives [a, b].
            String data[] = mServiceIdList.split(",");
            cartServiceList = new ArrayList<>(Arrays.asList(data));


            Log.e(TAG, "cartServiceList in CartAdapterCache: " + cartServiceList);

            // remove(Object) deletes only the first equal entry; with "a,b,a" and "a" removed the
            // result is "b,a", and an id not in the list changes nothing.
            cartServiceList.remove(serviceId);

            // The loop joins the entries with commas and adds none after the last: [a, c] becomes
            // "a,c", and an empty list becomes "".
            String listS = "";

            for (int j = 0; j < cartServiceList.size(); j++) {

                if (j == (cartServiceList.size() - 1)) {

                    listS += cartServiceList.get(j);

                } else {
                    listS += cartServiceList.get(j) + ",";
                }
            }

            Log.e(TAG, "list " + new Gson().toJson(cartServiceList));

            // When the last id has been removed, an empty string is saved, so the next delete
            // takes the package branch.
            SharedPreferencesMethod.setString(context, "CART_SERVICE_IDS", listS);
        } else if (SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS") != null && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS"))) {

            // This branch is also reached for a service row whose saved service string is empty;
            // its pkgId is then null.
            String mPackageIdList = SharedPreferencesMethod.getString(context, "CART_PACKAGE_IDS");

            String data[] = mPackageIdList.split(",");
            cartServiceList = new ArrayList<>(Arrays.asList(data));

            // A null pkgId matches none of the split parts, so the package string is saved back
            // unchanged.
            cartServiceList.remove(pkgId);
            String listS = "";

            for (int j = 0; j < cartServiceList.size(); j++) {

                if (j == (cartServiceList.size() - 1)) {

                    listS += cartServiceList.get(j);

                } else {
                    listS += cartServiceList.get(j) + ",";
                }
            }

            Log.e(TAG, "list " + new Gson().toJson(cartServiceList));


            SharedPreferencesMethod.setString(context, "CART_PACKAGE_IDS", listS);
        }
    }

}
