/*
 * Turns the Retrofit services from ServiceFactory into callback-style methods for the UI. Each
 * private request method takes a proxy from the user, home or consult service and returns an
 * Observable that is subscribed on the io scheduler and observed on the Android main thread. Each
 * public method composes the caller's LifecycleTransformer onto that Observable and hands it, with
 * a ResultCallback, to AppUtils.subscribeAndObserve. Password arguments are encrypted with AesUtil
 * before they are sent. Apart from the singleton, the class keeps no state. ServiceFactory.init
 * must run before any request, because every proxy is created from its Retrofit instance.
 */
package com.midavia.ehospital.data.api;

import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.util.AppUtils;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserInfo;
import com.midavia.ehospital.data.model.chat.ConsultDetailsInfo;
import com.midavia.ehospital.data.model.chat.ConsultInfo;
import com.midavia.ehospital.data.model.home.HomeGroupListInfo;
import com.midavia.ehospital.data.model.me.AgreementServiceResponse;
import com.midavia.ehospital.data.model.me.AppVersionUpdateInfo;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.data.model.me.MsgListInfo;
import com.midavia.ehospital.data.model.me.PatientInfo;
import com.midavia.ehospital.data.model.me.QrCodeResponse;
import com.midavia.ehospital.data.util.AesUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class DataRepository {

    /**
     * The one shared instance, created by the first getInstance call and returned by every later
     * call.
     */
    private static DataRepository instance;

    /**
     * Private, so getInstance is the only way to get an object.
     */
    private DataRepository() {
    }

    /**
     * The method itself is synchronized, so the null check and the creation run under the class
     * lock and concurrent first callers all receive the same object.
     */
    public static synchronized DataRepository getInstance() {
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    instance = new DataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取登录用户信息
     */

    private Observable<BaseResult<UserInfo>> requestUserInfo() {
        // getLoginInfo takes no argument, so nothing in this call identifies the user. The
        // io-then-main scheduler pair here is the same one every request method in this class
        // uses.
        return ServiceFactory.getInstance().getUserService()
                .getLoginInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 完善账号
     */

    public void bindAccount(String phoneNum, String password, String code, LifecycleTransformer<BaseResult> lifecycle, ResultCallback<BaseResult> callback) {
        // Builds the request, wraps it in the caller's lifecycle transformer, then passes it with
        // the callback to AppUtils.subscribeAndObserve. Every public method here has this same
        // three-step shape and differs only in the request and the result type.
        AppUtils.subscribeAndObserve(requestBindAccount(phoneNum, password, code).compose(lifecycle), callback);
    }

    /**
     * 完善账号
     */
    private Observable<BaseResult> requestBindAccount(String phoneNum, String password, String code) {
        // The plain password is replaced by its AesUtil encryption before the call, and that one
        // encrypted value fills both the second and the fourth argument of register. The plain
        // text never reaches the service.
        password = AesUtil.encrypt(password);
        return ServiceFactory.getInstance().getUserService()
                .register(phoneNum, password, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the patient list as an ArrayList inside a BaseResult, with the usual io/main thread
     * split.
     */
    private Observable<BaseResult<ArrayList<PatientInfo>>> requestPatients() {
        return ServiceFactory.getInstance().getUserService()
                .getPatientList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other calls, the transformer and the callback are typed on QrCodeResponse itself
     * rather than on a BaseResult, which matches what the user service's getQrCode returns.
     */
    public void getQrCode(LifecycleTransformer<QrCodeResponse> lifecycle, ResultCallback<QrCodeResponse> callback) {
        AppUtils.subscribeAndObserve(requestQrCode().compose(lifecycle), callback);
    }

    /**
     * userId is forwarded unchanged to getPersonalCenter, and the callback receives a list of
     * MeFunctionListResponse entries inside a BaseResult.
     */
    public void getMeFunctionList(String userId, LifecycleTransformer<BaseResult<List<MeFunctionListResponse>>> lifecycle, ResultCallback<BaseResult<List<MeFunctionListResponse>>> callback){
        AppUtils.subscribeAndObserve(requestMeFunctionList(userId).compose(lifecycle), callback);
    }

    private Observable<QrCodeResponse> requestQrCode() {
        return ServiceFactory.getInstance().getUserService()
                .getQrCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<BaseResult<List<MeFunctionListResponse>>> requestMeFunctionList(String userId){
        return ServiceFactory.getInstance().getUserService()
                .getPersonalCenter(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type is the only value sent to getServiceAgreement. Nothing here checks it for null or
     * empty.
     */
    public void getAgreementService(String type,LifecycleTransformer<BaseResult<AgreementServiceResponse>> lifecycle, ResultCallback<BaseResult<AgreementServiceResponse>> callback){
        AppUtils.subscribeAndObserve(requestAgreementService(type).compose(lifecycle),callback);
    }

    private Observable<BaseResult<AgreementServiceResponse>> requestAgreementService(String type){
        return ServiceFactory.getInstance().getUserService()
                .getServiceAgreement(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * msgId reaches the home service's markMsgRead as its msgId query parameter. The callback sees
     * only a bare BaseResult.
     */
    public void markMsgReadAsync(String msgId, LifecycleTransformer<BaseResult> lifecycle, ResultCallback<BaseResult> callback) {
        AppUtils.subscribeAndObserve(requestMarkMsgRead(msgId).compose(lifecycle), callback);
    }

    /**
     * 标记信息已读
     */
    private Observable<BaseResult> requestMarkMsgRead(String id) {
        return ServiceFactory.getInstance().getHomeService()
                .markMsgRead(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delivers requestPatients through the caller's lifecycle and callback.
     */
    public void getPatients(LifecycleTransformer<BaseResult<ArrayList<PatientInfo>>> lifecycle, ResultCallback<BaseResult<ArrayList<PatientInfo>>> callback) {
        AppUtils.subscribeAndObserve(requestPatients().compose(lifecycle), callback);
    }


    /**
     * versionNum becomes the versionNum query value of the grouped-function endpoint, whose path
     * already fixes terminal=1.
     */
    public void getGroupList(String versionNum, LifecycleTransformer<BaseResult<List<HomeGroupListInfo.GroupListBean>>> lifecycle, ResultCallback<BaseResult<List<HomeGroupListInfo.GroupListBean>>> callback) {
        AppUtils.subscribeAndObserve(requestGroupList(versionNum).compose(lifecycle), callback);
    }

    /**
     * Fetches one consultation's detail through ConsultService, which sends the id as the
     * consultId query parameter.
     */
    public void getConsultDetail(String consultId, LifecycleTransformer<BaseResult<ConsultDetailsInfo>> lifecycle, ResultCallback<BaseResult<ConsultDetailsInfo>> callback) {
        AppUtils.subscribeAndObserve(requestConsultDetail(consultId).compose(lifecycle), callback);
    }

    /**
     * 获取首页按分组后的功能按钮
     */
    private Observable<BaseResult<List<HomeGroupListInfo.GroupListBean>>> requestGroupList(String versionNum) {
        return ServiceFactory.getInstance().getHomeService()
                .getGroupList(versionNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<BaseResult<ConsultDetailsInfo>> requestConsultDetail(String consultId) {
        return ServiceFactory.getInstance().getConsultService()
                .getConsultDetail(consultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改密码
     */

    public void changePassword(String oldPwd, String newPwd, LifecycleTransformer<BaseResult> lifecycle, ResultCallback<BaseResult> callback) {
        // Callers pass plain text; requestChangePassword encrypts both passwords before anything
        // is sent.
        AppUtils.subscribeAndObserve(requestChangePassword(oldPwd, newPwd).compose(lifecycle), callback);
    }

    private Observable<BaseResult> requestChangePassword(String oldPwd, String newPwd) {
        oldPwd = AesUtil.encrypt(oldPwd);
        // The encrypted new password is sent twice, as the second and third arguments of
        // changePassword, so both of those fields hold the same value.
        newPwd = AesUtil.encrypt(newPwd);
        return ServiceFactory.getInstance().getUserService()
                .changePassword(oldPwd, newPwd, newPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用账号验证验证码登陆
     */
    public void loginWithCaptcha(String phoneNum, String password, CodeJSResponse captcha, LifecycleTransformer<BaseResult<UserInfo>> lifecycle, ResultCallback<BaseResult<UserInfo>> callback) {
        // If captcha is null, requestLoginWithCaptcha throws a NullPointerException right here on
        // the calling thread, before any subscription, so the callback is never told.
        AppUtils.subscribeAndObserve(requestLoginWithCaptcha(phoneNum, password, captcha).compose(lifecycle), callback);
    }

    /**
     * status and msgType become query values of the message-list endpoint, whose path already
     * carries its own title parameter.
     */
    public void getMsgListAsync(String status, String msgType, LifecycleTransformer<BaseResult<MsgListInfo>> lifecycle, ResultCallback<BaseResult<MsgListInfo>> callback) {
        AppUtils.subscribeAndObserve(requestMsgList(status, msgType).compose(lifecycle), callback);
    }

    /**
     * 用账号验证验证码登陆
     */
    private Observable<BaseResult<UserInfo>> requestLoginWithCaptcha(String phoneNum, String password,
            CodeJSResponse captcha) {
        // Only the password is encrypted. The phone number and the captcha's ticket, appid and
        // randstr are read from captcha at call time and sent as they are.
        password = AesUtil.encrypt(password);
        return ServiceFactory.getInstance().getUserService()
                .login(phoneNum, password, captcha.getTicket(), captcha.getAppid(), captcha.getRandstr())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 消息列表
     *
     * @param status  消息状态
     * @param msgType 消息类型
     */
    private Observable<BaseResult<MsgListInfo>> requestMsgList(String status, String msgType) {
        return ServiceFactory.getInstance().getHomeService()
                .getMsgList(status, msgType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交意见反馈
     */
    public void saveFeedback(String content, LifecycleTransformer<BaseResult> lifecycle, ResultCallback<BaseResult> callback) {
        // content goes unchanged to saveFeedback; nothing here checks it for null or empty.
        AppUtils.subscribeAndObserve(requestSaveFeedback(content).compose(lifecycle), callback);
    }

    /**
     * 提交意见反馈
     */
    private Observable<BaseResult> requestSaveFeedback(String content) {
        return ServiceFactory.getInstance().getUserService()
                .saveFeedback(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(String phone, String code, int loginType, LifecycleTransformer<BaseResult<UserInfo>> lifecycle, ResultCallback<BaseResult<UserInfo>> callback) {
        // Despite the name, the request is loginWithPhoneCode(phone, code, loginType). The
        // UserInfo delivered therefore comes from that login call, not from getLoginInfo.
        AppUtils.subscribeAndObserve(requestUserInfoByType(phone, code, loginType).compose(lifecycle), callback);
    }

    /**
     * 获取用户信息
     */
    private Observable<BaseResult<UserInfo>> requestUserInfoByType(String phone, String code, int type) {
        return ServiceFactory.getInstance().getUserService()
                .loginWithPhoneCode(phone, code, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改用户资料
     */
    public void modifyUser(String birthday, String sex, String nickName, LifecycleTransformer<BaseResult> lifecycle, ResultCallback<BaseResult> callback) {
        // birthday, sex and nickName go to modifyUser unchanged.
        AppUtils.subscribeAndObserve(requestModifyUser(birthday, sex, nickName).compose(lifecycle), callback);
    }

    /**
     * 修改用户资料
     */
    private Observable<BaseResult> requestModifyUser(String birthday, String sex, String nickName) {
        return ServiceFactory.getInstance().getUserService()
                .modifyUser(birthday, sex, nickName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * phoneNum and code are both sent unchanged to resetPhone; no encryption applies here.
     */
    public void resetPhone(String phoneNum, String code, LifecycleTransformer<BaseResult> lifecycle, ResultCallback<BaseResult> callback) {
        AppUtils.subscribeAndObserve(requestResetPhone(phoneNum, code).compose(lifecycle), callback);
    }

    /**
     * 更换手机号
     */

    private Observable<BaseResult> requestResetPhone(String phoneNum, String code) {
        return ServiceFactory.getInstance().getUserService()
                .resetPhone(phoneNum, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delivers requestUserInfo, the no-argument getLoginInfo call, to the callback.
     */
    public void getUserInfo(LifecycleTransformer<BaseResult<UserInfo>> lifecycle, ResultCallback<BaseResult<UserInfo>> callback) {
        AppUtils.subscribeAndObserve(requestUserInfo().compose(lifecycle), callback);
    }

    public void verifyCaptcha(int codeType, String phone, CodeJSResponse captcha, LifecycleTransformer<BaseResult> lifecycle, ResultCallback<BaseResult> callback) {
        // captcha must not be null; its ticket, appid and randstr are read while the request is
        // built.
        AppUtils.subscribeAndObserve(requestVerifyCaptcha(codeType, phone, captcha).compose(lifecycle), callback);
    }

    /**
     * 校验验证码
     *
     * @param codeType 验证码类型
     * @param phone    手机号
     */
    private Observable<BaseResult> requestVerifyCaptcha(int codeType, String phone, CodeJSResponse captcha) {
        // codeType and phone are sent to getVerificationCode together with the captcha's ticket,
        // appid and randstr, which are read when this method runs.
        return ServiceFactory.getInstance().getUserService()
                .getVerificationCode(codeType, phone, captcha.getTicket(), captcha.getAppid(), captcha.getRandstr())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The result is a raw BaseResult, so the callback gets the hospital phone payload without a
     * declared type.
     */
    public void getHospitalPhone(LifecycleTransformer<BaseResult> lifecycle, ResultCallback<BaseResult> callback) {
        AppUtils.subscribeAndObserve(requestHospitalPhone().compose(lifecycle), callback);
    }

    /**
     * 获取医院电话
     */
    private Observable<BaseResult> requestHospitalPhone() {
        return ServiceFactory.getInstance().getUserService()
                .getHospitalPhone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取应用最新版本
     */
    private Observable<BaseResult<AppVersionUpdateInfo>> requestAppVersion(int versionCode) {
        // versionCode goes as an int to getNewAppVersion, and the answer comes back as an
        // AppVersionUpdateInfo inside a BaseResult.
        return ServiceFactory.getInstance().getUserService()
                .getNewAppVersion(versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void getAppVersion(int versionCode, LifecycleTransformer<BaseResult<AppVersionUpdateInfo>> lifecycle, ResultCallback<BaseResult<AppVersionUpdateInfo>> callback) {
        AppUtils.subscribeAndObserve(requestAppVersion(versionCode).compose(lifecycle), callback);
    }

    public void resetPassword(String phone, String newPwd, String code, String cpwd,
            LifecycleTransformer<BaseResult> lifecycle, ResultCallback<BaseResult> callback) {
        AppUtils.subscribeAndObserve(requestResetPassword(phone, newPwd, code, cpwd).compose(lifecycle),
                callback);
    }

    /**
     * 重置密码
     */
    private Observable<BaseResult> requestResetPassword(String phone, String newPwd, String code, String cpwd) {
        // newPwd is encrypted once, and that value fills both the second and the fourth argument
        // of resetPassword. phone and code go unencrypted.
        newPwd = AesUtil.encrypt(newPwd);
        return ServiceFactory.getInstance().getUserService()
                .resetPassword(phone, newPwd, code, newPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传用户头像
     */
    private Observable<BaseResult> requestUploadAvatar(MultipartBody.Part filePart) {
        // The multipart part is sent exactly as the caller built it; nothing here sets its name or
        // its media type.
        return ServiceFactory.getInstance().getUserService()
                .uploadUserIcon(filePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void uploadAvatar(MultipartBody.Part file, LifecycleTransformer<BaseResult> lifecycle, ResultCallback<BaseResult> callback) {
        AppUtils.subscribeAndObserve(requestUploadAvatar(file).compose(lifecycle), callback);
    }

    /**
     * consultId is sent to checkConsult as the id query parameter, not as consultId.
     */
    public void checkConsult(String consultId, LifecycleTransformer<BaseResult<ConsultInfo>> lifecycle, ResultCallback<BaseResult<ConsultInfo>> callback) {
        AppUtils.subscribeAndObserve(requestCheckConsult(consultId).compose(lifecycle), callback);
    }

    /**
     * 检验问诊是否存在
     */
    private Observable<BaseResult<ConsultInfo>> requestCheckConsult(String consultId) {
        // Both consultation calls share the single ConsultService proxy cached in ServiceFactory.
        return ServiceFactory.getInstance().getConsultService()
                .checkConsult(consultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
