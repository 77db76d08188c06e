// Stand-in for Crashlytics (crash reporting kit for Fabric.with): reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
