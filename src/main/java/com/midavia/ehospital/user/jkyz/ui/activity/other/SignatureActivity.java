/*
 * Captures a handwritten signature in landscape, saves it as a PNG and uploads it, with the upload
 * path chosen by the integer extra type. Positive types go to the general image upload and pass
 * the returned URL or the whole result to the embedded mini-program as an event; zero or negative
 * types upload to the signing endpoint together with the Id extra. Both buttons reach
 * onViewClicked through the view binding, and a successful upload finishes the activity.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.other;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.common.view.SignatureView;
import com.midavia.ehospital.data.network.ApiClient;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.home.UploadImageReturnInfo;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.base.HyBaseActivity;
import com.ruffian.library.widget.RTextView;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SignatureActivity extends HyBaseActivity {

    SignatureView signatureView;
    RTextView signatureCancel;
    RTextView signatureConfig;

    /**
     * Read from the intent only when signType is 0 or below, so it stays null for positive types.
     */
    private String signId;
    /**
     * Above 0 selects uploadSignatureImage, where 1 sends a URL event and any other positive value
     * sends the full result; 0 or below selects uploadSignatureWithId.
     */
    private int signType;

    @Override
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Cancel clears the drawing pad; confirm first checks that something was drawn, then writes
     * the pad to a file in the app's external pictures folder and starts the upload chosen by
     * signType.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.signature_cancel:
                signatureView.clear();
                break;
            case R.id.signature_config:
                if (!signatureView.getSigstatus()){
                    UiUtils.showToast(getActivity().getApplicationContext(), "暂无签名信息！");
                    return;
                }
                try {
                    // The file name is fixed and any old file is deleted first, so each confirm
                    // replaces the previous signature image.
                    File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "img_signature.png");
                    if (file.exists()){
                        file.delete();
                    }
                    //保存签名成功后上传图片
                    if (signatureView.save(file.getAbsolutePath())){
                        // For example, type 1 or 2 takes the image upload, while the default 0
                        // takes the Id-based upload.
                        if (signType > 0){
                            uploadSignatureImage(file);
                        }else{
                            uploadSignatureWithId(file);
                        }
                    }else{
                        UiUtils.showToast(getActivity().getApplicationContext(), "保存失败");
                    }
                } catch (IOException e) {
                    // A save error is logged and shown, with no upload.
                    e.printStackTrace();
                    UiUtils.showToast(getActivity().getApplicationContext(), "保存失败");
                }
                break;
        }
    }

    /**
     * Posts the PNG as a multipart part named file on an IO thread and handles the reply on the
     * main thread. Code 200 with at least one item sends an event and closes the screen; other
     * codes toast the server message and keep the screen open.
     */
    private void uploadSignatureImage(File file) {
        //设置progress对话框
        WaitDialog.show(getActivity(), "");

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file",file.getName(),requestBody);

        ApiClient.getUploadApi().uploadImage(filePart)
                .subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<UploadImageReturnInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResult<List<UploadImageReturnInfo>> value) {
                        if (value.getCode() == 200){
                            // A 200 reply with a null or empty list toasts and stays on screen,
                            // sending nothing.
                            if (value.getData() == null || value.getData().size() <= 0){
                                UiUtils.showToast(getApplicationContext(), "未返回图片url");
                                return;
                            }
                            try {
                                // Type 1 forwards only the first item's url; every other positive
                                // type serializes the whole BaseResult with Gson, reparses it into
                                // a JSONObject and sends that object.
                                if (signType == 1){
                                    //签约
                                    String signature = value.getData().get(0).getUrl();
                                    //签约
                                    DCUniMPSDK.getInstance().sendUniMPEvent("FamilyDoctorSignature",signature);
                                }else{
                                    //残疾人证
                                    Gson gson = new Gson();
                                    String json = gson.toJson(value);
                                    JSONObject jsonObject = new JSONObject(json);
                                    DCUniMPSDK.getInstance().sendUniMPEvent("DisabledSignature",jsonObject);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached whether or not the event was sent, so any 200 reply with
                            // data closes the screen.
                            finish();
                        }else{
                            UiUtils.showToast(getApplicationContext(), value.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure shows the throwable's message and dismisses
                        // the dialog, leaving the screen open for another try.
                        UiUtils.showToast(getApplicationContext(), e.getMessage());
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        TipDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the same multipart PNG to the signing endpoint together with signId. Only code 200
     * toasts success and finishes; any other code shows the server's msg and keeps the screen open
     * so the user can retry.
     */
    private void uploadSignatureWithId(File file) {
        //设置progress对话框
        WaitDialog.show(getActivity(), "");

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file",file.getName(),requestBody);

        ApiClient.getSignApi().uploadSignature(filePart,signId)
                .subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResult value) {
                        if (value.getCode() == 200){
                            UiUtils.showToast(getApplicationContext(), "签字成功");
                            finish();
                        }else{
                            UiUtils.showToast(getApplicationContext(), value.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showToast(getApplicationContext(), e.getMessage());
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        TipDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_activity_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ButterKnife.bind(SignatureActivity.this);
        // Stroke width is set once here, before the user can draw.
        signatureView.setPaintWidth(8);
        // A missing "type" defaults to 0, the Id-based upload; "Id" is read for every type routed
        // there.
        signType = getIntent().getIntExtra("type",0);
        if (signType <= 0){
            signId = getIntent().getStringExtra("Id");
        }
    }
}
