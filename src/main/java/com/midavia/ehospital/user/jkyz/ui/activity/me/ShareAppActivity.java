/*
 * Screen for sharing the app. It fetches a QR image from the server, shows it with Glide, and
 * shows the hospital name from string resources. The request starts in onCreate and is tied to the
 * activity's lifecycle through bindToLifecycle. Errors and non-200 replies are shown as toasts.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.callback.http.HttpCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.data.model.me.QrCodeResponse;
import com.midavia.ehospital.data.network.ApiService;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.base.HyBaseActivity;

public class ShareAppActivity extends HyBaseActivity {

    ImageView qrCode;
    TextView hospitalName;


    public void loadQrCode() {
        ApiService.getInstance().getShareQrCode(bindToLifecycle(), new HttpCallback<QrCodeResponse>() {
            @Override
            public void onSuccess(QrCodeResponse qrCodeResponse) {
                // This response carries its code as a string, so it is matched against "200" with
                // equals, called on the literal so a null code falls to the else branch.
                if ("200".equals(qrCodeResponse.getCode())) {
                    String img = qrCodeResponse.getData();
                    // Glide loads whatever the data string refers to into the QR image view.
                    Glide.with(getActivity()).load(img).into(qrCode);
                } else {
                    UiUtils.showToast(getApplicationContext(), qrCodeResponse.getMsg());
                }
            }

            @Override
            public void onError(SystemException e) {
                UiUtils.showToast(getApplicationContext(), e.getMessage());
            }

            @Override
            public void onFinish() {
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
        // The name comes from a fixed string resource, not from the server reply.
        hospitalName.setText(getResources().getString(R.string.login_hospital_name));
    }
}
