/*
 * Key/value pair exposed under other names: the type accessors use key and the content accessors
 * use value.
 */
package com.fenlevo.neosdk.module.guide.data;

public class ReportType {
    String key;
    String value;

    public String getContent() {
        return value;
    }

    public String getType() {
        return key;
    }

    public void setContent(String value) {
        this.value = value;
    }

    public void setType(String key) {
        this.key = key;
    }
}
