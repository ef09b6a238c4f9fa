/*
 * Drains the main looper and polls the AsyncTask fields of each given MainActivity or
 * ActivityDetail until none is running. It sleeps 10 ms between rounds and throws AssertionError
 * after 30 seconds.
 */
package it.beltalor.walkingdistance.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

/**
 * Test helper: runs the main looper until the screens' background tasks have finished.
 */
final class Tasks {

	static void finish(Object... owners) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean running = false;
			for (Object owner : owners) {
				for (AsyncTask<?, ?, ?> task : tasksOf(owner)) {
					// A null field counts as done, so a task that was never started doesn't block.
					running |= task != null && task.getStatus() != AsyncTask.Status.FINISHED;
				}
			}
			if (!running) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("background tasks still running");
	}

	private static AsyncTask<?, ?, ?>[] tasksOf(Object owner) {
		if (owner instanceof MainActivity) {
			MainActivity main = (MainActivity) owner;
			return new AsyncTask<?, ?, ?>[] { main.categoryTask, main.hotelTask, main.activityTask };
		}
		// Every owner that is not a MainActivity is cast to ActivityDetail; any other type throws
		// ClassCastException.
		ActivityDetail detail = (ActivityDetail) owner;
		return new AsyncTask<?, ?, ?>[] { detail.loadTask, detail.voteTask };
	}
}
