package sdk.biz;

/**
 * 一次业务调用的上下文，记录统计事件时随之传递
 */
public final class BizContext {
}
