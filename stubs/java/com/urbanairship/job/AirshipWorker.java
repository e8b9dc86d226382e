// Stand-in for the Urban Airship SDK's AirshipWorker: the WorkManager worker that runs Airship's
// scheduled jobs. This stand-in schedules no jobs of its own, so a worker that runs finishes at once.
package com.urbanairship.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

public class AirshipWorker extends ListenableWorker {

    public AirshipWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            completer.set(Result.success());
            return "AirshipWorker";
        });
    }
}
