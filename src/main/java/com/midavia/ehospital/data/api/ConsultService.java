package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.chat.ConsultDetailsInfo;
import com.midavia.ehospital.data.model.chat.ConsultInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 文字问诊接口服务
 */
public interface ConsultService {

    /**
     * 文字问诊详情
     */
    @GET("/api/textConsultation/consultIllnessDetail")
    Observable<BaseResult<ConsultDetailsInfo>> getConsultDetail(@Query("consultId") String consultId);

    /**
     * 检验问诊是否存在
     */
    @GET("/api/textConsultation/checkConsult")
    Observable<BaseResult<ConsultInfo>> checkConsult(@Query("id") String consultId);
}
