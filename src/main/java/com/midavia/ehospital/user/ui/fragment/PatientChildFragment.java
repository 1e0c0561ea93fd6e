/*
 * Shows one patient's card: name, ID card text, card number, a second card number, a
 * default-patient marker, and a QR code plus a Code 128 barcode drawn from the card number.
 * newInstance stores the PatientInfo as a serializable argument. onCreateView inflates the layout,
 * binds the views through ButterKnife, reads that argument back and calls refreshView to fill the
 * views. The edit button, wired by the binding class, calls editPatientInfo, which serializes the
 * patient to JSON and opens the edit page through UniAppLauncher.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.DisplayUtils;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.data.model.me.PatientInfo;
import com.midavia.ehospital.data.util.BarcodeGenerator;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.launcher.UniAppLauncher;
import com.yzq.zxinglibrary.encode.CodeCreator;

/**
 * 就诊人单个信息页面
 */
public class PatientChildFragment extends Fragment {

    /**
     * View fields are assigned by PatientChildFragment_ViewBinding when ButterKnife.bind runs and
     * set back to null by unbind, so they are usable only between onCreateView and onDestroy.
     */
    TextView mPatientTvName;
    TextView mPatientTvIdCardTm;
    TextView mPatientTvCardNum;
    ImageView mPatientTvYbCardBarCode;
    TextView mPatientTvYbCard;
    TextView mPatientYbCard;
    ImageView mPatientTvYbCardQRCode;
    TextView mPatientAuto;
    LinearLayout mNoPatientLayout;
    LinearLayout mPatientInfoLayout;

    private PatientInfo patientInfo;
    private Unbinder unbinder;

    /**
     * Stores the patient under "patient_info", the key onCreateView reads back; PatientFragment
     * builds its pages by hand with the same key.
     */
    public static PatientChildFragment newInstance(PatientInfo patientInfo) {
        PatientChildFragment fragment = new PatientChildFragment();
        Bundle args = new Bundle();
        args.putSerializable("patient_info", patientInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the bound views, so it is called from onCreateView only after ButterKnife.bind.
     */
    private void refreshView() {
        // An ID card text marks a real patient. When the server answers 204, PatientFragment
        // passes a blank PatientInfo, which ends here and shows the empty layout.
        if (patientInfo == null || TextUtils.isEmpty(patientInfo.getIdCardTm())) {
            mNoPatientLayout.setVisibility(View.VISIBLE);
            mPatientInfoLayout.setVisibility(View.GONE);
            return;
        } else {
            mPatientInfoLayout.setVisibility(View.VISIBLE);
            mNoPatientLayout.setVisibility(View.GONE);
        }

        // Without a card number there is nothing to encode, so static placeholder images fill both
        // code slots.
        if (TextUtils.isEmpty(patientInfo.getCardNum())) {
            Glide.with(getActivity()).load(R.drawable.ic_auto_patient_qrcode).into(mPatientTvYbCardQRCode);
            Glide.with(getActivity()).load(R.drawable.ic_auto_patient_barcode).into(mPatientTvYbCardBarCode);
        } else {
            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            // The QR code is 150 x 150 dp and the barcode 220 x 50 dp, both converted to pixels
            // for the current screen density, and both encode the same card number.
            Glide.with(getActivity()).load(CodeCreator.createQRCode(patientInfo.getCardNum(), DisplayUtils.dpToPx(getActivity(), 150), DisplayUtils.dpToPx(getActivity(), 150), null)).into(mPatientTvYbCardQRCode);
            Glide.with(getActivity()).load(BarcodeGenerator.createCode128Bitmap(patientInfo.getCardNum(), DisplayUtils.dpToPx(getActivity(), 220), DisplayUtils.dpToPx(getActivity(), 50))).into(mPatientTvYbCardBarCode);
        }
        mPatientTvName.setText(patientInfo.getPatiName());
        // A patientia value of 1 marks the default patient, the same test PatientFragment uses for
        // its tab-title suffix.
        if (patientInfo.getPatientia() == 1) {
            mPatientAuto.setVisibility(View.VISIBLE);
        } else {
            mPatientAuto.setVisibility(View.GONE);
        }
        mPatientTvIdCardTm.setText(patientInfo.getIdCardTm());
        mPatientTvCardNum.setText(patientInfo.getCardNum());
        mPatientYbCard.setText(patientInfo.getYbCard());
        // Both mPatientTvCardNum and mPatientTvYbCard show the card number; only mPatientYbCard
        // shows getYbCard.
        mPatientTvYbCard.setText(patientInfo.getCardNum());
    }

    void editPatientInfo() {
        String iteStr = new Gson().toJson(patientInfo);
        // The patient JSON is inserted as the iteStr query value. typ=1 opens the page in edit
        // mode, while PatientFragment opens it with typ=0 to add a patient.
        String url = String.format("/pagesA/pages/WechatConsultation/addWatchPeople?iteStr=%s&typ=1", iteStr);
        HomeFunctionInfo function = new HomeFunctionInfo();
        function.setFinish(1);
        function.setForwardUrl(url);
        function.setFuncName("修改就诊人");
        UniAppLauncher.getInstance().openHomeFunction(getActivity(), function);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_patient_child, null);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // Relies on arguments having been set; both newInstance and PatientFragment set them
        // before the fragment is shown.
        patientInfo = (PatientInfo) bundle.getSerializable("patient_info");
        AppLog.logVerbose("TAG", patientInfo.toString());
        refreshView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and the edit-button listener; calling unbind a second time
        // throws IllegalStateException.
        unbinder.unbind();
    }
}
