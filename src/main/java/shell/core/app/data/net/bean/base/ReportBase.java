package shell.core.app.data.net.bean.base;

/**
 * Common fields of the signed report bodies: the app and reading position, the timestamp that was
 * signed, the sign version and the encrypted {deviceId, userId, sign} blob.
 */
public class ReportBase {
    public int type;
    public String appId;
    public String appVersion;
    public String channelId;
    public int bookId;
    public int chapterId;
    public String ts;
    public int sv;
    public String data;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public int getBookId() { return bookId; }
    public void setBookId(int bookId) { this.bookId = bookId; }
    public int getChapterId() { return chapterId; }
    public void setChapterId(int chapterId) { this.chapterId = chapterId; }
    public String getTs() { return ts; }
    public void setTs(String ts) { this.ts = ts; }
    public int getSv() { return sv; }
    public void setSv(int sv) { this.sv = sv; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
