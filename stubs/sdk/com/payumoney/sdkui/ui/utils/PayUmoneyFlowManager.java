/*
 * Plain stand-in for PayUmoney's PayUmoneyFlowManager (billing SDK
 * com.payumoney.sdkui:plug-n-play), which isn't available here. It shows no payment screen and
 * always answers unpaid: the activity's onActivityResult gets REQUEST_CODE_PAYMENT, RESULT_OK and
 * a cancelled TransactionResponse, on the main looper, as the SDK's own screen would return it.
 */
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;

import java.lang.reflect.Method;

public class PayUmoneyFlowManager {
    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    /** The theme and the bool (the SDK's own result screen) have nothing to act on here. */
    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam,
                                          final Activity activity, int theme, boolean overrideResultScreen) {
        String txnId = paymentParam.getParams().get("txnid");
        String payuResponse = "{\"status\":\"failure\",\"txnid\":\"" + txnId + "\"}";
        final Intent data = new Intent();
        data.putExtra(INTENT_EXTRA_TRANSACTION_RESPONSE, new TransactionResponse(
                TransactionResponse.TransactionStatus.CANCELLED, payuResponse, "Payment cancelled"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, data);
            }
        });
    }

    /** onActivityResult is protected, so it is found on the activity's class and called. */
    private static void deliverResult(Activity activity, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
