package app.core.ad.bean.reward;

/**
 * The click report carried in a reward video's extra JSON: the id of the click event to report.
 */
public class ClickReportBean {
    public int reportId;
}
