/*
 * A dialog fragment that shows a message in a title-less custom layout. newInstance stores the
 * message and the cancelable flag in the arguments bundle, and onCreateView reads them back, so
 * both survive the fragment being recreated.
 */
package com.renteto.webview.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obmevo.hc.driver.R;

public class ProgressDialog extends AppCompatDialogFragment {

    public static ProgressDialog newInstance(String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putBoolean("cancelable", cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature has to be requested before the dialog's content is set, which is why
        // this runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Empty text is shown when there are no arguments.
        String msg = "";
        Bundle args = getArguments();
        if (args != null) {
            msg = args.getString("msg");
            boolean cancelable = args.getBoolean("cancelable");
            // The same flag controls both outside-touch and back-button dismissal.
            getDialog().setCanceledOnTouchOutside(cancelable);
            setCancelable(cancelable);
        }
        final View view = inflater.inflate(R.layout.w_progress_dialog_apple, container, false);
        final TextView textView = view.findViewById(R.id.message);
        textView.setText(msg);
        return view;
    }

}
