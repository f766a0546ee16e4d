// Stand-in for the yzq zxing library's scan settings (com.yzq.zxinglibrary, not served): the members the app calls.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/** What the capture screen does: beep and shake on a result, also read bar codes; colours and full-screen scan of the viewfinder. */
public class ZxingConfig implements Serializable {
    private boolean playBeep = true;
    private boolean shake = true;
    private boolean decodeBarCode = true;
    private int reactColor;
    private int scanLineColor;
    private boolean fullScreenScan = true;

    public boolean isPlayBeep() { return playBeep; }
    public void setPlayBeep(boolean playBeep) { this.playBeep = playBeep; }
    public boolean isShake() { return shake; }
    public void setShake(boolean shake) { this.shake = shake; }
    public boolean isDecodeBarCode() { return decodeBarCode; }
    public void setDecodeBarCode(boolean decodeBarCode) { this.decodeBarCode = decodeBarCode; }
    public void setReactColor(int reactColor) { this.reactColor = reactColor; }
    public void setScanLineColor(int scanLineColor) { this.scanLineColor = scanLineColor; }
    public void setFullScreenScan(boolean fullScreenScan) { this.fullScreenScan = fullScreenScan; }
}
