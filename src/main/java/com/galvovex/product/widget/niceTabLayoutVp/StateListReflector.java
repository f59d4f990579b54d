/*
 * Calls StateListDrawable methods by reflection. The Method objects are looked up once in the
 * static block and left null if a lookup fails. Each accessor catches any exception, including a
 * NullPointerException from a missing method, and returns a fallback value.
 */
package com.galvovex.product.widget.niceTabLayoutVp;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.lang.reflect.Method;

public class StateListReflector {

	private static final Method stateCountMethod;
	private static final Method stateSetMethod;
	private static final Method stateDrawableMethod;
	private static final Method stateDrawableIndexMethod;

	static {
		// The locals let each static final be assigned exactly once after the try, whether the
		// lookups succeed or not.
		Method stateCountMethodPlaceholder = null;
		Method stateSetMethodPlaceholder = null;
		Method stateDrawableMethodPlaceholder = null;
		Method stateDrawableIndexMethodPlaceholder = null;
		try {
			stateCountMethodPlaceholder = StateListDrawable.class.getDeclaredMethod("getStateCount");
			stateSetMethodPlaceholder = StateListDrawable.class.getDeclaredMethod("getStateSet", int.class);
			stateDrawableMethodPlaceholder = StateListDrawable.class.getDeclaredMethod("getStateDrawable", int.class);
			stateDrawableIndexMethodPlaceholder = StateListDrawable.class.getDeclaredMethod("getStateDrawableIndex", int[].class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		stateCountMethod = stateCountMethodPlaceholder;
		stateSetMethod = stateSetMethodPlaceholder;
		stateDrawableMethod = stateDrawableMethodPlaceholder;
		stateDrawableIndexMethod = stateDrawableIndexMethodPlaceholder;
	}

	/**
	 * Returns the drawable at index, or null when the call fails.
	 */
	public static Drawable getStateDrawable(StateListDrawable stateList, int index) {
		try {
			return (Drawable) stateDrawableMethod.invoke(stateList, index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the index of the drawable matching stateSet, or -1 on failure. The array is wrapped
	 * so it reaches invoke as the single argument.
	 */
	public static int getStateDrawableIndex(StateListDrawable stateList, int[] stateSet) {
		try {
			return (Integer) stateDrawableIndexMethod.invoke(stateList, new Object[]{stateSet});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

}
