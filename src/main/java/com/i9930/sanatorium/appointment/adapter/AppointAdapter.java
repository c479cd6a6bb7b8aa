/*
 * Binds appointment records to cards showing doctor, day, month and year, time, attended and paid
 * flags, and location. Tapping a card opens NewAppointmentsFullActivity with that record as an
 * intent extra. The date is split on dashes to fill the day and month-year views. A record with no
 * date shows placeholder text in every field.
 */
package com.i9930.sanatorium.appointment.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.R;
import com.i9930.sanatorium.appointment.NewAppointmentsFullActivity;
import com.i9930.sanatorium.appointment.models.NewAppointData;

import java.util.Arrays;
import java.util.List;

public class AppointAdapter extends RecyclerView.Adapter<AppointAdapter.ViewHolder> {

    Context context;
    String TAG = "AppointAdapter";
    List <NewAppointData> appointDataList;
    /**
     * Set from the constructor; nothing in this class reads it.
     */
    String from = "";

    /**
     * Shared by all click listeners; each tap overwrites it with the tapped record before the
     * intent is built.
     */
    NewAppointData dataForIntent;

    public AppointAdapter(Context context, List <NewAppointData> appointDataList,String from){
        this.context = context;
        this.appointDataList = appointDataList;
        this.from = from;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.new_appoint_rv_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The listener captures the position given at bind time, so it opens the record that was
        // at that position when this card was last bound.
        holder.parentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataForIntent = appointDataList.get(position);
                Intent intent = new Intent(context, NewAppointmentsFullActivity.class);
                // NewAppointData must implement Parcelable or Serializable for this putExtra
                // overload to compile, and the whole record is passed to the next activity.
                intent.putExtra("FromAppointActivity", dataForIntent);
                context.startActivity(intent);
            }
        });

        // The date decides the branch. When it is present every field comes from the record. When
        // it is null, placeholders are used even if the other fields hold data.
        if(appointDataList.get(position).getAppDate() != null){

            // date comes as year-month-day
            List <String> separateAppDate = Arrays.asList(appointDataList.get(position).getAppDate().split("-"));

            holder.drName.setText(appointDataList.get(position).getDocName());
            // Index 2 is the day, 1 the month and 0 the year, so the date must split into at least
            // three parts. For example, a value with year Y, month M and day D shows D in fig_day
            // and "M / Y" in month_year.
            holder.fig_day.setText(separateAppDate.get(2));
            holder.month_year.setText(separateAppDate.get(1)+" / "+separateAppDate.get(0));
            holder.appointTime.setText(appointDataList.get(position).getAppTime());
            holder.attentTv.setText(appointDataList.get(position).getIsAttended());
            holder.paidTv.setText(appointDataList.get(position).getIsPaid());
            holder.locationTv.setText(appointDataList.get(position).getCity()+" "+appointDataList.get(position).getCountry());

            Log.e(TAG,"Appt Date date 222 "+separateAppDate.get(2)+" month "+separateAppDate.get(1)+" year "+separateAppDate.get(0));

        }else{

            // Every field is overwritten here because holders are reused and would otherwise keep
            // the text of an earlier record.
            holder.drName.setText("Doctor Name N/A");
            holder.appointTime.setText("00:00");
            holder.attentTv.setText("N/A");
            holder.paidTv.setText("N/A");
            holder.locationTv.setText("Location not available");
            holder.fig_day.setText("00");
            holder.month_year.setText("00/00");

        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0; otherwise the full size.
        return appointDataList != null && appointDataList.size()>0 ? appointDataList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView drName,appointTime,serialNo, fig_day,month_year,attentTv,paidTv,locationTv,cancelAppointBtn,appointDate;
        CardView parentCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            drName = itemView.findViewById(R.id.appoint_dr_name);
            fig_day = itemView.findViewById(R.id.day);
            month_year = itemView.findViewById(R.id.month_year);
            appointTime = itemView.findViewById(R.id.appoint_time);
            attentTv = itemView.findViewById(R.id.appoint_attented);
            paidTv = itemView.findViewById(R.id.appoint_paid);
            locationTv = itemView.findViewById(R.id.appoint_location);

            parentCard = itemView.findViewById(R.id.rvCard);
        }
    }
}
