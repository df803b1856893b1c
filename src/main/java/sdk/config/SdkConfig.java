/*
 * Holds fixed SDK constants in a class that cannot be instantiated; the key is Base64 X.509 text,
 * the form KeyCipher.encrypt takes as its publicKey argument.
 */
package sdk.config;

/**
 * SDK 配置
 */
public final class SdkConfig {

    /**
     * RSA 公钥（X.509，Base64），用于加密每个报文的随机密钥
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjN7zyHaNCPY8gCd3GXy+0t+NrJRQ9flF5wiGeAK2qcEVUeuZDxEXAMLc5kqWo6EPoFZHZkv5x1/0w451/ju3RxJSJk3tVGvNIc5d0vLM2SqaMLOTeHWedg/SN/zxojcew+MSjiG8s8HkDhA2a1nS63OeMytlK0klNW6l4oebjTwIDAQAB";

    private SdkConfig() {
    }
}
