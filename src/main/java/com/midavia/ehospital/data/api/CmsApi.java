package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.data.model.yipus.YiPusTabInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 健康资讯 (CMS host) 接口服务. Replies are not wrapped in BaseResult.
 */
public interface CmsApi {

    /**
     * 首页头条: the articles of one channel of a site
     */
    @GET("/api/cms/articles")
    Observable<YiPusListInfo> getYiPus(@Query("siteId") int siteId, @Query("channelId") int channelId);

    /**
     * 资讯列表: one page (from 1) of a channel's articles
     */
    @GET("/api/cms/articles")
    Observable<YiPusListInfo> getYiPusListInfo(@Query("siteId") int siteId, @Query("channelId") int channelId,
                                               @Query("page") int page);

    /**
     * 资讯分类: the channels of a site
     */
    @GET("/api/cms/channels")
    Observable<YiPusTabInfo> getYiPusTabInfo(@Query("siteId") int siteId);
}
