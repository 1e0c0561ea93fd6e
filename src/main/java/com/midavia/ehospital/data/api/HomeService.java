/*
 * Declares the home-screen endpoints: banners, followed doctors, the message list, marking a
 * message read, and function buttons, both flat and grouped. Some paths already contain fixed
 * query values such as position=MAIN_TOP and terminal=1, and Retrofit appends each @Query argument
 * after them. Proxies come from Retrofit.create, through ServiceFactory for DataRepository or
 * through RetrofitManager.getHomeService.
 */
package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.home.HomeBannerInfo;
import com.midavia.ehospital.data.model.home.HomeDoctorInfo;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.data.model.home.HomeGroupListInfo;
import com.midavia.ehospital.data.model.me.MsgListInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every method returns an RxJava Observable, so no request is sent until something subscribes.
 */
public interface HomeService {
    /**
     * 获取首页banner
     */
    @GET("/api/hospital/flashViewNew?position=MAIN_TOP")
    Observable<BaseResult<List<HomeBannerInfo>>> getTopBanners();

    /**
     * 获取关注医生列表
     */
    @GET("/api/registration/focusDoctor")
    Observable<BaseResult<List<HomeDoctorInfo>>> getFocusDoctors(@Query("userId") String userId);

    /**
     * 消息列表
     *
     * @param status  消息状态
     * @param msgType 消息类型
     */
    @GET("/api/user/msgList?title=")
    Observable<BaseResult<MsgListInfo>> getMsgList(@Query("status") String status, @Query("msgType") String msgType);

    /**
     * 标记信息已读
     */
    @GET("/api/user/updateMsg")
    Observable<BaseResult> markMsgRead(@Query("msgId") String id);

    /**
     * 获取首页功能按钮
     */
    @GET("/api/system/getFunctionConfYZ")
    Observable<BaseResult<List<HomeFunctionInfo>>> getFunctionConfig(@Query("versionNum") String versionNum);

    /**
     * 获取首页按分组后的功能按钮
     */
    @GET("/api/system/allApp?terminal=1")
    Observable<BaseResult<List<HomeGroupListInfo.GroupListBean>>> getGroupList(@Query("versionNum") String versionNum);

}
