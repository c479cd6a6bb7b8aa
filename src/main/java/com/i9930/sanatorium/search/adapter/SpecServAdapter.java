/*
 * Lists SpecServices entries by service name in search_rv_child rows and opens BookingActivity for
 * the tapped one. The intent carries the service id under FORKEYWORD and the same string as the
 * "from" extra, as ServiceAdapter does. The launched activity therefore receives the id together
 * with the key it was stored under. Tapping a row from either adapter starts BookingActivity the
 * same way.
 */
package com.i9930.sanatorium.search.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.Booking.BookingActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.search.searchModel.SpecServices;

import java.util.List;

public class SpecServAdapter extends RecyclerView.Adapter<SpecServAdapter.ViewHolder> {

    Activity context;
    List<SpecServices> specServicesList;

    String TAG="SpecServAdapter";

    public SpecServAdapter(Activity context, List<SpecServices> specServicesList) {
        this.context = context;
        this.specServicesList = specServicesList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.search_rv_child,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Shows the service's name; tapping it opens BookingActivity for that service, as ServiceAdapter does.
     */
    @Override
    public void onBindViewHolder(@NonNull SpecServAdapter.ViewHolder holder, int position) {
        holder.searchResponseTv.setText(specServicesList.get(position).getServiceName());
        holder.searchResponseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BookingActivity.class);
                // The position captured at bind picks which entry's service id is sent.
                intent.putExtra("FORKEYWORD", specServicesList.get(position).getServiceId());
                intent.putExtra("from", "FORKEYWORD");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; an empty list shows no rows.
        return specServicesList.size();
    }

    /**
     * Holds the single TextView found once per inflated row, reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView searchResponseTv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            searchResponseTv=itemView.findViewById(R.id.search_response_tv);
        }
    }
}
