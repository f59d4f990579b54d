/*
 * Tracks Glide requests and starts, pauses, resumes or clears them together according to one
 * paused flag. Requests are held weakly, while pendingRequests holds strong references to those
 * paused or queued during a pause until resume or clear empties it. Loops walk a snapshot of the
 * weak set rather than the live set.
 */
package app.network2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

public class RequestTracker {
    private final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
    private final List<Request> pendingRequests = new ArrayList<Request>();
    private boolean isPaused;

    public void clearRequests() {
        for (Request request : Util.getSnapshot(requests)) {
            request.clear();
        }
        pendingRequests.clear();
    }

    /**
     * Only running requests are paused and queued; idle unfinished ones stay idle and are started
     * later by resumeRequests.
     */
    public void pauseRequests() {
        isPaused = true;
        for (Request request : Util.getSnapshot(requests)) {
            if (request.isRunning()) {
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    public void removeRequest(Request request) {
        requests.remove(request);
        pendingRequests.remove(request);
    }

    /**
     * Pauses every unfinished request; outside the paused state each is begun again at once,
     * inside it each is queued as pending.
     */
    public void pauseAll() {
        for (Request request : Util.getSnapshot(requests)) {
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
        for (Request request : Util.getSnapshot(requests)) {
            // Skipping running requests keeps begin from being called twice on the same request.
            if (request.isComplete() || request.isCancelled() || request.isRunning()) {
                continue;
            }

            request.begin();
        }
        pendingRequests.clear();
    }

    public void addRequest(Request request) {
        requests.add(request);

        // While paused, a new request waits in pendingRequests and is started only by
        // resumeRequests.
        if (!isPaused) {
            request.begin();
        } else {
            pendingRequests.add(request);
        }
    }
}
