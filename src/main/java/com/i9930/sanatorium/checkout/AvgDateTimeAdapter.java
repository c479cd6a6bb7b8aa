/*
 * Binds a list of cart items to rows that show each item's kind, its name, and its date
 * reformatted and followed by its time. The RecyclerView calls onCreateViewHolder to inflate a row
 * and cache its views. It then calls onBindViewHolder for each visible position, and getItemCount
 * sets how many positions exist.
 */
package com.i9930.sanatorium.checkout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.cartModels.CartServicesNPackages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AvgDateTimeAdapter extends RecyclerView.Adapter<AvgDateTimeAdapter.ViewHolder> {
    Activity context;
    List<CartServicesNPackages> avgDateTimeList;
    String time,date;

    public AvgDateTimeAdapter(Activity context,
                              List<CartServicesNPackages> avgDateTimeList,
                              String date,
                              String time) {
        this.context = context;
        this.avgDateTimeList = avgDateTimeList;
        this.date = date;
        this.time = time;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.avg_date_time_rv_child, parent, false);
        return new ViewHolder(view);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // An item with only a package id is labelled as a package, and one with only a service id
        // as a service. An item with both ids or neither leaves both labels as the recycled row
        // last showed them.
        if(avgDateTimeList.get(position).getPackageId()!=null
                && avgDateTimeList.get(position).getServiceId()==null){
            holder.serviceType.setText("Package : ");
            holder.serviceName.setText(avgDateTimeList.get(position).getPackageName());
        }
        else if(avgDateTimeList.get(position).getServiceId()!=null
                && avgDateTimeList.get(position).getPackageId()==null){
            holder.serviceType.setText("Service : ");
            holder.serviceName.setText(avgDateTimeList.get(position).getServiceName());
        }
        String time;
        time = avgDateTimeList.get(position).getTime();
        // The item's date as the cart picked it. For example, "2020-01-31" formats as
        // "31-01-2020".
        SimpleDateFormat inputFormat=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat=new SimpleDateFormat("dd-MM-yyyy");
        Date convertedDate  ;
        // Starts empty, so if the item's date fails to parse, the row shows only a space and the
        // time.
        String date = "";
        try {
            convertedDate=inputFormat.parse(avgDateTimeList.get(position).getDate());
            date=outputFormat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For example, date "2020-01-31" and time "10:30" produce "31-01-2020 10:30".
        holder.startEndTime.setText(date+" "+time);


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing NullPointerException, and an empty list
        // also gives zero.
        if(avgDateTimeList!=null && avgDateTimeList.size()>0){
            return avgDateTimeList.size();
        }
        else{
            return 0;
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind reuses them instead
     * of searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView serviceType,startEndTime,serviceName;
        LinearLayout avgDtTimeLay;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            serviceType = itemView.findViewById(R.id.checkout_avg_dt_service_type_tv);
            startEndTime = itemView.findViewById(R.id.checkout_start_end_time);
            serviceName = itemView.findViewById(R.id.checkout_service_name);
            avgDtTimeLay = itemView.findViewById(R.id.checkout_avg_dt_time_lay);

        }
    }
}
