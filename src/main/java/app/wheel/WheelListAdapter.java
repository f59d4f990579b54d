/*
 * Adapts a List to the wheel picker's WheelAdapter interface, counting and returning its items.
 */
package app.wheel;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class WheelListAdapter<T> implements WheelAdapter {
    private List<T> items;

    public WheelListAdapter(List<T> strings) {
        items = strings;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        // An index outside 0..size-1 returns an empty string instead of throwing.
        if (index < 0 || index >= items.size()) {
            return "";
        } else {
            return items.get(index);
        }
    }
}
