/*
 * A LinearLayout that inflates a layout holding a LineChart and a ProgressBar and hides the
 * progress bar at once. setAxisLimitLines maps limitType onto AxisConfigurator settings for a Y
 * axis. ChartHandler redraws the chart when it gets MSG_UPDATE_CHART. On detach, release hands the
 * view to chartInteractor and then tears down queued messages, entry lists, limit lines, data
 * provider and chart, in that order. The handler holds the view only through a weak reference, so
 * queued messages do not keep a detached view alive.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import b.d.a.a.b.o;
import b.d.a.a.b.p;
import b.d.a.a.b.q_2;

import com.velnovel.singular.mobile.sdk.R;
import com.velnovel.singular.mobile.sdk.common.utils.AppLog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AxisConfigurator;
import unnamed.DeviceMeasurementTask;

public class ParamLineChartView extends LinearLayout implements View.OnClickListener, ParamValueHost, ParamDisplay {

    /**
     * ChartHandler acts only on this code, and release removes any of these messages still queued.
     */
    private final static int MSG_UPDATE_CHART = 1001;


    /**
     * Both lists are cleared and then set to null in release, so any code using them after release
     * must check for null.
     */
    private ArrayList<o> visibleEntries = new ArrayList<>();
    private ArrayList<o> pendingEntries = new ArrayList<>();

    /**
     * If set, this is handed the view at the start of release.
     */
    private DeviceMeasurementTask chartInteractor;

    private ProgressBar progressBar;

    private LinearLayout chartLayout;
    private LineChart lineChart;

    /**
     * The default of -1 falls into the default case, so no AxisConfigurator setup happens until a
     * real type is set.
     */
    private int limitType = -1;

    private p chartDataProvider;
    private q_2 upperLimitLine, lowerLimitLine;

    /**
     * Bounds passed to AxisConfigurator.configureYAxis along with the limit type.
     */
    private float minValue, maxValue;

    /**
     * Both constructors call initView, so the layout is inflated whichever constructor the
     * inflater uses.
     */
    public ParamLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParamLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Visibility is changed only if the bar is not already GONE.
     */
    private void hideProgressBar(ProgressBar progressBar) {
        if (progressBar.getVisibility() != GONE) {
            progressBar.setVisibility(GONE);
        }
    }

    private void initView(Context context) {
        // With this as root, the inflated children are attached to this layout and the root is
        // returned, so view and this search the same tree.
        View view = View.inflate(context, R.layout.param_line_chart, this);
        chartLayout = (LinearLayout) view.findViewById(R.id.param_detail_chart_lay);
        chartLayout.setOnClickListener(this);
        lineChart = (LineChart) findViewById(R.id.param_detail_line_chart);
        lineChart.setNoDataText("");//set empty no-data text

        progressBar = (ProgressBar) view.findViewById(R.id.param_detail_progress_bar);
        hideProgressBar(progressBar);
    }

    /**
     * Example: limitType 17 is passed through as 17, limitType 3 is configured as 2, and 30, 31 or
     * -1 configure nothing. axis.s() and axis.r() run in every case.
     */
    private void setAxisLimitLines(YAxis axis) {

        switch (limitType) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                AxisConfigurator.configureYAxis(axis, limitType, minValue, maxValue);
                break;
            // Types 2, 3 and 32 share configuration 2.
            case 2:
            case 3:
            case 32:
                AxisConfigurator.configureYAxis(axis, 2, minValue, maxValue);
                break;
            default:
                break;
        }

        axis.s();
        axis.r();
    }


    /**
     * The width argument is ignored.
     */
    @Override
    public void setLineWidth(float width) {

    }


    @Override
    public void onClick(View v) {

        // Views are matched by id, so any view sharing chartLayout's id also logs.
        if (chartLayout != null && chartLayout.getId() == v.getId()) {

            AppLog.info("", "mChartLay onClick");


        }

    }


    /**
     * release is public and may run before this too; a second run skips the lists, lines and chart
     * because they are already null, but still calls chartInteractor again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void release() {
        AppLog.info("ViewDestroy", "ParamLineChartView");
        // chartInteractor, if set, gets this view before any of its state is cleared.
        if (chartInteractor != null) {
            chartInteractor.handleMeasurement(this);
        }
        // Queued redraws must go before lineChart is nulled, because ChartHandler reads
        // view.lineChart without a check.
        handler.removeMessages(MSG_UPDATE_CHART);
        // The lists are nulled below, so a later detach skips them.
        if (pendingEntries != null) {
            pendingEntries.clear();
        }
        if (visibleEntries != null) {
            visibleEntries.clear();
        }

        // Each limit line and the provider is nulled after its call, so a repeat release skips
        // them.
        if (upperLimitLine != null) {
            upperLimitLine.a();
            upperLimitLine = null;
        }


        if (lowerLimitLine != null) {
            lowerLimitLine.a();
            lowerLimitLine = null;
        }


        if (chartDataProvider != null) {
            chartDataProvider.c();
            chartDataProvider = null;
        }


        pendingEntries = null;
        visibleEntries = null;

        // Clears the data-set list if there is one, calls c() on the line data, calls j() on the
        // chart, then drops the chart reference.
        if (lineChart != null) {

            if (lineChart.getLineData() != null) {
                if (lineChart.getLineData().e() != null) {
                    lineChart.getLineData().e().clear();
                }
                lineChart.getLineData().c();

            }

            lineChart.j();
            lineChart = null;
        }

    }

    /**
     * Static, with only a weak reference to the view, so pending messages do not hold the view in
     * memory.
     */
    static class ChartHandler extends Handler {

        WeakReference<ParamLineChartView> viewRef;

        ChartHandler(ParamLineChartView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {

            ParamLineChartView view = viewRef.get();
            // Once the view has been collected, the message is dropped.
            if (view == null) {
                return;
            }


            if (msg.what == MSG_UPDATE_CHART) {
                view.lineChart.j();
                view.lineChart.invalidate();
                // Removing any further copies folds a burst of update messages into a single
                // redraw.
                removeMessages(MSG_UPDATE_CHART);
            }
        }
    }


    /**
     * The no-argument Handler binds to the constructing thread's Looper, and this field is set
     * before the constructor body runs initView.
     */
    private ChartHandler handler = new ChartHandler(this);

}
