/*
 * Captures a handwritten signature in landscape, saves it as a PNG in the app's external pictures
 * folder and uploads it together with the "Id" extra that AgreementActivity passes in. The cancel
 * and confirm buttons both reach onViewClicked through the generated binding. Cancel clears the
 * pad. Confirm checks that something was drawn, saves the image and calls uploadSignature, which
 * posts the file on an IO thread and handles the reply on the main thread. The screen closes only
 * when the server answers with code 200.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.view.SignatureView;
import com.midavia.ehospital.data.api.RetrofitManager;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.ruffian.library.widget.RTextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SignatureActivity extends HyBaseActivity {

    SignatureView signatureView;
    RTextView signatureCancel;
    RTextView signatureConfig;
    private String signatureId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_activity_layout);
        // Locking to landscape gives the signature pad the full width of the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ButterKnife.bind(this);
        signatureView.setPaintWidth(8);
        // signatureId is taken from the "Id" extra and sent with the upload; it is null if the
        // extra is missing.
        signatureId=getIntent().getStringExtra("Id");
    }


    @Override
    public void onBack(View view) {
        onBackPressed();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.signature_cancel:
                signatureView.clear();
                break;
            case R.id.signature_config:
                // getSigstatus returning false means nothing has been drawn yet, so confirming
                // only shows a toast and saves nothing.
                if (!signatureView.getSigstatus()){
                    UiHelper.showToast(getActivity().getApplicationContext(),"暂无签名信息！");
                    return;
                }
                try {
                    // The same file name is reused each time, so any earlier signature is deleted
                    // first and the save writes a fresh file.
                    File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "img_signature.png");
                    if (file.exists()){
                        file.delete();
                    }
                    boolean isSave = signatureView.save(file.getAbsolutePath());
                    if (isSave){
                        uploadSignature(file);
                    } else {
                        UiHelper.showToast(getActivity().getApplicationContext(),"保存失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    UiHelper.showToast(getActivity().getApplicationContext(),"保存失败");
                }
                break;
        }
    }

    private void uploadSignature(File file) {
        WaitDialog.show(getActivity(),"");
        // The PNG goes out as a multipart part named "file", under its own name img_signature.png,
        // beside the signature id.
        RequestBody defaultBody =  RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part photo =  MultipartBody.Part.createFormData("file", file.getName(), defaultBody);
        RetrofitManager.getCommonService().sendCodeSign(photo,signatureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResult value) {
                        // Only code 200 counts as success and closes the screen. Any other code
                        // shows the server's message and leaves the pad open for another try.
                        if (value.getCode()==200){
                            UiHelper.showToast(getApplicationContext(),"签字成功");
                            finish();
                        }else {
                            UiHelper.showToast(getApplicationContext(),value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiHelper.showToast(getApplicationContext(),e.getMessage());
                        // TipDialog.dismiss() runs on both terminal paths, error and completion; onNext
                        // does not call it.
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        TipDialog.dismiss();
                    }
                });
    }
}
