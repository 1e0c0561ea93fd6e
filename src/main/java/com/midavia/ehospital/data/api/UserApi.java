package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserInfo;
import com.midavia.ehospital.data.model.me.AgreementServiceResponse;
import com.midavia.ehospital.data.model.me.AppVersionUpdateInfo;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.data.model.me.PatientInfo;
import com.midavia.ehospital.data.model.me.QrCodeResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 用户账号接口服务. Created by ServiceFactory, so the paths resolve against its base URL (the app
 * host). Calls that change state are form POSTs; passwords arrive already AES-encrypted by
 * DataRepository.
 */
public interface UserApi {

    /**
     * 获取登录用户信息 (the user is identified by the jtoken header)
     */
    @GET("/api/user/loginInfo")
    Observable<BaseResult<UserInfo>> getLoginInfo();

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/api/user/register")
    Observable<BaseResult> register(@Field("phone") String phone,
                                    @Field("password") String password,
                                    @Field("code") String code,
                                    @Field("confirmPassword") String confirmPassword);

    /**
     * 就诊人列表
     */
    @GET("/api/user/patientList")
    Observable<BaseResult<ArrayList<PatientInfo>>> getPatientList();

    /**
     * 分享App的二维码
     */
    @GET("/api/user/shareQrCode")
    Observable<QrCodeResponse> getQrCode();

    /**
     * 个人中心功能列表
     */
    @GET("/api/user/personalCenter")
    Observable<BaseResult<List<MeFunctionListResponse>>> getPersonalCenter(@Query("versionNum") String versionNum);

    /**
     * 服务协议 / 隐私政策
     */
    @GET("/api/user/serviceAgreement")
    Observable<BaseResult<AgreementServiceResponse>> getServiceAgreement(@Query("type") String type);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/api/user/changePassword")
    Observable<BaseResult> changePassword(@Field("oldPassword") String oldPassword,
                                          @Field("newPassword") String newPassword,
                                          @Field("confirmPassword") String confirmPassword);

    /**
     * 账号密码登录 (after the slider captcha)
     */
    @FormUrlEncoded
    @POST("/api/user/login")
    Observable<BaseResult<UserInfo>> login(@Field("phone") String phone,
                                           @Field("password") String password,
                                           @Field("ticket") String ticket,
                                           @Field("appid") String appid,
                                           @Field("randstr") String randstr);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("/api/user/feedback")
    Observable<BaseResult> saveFeedback(@Field("content") String content);

    /**
     * 手机验证码登录
     */
    @FormUrlEncoded
    @POST("/api/user/loginByCode")
    Observable<BaseResult<UserInfo>> loginWithPhoneCode(@Field("phone") String phone,
                                                        @Field("code") String code,
                                                        @Field("type") int type);

    /**
     * 修改用户资料; empty fields are left unchanged
     */
    @FormUrlEncoded
    @POST("/api/user/modifyUser")
    Observable<BaseResult> modifyUser(@Field("birthday") String birthday,
                                      @Field("sex") String sex,
                                      @Field("nickName") String nickName);

    /**
     * 更换手机号
     */
    @FormUrlEncoded
    @POST("/api/user/resetPhone")
    Observable<BaseResult> resetPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * 发送短信验证码
     *
     * @param codeType 0 注册, 2 找回密码, 3 更换手机号, 6 登录
     */
    @FormUrlEncoded
    @POST("/api/user/sendCode")
    Observable<BaseResult> getVerificationCode(@Field("codeType") int codeType,
                                               @Field("phone") String phone,
                                               @Field("ticket") String ticket,
                                               @Field("appid") String appid,
                                               @Field("randstr") String randstr);

    /**
     * 获取医院电话; data is an object holding "phone"
     */
    @GET("/api/user/hospitalPhone")
    Observable<BaseResult> getHospitalPhone();

    /**
     * 获取应用最新版本
     */
    @GET("/api/user/appVersion")
    Observable<BaseResult<AppVersionUpdateInfo>> getNewAppVersion(@Query("versionCode") int versionCode);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/api/user/resetPassword")
    Observable<BaseResult> resetPassword(@Field("phone") String phone,
                                         @Field("password") String password,
                                         @Field("code") String code,
                                         @Field("confirmPassword") String confirmPassword);

    /**
     * 上传用户头像
     */
    @Multipart
    @POST("/api/user/uploadIcon")
    Observable<BaseResult> uploadUserIcon(@Part MultipartBody.Part file);
}
