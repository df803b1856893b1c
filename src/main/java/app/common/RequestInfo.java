/*
 * Builds the values sent with requests. buildSignature joins device and app details into a
 * comma-separated string, strips spaces, and hands it with uin and timestamp to NativeEncryptor.
 * buildHeader joins caller-supplied parts with the version code, the OS release and a fixed field.
 */
package app.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.regex.Pattern;

import app.download.engine.DeviceInfo;
import com.draranex.frame.base.utils.NativeEncryptor;
import com.draranex.promote.BuildConfig;

public final class RequestInfo {
    public static final RequestInfo INSTANCE = new RequestInfo();

    /**
     * Fields in order: version code, OS version, "2", model, screen, platformTmsi, cpu, "0,0",
     * device id, the check flag, then three literal nulls, with a trailing comma.
     */
    public static final String buildSignature(Context context, long timestamp, String platformTmsi, String uin) {
        String osVersion = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String deviceScreen = DeviceInfo.getDeviceScreen(context);
        String cpu = DeviceInfo.getCpu();
        String deviceId = DeviceIdUtil.getDeviceId(context);

        StringBuilder builder = new StringBuilder();

        builder.append(BuildConfig.VERSION_CODE).append(",");
        // Empty values are written as the text "null" so that every field keeps its position. The
        // screen value and platformTmsi are appended as they are, without this substitution.
        builder.append(TextUtils.isEmpty(osVersion) ? "null" : osVersion).append(",");
        builder.append("2").append(",");
        builder.append(TextUtils.isEmpty(model) ? "null" : model).append(",");
        builder.append(deviceScreen).append(",");
        builder.append(platformTmsi).append(",");

        builder.append(TextUtils.isEmpty(cpu) ? "null" : cpu).append(",");
        builder.append("0,0");
        builder.append(",");
        builder.append(TextUtils.isEmpty(deviceId) ? "null" : deviceId).append(",");
        // "1" when DeviceCheck.INSTANCE.check returns true, otherwise "0".
        builder.append(DeviceCheck.INSTANCE.check(context) ? "1" : "0").append(",");
        builder.append("null,null,null,");

        String data = builder.toString();
        String pattern = " ";
        String replacement = "";
        // Only the space character is removed, not other whitespace. For example, a model "Pixel
        // 5" becomes "Pixel5" before encryption.
        Pattern compile = Pattern.compile(pattern);
        // 去掉所有空格后再加密
        String content = compile.matcher(data).replaceAll(replacement);

        // Whatever NativeEncryptor.get().a returns is passed back unchanged as the signature.
        String signature = NativeEncryptor.get().a(context, content, uin, timestamp);

        return signature;
    }

    /**
     * Produces "header,versionCode,release,buildSystemName,20,hashVersion"; null arguments appear
     * as the text "null".
     */
    public final String buildHeader(String header, String buildSystemName, String hashVersion) {

        String versionCode = String.valueOf(BuildConfig.VERSION_CODE);

        StringBuilder builder = new StringBuilder();
        builder.append(header);
        builder.append(",");
        builder.append(versionCode);
        builder.append(",");
        builder.append(Build.VERSION.RELEASE);
        builder.append(",");
        builder.append(buildSystemName);
        builder.append(",");
        builder.append("20");
        builder.append(",");
        builder.append(hashVersion);

        return builder.toString();
    }
}
