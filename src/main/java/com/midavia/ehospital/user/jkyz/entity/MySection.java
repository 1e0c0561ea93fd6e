/*
 * A list entry for a sectioned list that is either a header row or an item row. The three-argument
 * constructor builds a header with a title and a more flag and leaves the bean null. The bean
 * constructor builds an item row and keeps a typed copy of the bean.
 */
package com.midavia.ehospital.user.jkyz.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;

public class MySection extends SectionEntity<MeFunctionListResponse.PersonalCenterBean> {
    private MeFunctionListResponse.PersonalCenterBean bean;
    /**
     * Meaningful for header rows; item rows leave it false unless setMore is called.
     */
    private boolean isMore;

    /**
     * Header row; bean stays null, so getBean on a header returns null.
     */
    public MySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public MeFunctionListResponse.PersonalCenterBean getBean() {
        return bean;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setBean(MeFunctionListResponse.PersonalCenterBean bean) {
        this.bean = bean;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    /**
     * Item row; the bean goes both to the base entry and to this class's own field.
     */
    public MySection(MeFunctionListResponse.PersonalCenterBean bean) {
        super(bean);
        this.bean = bean;
    }
}
