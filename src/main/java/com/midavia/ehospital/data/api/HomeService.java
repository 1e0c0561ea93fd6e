package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.home.HomeBannerInfo;
import com.midavia.ehospital.data.model.home.HomeDoctorInfo;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.data.model.home.HomeGroupListInfo;
import com.midavia.ehospital.data.model.me.MsgListInfo;

import io.reactivex.m;

import java.util.List;

import retrofit2.z.d;
import retrofit2.z.q_2;

/**
 * Several paths carry fixed query parts, such as position=MAIN_TOP, an empty title or terminal=1,
 * which are sent on every call to that endpoint. Instances come from ServiceFactory or
 * RetrofitManager, each with its own base URL.
 */
public interface HomeService {
    /**
     * 获取首页banner
     */
    @d("/api/hospital/flashViewNew?position=MAIN_TOP")
    m<BaseResult<List<HomeBannerInfo>>> getTopBanners();

    /**
     * 获取关注医生列表
     */
    @d("/api/registration/focusDoctor")
    m<BaseResult<List<HomeDoctorInfo>>> getFocusDoctors(@q_2("userId") String userId);

    /**
     * 消息列表
     *
     * @param status  消息状态
     * @param msgType 消息类型
     */
    @d("/api/user/msgList?title=")
    m<BaseResult<MsgListInfo>> getMsgList(@q_2("status") String status, @q_2("msgType") String msgType);

    /**
     * 标记信息已读
     */
    @d("/api/user/updateMsg")
    m<BaseResult> markMsgRead(@q_2("msgId") String id);

    /**
     * 获取首页功能按钮
     */
    @d("/api/system/getFunctionConfYZ")
    m<BaseResult<List<HomeFunctionInfo>>> getFunctionConfig(@q_2("versionNum") String versionNum);

    /**
     * 获取首页按分组后的功能按钮
     */
    @d("/api/system/allApp?terminal=1")
    m<BaseResult<List<HomeGroupListInfo.GroupListBean>>> getGroupList(@q_2("versionNum") String versionNum);

}
