/*
 * Adds four string fields to ReportBase's common ones: an open-platform app id, a timestamp, a
 * sign and an outside order id. These are separate from ReportBase's ts and data fields, and the
 * class only holds values.
 */
package shell.core.app.data.net.bean;

import shell.core.app.data.net.bean.base.ReportBase;

/** Open-platform order report body (type 3). */
public class OpenOrderReport extends ReportBase {
    private String openAppId;
    private String openTs;
    private String openSign;
    private String outOrderId;

    public String getOpenAppId() { return openAppId; }
    public void setOpenAppId(String openAppId) { this.openAppId = openAppId; }
    public String getOpenTs() { return openTs; }
    public void setOpenTs(String openTs) { this.openTs = openTs; }
    public String getOpenSign() { return openSign; }
    public void setOpenSign(String openSign) { this.openSign = openSign; }
    public String getOutOrderId() { return outOrderId; }
    public void setOutOrderId(String outOrderId) { this.outOrderId = outOrderId; }
}
