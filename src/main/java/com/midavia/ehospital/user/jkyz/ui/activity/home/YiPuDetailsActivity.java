package com.midavia.ehospital.user.jkyz.ui.activity.home;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.util.DateUtil;
import com.midavia.ehospital.data.util.RichTextLoader;
import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.base.HyBaseActivity;

public class YiPuDetailsActivity extends HyBaseActivity {

    TextView mWebTitle;
    TextView mSourceDate;
    TextView mDate;
    TextView mWebText;
    TextView mSource;

    private void initData() {
        // 获取传递过来的数据
        YiPusListInfo.ResultsBean yiPusInfo = (YiPusListInfo.ResultsBean) getIntent().getSerializableExtra("YiPusInfo");

        if (yiPusInfo == null) {
            return;
        }

        // setToolbarTitle returns the title text view, which is sized to 16 sp here.
        setToolbarTitle(yiPusInfo.getTitle()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);// 设置标题

        mWebTitle.setText(yiPusInfo.getTitle());
        mSourceDate.setText(yiPusInfo.getCopyright());// 来源
        mDate.setText(DateUtil.formatDate(yiPusInfo.getModifiedAtStr()));// 日期
        // The loader is created only for its effect on mWebText, with 0 as the third argument.
        new RichTextLoader(mWebText, yiPusInfo.getDescription(), 0);// 获取文章内容
        mSource.setText(String.format("来源：%s", yiPusInfo.getCopyright()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yipu_details);
        // Binding must come before initData, which writes to the bound text views.
        ButterKnife.bind(this);

        initData();
    }
}
