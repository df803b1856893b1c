/*
 * Records statistic events by writing them to the SDK log; the context argument is not read here.
 */
package sdk.stats;

import sdk.biz.BizContext;
import sdk.util.AlipayLog;

/**
 * 统计事件记录，写入 SDK 日志
 */
public class StatisticRecorder {

    public static void recordException(BizContext context, String category, String name, Throwable throwable) {
        AlipayLog.logError(category, name, throwable);
    }

    public static void recordError(BizContext context, String category, String name, String message) {
        // An error without a throwable is logged as the formatted category and name, then a space,
        // then the message.
        AlipayLog.logMessage(AlipayLog.formatMessage(category, name) + " " + message);
    }
}
