/*
 * Shows patient report records as cards in a RecyclerView, and each card's button opens that
 * report's link in another app. The constructor takes the list and context, and both are shared by
 * every method. onCreateViewHolder inflates a reports_card layout, and ViewHolder looks up its
 * text views and button once. onBindViewHolder then fills those views from the record at the given
 * position. getItemCount sets the range of positions the RecyclerView asks for.
 */
package com.i9930.sanatorium.Landing.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.R;

import java.util.List;

public class PatientReportAdapter extends RecyclerView.Adapter<PatientReportAdapter.ViewHolder> {
    private static final String TAG = "PatientReportAdapter";
    /**
     * The caller's list object itself, since the constructor only assigns the reference; every
     * bind and getItemCount read it at the moment they run.
     */
    List<PatientReportResponse.PatientReportData> list;
    /**
     * Used both to inflate each card and to start the activity that opens a report link.
     */
    Context context;

    public PatientReportAdapter(List<PatientReportResponse.PatientReportData> data,Context context){
        this.list = data;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; passing parent
        // still lets the card's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.reports_card,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Each text field shows its value when it is non-null and non-empty. Otherwise it is
        // cleared, so a reused holder does not keep the text of the report it showed before.
        if(list.get(position).getCorpName()!=null && !list.get(position).getCorpName().isEmpty()){
            holder.orgNameTv.setText(list.get(position).getCorpName());
        } else {
            holder.orgNameTv.setText("");
        }

        if(list.get(position).getReportName()!=null && !list.get(position).getReportName().isEmpty()){

            holder.reportNameTv.setText(list.get(position).getReportName());
        } else {
            holder.reportNameTv.setText("");
        }

        if(list.get(position).getDate()!=null && !list.get(position).getDate().isEmpty()){
            holder.dateTv.setText(list.get(position).getDate());
        } else {
            holder.dateTv.setText("");
        }

        if(list.get(position).getReportId()!=null && !list.get(position).getReportId().isEmpty()){
            holder.reportIdTv.setText(list.get(position).getReportId());
        } else {
            holder.reportIdTv.setText("");
        }


        // A new listener replaces the previous one on every bind, so a reused holder's button acts
        // on the row bound most recently.
        holder.viewReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pdfLink;
                // With a null or empty link, the click does nothing; otherwise the link is parsed
                // into a Uri and handed to any app that can view it, and startActivity throws
                // ActivityNotFoundException when no installed app handles it.
                if(list.get(position).getLink()!=null && !list.get(position).getLink().isEmpty()){
                    Log.e(TAG, "LINK " +list.get(position).getLink());
                    pdfLink = list.get(position).getLink();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(pdfLink));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Bounds the positions passed to onBindViewHolder: a list of 3 reports gives positions 0,
        // 1 and 2.
        return list.size();    }

    /**
     * Caches the card's four text views and button so that each bind only sets values and does not
     * search the view tree again.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{
        TextView orgNameTv,reportNameTv,dateTv,reportIdTv;
        Button viewReportBtn;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            orgNameTv = itemView.findViewById(R.id.orgNameTv);
            reportNameTv = itemView.findViewById(R.id.reportNameTv);
            dateTv = itemView.findViewById(R.id.dateTv);
            reportIdTv = itemView.findViewById(R.id.reportIdTv);
            viewReportBtn = itemView.findViewById(R.id.viewReportBtn);
        }
    }
}
