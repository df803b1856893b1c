/*
 * Result codes with their user-facing messages; fromCode maps a numeric code back to its constant.
 */
package sdk.result;

/**
 * 业务结果状态码
 */
public enum ResultStatus {
    FAILED(4000, "系统繁忙，请稍后再试"),
    CANCELED(6001, "用户取消");

    private final int code;
    private final String memo;

    ResultStatus(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    public int getCode() {
        return code;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * 未知的状态码按失败处理
     */
    public static ResultStatus fromCode(int code) {
        // Searches the constants in order; any other code, such as 9000, returns FAILED, so
        // callers cannot tell an unknown code from 4000.
        for (ResultStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return FAILED;
    }
}
