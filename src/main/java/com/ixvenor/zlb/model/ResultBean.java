/*
 * Bean for the server's reply envelope, with a getter and setter for each of its four fields and
 * no logic of its own.
 */
package com.ixvenor.zlb.model;

/**
 * The server's reply envelope: status 0 is success, objValue and paramMap are kept as raw JSON.
 */
public class ResultBean {
    private int status;
    private String message;
    /**
     * Kept as strings, so a caller parses them again into its own type.
     */
    private String objValue;
    private String paramMap;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getObjValue() {
        return objValue;
    }

    public void setObjValue(String objValue) {
        this.objValue = objValue;
    }

    public String getParamMap() {
        return paramMap;
    }

    public void setParamMap(String paramMap) {
        this.paramMap = paramMap;
    }
}
