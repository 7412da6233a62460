/*
 * Mutable holder for an ad operation outcome: a success flag plus two free-form strings, message
 * and extra, set by the constructor and replaceable through setters.
 */
package app.ad.data2;

public class AdResultInfo {
    private boolean success;
    private String message;
    private String extra;

    /**
     * Arguments run success, extra, message, unlike the field order; both are Strings, so
     * positional callers must keep this order.
     */
    public AdResultInfo(boolean success, String extra, String message) {
        this.success = success;
        this.extra = extra;
        this.message = message;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
