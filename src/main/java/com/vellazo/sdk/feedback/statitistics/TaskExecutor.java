/*
 * One shared background thread runs submitted tasks one at a time, in submission order.
 */
package com.vellazo.sdk.feedback.statitistics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable command) {
        executor.execute(command);
    }

}
