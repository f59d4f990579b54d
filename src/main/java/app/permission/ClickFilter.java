/*
 * Throttles clicks with static shared state: both checks read and write the same last-click time,
 * so calling one affects the other.
 */
package app.permission;

/**
 * 过滤快速点击
 */
public class ClickFilter {

	private static long lastClickTime = 0;
	public static Object lastClickTarget;

	/**
	 * 此函数可以起到过滤快速点击的情况
	 * @return true 是快速点击，false 不是快速点击
	 */
	public static boolean isFastClick(){
		// 点击间隔时间
		long clickInterval = 1000;
		long now = System.currentTimeMillis();
		long timeGap = now - lastClickTime;
		// A rejected click leaves the stored time unchanged, so clicks at 0, 600 and 1100 ms give
		// false, true, false.
		if (0 < timeGap && timeGap < clickInterval) {
			return true;
		}

		lastClickTime = now;
		return false;
	}


	/**
	 * 间隔内再次点击同一对象时返回 true
	 */
	public static boolean isRepeatClick(Object target){
		// 点击间隔时间
		long clickGap = 2000;
		long now = System.currentTimeMillis();
		long timeGap = now - lastClickTime;
		if (0 < timeGap && timeGap < clickGap && lastClickTarget == target) {
			lastClickTime = now;
			lastClickTarget = target;
			return true;
		}
		lastClickTime = now;
		lastClickTarget = target;
		return false;

	}
}
