/*
 * Connects PatientChildFragment's view fields and edit button to the views of its inflated layout,
 * and undoes that connection. The constructor looks up each required id in the given root view,
 * checks its type, assigns it to the fragment, and then registers a debounced click listener that
 * calls editPatientInfo. unbind nulls every field, removes the listener and clears its own target,
 * so a second call throws. The fragment creates it through ButterKnife.bind in onCreateView and
 * releases it in onDestroy.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class PatientChildFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private PatientChildFragment target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View viewEditBtn;

  @UiThread
  public PatientChildFragment_ViewBinding(final PatientChildFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type; the quoted text names the field in that error.
    target.mPatientTvName = Utils.findRequiredViewAsType(source, R.id.patient_tv_name, "field 'mPatientTvName'", TextView.class);
    target.mPatientTvIdCardTm = Utils.findRequiredViewAsType(source, R.id.patient_tv_idCardTm, "field 'mPatientTvIdCardTm'", TextView.class);
    target.mPatientTvCardNum = Utils.findRequiredViewAsType(source, R.id.patient_tv_cardNum, "field 'mPatientTvCardNum'", TextView.class);
    target.mPatientTvYbCardBarCode = Utils.findRequiredViewAsType(source, R.id.patient_tv_ybCard_BarCode, "field 'mPatientTvYbCardBarCode'", ImageView.class);
    target.mPatientTvYbCard = Utils.findRequiredViewAsType(source, R.id.patient_tv_ybCard, "field 'mPatientTvYbCard'", TextView.class);
    target.mPatientYbCard = Utils.findRequiredViewAsType(source, R.id.patient_yb_card, "field 'mPatientYbCard'", TextView.class);
    target.mPatientTvYbCardQRCode = Utils.findRequiredViewAsType(source, R.id.patient_tv_ybCard_QRCode, "field 'mPatientTvYbCardQRCode'", ImageView.class);
    target.mPatientAuto = Utils.findRequiredViewAsType(source, R.id.patient_is_auto, "field 'mPatientAuto'", TextView.class);
    target.mNoPatientLayout = Utils.findRequiredViewAsType(source, R.id.no_patient_layout, "field 'mNoPatientLayout'", LinearLayout.class);
    target.mPatientInfoLayout = Utils.findRequiredViewAsType(source, R.id.patient_info_layout, "field 'mPatientInfoLayout'", LinearLayout.class);
    // The edit button gets only a click listener and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.patient_tv_edit_btn, "method 'editPatientInfo'");
    viewEditBtn = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap opens the
    // edit page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPatientInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientChildFragment target = this.target;
    // The null check makes a second unbind fail loudly rather than act on a fragment whose views
    // are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatientTvName = null;
    target.mPatientTvIdCardTm = null;
    target.mPatientTvCardNum = null;
    target.mPatientTvYbCardBarCode = null;
    target.mPatientTvYbCard = null;
    target.mPatientYbCard = null;
    target.mPatientTvYbCardQRCode = null;
    target.mPatientAuto = null;
    target.mNoPatientLayout = null;
    target.mPatientInfoLayout = null;

    // Removing the listener drops the listener's reference to the fragment held through target.
    viewEditBtn.setOnClickListener(null);
    viewEditBtn = null;
  }
}
