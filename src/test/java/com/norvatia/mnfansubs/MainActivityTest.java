/*
 * Robolectric tests that check the launcher activity's two themes, how the launcher intent
 * resolves, that each generated resource id maps back to its type and name, and that bundled files
 * have the expected headers or decode as images. JUnit builds a fresh instance for each test, so
 * each test gets its own activity from the field initializers.
 */
package com.norvatia.mnfansubs;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.res.Resources;
import java.io.InputStream;
import java.lang.reflect.Field;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * setupActivity runs the activity through its creation, so onCreate has already swapped the
   * theme before any test reads it.
   */
  private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
  private final Resources res = activity.getResources();

  @Test
  public void startsUnderTheSplashThemeThenTheAppTheme() throws Exception {
    // The splash theme is read from the manifest entry rather than from the live activity, whose
    // theme onCreate replaces.
    int splash = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).theme;
    assertEquals(R.style.Theme_App_SplashScreen, splash);
    var background = activity.getTheme().obtainStyledAttributes(splash, new int[] {android.R.attr.windowSplashScreenBackground});
    assertEquals(res.getColor(R.color.splashscreen_background, null), background.getColor(0, 0));
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    var primary = activity.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
    assertEquals(res.getColor(R.color.colorPrimary, null), primary.getColor(0, 0));
  }

  @Test
  public void launcherIntentResolvesToMainActivity() {
    var pm = activity.getPackageManager();
    var launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(activity.getPackageName());
    var info = pm.resolveActivity(launcher, 0);
    assertEquals(MainActivity.class.getName(), info.activityInfo.name);
    assertEquals(res.getString(R.string.app_name), info.loadLabel(pm).toString());
    assertEquals(R.mipmap.ic_launcher, info.activityInfo.applicationInfo.icon);
  }

  @Test
  public void everyIdOfRKeepsItsTypeAndName() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        assertEquals(type.getSimpleName(), res.getResourceTypeName(field.getInt(null)));
        // R field names use underscores where resource names have dots, so Theme.App.SplashScreen
        // must compare equal to Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(field.getInt(null)).replace('.', '_'));
      }
    }
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
  }

  @Test
  public void bundledAssetsAreFontsImagesAndTheKeepFile() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      try (InputStream in = res.openRawResource(field.getInt(null))) {
        // The keep file must begin with "<res"; every other raw file must begin with the TrueType
        // header bytes 00 01 00 00.
        byte[] head = field.getName().equals("keep") ? "<res".getBytes() : new byte[] {0, 1, 0, 0};
        assertArrayEquals(field.getName(), head, in.readNBytes(4));
      }
    }
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        // ImageIO.read returns null when no reader recognises the stream, so any non-image
        // drawable or mipmap fails here.
        assertNotNull(field.getName(), ImageIO.read(res.openRawResource(field.getInt(null))));
      }
    }
  }
}
