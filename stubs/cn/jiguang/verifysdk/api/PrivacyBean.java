// Stands in for the JiGuang verification SDK's PrivacyBean (cn.jiguang.verifysdk.api): one
// agreement shown on the login page, with the text joining it to the next one.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    private final String text;
    private final String url;
    private final String separator;

    public PrivacyBean(String text, String url, String separator) {
        this.text = text;
        this.url = url;
        this.separator = separator;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getSeparator() {
        return separator;
    }
}
