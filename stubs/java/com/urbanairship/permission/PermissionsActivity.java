// Stand-in for the Urban Airship SDK's PermissionsActivity: a see-through activity that asks for one
// Android permission at a time and sends the answer ("PERMISSION_STATUS" GRANTED or DENIED, and
// "SILENTLY_DENIED" when the system answered without showing a prompt) to the caller's ResultReceiver.
package com.urbanairship.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayDeque;

/**
 * Queues each intent that carries a permission, from onCreate or onNewIntent, and handles one at a
 * time: processNextRequest stores the permission, rationale flag and start time in currentRequest
 * and launches the prompt, and onResult clears it, sends the bundle with result code -1 and takes
 * the next, finishing once none is left. Silent means denied within 2000 ms with no rationale
 * before or after.
 */
public class PermissionsActivity extends ComponentActivity {
    public static final String PERMISSION_EXTRA = "PERMISSION_EXTRA";
    public static final String RESULT_RECEIVER_EXTRA = "RESULT_RECEIVER_EXTRA";

    /** The request being answered, from the moment the system prompt is shown. */
    public static final class PermissionRequest {
        public final String permission;
        public final boolean rationaleBefore;
        public final long requestTime;
        public final ResultReceiver resultReceiver;

        public PermissionRequest(String permission, boolean rationaleBefore, long requestTime, ResultReceiver resultReceiver) {
            this.permission = permission;
            this.rationaleBefore = rationaleBefore;
            this.requestTime = requestTime;
            this.resultReceiver = resultReceiver;
        }
    }

    public PermissionRequest currentRequest;
    private final ArrayDeque<Intent> intents = new ArrayDeque<>();
    private ActivityResultLauncher<String> launcher;

    public static void requestPermission(Context context, String permission, ResultReceiver receiver) {
        context.startActivity(new Intent(context, PermissionsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(PERMISSION_EXTRA, permission)
                .putExtra(RESULT_RECEIVER_EXTRA, receiver));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onResult);
        addIntent(getIntent());
        processNextRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        addIntent(intent);
        if (currentRequest == null) {
            processNextRequest();
        }
    }

    private void addIntent(Intent intent) {
        if (intent != null && intent.getStringExtra(PERMISSION_EXTRA) != null) {
            intents.add(intent);
        }
    }

    /** Shows the next queued request's prompt, or finishes when none is left. */
    public void processNextRequest() {
        Intent next = intents.poll();
        if (next == null) {
            finish();
            return;
        }
        String permission = next.getStringExtra(PERMISSION_EXTRA);
        ResultReceiver receiver = next.getParcelableExtra(RESULT_RECEIVER_EXTRA);
        currentRequest = new PermissionRequest(permission, shouldShowRequestPermissionRationale(permission),
                System.currentTimeMillis(), receiver);
        launcher.launch(permission);
    }

    private void onResult(Boolean granted) {
        PermissionRequest request = currentRequest;
        if (request == null) {
            return;
        }
        currentRequest = null;
        boolean rationaleAfter = shouldShowRequestPermissionRationale(request.permission);
        long elapsed = System.currentTimeMillis() - request.requestTime;
        Bundle bundle = new Bundle();
        if (Boolean.TRUE.equals(granted)) {
            bundle.putString("PERMISSION_STATUS", "GRANTED");
        } else {
            bundle.putString("PERMISSION_STATUS", "DENIED");
            if (elapsed <= 2000L && !rationaleAfter && !request.rationaleBefore) {
                bundle.putBoolean("SILENTLY_DENIED", true);
            }
        }
        if (request.resultReceiver != null) {
            request.resultReceiver.send(-1, bundle);
        }
        processNextRequest();
    }
}
