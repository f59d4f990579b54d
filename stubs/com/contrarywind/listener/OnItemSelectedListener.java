package com.contrarywind.listener;

/** Stand-in for Android-PickerView's listener: told the index the wheel settled on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
