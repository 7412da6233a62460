package shell.core.app.data.net.bean;

import shell.core.app.data.net.bean.base.ReportBase;

/** Ad report body: its category, ad count, manual flag and the ecpm fillEcpmJson signs. */
public class AdExtra extends ReportBase {
    public int category;
    public int count;
    public int manual;
    public int ecpm;
}
