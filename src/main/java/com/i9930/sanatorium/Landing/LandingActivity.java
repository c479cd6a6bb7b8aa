/*
 * Sets the activity_landing layout, makes the toolbar the action bar and, on a fresh start only,
 * puts DashboardFragment in R.id.container. landing_menu drives navigation. The reports item swaps
 * ReportFragment into the same container on the back stack, and the profile item starts
 * ProfileActivity. Any other item goes to the superclass.
 */
package com.i9930.sanatorium.Landing;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.i9930.sanatorium.Landing.fragment.DashboardFragment;
import com.i9930.sanatorium.Landing.fragment.ReportFragment;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.profile.ProfileActivity;

/**
 * Home screen: shows the dashboard; its menu opens the reports and the profile.
 */
public class LandingActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // Done after the title is set; making the toolbar the support action bar is what routes
        // onCreateOptionsMenu and onOptionsItemSelected to it.
        setSupportActionBar(toolbar);

        // On re-creation the fragment manager restores the fragment shown before.
        if (savedInstanceState == null) {
            // replace, not add, so only one fragment occupies the container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new DashboardFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.landing_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_reports:
                // Back returns to the dashboard.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new ReportFragment())
                        .addToBackStack(null)
                        .commit();
                return true;
            case R.id.menu_profile:
                // Opens on top of this activity, so Back returns to the landing screen.
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
        }
        // Items not matched above, such as the home button, get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
