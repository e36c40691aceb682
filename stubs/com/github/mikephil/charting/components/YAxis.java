// Stand-in for MPAndroidChart (2.0-era API), written from the app's calls.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
