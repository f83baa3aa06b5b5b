/*
 * Runs one app component under Robolectric, chosen by the "start" system property, prints what it
 * shows and saves a PNG under target. The launcher and settings cases draw a dialog's or an
 * activity's decor view through png(), which measures, lays out and draws it at exactly 480x800.
 * The preview and wallpaper cases first run two seconds of looper time in runFrames. They then
 * print the renderer's state, which renderer() and scene() read by reflection. The wallpaper
 * engine is driven by hand: surface created, surface sized, made visible, frames run, then hidden
 * again. A missing or unknown name only prints the usage line.
 */
package com.jw.lwp.aqua;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one component in Robolectric and shows its screen, when asked:
 * mvn -B test -Dtest=Start -Dstart=launcher|settings|preview|wallpaper
 * Prints what shows and writes target/start-NAME.png. The display is 480x800 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Start {
	private static final int WIDTH = 480, HEIGHT = 800;

	@Test
	public void start() throws Exception {
		// The empty default reaches the usage message in the default branch.
		String name = System.getProperty("start", "");
		System.out.println("START " + name);
		switch (name) {
			case "launcher": {
				Robolectric.buildActivity(AquaActivity.class).setup();
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				TextView message = dialog.findViewById(ViewIds.welcomeText);
				print("showing", dialog.isShowing());
				print("title", shadowOf(dialog).getTitle());
				print("message", message.getText());
				print("positive button", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
				print("negative button", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
				png(dialog.getWindow().getDecorView(), name);
				break;
			}
			case "settings": {
				PreferenceActivity activity = Robolectric.buildActivity(AquaPreferences.class).setup().get();
				// Runs work posted during setup before the preference tree is printed.
				shadowOf(Looper.getMainLooper()).idle();
				showPreferences(activity.getPreferenceScreen(), "");
				png(activity.getWindow().getDecorView(), name);
				break;
			}
			case "preview": {
				Activity activity = Robolectric.buildActivity(AquaPreview.class).setup().get();
				int frames = runFrames(activity);
				showRenderer(activity, frames);
				png(activity.getWindow().getDecorView(), name);
				break;
			}
			case "wallpaper": {
				AquaLiveWallpaperService service = Robolectric.buildService(AquaLiveWallpaperService.class).create().get();
				WallpaperService.Engine engine = service.onCreateEngine();
				SurfaceHolder holder = engine.getSurfaceHolder();
				// The engine gets the calls in this order: surface created, then its format and
				// 480x800 size, then visible.
				engine.onSurfaceCreated(holder);
				engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, WIDTH, HEIGHT);
				engine.onVisibilityChanged(true);
				int frames = runFrames(service);
				showRenderer(service, frames);
				// A wallpaper has no window view; the GL stand-in draws nothing, so the surface is empty.
				Bitmap empty = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
				empty.eraseColor(Color.BLACK);
				write(empty, name);
				// Hidden again after the capture.
				engine.onVisibilityChanged(false);
				break;
			}
			default:
				System.out.println("say what to start: -Dstart=launcher|settings|preview|wallpaper");
		}
	}

	private static void print(String what, Object value) {
		System.out.println("  " + what + ": " + value);
	}

	/** Each preference's title, summary and enabled state; nested groups indented. */
	private static void showPreferences(PreferenceGroup group, String indent) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference preference = group.getPreference(i);
			System.out.println(indent + "- " + preference.getTitle() + " | " + preference.getSummary()
					+ " | " + (preference.isEnabled() ? "enabled" : "disabled")
					+ " [" + preference.getClass().getSimpleName() + " " + preference.getKey() + "]");
			// Recurses with four more spaces per level, so a nested screen's entries print under
			// it.
			if (preference instanceof PreferenceGroup) showPreferences((PreferenceGroup) preference, indent + "    ");
		}
	}

	/**
	 * Two seconds of Robolectric clock in 8 ms steps. Frames come at least 16 ms apart, so a step
	 * holds at most one; a frame rendered when the scene's frame clock moved.
	 */
	private static int runFrames(Object host) {
		int frames = 0;
		// 250 steps of 8 ms cover the 2000 ms.
		for (int elapsed = 0; elapsed < 2000; elapsed += 8) {
			Object scene = scene(host);
			// A null scene reads as 0 and counts nothing. A scene replaced during a step also
			// counts nothing, because the object must be the same before and after.
			long before = scene == null ? 0 : ReflectionHelpers.<Long>getField(scene, "startTimeNanos");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8));
			if (scene != null && scene == scene(host) && before != ReflectionHelpers.<Long>getField(scene, "startTimeNanos")) frames++;
		}
		return frames;
	}

	private static TrueWaterRenderer renderer(Object host) {
		// The service keeps the renderer in wallpaperGame. Any other host keeps it as the listener
		// of its "host" field.
		if (host instanceof AquaLiveWallpaperService) return ReflectionHelpers.getField(host, "wallpaperGame");
		Object h = ReflectionHelpers.getField(host, "host");
		return (TrueWaterRenderer) ReflectionHelpers.getField(h, "listener");
	}

	private static Object scene(Object host) {
		// Null until a scene is loaded; callers check for that.
		return ReflectionHelpers.getField(renderer(host), "scene");
	}

	private static void showRenderer(Object host, int frames) {
		TrueWaterRenderer renderer = renderer(host);
		com.jw.lwp.aqua.render.AquariumScene scene = ReflectionHelpers.getField(renderer, "scene");
		print("renderer state", ReflectionHelpers.getField(renderer, "state"));
		print("screen size", com.badlogic.gdx.h.b.e() + "x" + com.badlogic.gdx.h.b.f());
		print("view size", ReflectionHelpers.getField(renderer, "viewWidth") + "x" + ReflectionHelpers.getField(renderer, "viewHeight"));
		print("scene", scene == null ? "none" : "loaded");
		// Printed only when a scene exists.
		if (scene != null) print("fish in the school", scene.fishSchool.fish.length);
		print("frames rendered in 2 s", frames);
	}

	/** Lays the view out at 480x800, draws it and writes target/start-NAME.png. */
	private static void png(View view, String name) throws IOException {
		view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		// Placed at the origin over the full size, so the drawing fills the bitmap.
		view.layout(0, 0, WIDTH, HEIGHT);
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		write(bitmap, name);
	}

	private static void write(Bitmap bitmap, String name) throws IOException {
		// The target directory must already exist, or opening the stream throws.
		File file = new File("target", "start-" + name + ".png");
		// Try-with-resources closes the stream even if compress throws. PNG is lossless, so
		// quality 100 does not change the output.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		print("png", file.getAbsolutePath());
	}
}
