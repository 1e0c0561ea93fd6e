/*
 * Shows the hospital name from a string resource and a QR code image fetched when the screen is
 * created. loadQrCode asks DataRepository for the image URL, and Glide loads it into the bound
 * ImageView. A code other than "200" or a request error only toasts the message, leaving the image
 * view as laid out.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.me.QrCodeResponse;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;

public class ShareAppActivity extends HyBaseActivity {
    TextView hospitalName;
    ImageView qrCode;
    public void loadQrCode(){
        DataRepository.getInstance().getQrCode( bindToLifecycle(),
                new ResultCallback.ThrowingResultCallback<QrCodeResponse>() {

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(QrCodeResponse response) {
                        // equals is called on the literal "200", so a null code falls to the toast
                        // branch rather than throwing.
                        if ("200".equals(response.getCode())){
                            String qrCodeUrl = response.getData();
                            // Glide.with(getSelf()) ties the image load to this activity's
                            // lifecycle.
                            Glide.with(getSelf()).load(qrCodeUrl).into(qrCode);
                        } else {
                            UiHelper.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(SystemException ex) {
                        UiHelper.showToast(getApplicationContext(), ex.getMessage());
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.title_share));
        loadQrCode();
        hospitalName.setText(getResources().getString(R.string.login_hospital_name));
    }
}
