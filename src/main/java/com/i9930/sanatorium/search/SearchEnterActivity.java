/*
 * Shows the activity_search_enter layout when created and does nothing more, with no listeners or
 * requests.
 */
package com.i9930.sanatorium.search;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.i9930.sanatorium.R;

public class SearchEnterActivity extends AppCompatActivity {
    SearchEnterActivity context;
    String TAG = "SearchEnterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_enter);
    }
}
