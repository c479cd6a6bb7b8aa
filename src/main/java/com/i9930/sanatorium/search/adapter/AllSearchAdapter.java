/*
 * Shows a mixed list of search results (services, packages and organisations) in a RecyclerView
 * and lets the user book the services and packages. The caller passes three parallel lists: the
 * raw item for each row, its result type, and a flag saying whether its full details have been
 * fetched. When a row is bound before its details are loaded, the adapter asks the API for them,
 * writes the result back into the shared lists at that index, and redraws, so the next bind shows
 * the details. Booking goes one of two ways: guests keep comma-separated cart IDs in shared
 * preferences, and logged-in users add items through the API.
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
import com.i9930.sanatorium.Booking.BookingActivity;
import com.i9930.sanatorium.Booking.BookingPackageAdapter;
import com.i9930.sanatorium.Booking.DrAdpater;
import com.i9930.sanatorium.Booking.PkgServiceAdapter;
import com.i9930.sanatorium.Booking.bkModels.AddToCartResponse;
import com.i9930.sanatorium.Booking.bkModels.packg.PackagesData;
import com.i9930.sanatorium.Booking.bkModels.packg.PackagesResponse;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.CartActivity;
import com.i9930.sanatorium.search.SearchActivity.SearchOptions;
import com.i9930.sanatorium.search.model.AddCartData;
import com.i9930.sanatorium.search.model.OrgResponse;
import com.i9930.sanatorium.search.searchModel.Organisation;
import com.i9930.sanatorium.search.searchModel.PackagesList;
import com.i9930.sanatorium.search.searchModel.Services;
import com.i9930.sanatorium.search.searchModel.ServicesList;
import com.i9930.sanatorium.search.searchModel.SpecServices;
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

/**
 * The view type is read from mapListType, and every row is decoded again from its mapList entry on
 * each bind.
 */
public class AllSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    String TAG="AllSearchAdapter";
    /**
     * The three lists are indexed by adapter position and must stay in step. A row's entry, type
     * and loaded flag all sit at the same index, and the fetch callbacks write back into mapList
     * and mapListLoaded at that same index.
     */
    List<Boolean> mapListLoaded=new ArrayList<>();
    List<Object> mapList=new ArrayList<>();
    List<Integer> mapListType=new ArrayList<>();
    /**
     * An Activity rather than a plain Context, because the adapter starts activities, shows
     * dialogs, looks up the booking_lay view for the Snackbar and may call finish().
     */
    Activity context;
    /**
     * Set only in the constructor. A later login or logout does not change it until a new adapter
     * is built.
     */
    Boolean isLogin=false;
    /**
     * The guest cart as lists of ID strings, parsed from the comma-separated preference values, so
     * that rows can show whether an item is already in the cart.
     */
    List<String> cartServiceList=new ArrayList<>();
    List<String> cartPackList=new ArrayList<>();
    /**
     * The lists are kept by reference, not copied, so the writes made by the fetch callbacks also
     * change the caller's lists.
     */
    public AllSearchAdapter(Activity context,List<Object> mapList,List<Integer> mapListType,List<Boolean> mapListLoaded) {
        this.context = context;
        this.mapListLoaded=mapListLoaded;
        this.mapList = mapList;
        this.mapListType = mapListType;
        // The user counts as logged in only when the ISLOGEDIN flag is true and USER_ID is
        // non-null and not blank after trimming. A stored USER_ID of "  " therefore means guest.
        if(SharedPreferencesMethod.getBoolean(context,"ISLOGEDIN") && SharedPreferencesMethod.getString(context,"USER_ID")!=null && !SharedPreferencesMethod.getString(context,"USER_ID").trim().equals("")){
            isLogin=true;
        }
        else{
            isLogin=false;
        }
        // A stored value such as "12,40" becomes ["12","40"]. A null or empty value leaves the
        // list empty, which avoids the single empty-string element that splitting "" would give.
        if(SharedPreferencesMethod.getString(context,"CART_PACKAGE_IDS")!=null && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context,"CART_PACKAGE_IDS"))){
            String[] stringsP=SharedPreferencesMethod.getString(context,"CART_PACKAGE_IDS").split(",");
            cartPackList=new ArrayList<String>(Arrays.asList(stringsP));
        }
        if(SharedPreferencesMethod.getString(context,"CART_SERVICE_IDS")!=null && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context,"CART_SERVICE_IDS"))){
            String[] strings=SharedPreferencesMethod.getString(context,"CART_SERVICE_IDS").split(",");
            cartServiceList=new ArrayList<String>(Arrays.asList(strings));
        }

    }

    /**
     * Each stored Integer is unboxed and compared with the SearchOptions constants. Any value that
     * matches none of them becomes 0.
     */
    @Override
    public int getItemViewType(int position) {
        // 1 service, 2 package, 3 organisation; unknown types map to 0
        if(mapListType.get(position)==SearchOptions.DOCTOR)
            return SearchOptions.DOCTOR;
        else if(mapListType.get(position)==SearchOptions.SERVICE)
            return SearchOptions.SERVICE;
        else if(mapListType.get(position)==SearchOptions.PACKAGE)
            return SearchOptions.PACKAGE;
        else if(mapListType.get(position)==SearchOptions.ORGANISATION)
            return SearchOptions.ORGANISATION;

        return 0;
    }

    /**
     * The row layout is chosen from the view type. PACKAGE, SERVICE and ORGANISATION each have a
     * layout and holder of their own.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater=LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;
        View v;
        switch (viewType){
            case SearchOptions.PACKAGE:
                 v=mInflater.inflate(R.layout.rv_layout_search_package,parent, false);
                viewHolder= new PackageViewHolder(v);
                break;
            case SearchOptions.SERVICE:
                v=mInflater.inflate(R.layout.rv_layout_search_service,parent, false);
                viewHolder=new ServiceViewHolder(v);
                break;
            case SearchOptions.ORGANISATION:
                v=mInflater.inflate(R.layout.rv_layout_search_organisation,parent, false);
                viewHolder=new OrgViewHolder(v);
                break;
            // DOCTOR and 0 land here and get the service layout, so every row gets a holder.
            default:
                v=mInflater.inflate(R.layout.rv_layout_search_service,parent, false);
                viewHolder=new ServiceViewHolder(v);
                break;
        }


        return viewHolder;
    }

    /**
     * The holder's own view type picks the config method, and the cast there matches the holder
     * that onCreateViewHolder built. Types other than the three cased here are left as inflated.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()){
                case SearchOptions.ORGANISATION:
                    configOrg((OrgViewHolder) holder,position);
                    break;
                case SearchOptions.SERVICE:
                    configService((ServiceViewHolder)holder,position);
                    break;
                case SearchOptions.PACKAGE:
                    configPackage((PackageViewHolder)holder,position);
                    break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from mapList alone, so mapListType and mapListLoaded must be at
        // least this long, or the get calls will fail.
        return mapList.size();
    }

    /**
     * Binds a service row. If the row is loaded it fills in the text, prices, nested doctor list
     * and Book button; if not, it starts a fetch whose result redraws the list.
     */
    private void configService(ServiceViewHolder holder,int position){
        // mapList holds plain Objects, which may be Gson maps or model objects. Turning each one
        // into JSON and back gives a typed Services object whatever its first form was, and a new
        // copy on every bind.
        String s=new Gson().toJson(mapList.get(position));
        final Services services=new Gson().fromJson(s,Services.class);
        final ServicesList serviceData=services.getServicesList();
        // Loaded rows are drawn. Unloaded rows start getBookingData. If that call fails or returns
        // no services, the flag stays false and the next bind fetches again.
        if(mapListLoaded.get(position)){
            holder.bkDoctorName.setText(serviceData.getName());
            holder.bkCorptName.setText(serviceData.getCorporateName());
            holder.bkAddress.setText(serviceData.getAddl1()+" "+serviceData.getAddl2()+" "+serviceData.getAddl3()+" "+serviceData.getCity()+" "+serviceData.getState());
            // Only the first entry of getData2 is shown in this field. The field is hidden when
            // that list is null or empty.
            if(serviceData.getData2()!=null && serviceData.getData2().size()>0) {
                holder.bkServiceName.setText(serviceData.getData2().get(0).getDocName());
                holder.bkServiceName.setVisibility(View.VISIBLE);
            }else
                holder.bkServiceName.setVisibility(View.GONE);

            // The price is chosen in order: price, then fees, then "N/A". For example, price null
            // and fees "300" shows the rupee symbol followed by 300.
            if(serviceData.getPrice()!=null){
                holder.bkPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol)+serviceData.getPrice());

            }else if(serviceData.getFees()!=null){
                holder.bkPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol)+serviceData.getFees());
            }else{
                holder.bkPrice.setText("N/A");
            }
            holder.bkSlot.setText(serviceData.getStartTime()+" - "+serviceData.getEndTime());
            // MRP is drawn with a strike-through as the old price. The visibility is set on both
            // branches because the holder may be recycled from a row where it was hidden.
            if(serviceData.getMrp()!=null) {

                holder.mrp.setText(context.getResources().getString(R.string.indian_rupee_symbol)+serviceData.getMrp());
                holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mrp.setVisibility(View.VISIBLE);
            }else{
                holder.mrp.setVisibility(View.GONE);
            }

            // The MRP is hidden again when it matches the shown amount, compared as strings
            // ignoring case. For example, price "500" and mrp "500" hides it, while price "450"
            // and mrp "500" keeps ₹500 struck through. Fees are compared only when price is null.
            if(serviceData.getPrice()!=null && serviceData.getMrp()!=null){
                if(serviceData.getPrice().equalsIgnoreCase(serviceData.getMrp())){
                    holder.mrp.setVisibility(View.GONE);
                }
            }else if(serviceData.getFees()!=null && serviceData.getMrp()!=null){
                if(serviceData.getFees().equalsIgnoreCase(serviceData.getMrp())){
                    holder.mrp.setVisibility(View.GONE);
                }
            }
            // The nested doctor list gets an adapter only when there is data. Otherwise the holder
            // drops the adapter it had, so another row's doctors are not shown.
            if(serviceData.getData2()!=null && serviceData.getData2().size()>0) {
                DrAdpater drAdapter = new DrAdpater(context, serviceData.getData2());
                holder.drRv.setAdapter(drAdapter);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                holder.drRv.setLayoutManager(layoutManager);
            }else{
                holder.drRv.setAdapter(null);
            }
            // Only guests are checked against the local cart list. For logged-in users the button
            // always starts as "Book".
            boolean isCartAdded=false;
            if(!isLogin){

                    if(cartServiceList.contains(serviceData.getServiceId())){
                        isCartAdded=true;
                    }

            }
            if(isCartAdded){
                holder.bookBtn.setText("Already Booked");
            }else{
                holder.bookBtn.setText("Book");
            }
            // The listener relabels the button from the guest cart as it is after the click, so a
            // guest's add shows "Already Booked" at once.
            boolean finalIsCartAdded = isCartAdded;
            holder.bookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCartInfo may change cartServiceList before this check runs, which is how
                    // the label can change on the same tap.
                    getCartInfo(holder.bookBtn,finalIsCartAdded,serviceData.getServiceId());
                    if(!isLogin && cartServiceList.contains(serviceData.getServiceId())){
                        holder.bookBtn.setText("Already Booked");
                    }else{
                        holder.bookBtn.setText("Book");
                    }
                 }
            });
        }else{
            // The ID comes from the outer Services object, because serviceData is not filled in
            // yet.
            getBookingData(services.getServiceId(),position,services);
        }
    }

    /**
     * Binds an organisation row. Once loaded it shows the name, address and hours, and makes the
     * whole row open booking for that organisation.
     */
    private void configOrg(OrgViewHolder holder, final int position){
        String s=new Gson().toJson(mapList.get(position));
        final Organisation organisation=new Gson().fromJson(s,Organisation.class);
        // Unloaded rows fetch through getOrgData. That call replaces the mapList entry with the
        // organisation from the server.
        if(mapListLoaded.get(position)){
            holder.bkCorptName.setText(organisation.getCorporateName());
            holder.bkAddress.setText(organisation.getAddl1()+" "+organisation.getAddl2()+" "+organisation.getAddl3()+" "+organisation.getCity()+" "+organisation.getState());
            // Hours are shown as "from - to" straight from the model strings.
            holder.bkSlot.setText(organisation.getFromTime()+" - "+organisation.getToTime());

            // Tapping an organisation opens BookingActivity with "from" and the org ID both under
            // "FORKEYWORD_ORG".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, BookingActivity.class);
                    intent.putExtra("from","FORKEYWORD_ORG");
                    intent.putExtra("FORKEYWORD_ORG",organisation.getOrgId());
                    context.startActivity(intent);
                }
            });
        }else{
            getOrgData(organisation.getOrgId(),position);
        }
    }

    /**
     * Binds a package row, in the same way as configService: it fills in the loaded data or
     * fetches it by the package ID.
     */
    private void configPackage(PackageViewHolder holder,int position){
        String s=new Gson().toJson(mapList.get(position));
        final PackagesList list=new Gson().fromJson(s,PackagesList.class);
        if(mapListLoaded.get(position)){
            // packagesData is read only on the loaded branch, because before the fetch the
            // PackagesList has no package data to show.
            final PackagesData packagesData=list.getPackagesData();
            holder.pkgName.setText(packagesData.getName());
            // Unlike services there is no fees or "N/A" fallback: the price string is appended to
            // the rupee symbol as it is.
            holder.pkgPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol)+packagesData.getPrice());
            holder.pkgCorpName.setText(packagesData.getCorporateName());
            holder.pkgTime.setText(packagesData.getStartTime()+"-"+packagesData.getEndTime());
            holder.pkgAddress.setText(packagesData.getAddl1()+" "+packagesData.getAddl2()+" "+packagesData.getAddl3()+" "+packagesData.getCity()+" "+packagesData.getState());
            if(packagesData.getMrp()!=null) {
                holder.pkgMrp.setText(context.getResources().getString(R.string.indian_rupee_symbol)+packagesData.getMrp());
                holder.pkgMrp.setPaintFlags(holder.pkgMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.pkgMrp.setVisibility(View.VISIBLE);
            }else{
                holder.pkgMrp.setVisibility(View.GONE);
            }
            // As with services, an MRP equal to the price (ignoring case) is hidden. For example,
            // "999" and "999" hides it, while "799" and "999" shows ₹999 struck through.
            if(packagesData.getPrice()!=null && packagesData.getMrp()!=null){
                if(packagesData.getPrice().equalsIgnoreCase(packagesData.getMrp())){
                    holder.pkgMrp.setVisibility(View.GONE);
                }
            }

            // The nested list of the package's services is set on every loaded bind with getData2,
            // whether or not that list has entries.
            PkgServiceAdapter pkgServiceAdapter= new PkgServiceAdapter(context,packagesData.getData2());
            holder.pkgServiceRv.setAdapter(pkgServiceAdapter);
            RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(context);
            holder.pkgServiceRv.setLayoutManager(layoutManager);
            boolean isCartAdded=false;
            // Only guests are checked. The null and size checks mean an empty guest cart never
            // marks the button.
            if(!isLogin){
                if(cartPackList!=null && cartPackList.size()>0) {
                    if (cartPackList.contains(packagesData.getPackageId())) {
                        isCartAdded = true;
                    }
                }

            }
            if(isCartAdded){
                holder.pkgBookBtn.setText("Already Booked");
            }else{
                holder.pkgBookBtn.setText("Book");
            }
            boolean finalIsCartAdded = isCartAdded;
            holder.pkgBookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCartInfoPack may add the ID to cartPackList first, so the check below
                    // sees the cart as it is after the tap.
                    getCartInfoPack(holder.pkgBookBtn, finalIsCartAdded,packagesData.getPackageId());
                    if(!isLogin && cartPackList.contains(packagesData.getPackageId())){
                        holder.pkgBookBtn.setText("Already Booked");
                    }else{
                        holder.pkgBookBtn.setText("Book");
                    }
                }
            });
        }
        else{
            // getPkgId comes from the raw list item, which is all that is known before loading.
            getPackageData(list.getPkgId(),position,list);
        }
    }
    /**
     * Holds the views of rv_layout_search_service, found once when the holder is built so binds do
     * not search the view tree again.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder{
        TextView bkCorptName,bkDoctorName,bkServiceName,bkPrice,bkSlot,bkAddress,mrp;
        Button bookBtn;
        RecyclerView drRv;
        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            bkCorptName=itemView.findViewById(R.id.booking_dr_corporate_name);
            bkDoctorName=itemView.findViewById(R.id.booking_dr_name);
            bkServiceName=itemView.findViewById(R.id.booking_service_name);
            bkPrice=itemView.findViewById(R.id.booking_price);
            bookBtn=itemView.findViewById(R.id.booking_book_btn);
            bkSlot=itemView.findViewById(R.id.booking_slot);
            bkAddress=itemView.findViewById(R.id.booking_address);
            mrp=itemView.findViewById(R.id.bookin_mrp);
            drRv=itemView.findViewById(R.id.dr_service_rv);
        }

    }

    /**
     * Holds only the name, hours and address views. The click listener is set on itemView in
     * configOrg.
     */
    public class OrgViewHolder extends RecyclerView.ViewHolder{
        TextView bkCorptName,bkSlot,bkAddress;
        public OrgViewHolder(@NonNull View itemView) {
            super(itemView);
            bkCorptName=itemView.findViewById(R.id.booking_dr_corporate_name);
            bkSlot=itemView.findViewById(R.id.booking_slot);
            bkAddress=itemView.findViewById(R.id.booking_address);
        }

    }

    /**
     * Holds the views of rv_layout_search_package, including the nested RecyclerView for the
     * package's services.
     */
    public class PackageViewHolder extends RecyclerView.ViewHolder{
        TextView pkgName,pkgPrice,pkgCorpName,pkgTime,pkgAddress,pkgMrp;
        RecyclerView pkgServiceRv;
        Button pkgBookBtn;
        public PackageViewHolder(@NonNull View itemView) {
            super(itemView);
            pkgName=itemView.findViewById(R.id.bk_package_name);
            pkgPrice=itemView.findViewById(R.id.bk_package_price);
            pkgCorpName=itemView.findViewById(R.id.bk_package_corp_name);
            pkgBookBtn=itemView.findViewById(R.id.bk_package_book_btn);
            pkgServiceRv=itemView.findViewById(R.id.bk_package_service_rv);
            pkgTime=itemView.findViewById(R.id.bk_package_time);
            pkgAddress=itemView.findViewById(R.id.bk_package_address);
            pkgMrp=itemView.findViewById(R.id.bk_package_mrp);
        }

    }

    /**
     * Adds a package to the cart. Guests store it locally in CART_PACKAGE_IDS and go to the cart.
     * Logged-in users send it to the API and go to the cart only if the server reports success.
     */
    private void getCartInfoPack(final Button btn, boolean isAdded,String packageId) {
        if(!isLogin){
            Log.e(TAG,"not activity_login");
            // A guest who taps a package already in the cart only opens CartActivity. Nothing is
            // saved again.
            if(cartPackList.contains(packageId)){
                Intent intent=new Intent(context, CartActivity.class);
                context.startActivity(intent);
            }else{
                // The new ID is appended to the stored string. For example, "12" plus package "40"
                // stores "12,40", and the in-memory list is rebuilt from that string.
                if(SharedPreferencesMethod.getString(context,"CART_PACKAGE_IDS")!=null && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context,"CART_PACKAGE_IDS"))) {
                    String ids2=SharedPreferencesMethod.getString(context,"CART_PACKAGE_IDS")+","+packageId;
                    SharedPreferencesMethod.setString(context,"CART_PACKAGE_IDS",ids2);
                    cartPackList=new ArrayList<String>(Arrays.asList(ids2.split(",")));
                    cartPackList.add(packageId);
                }else{
                    cartPackList.add(packageId);
                    SharedPreferencesMethod.setString(context,"CART_PACKAGE_IDS",packageId);
                    cartPackList=new ArrayList<String>(Arrays.asList(packageId.split(",")));
                }
                // The cart opens right after the save. The button text is changed too, so it
                // already reads "Already Booked" if the user comes back.
                Intent intent=new Intent(context, CartActivity.class);
                context.startActivity(intent);
                Toast.makeText(context,"Added to Cart!",Toast.LENGTH_SHORT).show();
                btn.setText("Already Booked");
            }
        }else {

            // The hosting activity needs a view with id booking_lay for Snackbar.make to attach
            // to. The indefinite Snackbar stays until either callback dismisses it.
            Snackbar snackbar=Snackbar.make(context.findViewById(R.id.booking_lay),"Adding into cart. Please wait...",Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            String token = SharedPreferencesMethod.getString(context, "TOKEN");
            String userId = SharedPreferencesMethod.getString(context, "USER_ID");
            String personId = SharedPreferencesMethod.getString(context, "PERSON_ID");
            // The request takes an array of IDs. Here it always has one element.
            String[] pkgId={packageId};
            BookingPackageAdapter.AddCartData addToCart = new BookingPackageAdapter.AddCartData(userId, personId, token, pkgId);
            Log.e(TAG, "userId " + userId + "|  personId " + personId + "| PkgId " + Arrays.toString(pkgId));
            // enqueue runs the call in the background and delivers the callbacks on the main
            // thread, so they can touch views and start activities.
            RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).addToCartWithPackage(addToCart).enqueue(new Callback<AddToCartResponse>() {
                @Override
                public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                    snackbar.dismiss();
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response " + new Gson().toJson(response.body()));
                        // Only status 10005 opens the cart. Any other status shows the server's
                        // message in a ViewFailDialog.
                        if (response.body().getStatus() == 10005) {
                            Intent intent = new Intent(context, CartActivity.class);
                            context.startActivity(intent);
                        } else {
                            ViewFailDialog viewFailDialog = new ViewFailDialog();
                            viewFailDialog.showDialog(context, response.body().getMsg());

                        }
                    } else {
                        // errorBody().string() can throw IOException, so it is read inside a try
                        // block. Error responses are logged and the user is told.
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
                    // A network or conversion failure only dismisses the Snackbar and shows a
                    // toast. The user stays on this screen.
                    snackbar.dismiss();
                    Toast.makeText(context, "1.Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onFail " + t.toString());
                }
            });
        }
    }

    /**
     * Works like getCartInfoPack for services and uses CART_SERVICE_IDS. Here the guest list is
     * appended in memory rather than rebuilt from the stored string.
     */
    private void getCartInfo(final Button btn, Boolean finalIsCartAdded,String serviceId) {
        if(!isLogin){
            Log.e(TAG,"not activity_login");
            if(cartServiceList.contains(serviceId)){
                Intent intent=new Intent(context, CartActivity.class);
                context.startActivity(intent);
            }else{
                // Stored "7" plus service "9" becomes "7,9". With nothing stored, the preference
                // is set to "9" alone.
                if(SharedPreferencesMethod.getString(context,"CART_SERVICE_IDS")!=null && !TextUtils.isEmpty(SharedPreferencesMethod.getString(context,"CART_SERVICE_IDS"))){
                    String ids=SharedPreferencesMethod.getString(context,"CART_SERVICE_IDS")+","+serviceId;
                    Log.e(TAG,"ids in if-else-if BoAd: " + ids);
                    cartServiceList.add(serviceId);
                    SharedPreferencesMethod.setString(context,"CART_SERVICE_IDS",ids);
                }else {
                    cartServiceList.add(serviceId);
                    Log.e(TAG,"ids in if-else-else BoAd: " + serviceId);
                    SharedPreferencesMethod.setString(context,"CART_SERVICE_IDS",serviceId);
                }
                btn.setText("Already Booked");
                Intent intent=new Intent(context, CartActivity.class);
                context.startActivity(intent);
                Toast.makeText(context,"Added to Cart!",Toast.LENGTH_SHORT).show();
            }
        }else {

            // A long toast is shown instead of a Snackbar, so this path needs no booking_lay view.
            Toast.makeText(context, "Adding into cart. Please Wait", Toast.LENGTH_LONG).show();
            String token = SharedPreferencesMethod.getString(context, "TOKEN");
            String userId = SharedPreferencesMethod.getString(context, "USER_ID");
            String personId = SharedPreferencesMethod.getString(context, "PERSON_ID");
            String[] servId={serviceId};
            AddCartData addToCart = new AddCartData(userId, personId, token, servId);
            Log.e(TAG, "userId " + userId + "|  personId " + personId + "| serviceId " + Arrays.toString(servId));
            RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).addToCartWithService(addToCart).enqueue(new Callback<AddToCartResponse>() {
                @Override
                public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response " + new Gson().toJson(response.body()));
                        // On status 10005 the cart opens and the button reads "Already Booked".
                        // Any other status shows the server's message and leaves the label alone.
                        if (response.body().getStatus() == 10005) {
                            Intent intent = new Intent(context, CartActivity.class);
                            context.startActivity(intent);
                            btn.setText("Already Booked");
                        } else {
                            ViewFailDialog viewFailDialog = new ViewFailDialog();
                            viewFailDialog.showDialog(context, response.body().getMsg());

                        }
                    } else {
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
                    // Unlike the package path, a failure here also finishes the hosting Activity
                    // after the toast.
                    Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onFail " + t.toString());
                    context.finish();
                }
            });
        }
    }

    /**
     * Fetches full service details for one row. index is captured at bind time, and the result is
     * written back to that position.
     */
    private void getBookingData(String serviceId,int index,Services services) {
        RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).getDoctorServices(serviceId).enqueue(new Callback<SpecServices>() {
            @Override
            public void onResponse(Call<SpecServices> call, Response<SpecServices> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "response gbd " + new Gson().toJson(response.body()));
                    // Only status 10007 with at least one service updates the row. The first
                    // service becomes the row's ServicesList.
                    if (response.body().getStatus() == 10007) {
                        if (response.body().getServices() != null && response.body().getServices().size() > 0) {

                            services.setLoaded(true);
                            services.setServicesList(response.body().getServices().get(0));
                            // The updated copy replaces the raw entry, and the loaded flag is set
                            // before notifyDataSetChanged. The rebind then takes the loaded branch
                            // and does not fetch again.
                            mapList.set(index,services);
                            mapListLoaded.set(index,true);
                            notifyDataSetChanged();
                        }
                    }
                } else {
                    // An HTTP error only logs the body. The row stays unloaded, so the next bind
                    // retries.
                    try {
                        Log.e(TAG, "error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SpecServices> call, Throwable t) {
                Log.e(TAG, "onFail " + t.toString());
            }
        });
    }

    /**
     * Fetches package details for one row, in the same way as getBookingData.
     */
    private void getPackageData(String pkgID,final int index,final PackagesList packagesList) {
        RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).getPackageContent(pkgID).enqueue(new Callback<PackagesResponse>() {
            @Override
            public void onResponse(Call<PackagesResponse> call, Response<PackagesResponse> response) {
                if(response.isSuccessful()){
                    Log.e(TAG,"packgResponse "+new Gson().toJson(response.body()));
                    // Only status 10007 with a non-empty data list updates the row, using its
                    // first element.
                    if(response.body().getStatus()==10007){
                        if(response.body().getData()!=null && response.body().getData().size()>0){
                            packagesList.setPackagesData(response.body().getData().get(0));
                            packagesList.setLoaded(true);
                            mapList.set(index,packagesList);
                            mapListLoaded.set(index,true);
                            notifyDataSetChanged();
                        }
                    }
                }else{
                    try {
                        Log.e(TAG,"pkg Error "+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PackagesResponse> call, Throwable t) {
                Log.e(TAG,"packageOnFail "+t.toString());
            }
        });
    }




    /**
     * Fetches an organisation card and replaces the row's raw entry with the returned
     * organisation.
     */
    private void getOrgData(String orgId,final int index) {
        RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).getOrgCards(orgId).enqueue(new Callback<OrgResponse>() {
            @Override
            public void onResponse(Call<OrgResponse> call, Response<OrgResponse> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "response gbd " + new Gson().toJson(response.body()));
                    // This endpoint signals success with status 1, not 10007. Any other status
                    // leaves the row unloaded.
                    if (response.body().getStatus() == 1) {
                        mapList.set(index,response.body().getOrg());
                        mapListLoaded.set(index,true);
                        notifyDataSetChanged();
                    }
                } else {
                    try {
                        Log.e(TAG, "response gbd error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrgResponse> call, Throwable t) {
                // A failure is only logged. The row stays unloaded, so rebinding it fetches again.
                Log.e(TAG, "response gbd onFail " + t.toString());
            }
        });
    }
}
