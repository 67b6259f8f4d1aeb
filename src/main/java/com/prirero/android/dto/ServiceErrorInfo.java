/*
 * Holds the error text and numeric code from a server error JSON body. Jackson maps the body
 * through the accessors under the names "error" and "error_code". fromErrorResponse returns a
 * shared empty instance when the body is null or cannot be parsed, so a bad response is logged and
 * does not raise an exception.
 */
package com.prirero.android.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.io.Serializable;

import shared.Logger;

/**
 * Fields are not detected, so JSON goes through the accessors. The annotated getters rename the
 * properties, and Jackson applies the new names to the matching setters.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class ServiceErrorInfo implements Serializable {
    private static final long serialVersionUID = 8864845309405215121L;

    /**
     * Both fields are null on this instance, so isErrorCodePresent returns false and getErrorText
     * returns null.
     */
    public static ServiceErrorInfo nullStateObject = new ServiceErrorInfo();

    protected String errorText = null;
    protected Integer errorCode = null;

    public static ServiceErrorInfo fromErrorResponse(String errorJson) {
        if (errorJson == null) {
            return nullStateObject;
        }
        try {
            // For example, the body {"error":"Bad token","error_code":401} yields errorText "Bad
            // token" and errorCode 401. Keys that are not mapped go to the mapper's own rules.
            return ObjectMapperFactory.getObjectMapper().readValue(errorJson, ServiceErrorInfo.class);
        } catch (IOException e) {
            Logger.log(null, "Unable to parse server error response", e);

            return nullStateObject;
        }
    }

    /**
     * Ignored so that the check is not written out as an extra JSON property.
     */
    @JsonIgnore
    public boolean isErrorCodePresent() {
        return errorCode != null;
    }

    @JsonProperty("error_code")
    public Integer getErrorCode() {
        return errorCode;
    }

    /**
     * The int parameter is boxed, so this setter cannot clear the code back to null.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @JsonProperty("error")
    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    @Override
    public String toString() {
        return "ServiceErrorInfo{" +
                "errorText='" + errorText + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
