package answer.detail;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the topics (问政/话题) the user follows. The server's list (subIDs, comma-separated)
 * replaces it; follow and unfollow actions add and remove single ids. Kept for the process only.
 */
public final class SubscriptionStore {

    public static final SubscriptionStore INSTANCE = new SubscriptionStore();

    private final Set<String> subscriptions = new HashSet<>();

    private SubscriptionStore() {
    }

    public synchronized boolean isSubscribed(String id) {
        return subscriptions.contains(id);
    }

    public synchronized void addSubscription(String id) {
        subscriptions.add(id);
    }

    public synchronized void removeSubscription(String id) {
        subscriptions.remove(id);
    }

    public synchronized void replaceSubscriptions(String ids) {
        subscriptions.clear();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (id.trim().length() > 0) {
                    subscriptions.add(id.trim());
                }
            }
        }
    }
}
