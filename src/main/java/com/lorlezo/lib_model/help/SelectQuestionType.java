package com.lorlezo.lib_model.help;

import java.util.List;

/**
 * How a bank groups question types: key "questionType" groups by question_type names, "type" by
 * type codes; value lists the names or codes, or is null when the server gave none.
 */
public class SelectQuestionType {
    private final String key;
    private final List<String> value;

    public SelectQuestionType(String key, List<String> value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public List<String> getValue() {
        return value;
    }
}
