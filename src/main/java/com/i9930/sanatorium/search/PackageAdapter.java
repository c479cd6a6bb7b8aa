/*
 * Shows each package from the supplied list as one text row and, on tap, opens BookingActivity for
 * that package's id. The list is kept by reference, so its owner changes it in place and calls
 * notifyDataSetChanged to refresh the rows.
 */
package com.i9930.sanatorium.search;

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
import com.i9930.sanatorium.search.searchModel.PackagesList;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {
    List<PackagesList> packagesList;
    Activity context;
    String TAG = "PackageAdapter";

    public PackageAdapter(Activity context, List<PackagesList> packagesList) {
        this.context = context;
        this.packagesList = packagesList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_rv_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The listener captures the bind-time position and reads the list only when tapped, so the
        // id sent is whatever entry sits at that index then. The "FORPACKAGE" extra carries the
        // id, and "from" carries the same string as a marker.
        holder.searchResponseTv.setText(packagesList.get(position).getName());
        holder.searchResponseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, BookingActivity.class);
                intent.putExtra("FORPACKAGE",packagesList.get(position).getPkgId());
                intent.putExtra("from","FORPACKAGE");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows instead of failing.
        if (packagesList != null && packagesList.size() > 0) {
            return packagesList.size();
        } else return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView searchResponseTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            searchResponseTv = itemView.findViewById(R.id.search_response_tv);
        }
    }
}
