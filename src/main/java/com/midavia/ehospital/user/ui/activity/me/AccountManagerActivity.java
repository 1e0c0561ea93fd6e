/*
 * Shows the signed-in user's profile (avatar, account, nickname, phone, sex and birthday) from the
 * UserLogin cache and lets the user change each editable field. Sex and birthday are changed on
 * this screen through DataRepository.modifyUser, and the avatar through a photo picker followed by
 * DataRepository.uploadAvatar. Nickname and phone are edited in separate screens started for a
 * result and read back in onActivityResult by request code. Each server call shows a wait dialog
 * and updates the screen and UserLogin only when the reply code is 200; any other code toasts the
 * server message. A successful avatar upload and an OK result from either edit screen also post a
 * sticky EventBus event.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.OptionItem;
import com.midavia.ehospital.common.net.ErrorResultCallback;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.util.HexUtils;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.event.EventBusEventFactory;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.util.PhoneMaskUtils;
import com.midavia.ehospital.data.util.PhotoSourceDialog;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.ruffian.library.widget.RImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AccountManagerActivity extends HyBaseActivity {


    /**
     * The view fields are package-visible so AccountManagerActivity_ViewBinding can assign them
     * when ButterKnife.bind runs in onCreate; they are null before that call.
     */
    RImageView mUserProfile;
    RelativeLayout mUserProfileLayout;
    TextView mUserAccount;
    RelativeLayout mUserAccountLayout;
    TextView mUserNickname;
    RelativeLayout mUserNicknameLayout;
    TextView mUserPhone;
    RelativeLayout mUserPhoneLayout;
    TextView mUserSex;
    RelativeLayout mUserSexLayout;
    TextView mUserBirthday;
    RelativeLayout mUserBirthdayLayout;
    /**
     * Snapshot taken in onCreate; onViewClicked later reads its nickname to prefill the nickname
     * editor.
     */
    private UserLogin userInfo;
    private List<OptionItem> sexOptions = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10001) {
                // ChangeNicknameActivity puts the saved nickname under this key before it
                // finishes.
                String userName = data.getStringExtra("user_nickname");
                mUserNickname.setText(userName);
            } else if (requestCode == 10002) {
                String userPhone = data.getStringExtra("user_phone");
                // The phone is shown through PhoneMaskUtils.maskPhone here, while onCreate shows
                // the value from getPhoneTm as it is stored.
                mUserPhone.setText(PhoneMaskUtils.maskPhone(userPhone));
            }
            // Posted for either request code once the result is OK; a sticky post keeps the latest
            // event, so subscribers that register later still receive it.
            EventBus.getDefault().postSticky(EventBusEventFactory.create());

        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        // ButterKnife.bind must follow setContentView, because the binding looks up views in the
        // inflated layout; every view field used below is null until this call.
        ButterKnife.bind(this);

        userInfo = UserLogin.get();

        mUserNickname.setText(userInfo.getNickName());
        mUserAccount.setText(userInfo.getUserName());
        mUserPhone.setText(userInfo.getPhoneTm());
        mUserSex.setText(userInfo.getSex());
        mUserBirthday.setText(userInfo.getBirthday());
        // Both the placeholder and the error image follow the cached sex: only the exact value "男"
        // picks the boy drawable, and any other value, including null or empty, picks the girl
        // drawable. CircleCrop crops the loaded image to a circle.
        Glide.with(this).load(userInfo.getHeadUrl())
                .error("男".equals(userInfo.getSex()) ? R.drawable.ic_user_photo_boy : R.drawable.ic_user_photo_girl)
                .placeholder("男".equals(userInfo.getSex()) ? R.drawable.ic_user_photo_boy : R.drawable.ic_user_photo_girl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mUserProfile);

        sexOptions.add(new OptionItem("男"));
        sexOptions.add(new OptionItem("女"));

    }

    /**
     * The birthday goes in modifyUser's first slot with the other two empty. Sex uses the
     * second slot and nickname the third.
     */
    private void updateBirthday(String birthday) {
        // This wait dialog is closed through TipDialog.dismiss in both onError and onFinish.
        WaitDialog.show(getActivity(), "");
        DataRepository.getInstance()
                .modifyUser(birthday, "", "", bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult>() {
                    @Override
                    public void onError(SystemException e) {
                        UiHelper.showToast(getApplicationContext(), e.getMessage());
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResult result) {
                        // Only code 200 counts as success; the label and the cached UserLogin are
                        // updated together, and saveLoginInfo stores the change. Any other code
                        // leaves both untouched and shows the server message.
                        if (result.getCode() == 200) {
                            mUserBirthday.setText(birthday);
                            UserLogin.get().setBirthday(birthday).saveLoginInfo();
                        } else {
                            UiHelper.showToast(getApplicationContext(), result.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds a bottom menu with the two sex labels. The clicked label text itself, not its index,
     * is sent as the sex value and stored on success.
     */
    private void showSexDialog() {
        BottomMenu sexDialog = BottomMenu.build(getActivity());
        sexDialog.setAlign(BaseDialog.ALIGN.DEFAULT);
        sexDialog.setTitle("选择性别");
        sexDialog.setMenuTextList(new String[]{"男", "女"});
        sexDialog.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public void onClick(final String text, int index) {

                WaitDialog.show(getActivity(), "");
                DataRepository.getInstance()
                        .modifyUser("", text, "", bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult>() {
                            @Override
                            public void onError(SystemException e) {
                                UiHelper.showToast(getApplicationContext(), e.getMessage());
                                TipDialog.dismiss();
                            }

                            @Override
                            public void onFinish() {
                                TipDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(BaseResult result) {
                                // As with the birthday, the screen and the cache change only on
                                // code 200; for example, picking "女" sets both the label and the
                                // UserLogin sex to "女".
                                if (result.getCode() == 200) {
                                    mUserSex.setText(text);
                                    UserLogin.get().setSex(text).saveLoginInfo();
                                } else {
                                    UiHelper.showToast(getApplicationContext(), result.getMsg());
                                }
                            }
                        });
            }
        });
        sexDialog.setShowCancelButton(true);
        sexDialog.setCancelable(false);
        sexDialog.show();
    }

    /**
     * Works in two stages: PhotoSourceDialog lets the user pick a photo, and its onSuccess uploads
     * the chosen file. A failure while picking only shows a toast, and that callback's onFinish is
     * empty because no wait dialog is open yet.
     */
    private void uploadAvatar() {
        PhotoSourceDialog.create(AccountManagerActivity.this).show(new ErrorResultCallback<FileData>() {
            @Override
            public void onError(Throwable e) {
                UiHelper.showToast(getApplicationContext(), e.getMessage());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(FileData result) {

                // The wait dialog opens only after a file is chosen, so the upload callback's
                // onError and onFinish close it.
                WaitDialog.show(getActivity(), "");
                File file = result.getFile();

                // The file is sent as the multipart form field "file" under its own file name,
                // with the media type fixed to image/jpg whatever format was picked.
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                MultipartBody.Part fileBodyPart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
                DataRepository.getInstance()
                        .uploadAvatar(fileBodyPart, bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult>() {
                            @Override
                            public void onError(SystemException e) {
                                UiHelper.showToast(getApplicationContext(), e.getMessage());
                                TipDialog.dismiss();
                            }

                            @Override
                            public void onFinish() {
                                TipDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(BaseResult result) {
                                if (result.getCode() == 200) {
                                    // On code 200 the reply data is cast to String and used as the
                                    // new avatar URL. It is saved to UserLogin first and then
                                    // loaded into the avatar view.
                                    UserLogin.get().setHeadUrl((String) result.getData()).saveLoginInfo();
                                    // Unlike onCreate, the placeholder and error image here are
                                    // always the default head drawable, whatever the sex.
                                    Glide.with(getActivity()).load((String) result.getData())
                                            .error(getResources().getDrawable(R.drawable.ic_default_gril_head))
                                            .placeholder(getResources().getDrawable(R.drawable.ic_default_gril_head))
                                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                            .into(mUserProfile);
                                    EventBus.getDefault().postSticky(EventBusEventFactory.create());
                                } else {
                                    UiHelper.showToast(getApplicationContext(), result.getMsg());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Target of every click listener set by AccountManagerActivity_ViewBinding, dispatched by view
     * id. Clicks on user_profile_layout and user_account_layout also arrive here but fall to the
     * default branch and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_manager_back:
                finish();
                break;
            case R.id.user_profile:
                uploadAvatar();
                break;
            case R.id.user_nickname_layout:
                // The current nickname from the onCreate snapshot goes under "user_nickname", the
                // key ChangeNicknameActivity reads to prefill its input.
                Bundle extras = new Bundle();
                extras.putSerializable("user_nickname", userInfo.getNickName());
                // The request codes 10001 and 10002 must match those checked in onActivityResult.
                UiHelper.startActivityForResult(this, ChangeNicknameActivity.class, extras, 10001);
                break;
            case R.id.user_phone_layout:
                UiHelper.startActivityForResult(this, ChangePhoneActivity.class, 10002);
                break;
            case R.id.user_sex_layout:
                showSexDialog();
                break;
            case R.id.user_birthday_layout:
                // The date picker opens only on Android N (API 24) or newer; on older versions
                // this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The picker starts on today's date, taken from the default Calendar.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                            // DatePicker months are zero-based, so month + 1 gives the calendar
                            // month. For example, picking 5 March 1990 gives year 1990, month 2
                            // and day 5; month + 1 makes 3, and the month and day are each passed
                            // through HexUtils.padLeft with width 2 before the three parts are
                            // joined with "-".
                            String birthday = year + "-" + HexUtils.padLeft(month + 1 + "", 2) + "-" + HexUtils.padLeft(dayOfMonth + "", 2);
                            updateBirthday(birthday);
                        }
                    }, year, month, day);
                    // Caps the selectable date at the current moment, so a future birthday cannot
                    // be picked.
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    datePickerDialog.show();
                }
                break;
            default:
                break;
        }

    }
}
