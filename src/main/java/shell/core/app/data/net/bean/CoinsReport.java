/*
 * Adds a coins field name and an int verify value to the task report's fields; both are plain
 * holders with getters and setters and no other logic.
 */
package shell.core.app.data.net.bean;

/** Coins verify (type 14) and notify report body. */
public class CoinsReport extends TaskReport {
    private String coinsField;
    private int verifyValue;

    public String getCoinsField() { return coinsField; }
    public void setCoinsField(String coinsField) { this.coinsField = coinsField; }
    public int getVerifyValue() { return verifyValue; }
    public void setVerifyValue(int verifyValue) { this.verifyValue = verifyValue; }
}
