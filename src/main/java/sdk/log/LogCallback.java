/*
 * Callback that receives log output as text, one message per call.
 */
package sdk.log;

/**
 * 日志输出回调
 */
public interface LogCallback {

    void onLog(String message);
}
