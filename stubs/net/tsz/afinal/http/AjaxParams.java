// Stands in for afinal's AjaxParams (net.tsz.afinal.http): the text fields and files of a request.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) urlParams.put(key, value);
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) throw new FileNotFoundException(String.valueOf(file));
        if (key != null) fileParams.put(key, file);
    }

    /** The text fields, in the order they were put (read by the app's request helper that sends them). */
    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    /** The files, in the order they were put. */
    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
