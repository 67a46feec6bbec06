/*
 * Robolectric tests check that the app's generated resource ids, manifest entries and packaged
 * resources match what the Android runtime reports. Every test reads through the Application and
 * Resources fields, checking manifest attributes, name and id lookups, literal values, theme
 * attribute resolution, and that each drawable, mipmap and raw file opens.
 */
package com.cyravio.helpguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appLoadsFromItsManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.cyravio.helpguard", app.getPackageName());
    assertEquals("HelpGuard", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdOfRResolvesToItsName() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // Style names use dots in XML but underscores in R fields, so Theme_App_SplashScreen is
        // turned back into Theme.App.SplashScreen before lookup.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        // R fields are static ints, so no instance is needed.
        int id = field.getInt(null);
        assertEquals("com.cyravio.helpguard:" + type.getSimpleName() + "/" + name, res.getResourceName(id));
        // The name is the failure message, so a mismatch names the resource.
        assertEquals(name, id, res.getIdentifier(name, type.getSimpleName(), app.getPackageName()));
      }
    }
  }

  @Test
  public void valuesReadBack() {
    assertEquals("HelpGuard", res.getString(R.string.app_name));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals("", res.getString(R.string.google_api_key));
    assertEquals(0xFF023C69, res.getColor(R.color.colorPrimary, null));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void stylesApplyAsThemes() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedValue value = new TypedValue();
    // Passing true follows references, so value.data holds the final color rather than a reference
    // id.
    theme.resolveAttribute(android.R.attr.colorPrimary, value, true);
    assertEquals(res.getColor(R.color.colorPrimary, null), value.data);
    theme.resolveAttribute(android.R.attr.windowBackground, value, true);
    assertEquals(res.getColor(R.color.splashscreen_background, null), value.data);
  }

  @Test
  public void artLoadsAndRawFilesOpen() throws Exception {
    for (Class<?> art : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      // R classes expose ids as public fields, so getFields lists every entry of that type.
      for (Field field : art.getFields()) {
        assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
      }
    }
    for (Field field : R.raw.class.getFields()) {
      // Opening the stream proves the file is packaged, and try-with-resources closes it.
      try (InputStream in = res.openRawResource(field.getInt(null))) {
        assertNotNull(in);
      }
    }
  }
}
