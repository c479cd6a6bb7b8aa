/*
 * Lists the services inside one package as a numbered list, one row per PackagesServiceData;
 * BookingPackageAdapter builds one of these for each package row it binds.
 */
package com.i9930.sanatorium.Booking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.Booking.bkModels.packg.PackagesServiceData;
import com.i9930.sanatorium.R;

import java.util.List;

public class PkgServiceAdapter extends RecyclerView.Adapter<PkgServiceAdapter.ViewHolder> {

    Activity context;
    List<PackagesServiceData> pkgServiceList;

    public PkgServiceAdapter(Activity context, List<PackagesServiceData> pkgServiceList) {
        this.context = context;
        this.pkgServiceList = pkgServiceList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.package_service_rv_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Numbers start at one, so position 0 shows "1." and position 2 shows "3.".
        holder.bkPkgServiceNum.setText(String.valueOf(position + 1) + ".");
        holder.bkPkgServiceName.setText(pkgServiceList.get(position).getServiceName());
    }

    @Override
    public int getItemCount() {
        // A null or empty service list yields no rows, so a package without services shows an
        // empty nested list.
        if (pkgServiceList != null && pkgServiceList.size() > 0) {
            return pkgServiceList.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView bkPkgServiceName;
        TextView bkPkgServiceNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bkPkgServiceName = itemView.findViewById(R.id.bk_package_service_name);
            bkPkgServiceNum = itemView.findViewById(R.id.bk_pkg_service_position);
        }
    }
}
