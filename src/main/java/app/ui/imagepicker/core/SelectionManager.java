package app.ui.imagepicker.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths the user has picked in the picker the adapters of this package serve.
 */
public class SelectionManager {

    private static final SelectionManager INSTANCE = new SelectionManager();

    private final List<String> selectedPaths = new ArrayList<>();

    public static SelectionManager getInstance() {
        return INSTANCE;
    }

    public boolean isSelected(String path) {
        return selectedPaths.contains(path);
    }
}
