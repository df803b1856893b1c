/*
 * Parses result strings of the form key={value};key={value} into maps. parseResultMapSafe starts
 * from the cancelled-result map and replaces it with parseResultMap's output only when parsing
 * succeeds, recording any exception. parseResultMap splits on semicolons and uses extractValue to
 * take each value from between its braces.
 */
package sdk.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.biz.BizContext;
import sdk.result.ResultStatus;
import sdk.stats.StatisticRecorder;

/**
 * 解析Biz中的result 参数
 *
 */
public class ResultParser {

    /**
     * 从字符串中正则匹配，返回第二个 Group，未匹配时返回 "?"
     */
    public static String matchGroup(String input, String pattern) {
        try {
            Pattern pat = Pattern.compile("" + pattern + "");
            Matcher matcher = pat.matcher(input);
            if (matcher.find()) {
                // Returns the second capture group, so the pattern needs at least two groups. With
                // fewer, the thrown exception is logged and "?" is returned.
                return matcher.group(2);
            }
        } catch (Throwable throwable) {
            AlipayLog.logException(throwable);
        }

        return "?";
    }

    /**
     * 业务结果为取消时的返回
     */
    public static Map<String, String> cancelledResultMap() {
        // resultStatus holds the numeric code of CANCELED as a string, alongside its memo and an
        // empty result.
        ResultStatus r = ResultStatus.fromCode(ResultStatus.CANCELED.getCode());

        Map<String, String> ret = new HashMap<String, String>();
        ret.put("resultStatus", Integer.toString(r.getCode()));
        ret.put("memo", r.getMemo());

        ret.put("result", "");

        return ret;
    }

    /**
     * 解析result, 返回map
     *
     */
    public static Map<String, String> parseResultMap(String result) {
        // Values must not contain ";", which would split a field. A field without "={" makes
        // substring throw.
        String[] resFields = result.split(";");

        Map<String, String> resp = new HashMap<String, String>();

        for (String res : resFields) {
            String key = res.substring(0, res.indexOf("={"));
            String value = extractValue(res, key);

            resp.put(key, value);
        }

        return resp;
    }

    /**
     * 安全的解析Biz中的result参数
     *
     * @param result 接口的返回参数
     * @return 参数Map
     */

    public static Map<String, String> parseResultMapSafe(BizContext bizContext, String result) {
        // Stays as the returned value when parsing throws, for example on a null result or a
        // malformed field.
        Map<String, String> resp = ResultParser.cancelledResultMap();
        try {
            resp = ResultParser.parseResultMap(result);
        } catch (Throwable t) {
            StatisticRecorder.recordException(bizContext, "", "FormatResultEx", t);
        }
        return resp;
    }

    /**
     * 提取{key1={xxx};key2={yyy}}等形式的value字段
     */
    public static String extractValue(String res, String key) {
        final String keyPrefix = key + "={";
        // Takes the text after key={ up to the last } of the field, so resultStatus={9000} gives
        // 9000 and inner braces are kept.
        return res.substring(res.indexOf(keyPrefix) + keyPrefix.length(), res.lastIndexOf("}"));
    }

}
