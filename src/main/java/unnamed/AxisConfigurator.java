/*
 * Sets up a chart's Y axis from a numeric limit type. configureYAxis uses a switch to map the type
 * to an unscaled upper bound. It passes that bound, with factor and zero, to scaleWithOffset and
 * hands the result to the axis between calls with fixed arguments. scaleWithOffset keeps a zero
 * bound at zero and otherwise computes bound*factor+offset, so each axis top follows from these
 * three inputs alone.
 */
package unnamed;

import com.velnovel.singular.mobile.sdk.measurement.LineChartValueTools$ArrayOutOfBoundsException;
import com.github.mikephil.charting.components.YAxis;

/**
 * 配置Y轴刻度展示
 */
public class AxisConfigurator {

    /**
     * 配置Y轴刻度展示
     */
    public static void configureYAxis(YAxis axis, int limitType,float factor,float zero) {
        // Declared without a value; every switch branch, default included, assigns it before it is
        // used.
        float upper;
        // Picks the unscaled upper bound for each limitType value. Values that share a bound share a
        // case.
        switch (limitType) {
            case 0:
                upper = 300;
                break;
            case 1:
            case 9:
            case 24:
            case 26:
            case 29:
                upper = 100;
                break;
            case 2:
                upper = 350;
                break;
            case 3:
            case 11:
            case 15:
            case 28:
                upper = 200;
                break;
            case 4:
                upper = 650;
                break;
            case 5:
                upper = 25;
                break;
            case 6:
                upper = 120;
                break;
            case 7:
                upper = 65;
                break;
            case 8:
                upper = 60;
                break;
            case 10:
                upper = 12;
                break;
            case 12:
                // The only fractional bound; factor 2 and zero 1 turn it into 8.5*2+1 = 18.
                upper = 8.5f;
                break;
            case 13:
            case 17:
                upper = 50;
                break;
            case 14:
                upper = 8;
                break;
            case 16:
                upper = 10;
                break;
            case 18:
                upper = 110000;
                break;
            case 19:
                upper = 1500;
                break;
            case 20:
                upper = 9;
                break;
            case 21:
                upper = 175;
                break;
            case 22:
                upper = 16;
                break;
            case 23:
                upper = 140;
                break;
            case 25:
                upper = 20;
                break;
            case 27:
                upper = 250;
                break;

            // Unknown limitType values get 0, so the axis top becomes just zero.
            default:
                upper = 0;
                break;
        }
        // One try covers all the axis calls, so an ArrayOutOfBoundsException from any of them
        // skips the calls after it and configureYAxis still returns normally.
        try {
            axis.b(0);
            // Upper 300, factor 2 and zero 5 give 300*2+5 = 605.
            axis.a(scaleWithOffset(upper,factor,zero));
            if(Integer.parseInt("0") == 0) {
                axis.a(10,10,0);
            }
            axis.a(false);
        } catch (LineChartValueTools$ArrayOutOfBoundsException e) {
        }
    }



    /**
     * Linear scaling applied to whichever bound the switch picked; it never sees limitType itself.
     */
    public static float scaleWithOffset(float x,float factor,float offset) {
        // Zero skips the offset here, so an unknown limitType is not shifted.
        if(x == 0) {
            return 0;
        }
        // Scaling comes before the offset: 12 with factor 0.5 and offset -1 gives 6-1 = 5, and
        // factor 0 yields just the offset for any nonzero x.
        return x*factor+offset;
    }

}
