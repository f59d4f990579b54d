package app.network2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import request.Request2;
import util.CollectionUtils;

/**
 * Requests are held weakly, so ones dropped elsewhere leave the set; pendingRequests holds strong
 * references to paused or queued ones.
 */
public class RequestTracker {
    private final Set<Request2> requests = Collections.newSetFromMap(new WeakHashMap<Request2, Boolean>());
    private final List<Request2> pendingRequests = new ArrayList<Request2>();
    private boolean isPaused;

    public void clearRequests() {
        for (Request2 request : CollectionUtils.getSnapshot(requests)) {
            request.clear();
        }
        pendingRequests.clear();
    }

    public void pauseRequests() {
        isPaused = true;
        for (Request2 request : CollectionUtils.getSnapshot(requests)) {
            if (request.isRunning()) {
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    public void removeRequest(Request2 request) {
        requests.remove(request);
        pendingRequests.remove(request);
    }

    /**
     * Restarts every unfinished request: pause then begin, or just pause and queue while paused.
     */
    public void pauseAll() {
        for (Request2 request : CollectionUtils.getSnapshot(requests)) {
            if (request.isComplete() || request.isCancelled()) {
                continue;
            }

            request.pause();
            if (isPaused) {
                pendingRequests.add(request);
            } else {
                request.begin();
            }
        }
    }

    public void resumeRequests() {
        isPaused = false;
        for (Request2 request : CollectionUtils.getSnapshot(requests)) {
            // Running requests are left alone, and clearing pendingRequests releases all queued
            // ones.
            if (request.isComplete() || request.isCancelled() || request.isRunning()) {
                continue;
            }

            request.begin();
        }
        pendingRequests.clear();
    }

    public void addRequest(Request2 request) {
        requests.add(request);

        // While paused, new requests wait in pendingRequests until resumeRequests.
        if (!isPaused) {
            request.begin();
        } else {
            pendingRequests.add(request);
        }
    }
}
