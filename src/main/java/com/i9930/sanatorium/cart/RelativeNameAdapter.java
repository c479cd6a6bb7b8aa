/*
 * Supplies one row per relative, each a custom_adapter_child view whose text is that relative's
 * first name.
 */
package com.i9930.sanatorium.cart;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i9930.sanatorium.R;
import com.i9930.sanatorium.cart.cartModels.RelativeNameData;

import java.util.List;

public class RelativeNameAdapter extends BaseAdapter {
    Activity context;
    LayoutInflater inflter;
    List<RelativeNameData> relativeNameList;

    public RelativeNameAdapter(Activity applicationContext, List<RelativeNameData> relativeNameList) {
        this.context = applicationContext;
        this.relativeNameList = relativeNameList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row.
        if (relativeNameList != null) {
            return relativeNameList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // getItem always returns null and getItemId always 0, so callers read the selected
        // relative from their own list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the recycled view passed in is not reused.
        view = inflter.inflate(R.layout.custom_adapter_child, viewGroup, false);
        TextView names = (TextView) view.findViewById(R.id.custom_adapter_textview);
        names.setText(relativeNameList.get(i).getFirstName());
        return view;
    }
}
