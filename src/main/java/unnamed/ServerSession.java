/*
 * Performs a blocking HTTP fetch by handing the request to a ServerThread and a TimeoutThread,
 * then waiting on a lock until one of them ends it. A single shared instance holds the request
 * state. The two threads reach its private fields through the package-level static accessors, and
 * they wake the caller with notifyAll on the lock. fetch returns the response text, throws
 * RequestTimeoutException on timeout, or otherwise returns null.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.io.HttpConnection;

public final class ServerSession {

	/**
	 * Created on the first getInstance call and shared by every later caller.
	 */
	private static ServerSession instance = null;

	/**
	 * Both flags are volatile so the waiting thread sees what the worker threads write.
	 */
	private volatile boolean serverComplete = false;
	private ServerThread serverThread;
	private HttpConnection connection;
	private InputStream inputStream;
	/**
	 * Stays -1 until the server thread starts reading; after that it holds the time of the latest
	 * read.
	 */
	private long lastTime = -1;
	private String response = "response";
	private String url;
	/**
	 * Timeout in milliseconds (90000 is 90 seconds), read by other classes through getTimeout.
	 */
	private long timeout = 90000;
	private Object lock;
	private volatile boolean timedOut = false;
	private TimeoutThread timeoutThread;
	private StringBuffer responseBuffer;

	public static ServerSession getInstance() {
		if (instance == null) {
			instance = new ServerSession();
		}
		return instance;
	}

	private ServerSession() {
	}

	public final String fetch(String url) throws RequestTimeoutException {
		this.url = url;
		serverComplete = false;
		timedOut = false;
		// A new lock is made for each call, and it is assigned before the threads start so that
		// both threads use the same object.
		lock = new Object();
		try {

			System.out.println("starting server thread");
			this.serverThread = new ServerThread(this);
			this.serverThread.start();

			// start timeout thread
			System.out.println("starting timeoutthread");
			this.timeoutThread = new TimeoutThread(this);
			this.timeoutThread.start();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The calling thread blocks here until the server thread finishes, the timeout fires or
		// the server thread ends.
		synchronized (lock) {
			try {
				System.out.println("I am main Thread and i am waiting");
				// the loop outlives a spurious wakeup; a server thread that died unfinished ends it
				while (!serverComplete && !timedOut && serverThread.isAlive()) {
					lock.wait();
				}
			} catch (final InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		System.out
				.println("I am main thread and i just got a notified   with isServer complete: "
						+ serverComplete);
		// if completed normally; a request that timed out stays timed out even when closing its
		// connection ends the server thread before this point
		if (serverComplete && !timedOut) {
			return response;
		}
		if (this.timedOut) {
			throw new RequestTimeoutException(this, "Connection timed out");
		}
		// Reached when the wait ends with neither completion nor timeout, for example after an
		// InterruptedException or when the server thread ends without marking completion.
		return null;
	}

	// set connection to server
	static HttpConnection setConnection(ServerSession obj,
			HttpConnection connection) {
		obj.connection = connection;
		return connection;
	}

	// get connection string of server
	static String getUrl(ServerSession obj) {
		return obj.url;
	}

	// get connection to server
	static HttpConnection getConnection(ServerSession obj) {
		return obj.connection;
	}

	// set response at server thread
	static String setResponse(ServerSession obj, String response) {
		obj.response = response;
		return response;
	}

	static InputStream setInputStream(ServerSession obj,
			InputStream inputStream) {
		obj.inputStream = inputStream;
		return inputStream;
	}

	static InputStream getInputStream(ServerSession obj) {
		return obj.inputStream;
	}

	static long setLastTime(ServerSession obj, long lastTime) {
		obj.lastTime = lastTime;
		return lastTime;
	}

	static long getLastTime(ServerSession obj) {
		return obj.lastTime;
	}

	static StringBuffer setResponseBuffer(ServerSession obj,
			StringBuffer responseBuffer) {
		obj.responseBuffer = responseBuffer;
		return responseBuffer;
	}

	static StringBuffer getResponseBuffer(ServerSession obj) {
		return obj.responseBuffer;
	}

	static String getResponse(ServerSession obj) {
		return obj.response;
	}

	/**
	 * The boolean argument is not read: the field is always set to true, and true is returned.
	 */
	static boolean markComplete(ServerSession obj, boolean completed) {
		obj.serverComplete = true;

		return true;
	}

	static TimeoutThread getTimeoutThread(ServerSession obj) {
		return obj.timeoutThread;
	}

	static Object getLock(ServerSession obj) {
		return obj.lock;
	}

	static long getTimeout(ServerSession obj) {
		return obj.timeout;
	}

	/**
	 * Like markComplete, this ignores its argument, always sets the flag to true and returns true.
	 */
	static boolean markTimedOut(ServerSession obj, boolean timedOut) {
		obj.timedOut = true;
		return true;
	}

	static ServerThread getServerThread(ServerSession obj) {
		return obj.serverThread;
	}
}
