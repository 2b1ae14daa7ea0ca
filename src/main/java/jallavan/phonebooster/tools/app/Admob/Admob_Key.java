package jallavan.phonebooster.tools.app.Admob;

/**
 * Stand-in for the app's ad keys. No ad account is used here, so the id is empty.
 */
public class Admob_Key {

    public static final String FACEBOOK_APP_ID = "";
}
