package com.renvetix.models;

/**
 * Static content reply, read by Gson. content is an HTML string; crxAppVersion may be absent and is
 * then null.
 */
public class TacSuccessModel {
    private String content;
    private String crxAppVersion;

    public String getContent() {
        return content;
    }

    public String getCrxAppVersion() {
        return crxAppVersion;
    }
}
