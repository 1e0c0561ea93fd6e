/*
 * Keeps the signed-in user's session in one shared in-memory instance and mirrors it to Android
 * preferences. get() creates that instance lazily with every field empty, so readLoginInfo must
 * run before the getters reflect a saved session. readLoginInfo loads the user fields from the
 * "user_login" store, and the first-use flag and push alias number from "app_info". The chained
 * setters only change memory; saveLoginInfo writes them to "user_login", and saveInfo runs it on
 * an IO thread and reports back on the main thread. clear wipes the in-memory user fields and the
 * "user_login" store, while the "app_info" values, written at once by their own setters, survive
 * it.
 */
package com.midavia.ehospital.data.model;

import android.text.TextUtils;

import com.midavia.ehospital.common.net.VoidCallback;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.PreferenceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

/**
 * 用于保存登录信息的类
 */

public class UserLogin implements Serializable {
    private static final String PREFERENCE_ACCOUNT_NUMBER = "account_number";
    private static final String PREFERENCE_LOGIN_HOSPITAL_ID = "hospital_id";
    private static final String PREFERENCE_LOGIN_HOSPITAL_NAME = "hospitalName";
    private static final String PREFERENCE_LOGIN_HEAD = "headUrl";
    private static final String PREFERENCE_LOGIN_NICK_NAME = "nickName";
    private static final String PREFERENCE_LOGIN_NAME = "name";
    private static final String PREFERENCE_LOGIN_PHONE = "phone";
    private static final String PREFERENCE_LOGIN_USER_ID = "user_id";
    private static final String PREFERENCE_TOKEN = "token";
    private static final String PREFERENCE_YX_TOKEN = "yx_token";
    private static final String PREFERENCE_JPUSH_ALIAS_NUM = "JPushAliasNum";
    private static final String PREFERENCE_LOGIN_FILE_NAME = "user_login";
    private static final String PREFERENCE_USER_BIRTHDAY = "user_birthday";
    private static final String PREFERENCE_USER_SEX = "user_sex";
    private static final String PREFERENCE_PHONE_TM = "user_phone_tm";

    private static final String PREFERENCE_IS_FIRST_USE = "is_first_use";

    public static final String TAG = "UserLogin";

    /**
     * The single shared instance returned by get(); it stays null until the first call.
     */
    private static UserLogin curUser;

    private String phone;   // 当前用户的手机号
    private String userId; // 用户ID
    private String userName;    // 用户名
    private String nickName;    // 用户昵称
    private String token;       // 用户Token
    private String hospitalName;  // 用户的医院
    private String hospitalId;  // 用户医院的ID
    private String accountNumber;  // 用户账号


    private String sex; // 性别
    private String phoneTm;
    private String yxToken;
    private String birthday; // 用户生日
    private String headUrl;  //用户头像
    /**
     * Saved to "app_info" by its setter, and loaded from there by readLoginInfo.
     */
    private int JPushAliasNum; // 极光推送别名编号
    /**
     * Like JPushAliasNum, this is kept in "app_info" rather than "user_login", so logging out
     * leaves it in place.
     */
    private boolean isFirstUse; // app是不是第一次使用

    /**
     * Kept only in memory: no method here saves, loads or resets it, so it starts false on a new
     * instance and clear leaves it as it was.
     */
    private boolean isOpenLogin;    // 是否为第三方授权登录

    public static synchronized UserLogin get() {
        if (null == curUser) {
            synchronized (UserLogin.class) {
                if (null == curUser) {
                    curUser = new UserLogin();
                }
            }
        }
        return curUser;
    }

    /**
     * 用于清空登录信息，当用户退出登录时调用
     */
    public void clear() {
        AppLog.logInfo(TAG, "clear : %s ", this);
        // Each setter returns this, which lets the whole reset chain in one statement;
        // JPushAliasNum, isFirstUse and isOpenLogin are not touched.
        setUserId(null).setUserName(null).setPhone(null).
                setToken(null).setNickName(null).setHospitalName(null).
                setHospitalId(null).setYxToken(null).setHeadUrl(null).
                setBirthday(null).setPhoneTm(null).setSex(null).setAccountNumber(null);

        PreferenceHelper userLogin = PreferenceHelper.open(PREFERENCE_LOGIN_FILE_NAME);
        userLogin.clear();
    }

    /**
     * 从本地存储读取登录信息
     */
    public void readLoginInfo() {
        PreferenceHelper userLogin = PreferenceHelper.open(PREFERENCE_LOGIN_FILE_NAME);
        // Each key is read with no default, so a key that was never saved gives whatever
        // PreferenceHelper returns for a missing string.
        userName = userLogin.getString(PREFERENCE_LOGIN_NAME);
        phone = userLogin.getString(PREFERENCE_LOGIN_PHONE);
        userId = userLogin.getString(PREFERENCE_LOGIN_USER_ID);
        token = userLogin.getString(PREFERENCE_TOKEN);
        nickName = userLogin.getString(PREFERENCE_LOGIN_NICK_NAME);
        hospitalName = userLogin.getString(PREFERENCE_LOGIN_HOSPITAL_NAME);
        hospitalId = userLogin.getString(PREFERENCE_LOGIN_HOSPITAL_ID);
        yxToken = userLogin.getString(PREFERENCE_YX_TOKEN);
        headUrl = userLogin.getString(PREFERENCE_LOGIN_HEAD);
        birthday = userLogin.getString(PREFERENCE_USER_BIRTHDAY);
        sex = userLogin.getString(PREFERENCE_USER_SEX);
        phoneTm = userLogin.getString(PREFERENCE_PHONE_TM);

        sex = userLogin.getString(PREFERENCE_USER_SEX);
        phoneTm = userLogin.getString(PREFERENCE_PHONE_TM);
        accountNumber = userLogin.getString(PREFERENCE_ACCOUNT_NUMBER);

        // The variable is reused for the second store. isFirstUse falls back to true and the alias
        // number to 0 when they were never saved, for example on a fresh install.
        userLogin = PreferenceHelper.open("app_info");
        isFirstUse = userLogin.getBoolean(PREFERENCE_IS_FIRST_USE,true);
        JPushAliasNum = userLogin.getInt(PREFERENCE_JPUSH_ALIAS_NUM, 0);
    }


    public void saveInfo(final VoidCallback callback) {
        // Observable.just emits one item, so the map step, and with it saveLoginInfo, runs exactly
        // once on an IO thread. Whichever of the two consumers fires does so on the main thread,
        // and callback must not be null.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Object>() {
                    @Override
                    public Object apply(String s) {
                        saveLoginInfo();
                        // RxJava 2 rejects a null result from map, so the empty input string is
                        // passed on instead of a value from the save.
                        return s;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        AppLog.logInfo(TAG, "saveInfo : %s", UserLogin.this);
                        callback.onSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any exception thrown while saving ends up here, and onSuccess is then
                        // not called.
                        AppLog.logError(TAG, throwable);
                        callback.onError(throwable);
                    }
                });
    }

    /**
     * 用于持久化字段到磁盘
     */
    public void saveLoginInfo() {
        // Runs on the caller's thread and writes each user field, null included, under its key in
        // "user_login". The push alias and first-use values are left out because their setters
        // already store them.
        PreferenceHelper userLogin = PreferenceHelper.open(PREFERENCE_LOGIN_FILE_NAME);
        userLogin.putString(PREFERENCE_LOGIN_NAME, userName);
        userLogin.putString(PREFERENCE_LOGIN_USER_ID, userId);
        userLogin.putString(PREFERENCE_TOKEN, token);
        userLogin.putString(PREFERENCE_LOGIN_PHONE, phone);
        userLogin.putString(PREFERENCE_LOGIN_NICK_NAME, nickName);
        userLogin.putString(PREFERENCE_LOGIN_HOSPITAL_NAME, hospitalName);
        userLogin.putString(PREFERENCE_LOGIN_HOSPITAL_ID, hospitalId);
        userLogin.putString(PREFERENCE_YX_TOKEN, yxToken);
        userLogin.putString(PREFERENCE_LOGIN_HEAD, headUrl);
        userLogin.putString(PREFERENCE_PHONE_TM, phoneTm);
        userLogin.putString(PREFERENCE_USER_BIRTHDAY, birthday);
        userLogin.putString(PREFERENCE_USER_SEX, sex);
        userLogin.putString(PREFERENCE_ACCOUNT_NUMBER, accountNumber);

        // A single commit follows all thirteen puts, so every field is handed over in the same
        // call.
        userLogin.commit();
        AppLog.logInfo(TAG, "saveLoginInfo : %s", this);
    }


    public void logout() {
        clear();
    }

    public String getUserName() {
        return userName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    /**
     * Logged in only when both token and userId are non-empty. Right after clear both are null and
     * this returns false; a saved token "abc" with userId "12", read back by readLoginInfo,
     * returns true.
     */
    public boolean getLoginState() {
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId);
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }


    public String getNickName() {
        return nickName;
    }

    public int getJPushAliasNum() {
        return JPushAliasNum;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isOpenLogin() {
        return isOpenLogin;
    }

    public String getYxToken() {
        return yxToken;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getPhoneTm() {
        return phoneTm;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public boolean isFirstUse() {
        return isFirstUse;
    }

    /**
     * This and the other setters that return UserLogin only change memory; call saveLoginInfo or
     * saveInfo afterwards to keep the change across restarts.
     */
    public UserLogin setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public UserLogin setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public UserLogin setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public UserLogin setToken(String token) {
        this.token = token;
        return this;
    }

    public UserLogin setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    /**
     * Unlike the chained setters, this stores the value in "app_info" and commits at once, so no
     * save call is needed and clear does not erase it.
     */
    public void setJPushAliasNum(int JPushAliasNum) {
        this.JPushAliasNum = JPushAliasNum;

        PreferenceHelper userLogin = PreferenceHelper.open("app_info");
        userLogin.putInt(PREFERENCE_JPUSH_ALIAS_NUM, JPushAliasNum);
        userLogin.commit();
    }

    public void setOpenLogin(boolean openLogin) {
        isOpenLogin = openLogin;
    }

    public UserLogin setYxToken(String yxToken) {
        this.yxToken = yxToken;
        return this;
    }

    public UserLogin setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public UserLogin setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        return this;
    }

    public UserLogin setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public UserLogin setPhoneTm(String phoneTm) {
        this.phoneTm = phoneTm;
        return this;
    }

    public UserLogin setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    /**
     * Same pattern as setJPushAliasNum: the value is written straight to "app_info" with its own
     * commit.
     */
    public void setFirstUse(boolean firstUse) {
        isFirstUse = firstUse;

        PreferenceHelper userLogin = PreferenceHelper.open("app_info");
        userLogin.putBoolean(PREFERENCE_IS_FIRST_USE, isFirstUse);
        userLogin.commit();
    }

    public UserLogin setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
        return this;
    }

    public UserLogin setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
        return this;
    }
    /**
     * clear, saveInfo and saveLoginInfo log this text. A non-empty token prints as ***, while a
     * null token prints as null and an empty one as nothing between the quotes.
     */
    @Override
    public String toString() {
        // 令牌不输出原文，避免写入日志
        return "UserLogin{" +
                "userId='" + userId + '\'' +
                ", phone='" + phone + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", token='" + (TextUtils.isEmpty(token) ? token : "***") + '\'' +
                ", yxToken='" + (TextUtils.isEmpty(yxToken) ? yxToken : "***") + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex='" + sex + '\'' +
                ", phoneTm='" + phoneTm + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                '}';
    }
}
