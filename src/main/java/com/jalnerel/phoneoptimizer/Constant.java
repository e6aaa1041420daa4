package com.jalnerel.phoneoptimizer;

/**
 * TinyDB keys of the main screen's flags, the contact server's address and the ringer mode that the
 * charging screen found.
 */
public class Constant {
    public static final String bolPrivacyChecked = "bolPrivacyChecked";
    public static final String neverShowAgian = "neverShowAgian";
    public static final String nevershowFindmyCell = "nevershowFindmyCell";
    public static final String bolGetSimChangeAlerts = "bolGetSimChangeAlerts";
    public static final String mCurrentSimNumber = "mCurrentSimNumber";

    /**
     * Where the contact and feedback forms post to. It points at this machine, where
     * stubs/server/formserver/FormServer.java listens; change it here to use another server.
     */
    public static String baseAPIUrl = "http://localhost:8080/";

    public static int ringMode;
}
