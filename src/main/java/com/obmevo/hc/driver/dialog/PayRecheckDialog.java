/*
 * Shows a title-less two-button dialog, reports confirm or cancel to a listener, then closes
 * itself. The host context must implement TwoButtonListener; this is checked when the fragment
 * attaches, and setTwoButtonListener can swap in another listener afterwards.
 */
package com.obmevo.hc.driver.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obmevo.hc.driver.R;

public class PayRecheckDialog extends AppCompatDialogFragment {

  private TwoButtonListener twoButtonListener;

  /**
   * Runs before onCreateView; a host context that does not implement TwoButtonListener makes this
   * throw a RuntimeException, so the dialog cannot attach to it.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof TwoButtonListener) {
      twoButtonListener = (TwoButtonListener) context;
    } else {
      throw new RuntimeException(context.toString() + "must extends TwoButtonListener!");
    }
  }

  /**
   * Returns this for chaining; onAttach assigns the host context to the same field, so a listener
   * set before attaching is replaced by the host.
   */
  public PayRecheckDialog setTwoButtonListener(TwoButtonListener twoSelectListener) {
    this.twoButtonListener = twoSelectListener;
    return this;
  }

  @Override
  public
  @Nullable
  View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Must run here, before the dialog's content view is set, because window features can only be
    // requested before that point.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    View currentView = inflater.inflate(R.layout.dialog_pay_recheck, container, false);
    ButterKnife.bind(this, currentView);

    return currentView;
  }

  @OnClick({ R.id.tv_cancel, R.id.tv_confirm }) public void onClick(View view) {
    if (twoButtonListener != null) {
      switch (view.getId()) {
        case R.id.tv_confirm:
          twoButtonListener.confirm();
          break;
        case R.id.tv_cancel:
          twoButtonListener.cancel();
          break;
      }
    }
    // Dismisses after either button, even with no listener, so any tap on them closes the dialog.
    dismiss();
  }

  public interface TwoButtonListener {

    void confirm();

    void cancel();
  }
}
