// Stand-in for the low-code apps SDK's Application base class; the stand-in needs no setup of its
// own, so it is a plain Application.
package com.zoho.creator.a;

import android.app.Application;

public class ZCreatorApplication extends Application {
}
