package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.home.EmergencyInfo;

import io.reactivex.m;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.z.d;
import retrofit2.z.i;
import retrofit2.z.l;
import retrofit2.z.n;
import retrofit2.z.q_2;

/**
 * Created by RetrofitManager on the doctor host, not through ServiceFactory, so these paths
 * resolve against that base URL.
 */
public interface CommonService {

    /**
     * 发送验证码
     */
    @i
    @l("/api/common/codeSign")
    m<BaseResult> sendCodeSign(
            @n MultipartBody.Part file,
            @q_2("uuid") String uuid);

    /**
     * 紧急情况获取新的项目名称及对应单位
     */
    @d("/api/emergency/param-stick-status")
    m<BaseResult<List<EmergencyInfo>>> getEmergencyParamStatus();

}
