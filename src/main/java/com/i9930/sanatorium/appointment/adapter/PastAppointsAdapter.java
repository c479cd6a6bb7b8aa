/*
 * Shows appointment records as cards with the patient's first name, a service or package, the
 * date, the time, the attended, paid and confirmed values, and a cancelled banner. When a
 * dashboard value is given, the list is limited to three cards; otherwise every record is shown.
 * The token, user id and dashboard values are kept from the constructor, and only dashboard
 * affects the output.
 */
package com.i9930.sanatorium.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.Landing.models.UpcommingAppointmentData;
import com.i9930.sanatorium.R;

import java.util.List;

public class PastAppointsAdapter extends RecyclerView.Adapter<PastAppointsAdapter.ViewHolder> {

    Context context;
    List <UpcommingAppointmentData>  upcommingAppointmentData;
    String token, userId,dashboard;

    public PastAppointsAdapter(Context context, List <UpcommingAppointmentData> upcommingAppointmentData, String token, String userId,String dashboard) {
        this.context = context;
        this.upcommingAppointmentData = upcommingAppointmentData;
        this.token = token;
        this.userId = userId;
        this.dashboard = dashboard;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.card_upcomming_appointment, parent, false);
        return new PastAppointsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Only the first name is shown as the patient name.
        holder.patientName.setText(upcommingAppointmentData.get(position).getFirstName());
        // A non-null service name labels the row "Service". Otherwise the row is labelled
        // "Package" and shows the package name, which may itself be null.
        if(upcommingAppointmentData.get(position).getServiceName() != null){
            holder.servTv.setText("Service");
            holder.service.setText(upcommingAppointmentData.get(position).getServiceName());
        }else{
            holder.servTv.setText("Package");
            holder.service.setText(upcommingAppointmentData.get(position).getPackageName());
        }
        // Date and time are shown as the raw strings from the record, with no reformatting.
        holder.apptDate.setText(upcommingAppointmentData.get(position).getAppDate());
        holder.apptTime.setText(upcommingAppointmentData.get(position).getAppTime());
        holder.isAttended.setText(upcommingAppointmentData.get(position).getIsAttended());
        holder.isPaid.setText(upcommingAppointmentData.get(position).getIsPaid());
        holder.status.setText(upcommingAppointmentData.get(position).getIsConfirmed());

        // getIsCancelled must be non-null here. "Y" in any letter case shows the cancelled banner;
        // any other value hides it, as a reused holder may still show it.
        if(upcommingAppointmentData.get(position).getIsCancelled().equalsIgnoreCase("Y")){
            holder.cancelledTv.setVisibility(View.VISIBLE);
        }else{
            holder.cancelledTv.setVisibility(View.GONE);
        }

    }

    /**
     * Any non-null dashboard value triggers the cap, whatever its content. For example, with
     * dashboard set, 5 records give 3 and 2 records give 2. With dashboard null, 5 records give 5.
     */
    @Override
    public int getItemCount() {
        // dashboard shows at most three entries
        return dashboard != null && upcommingAppointmentData.size()>2 ? 3 : upcommingAppointmentData != null ? upcommingAppointmentData.size() : 0;
    }

    /**
     * Looks up every view once per inflated card; doctorName is found but never set by
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView patientName, doctorName, service, apptDate, apptTime, isAttended, isPaid, status,servTv;
        LinearLayout cancelledTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            patientName = itemView.findViewById(R.id.patient_name);
            doctorName = itemView.findViewById(R.id.doctor_name);
            service = itemView.findViewById(R.id.service_name);
            apptDate = itemView.findViewById(R.id.appt_date);
            apptTime = itemView.findViewById(R.id.appt_time);
            isAttended = itemView.findViewById(R.id.isAttended);
            isPaid = itemView.findViewById(R.id.isPaid);
            status = itemView.findViewById(R.id.status);
            servTv = itemView.findViewById(R.id.servTv);

            cancelledTv = itemView.findViewById(R.id.cancelledTv);
        }
    }

}
