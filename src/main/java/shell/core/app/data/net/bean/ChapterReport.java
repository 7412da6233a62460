package shell.core.app.data.net.bean;

import shell.core.app.data.net.bean.base.ReportBase;

/** Chapter (type 10) and chapter-read (type 2) report body. */
public class ChapterReport extends ReportBase {
}
