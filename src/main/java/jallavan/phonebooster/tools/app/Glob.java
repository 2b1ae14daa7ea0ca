/*
 * Shared string constants, including the share-message prefix, and a log method with an empty
 * body.
 */
package jallavan.phonebooster.tools.app;

public class Glob {
    public static final String acc_link = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static final String sharestring = "Hey, I have found this Amazing Application, It will Clean your phone memory:- ";

    public static void customeLog(String msg1, String msg2) {
    }
}
