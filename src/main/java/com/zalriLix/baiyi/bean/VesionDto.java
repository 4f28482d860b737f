/*
 * Read-only holder for a version check result: force flag, status, download url and message,
 * exposed through getters only.
 */
package com.zalriLix.baiyi.bean;

/**
 * 版本检测实体类
 *
 */

public class VesionDto {
    private int isForce;
    private int status;
    private String url;
    private String msg;

    public int getIsForce() {
        return isForce;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }
}
