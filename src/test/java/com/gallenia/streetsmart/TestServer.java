package com.gallenia.streetsmart;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts the shopping server stand-in (stubs/server) once for the test JVM and points the app's
 * server setting at it; waits for the app's background work.
 */
public final class TestServer {
	/** Where the stand-in stores the uploaded bills: a new folder under target/ each run. */
	public static String BILLS;
	private static Process process;

	private TestServer() {
	}

	public static synchronized void start() throws Exception {
		if (process != null) {
			return;
		}
		BILLS = java.nio.file.Files.createTempDirectory(java.nio.file.Paths.get("target"), "bills").toString();
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ShoppingServer.java",
				String.valueOf(port), BILLS).redirectErrorStream(true)
				.redirectOutput(new java.io.File("target/shopping-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		for (int i = 0; ; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				break;
			} catch (java.io.IOException e) {
				if (i == 300) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
		System.setProperty("streetsmart.server", "http://127.0.0.1:" + port);
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
