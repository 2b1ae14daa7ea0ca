package jallavan.phonebooster.tools.app.utils;

/**
 * A stored String setting: its key and the value get() returns before it is set.
 */
public interface SharedString {
    String getName();

    String getDefaultValue();
}
