/*
 * Supplies the appointment pager with one fresh fragment per tab position: new appointments, past
 * appointments and relative appointments. The number of pages comes from the constructor, not from
 * the number of mapped cases.
 */
package com.i9930.sanatorium.appointment.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.i9930.sanatorium.appointment.NewAppointFragment;
import com.i9930.sanatorium.appointment.PastAppointmentFragment;
import com.i9930.sanatorium.appointment.RelativeAppointmentFragment;

public class AppointmentFragmentAdapter extends FragmentPagerAdapter {

    int totalTabs;
    Context context;
    FragmentManager fm;

    public AppointmentFragmentAdapter(@NonNull FragmentManager fm, Context context, int totalTabs) {
        super(fm);
        this.context = context;
        this.fm=fm;
        this.totalTabs = totalTabs;

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Only positions 0 to 2 have a fragment; any other position returns null. This means
        // totalTabs above three would reach the default case.
        switch(position){
            case 0:
                return new NewAppointFragment();
            case 1:
                return new PastAppointmentFragment();
            case 2:
                return new RelativeAppointmentFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }

}
