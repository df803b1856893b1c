/*
 * Wraps one mutable, nullable url string in a data class with generated equality.
 */
package com.draranex.promote.bean.http

/**
 * Callers must handle url being null.
 */
data class GetUrlResp(var url: String?)
