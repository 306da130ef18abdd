package com.meldavel.yunyishengclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meldavel.yunyishengclinic.service.AppConfig;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.utils.CryptoUtils;
import com.meldavel.yunyishengclinic.utils.PrefsHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import clinicserver.ClinicServer;

/**
 * Base of the app's tests: starts the backend stand-in once, in-process on a free port, points
 * the app at it (system property clinic.server, read by ApiUrls), and before each test reloads
 * the backend's sample data and clears the app's singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final ClinicServer server;

	static {
		try {
			server = ClinicServer.start(0, "stubs/backend/data.json");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("clinic.server", server.baseUrl());
	}

	@Before
	public void resetApp() throws Exception {
		server.reset();
		for (Class<?> type : new Class<?>[] {AppConfig.class, RequestManager.class, PrefsHelper.class}) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					field.set(null, field.getType() == int.class ? (Object) 0 : null);
				}
			}
		}
	}

	/** Whether the backend has logged this line since its log held {@code from} lines. */
	protected static boolean loggedSince(int from, String line) {
		synchronized (ClinicServer.LOG) {
			return ClinicServer.LOG.subList(from, ClinicServer.LOG.size()).contains(line);
		}
	}

	/** Runs the main looper until the condition holds (answers from the backend arrive there). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Follows the screen the activity started: checks its class and starts it. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		System.out.println("Reached screen: " + screen.getSimpleName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Logs in through the backend's login call and saves the session as the login screen does. */
	protected static String signIn(String phone, String password) throws Exception {
		JSONObject answer = post("doctor/login", "name=" + phone + "&pwd=" + CryptoUtils.encrypt(password));
		JSONObject doctor = answer.getJSONObject("data").getJSONObject("doctor");
		String token = doctor.getJSONObject("token").getString("accessToken");
		RuntimeEnvironment.getApplication().getSharedPreferences("meldavel_pref", Context.MODE_PRIVATE).edit()
				.putString("authToken", token).putString("name", doctor.optString("name"))
				.putString("doctorType", doctor.optString("doctorType")).putString("isFirst", "1").commit();
		return token;
	}

	/** A form POST straight to the backend, for tests that check what it stored. */
	protected static JSONObject post(String path, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
			return new JSONObject(in.useDelimiter("\\A").next());
		}
	}
}
