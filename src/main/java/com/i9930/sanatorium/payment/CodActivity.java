/*
 * Shows a confirmation screen with an order id and an amount taken from the launching intent's OID
 * and AMT extras. A button opens the landing screen, and the back key does nothing here.
 */
package com.i9930.sanatorium.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.i9930.sanatorium.Landing.LandingActivity;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.utility.ShowProgress;

public class CodActivity extends AppCompatActivity {
    Activity context;
    TextView amountTv, oIdTv, txnIdTv, backToHomeBtn;
    ShowProgress progress;
    String amount, oId,txnId, TAG="CodActivity";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cod);
        context = this;

        progress = new ShowProgress(context);

        backToHomeBtn = findViewById(R.id.cod_back_to_home_btn);
        oIdTv = findViewById(R.id.oidTv);
        amountTv = findViewById(R.id.amount_CO);

        // An absent or empty extra becomes N/A, so the amount line reads "₹ N/A" instead of a bare
        // symbol.
        if (getIntent().getStringExtra("AMT") != null &&
                !getIntent().getStringExtra("AMT").isEmpty()) {
            amount = getIntent().getStringExtra("AMT");
        } else {
            amount = "N/A";
        }

        if (getIntent().getStringExtra("OID") != null &&
                !getIntent().getStringExtra("OID").isEmpty()) {
            oId = getIntent().getStringExtra("OID");
        } else {
            oId = "N/A";
        }


        oIdTv.setText(oId+" ");
        amountTv.setText("₹ "+amount+"  ");
        amountTv.setTextSize(16);

        // The progress dialog is shown and hidden inside one click handler. startActivity only
        // queues the launch, so the dialog is dismissed almost at once.
        backToHomeBtn.setOnClickListener(view -> {
            progress.showProgressDialog("Wait");

            // The landing screen starts without finishing this one, so this screen stays on the
            // back stack beneath it.
            Intent i = new Intent(context, LandingActivity.class);
            startActivity(i);

            progress.hideProgressDialog();
        });

    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }
}
