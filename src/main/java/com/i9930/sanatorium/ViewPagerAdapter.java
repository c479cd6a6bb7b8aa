/*
 * Pages through a list of image paths or URLs, one page per entry, and loads each image with
 * Picasso. image1 is shown while loading and whenever a load fails. Each page's inflated view
 * doubles as its key object, which keeps isViewFromObject a plain identity check. The list is held
 * by reference, so the page count follows the caller's list.
 */
package com.i9930.sanatorium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private List<String> _imagePaths;
    Context context;

    public ViewPagerAdapter(Context mContext, List<String> imagePaths) {
        _imagePaths = imagePaths;
        context = mContext;
    }

    @Override
    public int getCount() {
        // Reads the list's size live, so getCount reflects the caller's list at the moment it is
        // asked.
        return _imagePaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page inflates viewpager_item without attaching it, loads the image for its position
        // and then adds the view to the container itself.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.viewpager_item, container, false);
        ImageView image = (ImageView) viewLayout.findViewById(R.id.image);
        Picasso.get()
                .load(_imagePaths.get(position))
                .placeholder(R.drawable.image1)
                .error(R.drawable.image1)
                .into(image);
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires viewpager_item's root to be a RelativeLayout. Any other root type
        // would throw a ClassCastException when a page is destroyed.
        container.removeView((RelativeLayout) object);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches on identity, because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
