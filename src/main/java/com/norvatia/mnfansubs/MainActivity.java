package com.norvatia.mnfansubs;

import android.app.Activity;
import android.os.Bundle;

/** The launcher: starts under the splash theme, then switches to the app theme. */
public class MainActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setTheme(R.style.AppTheme);
    super.onCreate(savedInstanceState);
  }
}
