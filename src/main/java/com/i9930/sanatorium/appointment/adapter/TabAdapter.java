/*
 * Holds a list of pager fragments together with a title and an icon for each, and builds the
 * custom tab views. Callers register pages through addFragment, and the pager reads them back by
 * position. getTabView builds the normal tab, and getSelectedTabView builds the same layout with
 * the text and icon tinted white.
 */
package com.i9930.sanatorium.appointment.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.i9930.sanatorium.R;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {

    /**
     * These three lists are parallel: index i of each belongs to page i, and addFragment is the
     * only method that adds to them, so they stay the same length.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private final List<Integer> mFragmentIconList = new ArrayList<>();
    private Context context;

    public TabAdapter(@NonNull FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * Pages should be added before the pager uses the adapter, since nothing here calls
     * notifyDataSetChanged after an add.
     */
    public  void addFragment(Fragment fragment, String title, int icon) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        mFragmentIconList.add(icon);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public  View getTabView(int position) {
        // Inflated with no parent, so each call returns a new detached view for the caller to
        // attach as a tab.
        View v = LayoutInflater.from(context).inflate(R.layout.tab_custom_layout, null);
        TextView tv = v.findViewById(R.id.tabTextView);
        tv.setText(mFragmentTitleList.get(position));

        ImageView img = v.findViewById(R.id.tab_custom_iv);
        img.setImageResource(mFragmentIconList.get(position));

        return v;
    }

    public  View getSelectedTabView(int position) {

        View v = LayoutInflater.from(context).inflate(R.layout.tab_custom_layout, null);
        TextView tv = v.findViewById(R.id.tabTextView);
        tv.setText(mFragmentTitleList.get(position));
        // Differs from getTabView only in turning the title white and tinting the icon white with
        // SRC_ATOP, which keeps the icon's shape and replaces its colour.
        tv.setTextColor(ContextCompat.getColor(context, R.color.white));

        ImageView img = v.findViewById(R.id.tab_custom_iv);
        img.setImageResource(mFragmentIconList.get(position));

        img.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        return v;
    }

}
