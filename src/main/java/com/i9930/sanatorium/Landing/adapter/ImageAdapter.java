package com.i9930.sanatorium.Landing.adapter;

import android.content.Context;

import com.i9930.sanatorium.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * The dashboard's banner pager: a ViewPagerAdapter with no fixed pictures of its own (it starts
 * with no pages).
 */
public class ImageAdapter extends ViewPagerAdapter {

    public ImageAdapter(Context context) {
        super(context, new ArrayList<>());
    }
}
