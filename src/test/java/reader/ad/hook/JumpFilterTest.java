package reader.ad.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evveza.adreader.AdHostRule;
import com.evveza.adreader.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import reader.ad.cache.AdCacheStore;

/**
 * J03: once the launcher has started the ad layer, every activity start passes the jump hook. With
 * the app-init config's quick-app filter on, a hap://app jump is dropped; other jumps go on.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpFilterTest {

    @Rule
    public final AdHostRule host = new AdHostRule();

    @Test
    public void quickAppJumpsAreDroppedOtherJumpsGoOn() throws Exception {
        Activity splash = AppHost.launch();
        AppHost.waitFor(AdCacheStore::isFilterFast);
        AppHost.waitFor(splash::isFinishing);
        Activity main = AppHost.next(splash);

        main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("hap://app/com.example.game")));
        assertNull(AppHost.nextStarted());

        Uri web = Uri.parse("https://www.example.com/landing");
        main.startActivity(new Intent(Intent.ACTION_VIEW, web));
        assertEquals(web, AppHost.nextStarted().getData());
    }
}
