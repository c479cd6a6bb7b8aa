/*
 * Shows the fixed payment screen layout and does nothing else; it has no logic, listeners or
 * network calls.
 */
package com.i9930.sanatorium.payment.payUMoney;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.i9930.sanatorium.R;

public class PayUMoneyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_umoney);
    }
}
