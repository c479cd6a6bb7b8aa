/*
 * Shows each Organisation's corporate name as a tappable row in search_rv_child and opens
 * OrganisationActivity for the tapped one. The string FORKEYWORD_ORG is both the key of the extra
 * carrying the organisation id and the value of the "from" extra. The launched activity therefore
 * receives the id together with the key it was stored under.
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

import com.i9930.sanatorium.OrganisationActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.search.searchModel.Organisation;

import java.util.List;

public class OrganisationAdapter extends RecyclerView.Adapter<OrganisationAdapter.ViewHolder> {

    Activity context;
    List<Organisation> organisationList;

    public OrganisationAdapter(Activity context, List<Organisation> organisationList){

        this.context=context;
        this.organisationList=organisationList;
    }

    @NonNull
    @Override
    public OrganisationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.search_rv_child,parent,false);

        return new OrganisationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrganisationAdapter.ViewHolder holder, int position) {

        // Only the corporate name is shown; the organisation id stays in the list and is read at
        // tap time.
        holder.searchResponseTv.setText(organisationList.get(position).getCorporateName());

        holder.searchResponseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position captured at bind picks the entry whose org id is sent, and the
                // row's own TextView takes the click.
                Intent intent=new Intent(context, OrganisationActivity.class);
                intent.putExtra("FORKEYWORD_ORG",organisationList.get(position).getOrgId());
                intent.putExtra("from","FORKEYWORD_ORG");
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; an empty list shows no rows.
        return organisationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView searchResponseTv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            searchResponseTv=itemView.findViewById(R.id.search_response_tv);
        }
    }
}
