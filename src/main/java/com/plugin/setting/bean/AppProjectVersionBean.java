/*
 * The version server's JSON reply; version_msg holds either the update text or the server's
 * refusal reason.
 */
package com.plugin.setting.bean;

/**
 * 版本服务器的回复
 */
public class AppProjectVersionBean {
    /**
     * 1: 请求成功
     */
    public int status;
    /**
     * 1: 有新版本
     */
    public int update;
    public String version_msg;
}
