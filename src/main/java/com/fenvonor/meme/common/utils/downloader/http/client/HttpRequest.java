/*
 * Lists the HTTP methods a download can name; only GET exists.
 */
package com.fenvonor.meme.common.utils.downloader.http.client;

/**
 * HTTP request constants.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET
    }
}
