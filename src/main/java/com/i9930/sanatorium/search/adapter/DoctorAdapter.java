/*
 * Shows each Doctor's first name as a tappable row in search_rv_child and opens BookingActivity
 * for the tapped doctor. The same string, FORKEYWORD_DOC, is both the key of the extra holding the
 * doctor id and the value of the "from" extra. The launched activity therefore receives the id
 * together with the key it was stored under.
 */
package com.i9930.sanatorium.search.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.Booking.BookingActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.search.searchModel.Doctor;

import java.util.List;

public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.ViewHolder> {

    Activity context;
    List<Doctor> doctorList;
    String TAG="DocApdter";

    public DoctorAdapter(Activity context, List<Doctor> doctorList){

        this.context=context;
        this.doctorList=doctorList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.search_rv_child,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Only the first name is shown, so two doctors with the same first name look identical in
        // the list.
        holder.searchResponseTv.setText(doctorList.get(position).getFirstName());

        holder.searchResponseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, and the doctor id is read from that list
                // entry when the row is tapped.
                Intent intent=new Intent(context, BookingActivity.class);
                Log.e(TAG,"Did "+doctorList.get(position).getDocId());
                intent.putExtra("FORKEYWORD_DOC",doctorList.get(position).getDocId());
                intent.putExtra("from","FORKEYWORD_DOC");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; an empty list shows no rows.
        return doctorList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView searchResponseTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            searchResponseTv=itemView.findViewById(R.id.search_response_tv);
        }
    }
}
