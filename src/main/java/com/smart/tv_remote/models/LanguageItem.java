/*
 * Immutable holder for one language choice: a display name, a code string and an int flag value,
 * all fixed at construction.
 */
package com.smart.tv_remote.models;

public class LanguageItem {

    private final String name;
    private final String code;
    private final int flag;

    public LanguageItem(String name, String code, int flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }
}
