/*
 * Holds the fields of a token response from QuickLogin. It is Serializable, so it can be passed
 * between components, for example in an Intent extra. String getters return "" instead of null, so
 * callers need no null checks. The constructor takes every field, and setters allow later changes.
 */
package com.zendero.quicklogin;

import java.io.Serializable;

public class QuickLoginResult implements Serializable {
    private String authType;
    private String authTypeDec;
    private int resultCode;
    private String resultDesc;
    /**
     * QuickLogin returns before building a result whenever "desc" is present, so results it
     * creates always hold false here.
     */
    private boolean desc;
    private String openId;
    private String token;

    public QuickLoginResult(String authType, String authTypeDec, int resultCode, String resultDesc, boolean desc, String openId, String token) {
        this.authType = authType;
        this.authTypeDec = authTypeDec;
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
        this.desc = desc;
        this.openId = openId;
        this.token = token;
    }

    public String getAuthType() {
        // Each String getter maps null to "", so a field that was missing from the response reads
        // as empty.
        return authType == null ? "" : authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthTypeDec() {
        return authTypeDec == null ? "" : authTypeDec;
    }

    public void setAuthTypeDec(String authTypeDec) {
        this.authTypeDec = authTypeDec;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc == null ? "" : resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getOpenId() {
        return openId == null ? "" : openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isDesc() {
        return desc;
    }

    public void setDesc(boolean desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // Reads the raw fields, so a missing field prints as null here even though its getter
        // returns "".
        return "QuickLoginResult{" +
                "authType='" + authType + '\'' +
                ", authTypeDec='" + authTypeDec + '\'' +
                ", resultCode=" + resultCode +
                ", resultDesc='" + resultDesc + '\'' +
                ", openId='" + openId + '\'' +
                ", token='" + token + '\'' +
                ", desc=" + desc +
                '}';
    }
}
