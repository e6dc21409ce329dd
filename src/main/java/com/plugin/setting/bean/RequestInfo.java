/*
 * Carries one request for HttpSender: the address, query params, response charset, and whether the
 * reply is a download to a file or an image, the two flags that choose which callbacks end the
 * request. Each setter returns this, so a request is built in one chain.
 */
package com.plugin.setting.bean;

import java.util.Map;

import unnamed.RequestType;

/**
 * HttpSender的请求参数，setter可链式调用
 */
public class RequestInfo {
    private String url;
    private Map<String, String> params;
    private String encode;
    private RequestType requestType;
    private boolean log;
    private boolean download;
    private boolean image;
    private String downloadPath;
    private String downloadFileName;

    /**
     * HttpSender reads the URL on its worker thread; HttpSenderTest overrides this getter to catch
     * that thread.
     */
    public String getUrl() {
        return url;
    }

    public RequestInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public RequestInfo setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * Charset of the response body.
     */
    public String getEncode() {
        return encode;
    }

    public RequestInfo setEncode(String encode) {
        this.encode = encode;
        return this;
    }

    public RequestInfo setRequestType(RequestType requestType) {
        this.requestType = requestType;
        return this;
    }

    public RequestInfo setLog(boolean log) {
        this.log = log;
        return this;
    }

    public boolean isDownload() {
        return download;
    }

    /**
     * With download set, the reply is written to downloadPath/downloadFileName and ends in
     * onSuccess or onError; HttpSenderTest shows the directory need not exist beforehand.
     */
    public RequestInfo setDownload(boolean download) {
        this.download = download;
        return this;
    }

    public boolean isImage() {
        return image;
    }

    public RequestInfo setImage(boolean image) {
        this.image = image;
        return this;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public RequestInfo setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public RequestInfo setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
        return this;
    }
}
