package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.chat.ConsultDetailsInfo;
import com.midavia.ehospital.data.model.chat.ConsultInfo;

import io.reactivex.m;

import retrofit2.z.d;
import retrofit2.z.q_2;

/**
 * 文字问诊接口服务
 */
public interface ConsultService {

    /**
     * 文字问诊详情
     */
    @d("/api/textConsultation/consultIllnessDetail")
    m<BaseResult<ConsultDetailsInfo>> getConsultDetail(@q_2("consultId") String consultId);

    /**
     * 检验问诊是否存在
     */
    @d("/api/textConsultation/checkConsult")
    m<BaseResult<ConsultInfo>> checkConsult(@q_2("id") String consultId);
}
