package app.network2;

/**
 * Used when connectivity can't be checked; never notifies any listener.
 */
class NoOpMonitor implements NetworkMonitor {
    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }
}
