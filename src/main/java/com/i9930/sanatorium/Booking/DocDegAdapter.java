/*
 * Turns a list of ServicesList.DocEduList entries into RecyclerView rows. onCreateViewHolder
 * inflates doc_deg_rv_child, and each ViewHolder looks up its doc_degree_tv once. onBindViewHolder
 * then writes the degree of the entry at that position into it. The list and the activity come in
 * through the constructor and are kept by reference, so getItemCount and binding read whatever the
 * list holds at that moment.
 */
package com.i9930.sanatorium.Booking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.R;
import com.i9930.sanatorium.search.searchModel.ServicesList;

import java.util.List;

/**
 * Lists a doctor's degrees, one per row.
 */
public class DocDegAdapter extends RecyclerView.Adapter<DocDegAdapter.ViewHolder> {

    Activity context;
    List<ServicesList.DocEduList> degreeList;

    public DocDegAdapter(List<ServicesList.DocEduList> degreeList, Activity context) {
        this.degreeList = degreeList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the layout's params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.doc_deg_rv_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is always below getItemCount, so get stays in range as long as the list is
        // not changed without a notify call.
        holder.degreeTv.setText(degreeList.get(position).getDegree());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (degreeList != null) {
            return degreeList.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView degreeTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so that binding does not search the view tree again.
            degreeTv = itemView.findViewById(R.id.doc_degree_tv);
        }
    }
}
