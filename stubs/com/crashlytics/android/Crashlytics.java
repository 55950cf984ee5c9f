// Stand-in for Crashlytics (a crash-reporting service, not served here): a kit that reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
