package com.midavia.ehospital.user.ui.activity.home;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.util.DateUtil;
import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.data.util.HtmlImageLoader;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;

/**
 * 医普详情
 */

public class YiPuDetailsActivity extends HyBaseActivity {

    TextView mWebTitle;
    TextView mSourceDate;
    TextView mDate;
    TextView mWebText;
    TextView mSource;

    private void initData() {
        YiPusListInfo.ResultsBean yiPusInfo = (YiPusListInfo.ResultsBean) getIntent().getSerializableExtra("YiPusInfo");
        // Without the extra, the method returns and the views keep their layout defaults.
        if (yiPusInfo == null) {
            return;
        }

        // The value returned by setTitleText is used to set the title text size to 16sp.
        setTitleText(yiPusInfo.getTitle()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mWebTitle.setText(yiPusInfo.getTitle());
        mSourceDate.setText(yiPusInfo.getCopyright());
        mDate.setText(DateUtil.normalizeDate(yiPusInfo.getCopyrightBeginAtStr()));
        // No reference to the loader is kept; only its constructor is called, with mWebText and
        // the description.
        new HtmlImageLoader(mWebText, yiPusInfo.getDescription(), 0);
        mSource.setText(String.format("来源：%s", yiPusInfo.getCopyright()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载主体布局
        setContentView(R.layout.activity_yipu_details);
        // Activity与相关的控件进行绑定
        ButterKnife.bind(this);
        // 初始化数据
        initData();
    }

}
