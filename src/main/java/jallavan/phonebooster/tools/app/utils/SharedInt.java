package jallavan.phonebooster.tools.app.utils;

/**
 * A stored int setting: its key and the value get() returns before it is set.
 */
public interface SharedInt {
    String getName();

    int getDefaultValue();
}
