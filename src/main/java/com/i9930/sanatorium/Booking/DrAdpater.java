/*
 * Shows a list of doctors in a RecyclerView, one card per DocList entry. Each bind prefixes the
 * name with "Dr.", loads the photo with Glide, shows experience and department only when present,
 * and nests a DocDegAdapter for the doctor's education entries.
 */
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

public class DrAdpater extends RecyclerView.Adapter<DrAdpater.ViewHolder> {

    Activity context;
    List<ServicesList.DocEduList> list = new ArrayList<>();
    List<ServicesList.DocList> docList;
    /**
     * Replaced on every bind whose doctor has degrees, so it refers only to the last such row's
     * adapter.
     */
    DocDegAdapter adapter;

    public DrAdpater(Activity context, List<ServicesList.DocList> docList) {
        this.context = context;
        this.docList = docList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.doctor_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.docName.setText("Dr. " + docList.get(position).getDocName());
        // Both branches load into the image view, so a recycled card never keeps the previous
        // doctor's photo. Without a link, the launcher icon is shown center-cropped.
        if (docList.get(position).getLink() != null &&
                !docList.get(position).getLink().isEmpty()) {
            Glide.with(context)
                    .load(docList.get(position).getLink())
                    .into(holder.docImg);
        } else {
            Glide.with(context)
                    .load(context.getResources().getDrawable(R.drawable.ic_launcher))
                    .centerCrop()
                    .into(holder.docImg);
        }
        // A non-empty value such as "5" gives "5 years exp.". A missing or empty value hides the
        // view with GONE, so a recycled card shows neither stale text nor an empty gap.
        if (docList.get(position).getExp() != null &&
          !docList.get(position).getExp().isEmpty()){
            holder.expTv.setText(docList.get(position).getExp().toString()+" years exp.");
            holder.expTv.setVisibility(View.VISIBLE);
        }else {
            holder.expTv.setVisibility(View.GONE);
        }
        // Department follows the same rule and is shown as " Dept - " followed by the value.
        if (docList.get(position).getDepartment() != null &&
                !docList.get(position).getDepartment().isEmpty()){
            holder.docDept.setText(" Dept - "+docList.get(position).getDepartment().toString());
            holder.docDept.setVisibility(View.VISIBLE);
        }else {
            holder.docDept.setVisibility(View.GONE);
        }
        // The degree list is attached only when non-empty, and emptied otherwise; the adapter field
        // holds only the last bound row's.
        if (docList.get(position).getDocEduList() != null &&
                docList.get(position).getDocEduList().size() > 0){
            adapter = new DocDegAdapter(docList.get(position).getDocEduList(),context);
            holder.degreeRec.setAdapter(adapter);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
            holder.degreeRec.setLayoutManager(manager);
        }else {
            holder.degreeRec.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty doctor list yields zero cards.
        if (docList != null && docList.size() > 0) {
            return docList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the card's views, found once when the card is inflated, so binding only fills them.
     */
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
