// Stand-in for the Chartboost SDK delegate (the app overrides none of its callbacks).
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
}
