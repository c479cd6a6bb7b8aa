/*
 * Shows each cart item (a package or a service) as a card where the user picks a visit date and
 * time, answers yes or no to reveal a relative spinner, and deletes the item in two taps. Per-row
 * state is kept on the CartServicesNPackages items, not in the holders, so a recycled holder
 * redraws from the list on every bind: the empty flags for date and time, the chosen date and
 * time, and the yes flag. The constructor marks every date and time empty. It also looks up the
 * total, checkout and required views in the host activity. A delete goes through Retrofit; on a
 * success status the item is removed, totals are summed again from the remaining fees, both
 * listeners are told, and the whole list is rebound. RelativeIdListener receives yes and no
 * choices, spinner selections and row removals.
 */
package com.i9930.sanatorium.cart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.cartModels.CartServicesNPackages;
import com.i9930.sanatorium.cart.cartModels.DeleteFromCart;
import com.i9930.sanatorium.cart.cartModels.RelativeNameData;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;
import com.i9930.sanatorium.utility.ShowProgress;
import com.i9930.sanatorium.utility.ViewFailDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter is the item-selected listener for every row's spinner, so a selection reaches
 * onRelativeIdSelected with only the spinner's item index and no cart row.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> implements AdapterView.OnItemSelectedListener {
    /**
     * Holds the animation loaded by the latest close-icon or card tap; one field shared by all
     * rows and reloaded on each tap.
     */
    Animation rightToLeft;
    List<CartServicesNPackages> cartList;
    List<RelativeNameData> relativeNamesList;
    String TAG="CartAdapter";
    Activity context;
    ShowProgress progress;
    RemoveCartItemListener removeCartItemListener;
    RelativeIdListener relativeIdListener;
    TextView bottomTv,topTv,checkOutTv,required;
    /**
     * One calendar shared by all rows: each picked date is written into it, so the next date
     * dialog, in any row, opens on the last picked date.
     */
    Calendar myCalendar ;
    String updatedTime;
    /**
     * Read once at construction, so every time picker opens at the hour and minute when the
     * adapter was created, not at the current time.
     */
    int hour, minute;

    public CartAdapter(Activity context, List<CartServicesNPackages> cartList, RemoveCartItemListener removeCartItemListener,
                       List<RelativeNameData> relativeNamesList, RelativeIdListener relativeIdListener) {
        this.context = context;
        this.cartList = cartList;
        this.removeCartItemListener = removeCartItemListener;
        this.relativeNamesList=relativeNamesList;
        this.relativeIdListener=relativeIdListener;
        this.progress=new ShowProgress(context);
        // These views come from the activity's layout, not from a row, so the activity must
        // contain these ids; the delete callback later writes the recomputed totals into both.
        bottomTv=context.findViewById(R.id.cart_PayableAmountView);
        topTv=context.findViewById(R.id.cart_PayableAmountValue);
        myCalendar = Calendar.getInstance();
        hour = myCalendar.get(Calendar.HOUR_OF_DAY);
        minute = myCalendar.get(Calendar.MINUTE);
        checkOutTv=context.findViewById(R.id.cart_place_order);
        // Hidden as soon as any date or time is picked, in any row.
        required=context.findViewById(R.id.required);

        // Every item starts with its date and time flagged empty, whatever values it carries, so
        // the first bind shows blank fields with black borders until the user picks.
        for (int i = 0; i <cartList.size() ; i++) {
            cartList.get(i).setDateEtEmpty(true);
            cartList.get(i).setTimeEtEmpty(true);
        }
        getRelativeAdapter(relativeNamesList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the card its layout params from
        // the RecyclerView, which attaches it itself.
        View v = LayoutInflater.from(context).inflate(R.layout.cart_card, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The yes or no state is reported to the listener on every bind, so the listener must
        // tolerate repeated calls for the same position. A yes row is reported once it is laid
        // out, when the listener can find its holder.
        if(!cartList.get(position).isYesPressed()){
            relativeIdListener.onNoButtonPressed(holder.getAdapterPosition());
        }else {
            holder.itemView.post(() -> relativeIdListener.onWhichCardSelected(holder.getAdapterPosition(),true));
        }
        // The row shows its own item's choice, whatever the holder showed before: after Yes the
        // spinner stands one line down, where the Yes handler slides it.
        boolean yes = cartList.get(position).isYesPressed();
        // Cancelling first keeps an unfinished slide or fade from the holder's previous item from
        // ending later and overwriting the alpha, translation or visibility set below; the No
        // animation hides the spinner card when it ends.
        holder.spinnerCard.animate().cancel();
        holder.relativeTv.setVisibility(yes ? View.GONE : View.VISIBLE);
        holder.yesCard.setVisibility(yes ? View.GONE : View.VISIBLE);
        holder.noCard.setVisibility(yes ? View.VISIBLE : View.GONE);
        holder.spinnerCard.setVisibility(yes ? View.VISIBLE : View.GONE);
        holder.spinnerCard.setAlpha(1f);
        holder.spinnerCard.setTranslationY(yes ? -((ViewGroup.MarginLayoutParams) holder.spinnerCard.getLayoutParams()).topMargin : 0);
        // A delete area revealed on the item the holder showed before is hidden again.
        holder.deleteLay.setVisibility(View.GONE);
        holder.deleteCIV.setVisibility(View.VISIBLE);

        // Exactly one of the two ids decides the label: an item with only a package id shows as a
        // package, one with only a service id as a service. If both or neither are set, the type,
        // name and price text views are not written in this bind.
        if(cartList.get(position).getPackageId()!=null && cartList.get(position).getServiceId()==null){
            holder.cServicTypeName.setText("Package : ");
            Log.e(TAG,"pkg name "+cartList.get(position).getPackageName()+":");
            holder.cProductName.setText(cartList.get(position).getPackageName());
            // The price is the rupee symbol followed by the raw fee string, so a fee of "500"
            // shows as "₹500" with no space; the totals written after a delete put a space after
            // the symbol.
            holder.cProductPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol)+cartList.get(position).getFees());
        }else if(cartList.get(position).getServiceId()!=null && cartList.get(position).getPackageId()==null){
            Log.e(TAG,"inside else ifffffffffff");
            holder.cServicTypeName.setText("Service : ");
            holder.cProductName.setText(cartList.get(position).getServiceName());
            holder.cProductPrice.setText(context.getResources().getString(R.string.indian_rupee_symbol)+cartList.get(position).getFees());
        }

        // The empty flag, not the stored date, decides what the field shows: when empty the field
        // is cleared and the border is black; otherwise the stored date is shown and the border is
        // green.
        if(cartList.get(holder.getAdapterPosition()).isDateEtEmpty()==true){
            Log.e(TAG,"pos if"+holder.getAdapterPosition()+" value "+cartList.get(holder.getAdapterPosition()).isDateEtEmpty());
            holder.cartDate.getText().clear();
            holder.dateLL.setBackground(context.getResources().getDrawable(R.drawable.black_border_7dp));
        }else
        {
            holder.cartDate.setText(cartList.get(holder.getAdapterPosition()).getDate());
            holder.dateLL.setBackground(context.getResources().getDrawable(R.drawable.green_border_7dp));
        }

        // Same rule as the date: a black border means no time chosen yet, a green border means a
        // time stored on the item.
        if(cartList.get(holder.getAdapterPosition()).isTimeEtEmpty()==true){
            Log.e(TAG,"pos if"+holder.getAdapterPosition()+" value "+cartList.get(holder.getAdapterPosition()).isTimeEtEmpty());
            holder.cartTime.getText().clear();
            holder.timeLL.setBackground(context.getResources().getDrawable(R.drawable.black_border_7dp));
        }else{
            holder.cartTime.setText(cartList.get(holder.getAdapterPosition()).getTime());
            holder.timeLL.setBackground(context.getResources().getDrawable(R.drawable.green_border_7dp));
        }

        // The relative section is shown only when there is at least one relative name; the
        // spinner's adapter and listener are still set on every bind, even when the section is
        // hidden.
        if(relativeNamesList!=null && relativeNamesList.size()>0){
            holder.cardRelativeLay.setVisibility(View.VISIBLE);
        }else
            {
                holder.cardRelativeLay.setVisibility(View.GONE);
            }
            RelativeNameAdapter adapter=new RelativeNameAdapter(context, relativeNamesList);
            holder.relativeSpinner.setAdapter(adapter);
            holder.relativeSpinner.setOnItemSelectedListener(this);


        // First step of a delete: the close icon gives way to the delete area, which slides in.
        // Only a tap on that area sends the request, and a tap elsewhere on the card hides it
        // again.
        holder.deleteCIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightToLeft = AnimationUtils.loadAnimation(context, R.anim.right_to_left);
                holder.deleteCIV.setVisibility(View.GONE);
                holder.deleteLay.setVisibility(View.VISIBLE);
                holder.deleteLay.setAnimation(rightToLeft);
            }
        });

        holder.deleteLay.setOnClickListener(new View.OnClickListener() {   //delete icon click
            @Override
            public void onClick(View v) {
                // A non-empty package id is checked first and sent with a null service id;
                // otherwise a non-empty service id is sent with a null package id. If neither is
                // non-empty, nothing is sent. The token, user id and cart id are read from shared
                // preferences at the moment of the tap.
                if (cartList.get(position).getPackageId() != null && !cartList.get(position).getPackageId().isEmpty()) {
                    Log.e(TAG,"pkgIdToDelete "+cartList.get(position).getPackageId());
                    removeItemFromCart(position,new DeleteCartItem(SharedPreferencesMethod.getString(context, "TOKEN"),SharedPreferencesMethod.getString(context, "USER_ID"),
                            SharedPreferencesMethod.getString(context,"cart_id"),null,cartList.get(position).getPackageId(),cartList.get(position).getCartInventoryId()));
                } else
                if (cartList.get(position).getServiceId() != null && !cartList.get(position).getServiceId().isEmpty()) {
                    Log.e(TAG,"srvIdToDelete "+cartList.get(position).getServiceId());
                    removeItemFromCart(position,new DeleteCartItem(SharedPreferencesMethod.getString(context, "TOKEN"),SharedPreferencesMethod.getString(context, "USER_ID"),
                            SharedPreferencesMethod.getString(context,"cart_id"),cartList.get(position).getServiceId(),null,cartList.get(position).getCartInventoryId()));
                }

            }
        });

        // Tapping the card body undoes the first delete step: the delete area fades out and the
        // close icon returns.
        holder.cardCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightToLeft = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                holder.deleteLay.setAnimation(rightToLeft);
                holder.deleteLay.setVisibility(View.GONE);
                holder.deleteCIV.setVisibility(View.VISIBLE);
            }
        });

        holder.cartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument opens the picker in 24-hour mode, so selectedHour runs from 0
                // to 23.
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override

                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        // Both parts are zero-padded to two digits, so 9 hours 5 minutes becomes
                        // "09:05" and 14:30 stays "14:30".
                        String time = String.format("%02d:%02d",selectedHour, selectedMinute);

                        if(hour<10)
                            updatedTime=time;
                        else
                            updatedTime=time;

                        holder.cartTime.setText(updatedTime);
                        // The time is stored on the item at the holder's current adapter position,
                        // so a rebind after scrolling shows it again with the green border.
                        cartList.get(holder.getAdapterPosition()).setTimeEtEmpty(false);
                        cartList.get(holder.getAdapterPosition()).setTime(updatedTime);
                        holder.timeLL.setBackground(context.getResources().getDrawable(R.drawable.green_border_7dp));
                        required.setVisibility(View.GONE);

                    }
                }, hour, minute, true).show();
        }
    });

        // A new listener is built on each bind and closes over this holder and the bound position,
        // so a picked date lands in the row that opened the dialog.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picked date goes into the shared calendar; updateLabel then formats it from
            // there.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(holder, position);
        }
    };


        holder.cartDate.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is cleared as soon as the dialog opens; the cancel listener below sets it
            // back from the field's text if no date is picked.
            cartList.get(holder.getAdapterPosition()).setDateEtEmpty(false);
            Log.e(TAG,"pos "+holder.getAdapterPosition()+" value "+cartList.get(holder.getAdapterPosition()).isDateEtEmpty());
            DatePickerDialog dialog=new DatePickerDialog(context, date,
                    myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            // 100,000,000 ms is about 27.8 hours past now. At 10:00 the earliest allowed moment is
            // about 13:47 tomorrow, so tomorrow is the first selectable day; at 22:00 it is about
            // 01:47 the day after tomorrow, so tomorrow is no longer selectable.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() + 100000000);
            // Cancelled without a date, the row counts as empty again.
            dialog.setOnCancelListener(d -> cartList.get(holder.getAdapterPosition()).setDateEtEmpty(holder.cartDate.getText().toString().isEmpty()));
            dialog.show();
        }
    });

        holder.yesCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Yes is stored on the item at the bound position before the listener is told. The
            // spinner card then becomes visible and fades in while sliding down by the height of
            // the tapped Yes card.
            cartList.get(position).setYesPressed(true);
            relativeIdListener.onWhichCardSelected(holder.getAdapterPosition(),true);
            holder.spinnerCard.setVisibility(View.VISIBLE);
            holder.spinnerCard.setAlpha(0f);
            holder.spinnerCard.animate()
                    .translationY(v.getHeight())
                    .alpha(2f)
                    .setListener(null);
            holder.relativeTv.setVisibility(View.GONE);
            holder.noCard.setVisibility(View.VISIBLE);
            holder.yesCard.setVisibility(View.GONE);
        }
    });

        holder.noCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No clears the flag, reports the row as not selected and as a No press, then slides
            // the spinner card back and fades it out; the card is hidden only when that animation
            // ends.
            cartList.get(position).setYesPressed(false);
            relativeIdListener.onWhichCardSelected(holder.getAdapterPosition(),false);
            relativeIdListener.onNoButtonPressed(holder.getAdapterPosition());
            holder.relativeTv.setVisibility(View.VISIBLE);

            holder.spinnerCard.animate()
                    .translationY(0f).alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            holder.spinnerCard.setVisibility(View.GONE);
                        }
                    });
            holder.noCard.setVisibility(View.GONE);
            holder.yesCard.setVisibility(View.VISIBLE);
        }
    });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (cartList != null && cartList.size() > 0)
            return cartList.size();
        else
            return 0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This position is the index in the relatives spinner, not the index of a cart row.
        relativeIdListener.onRelativeIdSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Looks up each row view once per inflated card, so a bind only writes to the views and does
     * not search for them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cServicTypeName, cProductName, cProductPrice, cProductRemoveBtn;
        LinearLayout llUndo;
        CardView cardCart,spinnerCard;
        RelativeLayout deleteCIV;
        LinearLayout deleteLay;
        CardView yesCard,noCard,cartDateLay,cartTimeLay;
        EditText cartDate,cartTime;
        LinearLayout dateLL,timeLL,dateTimeRelativeLL;
        TextView relativeTv;
        Spinner relativeSpinner;
        CardView cardRelativeLay;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cServicTypeName = itemView.findViewById(R.id.cart_rv_service_type_name);
            cProductName = itemView.findViewById(R.id.cart_rv_product_name);
            cProductPrice = itemView.findViewById(R.id.cart_rv_product_price);
            cardCart = itemView.findViewById(R.id.card_cart);
            deleteLay = itemView.findViewById(R.id.delete_lay);
            deleteCIV = itemView.findViewById(R.id.card_close_btn);
            llUndo = itemView.findViewById(R.id.LLundo);
            yesCard = itemView.findViewById(R.id.yes_card);
            noCard = itemView.findViewById(R.id.no_card);
            spinnerCard = itemView.findViewById(R.id.spinner_card);
            cartDateLay = itemView.findViewById(R.id.cart_date_lay_);
            cartTimeLay = itemView.findViewById(R.id.cart_time_lay);
            cartDate = itemView.findViewById(R.id.date_cart_Et);
            cartTime = itemView.findViewById(R.id.time_cart_Et);
            dateLL=itemView.findViewById(R.id.dateCartLL);
            timeLL=itemView.findViewById(R.id.timeCartLL);
            dateTimeRelativeLL=itemView.findViewById(R.id.dateTimeRelativeLL);
            relativeTv=itemView.findViewById(R.id.relativeTV);
            relativeSpinner=itemView.findViewById(R.id.cart_relative_spinner);
            cardRelativeLay=itemView.findViewById(R.id.cart_relative_lay);

        }
    }
    /**
     * Goes straight to the delete request; no confirmation step happens here.
     */
    public void removeItemAlert(int position,DeleteCartItem deleteCartItem) {
        removeItemFromCart(position,deleteCartItem);

    }


    private void getRelativeAdapter(List<RelativeNameData> relativeNamesList) {

    }

    private void removeItemFromCart(int position,DeleteCartItem deleteCartItem) {
        // The indefinite snackbar stays until a result snackbar replaces it; on an HTTP error or a
        // network failure no snackbar follows, and the activity is closed instead.
        Snackbar.make(context.findViewById(R.id.cart_lay), "Deleting please wait..", Snackbar.LENGTH_INDEFINITE).show();
        Log.e(TAG,"cartID "+SharedPreferencesMethod.getString(context,"cart_id")+" userId "+SharedPreferencesMethod.getString(context,"USER_ID"));
        RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).deleteCartData(deleteCartItem).
                enqueue(new Callback<DeleteFromCart>() {
                    @Override
                    public void onResponse(Call<DeleteFromCart> call, Response<DeleteFromCart> response) {
                        if (response.isSuccessful()) {
                            progress.hideProgressDialog();
                            Log.e(TAG, "response " + new Gson().toJson(response.body()));

                            // Only a status of 10100 counts as deleted; any other status shows the
                            // server's message in a fail dialog, and the list is left as it is.
                            if (response.body().getStatus()==10100) {
                                Snackbar.make(context.findViewById(R.id.cart_lay), "Deleted !!!", Snackbar.LENGTH_SHORT).show();
                                // The listener is called before the item is removed, so it still
                                // sees the item at this position; the rows below move up one only
                                // after the removal.
                                relativeIdListener.onRowRemoved(position);
                                cartList.remove(position);

                                // The total is summed again from scratch over the remaining items:
                                // fees "500" and "1200" give "₹ 1700", and an empty cart gives "₹
                                // 0". A fee that is not a whole number makes Integer.parseInt
                                // throw.
                                int totalPrice=0;
                                for (int i = 0; i <cartList.size() ; i++) {
                                    totalPrice=totalPrice+Integer.parseInt(cartList.get(i).getFees());
                                }
                                topTv.setText("₹ "+Integer.toString(totalPrice));
                                bottomTv.setText("₹ "+Integer.toString(totalPrice));
                                removeCartItemListener.onItemRemoved(null);
                                // A full rebind is needed because each row's click handlers hold
                                // the position it was bound with; after the removal, every row
                                // below that position must capture its new index.
                                CartAdapter.this.notifyDataSetChanged();
                            } else {
                                Snackbar.make(context.findViewById(R.id.cart_lay), "Unable to delete", Snackbar.LENGTH_SHORT).show();
                                new ViewFailDialog().showDialog(context, response.body().getMsg());
                            }

                        } else {
                            // On a non-2xx reply the user gets a toast and the activity is
                            // finished; reading the error body can throw IOException, and if it
                            // does, the catch is reached before finish runs.
                            try {

                                progress.hideProgressDialog();
                                Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                               Log.e(TAG, "Error " + response.errorBody().string());
                                context.finish();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DeleteFromCart> call, Throwable t) {
                      progress.hideProgressDialog();
                        Log.e(TAG, "onFail " + t.toString());
                        Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                        context.finish();
                    }
                });
    }

    /**
     * Locale.US keeps the digits ASCII on any device. The pattern writes a four-digit year, then a
     * two-digit month and a two-digit day, joined by hyphens, and the same string is shown in the
     * field and stored on the item at the holder's current position.
     */
    private void updateLabel(ViewHolder holder, int pos) {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        holder.cartDate.setText(sdf.format(myCalendar.getTime()));
        cartList.get(holder.getAdapterPosition()).setDate(sdf.format(myCalendar.getTime()));
        holder.dateLL.setBackground(context.getResources().getDrawable(R.drawable.green_border_7dp));
        required.setVisibility(View.GONE);
    }

    /**
     * Request body for the delete call; each field is sent under its SerializedName key. The
     * caller fills only one of service_id and package_id, and the other is null.
     */
    public class DeleteCartItem
    {

        @SerializedName("token")
        @Expose
        String token;
        @SerializedName("user_id")
        @Expose
        String userId;
        @SerializedName("cart_id")
        @Expose
        String cartId;
        @SerializedName("service_id")
        @Expose
        String serviceId;
        @SerializedName("package_id")
        @Expose
        String pacakageId;
        @SerializedName("cart_inventory_id")
        @Expose
        String cartInventoryId;

        public String getCartInventoryId() {
            return cartInventoryId;
        }

        public void setCartInventoryId(String cartInventoryId) {
            this.cartInventoryId = cartInventoryId;
        }

        public DeleteCartItem(String token, String userId, String cartId, String serviceId, String pacakageId,String cartInventoryId) {
            this.token = token;
            this.userId = userId;
            this.cartId = cartId;
            this.serviceId=serviceId;
            this.pacakageId=pacakageId;
            this.cartInventoryId=cartInventoryId;

        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getPacakageId() {
            return pacakageId;
        }

        public void setPacakageId(String pacakageId) {
            this.pacakageId = pacakageId;
        }
    }

    /**
     * Callbacks from the rows to the screen that owns the adapter; the positions are cart row
     * indexes, except in onRelativeIdSelected, which gets the spinner's item index.
     */
    interface RelativeIdListener{
        void onRelativeIdSelected(int position);
        void onWhichCardSelected(int position,boolean isYes);
        void onNoButtonPressed(int position);
        /** The row at position left the cart; the rows below it move up one. */
        void onRowRemoved(int position);
    }

}
