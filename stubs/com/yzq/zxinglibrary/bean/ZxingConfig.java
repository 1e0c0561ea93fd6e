// Stand-in for yzq zxinglibrary (a host, not rebuilt here): the scanner settings the app passes in extra "zxingConfig" (kept).
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {
    /**
     * Every field starts as false or 0 here, where zxinglibrary's config starts with these options
     * on and with preset colors.
     */
    public boolean playBeep;
    public boolean shake;
    public boolean showAlbum;
    public boolean decodeBarCode;
    public int reactColor;
    public int frameLineColor;
    public int scanLineColor;
    public boolean fullScreenScan;

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
