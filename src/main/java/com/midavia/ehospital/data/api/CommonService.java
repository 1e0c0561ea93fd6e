/*
 * Declares two Retrofit endpoints that return RxJava Observables. The first uploads one multipart
 * part to the code-sign endpoint with a uuid query parameter. The second fetches the emergency
 * item names and units. RetrofitManager.getCommonService creates the implementation against its
 * own base URL.
 */
package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.home.EmergencyInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface CommonService {

    /**
     * 发送验证码
     */
    @Multipart
    @POST("/api/common/codeSign")
    Observable<BaseResult> sendCodeSign(
            @Part MultipartBody.Part file,
            @Query("uuid") String uuid);

    /**
     * 紧急情况获取新的项目名称及对应单位
     */
    @GET("/api/emergency/param-stick-status")
    Observable<BaseResult<List<EmergencyInfo>>> getEmergencyParamStatus();

}
