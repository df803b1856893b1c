/*
 * Exercises the static helpers of sdk.util: result-string parsing, encrypted preferences, call
 * throttling, JSON merging, drawable decoding and AlipayLog. A test that needs the log points
 * AlipayLog.logger at log. unsetLogger sets it back to null after each test, so no logger carries
 * over through the static field.
 */
package sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import sdk.biz.BizContext;

/** J36: sdk.util helpers through their static calls, logging to a set AlipayLog.logger. */
@RunWith(RobolectricTestRunner.class)
public class SdkUtilTest {
    private final List<String> log = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void unsetLogger() {
        AlipayLog.logger = null;
    }

    @Test
    public void resultParserMapsFieldsAndFallsBackToCancelled() {
        AlipayLog.logger = log::add;
        // Each value is what lies between the braces after its key, taken from the first brace to
        // the last: result={a={b}} keeps the inner braces and gives "a={b}", and empty braces give
        // an empty string.
        Map<String, String> map = ResultParser.parseResultMap("resultStatus={9000};memo={};result={a={b}}");
        assertEquals("9000", map.get("resultStatus"));
        assertEquals("", map.get("memo"));
        assertEquals("a={b}", map.get("result"));
        Map<String, String> cancelled = ResultParser.cancelledResultMap();
        assertEquals("6001", cancelled.get("resultStatus"));
        assertEquals("用户取消", cancelled.get("memo"));
        assertEquals("", cancelled.get("result"));
        // Input without braces makes the parser throw; the safe variant logs the exception and
        // returns the same map as cancelledResultMap.
        assertEquals(cancelled, ResultParser.parseResultMapSafe(new BizContext(), "no braces"));
        assertTrue(log.get(0).contains("StringIndexOutOfBoundsException"));
        // matchGroup returns the second group of the match, "1.2" here; with no match, or with a
        // pattern that has only one group, it returns "?".
        assertEquals("1.2", ResultParser.matchGroup("v=1.2;", "(v)=([0-9.]+)"));
        assertEquals("?", ResultParser.matchGroup("w=1", "(v)=([0-9.]+)"));
        assertEquals("?", ResultParser.matchGroup("v=1", "v=([0-9]+)"));
    }

    @Test
    public void securePrefsStoreTripleDesAndReadBack() {
        assertEquals("com.draranex.promote0000", SecurePrefs.getPackageKey(context));
        SecurePrefs.writeEncryptedPref(new BizContext(), context, "token", "秘密-123");
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("token", null);
        assertNotEquals("秘密-123", stored);
        // The value is 10 bytes in UTF-8, and the test expects 16 bytes of ciphertext, two 8-byte
        // triple-DES blocks, stored Base64-encoded under the plain key.
        assertEquals(16, Base64.decode(stored, Base64.DEFAULT).length);
        assertEquals("秘密-123", SecurePrefs.readEncryptedPref(new BizContext(), context, "token", null));
        // A missing key gives the default passed in, here null, even without a BizContext.
        assertNull(SecurePrefs.readEncryptedPref(null, context, "missing", null));
        AlipayLog.logger = log::add;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("bad", "AAAA").commit();
        // A value that writeEncryptedPref did not write also gives the default, and the failure
        // goes to the logger.
        assertNull(SecurePrefs.readEncryptedPref(null, context, "bad", null));
        assertFalse(log.isEmpty());
    }

    @Test
    public void throttleGuardRefusesCallsWithinThreeSeconds() {
        // The guard keeps its last time in static state, so the clock first moves on 5 s to be
        // clear of any earlier call.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertFalse(ThrottleGuard.isThrottled());
        // A call 2999 ms after the allowed one is refused; 1 ms more makes 3000 ms, which is
        // allowed, so the refused call did not restart the window; that allowed call then makes an
        // immediate repeat refused.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2999));
        assertTrue(ThrottleGuard.isThrottled());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(ThrottleGuard.isThrottled());
        assertTrue(ThrottleGuard.isThrottled());
    }

    @Test
    public void mergeJsonLetsTheSecondWin() throws Exception {
        // Keys of the second object overwrite the first, so "b" ends as 2; a null object counts as
        // empty, and two nulls give {}.
        JSONObject merged = JsonUtils.mergeJson(new JSONObject("{\"a\":1,\"b\":1}"), new JSONObject("{\"b\":2,\"c\":3}"));
        assertEquals("{\"a\":1,\"b\":2,\"c\":3}", merged.toString());
        assertEquals("{\"c\":3}", JsonUtils.mergeJson(null, new JSONObject("{\"c\":3}")).toString());
        assertEquals("{}", JsonUtils.mergeJson(null, null).toString());
    }

    @Test
    public void decodeDrawableScalesFrom480Dpi() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_ARGB), "png", png);
        // The image is treated as made for 480 dpi and scaled to the device density: at 160 dpi
        // the 60x30 image becomes 20x10.
        BitmapDrawable d = (BitmapDrawable) ImageUtils.decodeDrawable(Base64.encodeToString(png.toByteArray(), 0), context);
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        assertEquals(60 * dpi / 480, d.getBitmap().getWidth());
        assertEquals(30 * dpi / 480, d.getBitmap().getHeight());
        assertNull(ImageUtils.decodeDrawable("AAAA", null)); // failures give null
    }

    @Test
    public void alipayLogGoesToTheSetLoggerAndSwallowsItsErrors() {
        // With no logger set, logging does nothing and must not throw.
        AlipayLog.logNotice("a", "b");
        AlipayLog.logger = log::add;
        AlipayLog.logException(new IllegalStateException("boom"));
        AlipayLog.logEvent("a", "b");
        assertTrue(log.get(0).startsWith("[AlipaySDK]  java.lang.IllegalStateException: boom"));
        assertEquals("[AlipaySDK]  ", log.get(1)); // the message template is a blank literal
        // A logger that throws must not pass its exception on to the caller of logError.
        AlipayLog.logger = m -> { throw new RuntimeException(); };
        AlipayLog.logError("n", "e", new Exception());
    }
}
