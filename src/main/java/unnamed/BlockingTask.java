package unnamed;

import java.util.Vector;

/**
 * Runs in one of two roles chosen by the constructor: with a target it shows a screen or hands a
 * callback over once a job is done; with a task it acts by mode 0 to 4.
 */
final class BlockingTask implements Runnable {

    private boolean finished = false;
    private Runnable task;
    private int mode;
    private RuntimeException error;

    private BaseScreen target; // Screen to show, or job to wait for before handing over the callback
    private ResultHandler callback;
    private boolean forceFlag;

    /**
     * Shared by all mode 4 workers; read and changed only while holding lock.
     */
    private static Vector pendingTasks = new Vector();
    private static final Object lock = new Object();

    /**
     * Workers are started on demand, up to maxWorkers (5); blockedWaiters counts workers parked in
     * lock.wait().
     */
    private static int workerCount = 0;
    private static int maxWorkers = 5;
    private static int blockedWaiters = 0;

    public BlockingTask(BaseScreen s, ResultHandler callback,
            boolean forceShow) {
        target = s;
        this.callback = callback;
        forceFlag = forceShow;
    }

    public BlockingTask(Runnable task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    public final RuntimeException getError() {
        return error;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void run() {
        if (target != null) {
            if (callback == null) { // No Result Handler
                /*
                 * Simply show the Screen
                 */
                App.getInstance().showScreen(target, forceFlag);
                return;
            } else {
                // Block until the target AsyncJob is finished
                AsyncJob job = (AsyncJob) target;
                while (!job.isDone()) {
                    try {
                        synchronized (App.monitor) {
                            // The timeout bounds the wait, so a notify sent before this wait
                            // starts delays the check by at most 40ms.
                            App.monitor.wait(40); // Wait 40ms, then check isDone again
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                // Transfer callback to the target Screen's ResultQueue
                target.getResultQueue().add(callback);
            }
        } else { // Handle a normal operation
            switch (mode) {
                case 0: // Run the task, then wake a waiting thread
                    task.run();
                    finished = true;
                    // Send a notify in case any of handlers are waiting for this
                    // task
					synchronized(App.monitor) {
                        // Wakes one thread waiting on App.monitor, such as a job poller above, so
                        // it rechecks at once.
                        App.monitor.notify();
                    }
                    break;
                case 1: // Run the task, keeping any RuntimeException it throws
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        error = e;
                    }
                    // No reason to notify monitor
                    break;
                case 2:
                    // Wait until the given task, a mode 0 BlockingTask, is marked finished
                    while (!((BlockingTask) task).isFinished()) {
                        synchronized (App.monitor) {
                            try {
                                /*
                                 * Wait 10ms, then check status again
                                 */
                                App.monitor.wait(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 3: // Let the app process events.
                    App.getInstance().processEvents();
                    break;
                case 4:
                    // Run forever, try to grab a task out of pendingTasks
                    while (true) {
                        Runnable r = null;
                        synchronized (lock) {
                            if (pendingTasks.size() > 0) { // If there are pending tasks, grab one and run it
                                r = (Runnable) pendingTasks.elementAt(0);
                                pendingTasks.removeElementAt(0);
                            } else {
                                // Wait for a new task to be added
                                try {
                                    blockedWaiters++;
                                    lock.wait();
                                    blockedWaiters--;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // r stays null when the wait ends with nothing taken, such as after an
                        // interrupt, and the loop tries again.
                        if (r != null) {
                            r.run();
                        }
                    }
            }
        }
        // Modes 0 to 3 and the callback path reach here; the show-screen path returned earlier and
        // mode 4 never ends.
        finished = true;
    }

    static void enqueueTask(Runnable r) {
		synchronized(lock) {
            // A new worker starts only when none is parked and fewer than 5 exist; otherwise the
            // task waits for a running worker to come back.
            if (blockedWaiters == 0 && workerCount < maxWorkers) { // We need more workers
                workerCount++;
                Thread t = new Thread(new BlockingTask(null, 4),
                        "invokeAndBlock" + workerCount);
                t.start();
            }
            pendingTasks.addElement(r); // Add task to the queue
            // One task, one notify: at most one parked worker wakes.
            lock.notify(); // Wake one waiting worker
        }
    }
}
