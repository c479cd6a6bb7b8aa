package com.i9930.sanatorium.Booking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.search.searchModel.ServicesList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows doctor cards with photo, experience, department and a nested list of degrees.
 */
public class DrAdpater extends RecyclerView.Adapter<DrAdpater.ViewHolder> {

    Activity context;
    List<ServicesList.DocEduList> list = new ArrayList<>();
    List<ServicesList.DocList> pkgServiceList;
    DocDegAdapter adapter;

    public DrAdpater(Activity context, List<ServicesList.DocList> pkgServiceList) {
        this.context = context;
        this.pkgServiceList = pkgServiceList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.doctor_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The "Dr. " prefix is added here, so names from the list should not already include it.
        holder.docName.setText("Dr. " + pkgServiceList.get(position).getDocName());
        if (pkgServiceList.get(position).getLink() != null &&
                !pkgServiceList.get(position).getLink().isEmpty()) {
            Glide.with(context)
                    .load(pkgServiceList.get(position).getLink())
                    .into(holder.docImg);
        } else {
            // Both branches load into the image view, so a recycled card never keeps the previous
            // doctor's photo. The launcher icon is the fallback when there is no link.
            Glide.with(context)
                    .load(context.getResources().getDrawable(R.drawable.ic_launcher))
                    .centerCrop()
                    .into(holder.docImg);
        }
        if (pkgServiceList.get(position).getExp() != null &&
          !pkgServiceList.get(position).getExp().isEmpty()){
            holder.expTv.setText(pkgServiceList.get(position).getExp().toString()+" years exp.");
            holder.expTv.setVisibility(View.VISIBLE);
        }else {
            // A null or empty experience value hides the experience line.
            holder.expTv.setVisibility(View.GONE);
        }
        if (pkgServiceList.get(position).getDepartment() != null &&
                !pkgServiceList.get(position).getDepartment().isEmpty()){
            holder.docDept.setText(" Dept - "+pkgServiceList.get(position).getDepartment().toString());
            holder.docDept.setVisibility(View.VISIBLE);
        }else {
            // A null or empty department hides the department line.
            holder.docDept.setVisibility(View.GONE);
        }
        // The degree list is attached only when non-empty, and emptied otherwise; the adapter field
        // holds only the last bound row's.
        if (pkgServiceList.get(position).getDocEduList() != null &&
                pkgServiceList.get(position).getDocEduList().size() > 0){
            adapter = new DocDegAdapter(pkgServiceList.get(position).getDocEduList(),context);
            holder.degreeRec.setAdapter(adapter);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
            holder.degreeRec.setLayoutManager(manager);
        }else {
            holder.degreeRec.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (pkgServiceList != null && pkgServiceList.size() > 0) {
            return pkgServiceList.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView docName;
        CircleImageView docImg;
        TextView expTv;
        RecyclerView degreeRec;
        TextView docDept;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            docName = itemView.findViewById(R.id.docNameTv);
            docImg = itemView.findViewById(R.id.docImgView);
            expTv = itemView.findViewById(R.id.experience);
            degreeRec = itemView.findViewById(R.id.degreeRec);
            docDept = itemView.findViewById(R.id.docDeptTv);
        }
    }
}
