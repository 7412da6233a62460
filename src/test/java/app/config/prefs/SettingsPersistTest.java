/*
 * Writes the user's coin amount through UserCoinStore and sign data through the CacheStore's
 * SignConf. New AccountConfImp and SignConfImp instances are then built and loaded with
 * loadMulti(true). Reading the same values back shows the writes reached storage that a fresh
 * instance loads from, not just the writing object.
 */
package app.config.prefs;

import static org.junit.Assert.assertEquals;

import com.evveza.data.conf.AccountConfImp;
import com.evveza.data.conf.SignConfImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.store.kv.CacheStore;

/** J15: settings written through their *Imp, as the app reaches them, read back in a new instance. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPersistTest {

    @Test
    public void valuesSurviveANewInstance() {
        UserCoinStore.setUserAmount("u1", 130);
        CacheStore.INSTANCE.get(SignConf.class).setTotalCashDlgCount(3);
        SignConf.SignRecord record = new SignConf.SignRecord();
        record.count = 2;
        CacheStore.INSTANCE.get(SignConf.class).getUserSign().put("u1", record);

        // A fresh instance has none of the earlier object's memory, so the values it returns after
        // loadMulti must come from storage.
        AccountConfImp account = new AccountConfImp();
        account.loadMulti(true);
        assertEquals(Integer.valueOf(130), account.getUserAmount().get("u1"));
        SignConfImp sign = new SignConfImp();
        sign.loadMulti(true);
        assertEquals(3, sign.getTotalCashDlgCount());
        assertEquals(2, sign.getUserSign().get("u1").count);
    }
}
