/*
 * Static helpers that turn an ad's promotion purpose into an ad type and detect a HONOR device by
 * its manufacturer and system version.
 */
package app.ad.honor;

import android.os.Build;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

public final class PromotionMapper {
    public static int toAdType(PictureTextExpressAd ad) {
        // Purposes 0, 1, 2, 3 and 103 map to 12, 10, 11, 13 and 16; any other value yields 0.
        int purpose = ad.getPromotionPurpose();
        return purpose == 0 ? 12 : purpose == 1 ? 10 : purpose == 2 ? 11 : purpose == 3 ? 13 : purpose == 103 ? 16 : 0;
    }


    public static boolean isHonorDevice() {
        try {
            boolean isHonorManu = Build.MANUFACTURER.equalsIgnoreCase("HONOR");
            // Read through reflection; any failure here falls into the catch and returns false.
            String versionMagic = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, "ro.build.version.magic");
            if (isHonorManu && versionMagic != null) {
                // Compared by major number, so "MagicOS_10.0.0" counts as newer than "MagicOS_7.0.0".
                return (versionMagic.startsWith("MagicUI") && major(versionMagic) >= 4) || (versionMagic.startsWith("MagicOS") && major(versionMagic) >= 7);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The major number of a "MagicOS_10.0.0"-style version; 0 when there is none. */
    private static int major(String version) {
        // Takes the first run of digits after an underscore: "MagicUI_4.0" gives 4, and a string
        // without one gives 0; a run too long for an int throws, and isHonorDevice catches that.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("_(\\d+)").matcher(version);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }
}
