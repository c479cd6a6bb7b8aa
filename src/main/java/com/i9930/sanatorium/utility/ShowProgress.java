package com.i9930.sanatorium.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog per screen or adapter. Showing it twice keeps the one dialog, and hiding it
 * when nothing is showing does nothing.
 */
public class ShowProgress {
    Context context;
    ProgressDialog progressDialog;

    public ShowProgress(Context context) {
        this.context = context;
    }

    public void showProgressDialog() {
        showProgressDialog("Please wait...");
    }

    public void showProgressDialog(String message) {
        // A finishing screen can no longer show a window.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
