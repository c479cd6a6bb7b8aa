/*
 * Lists Services entries by service name in search_rv_child rows and opens BookingActivity for the
 * tapped service. The service id goes in the FORKEYWORD extra, and "from" carries the same string.
 * The launched activity therefore receives the id together with the key it was stored under.
 * SpecServAdapter builds the same intent from SpecServices, so both adapters start BookingActivity
 * the same way.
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
import com.i9930.sanatorium.search.searchModel.Services;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.Holder> {

    Activity context;
    List<Services> servicesList;

    public ServiceAdapter(Activity context, List<Services> servicesList){

        this.servicesList=servicesList;
        this.context=context;

    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.search_rv_child,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // Only the service name is shown; the id is read from the same entry when the row is
        // tapped.
        holder.searchResponseTv.setText(servicesList.get(position).getServiceName());

        holder.searchResponseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logs the captured bind position and the id it resolves to before the intent is
                // built.
                Log.e("ServiceAdapter","pos "+position+" nSameId "+ servicesList.get(position).getServiceId());
                Intent intent=new Intent(context, BookingActivity.class);

                // FORKEYWORD is also the value of the "from" extra set next, pairing the id with
                // the key it was stored under.
                intent.putExtra("FORKEYWORD",servicesList.get(position).getServiceId());
                intent.putExtra("from","FORKEYWORD");
                Log.e("serviceAdapter","Forkey FORKEYWORD snameid "+ servicesList.get(position).getServiceId() );
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; an empty list shows no rows.
        return servicesList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView searchResponseTv;
        public Holder(@NonNull View itemView) {
            super(itemView);

            searchResponseTv=itemView.findViewById(R.id.search_response_tv);
        }
    }
}
