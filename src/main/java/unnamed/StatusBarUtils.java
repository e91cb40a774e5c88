/*
 * Sets an activity's status bar color, transparency and icon tint across API levels, and offsets
 * views by the status bar height. That height is cached in a static field by initStatusBarHeight
 * and read through getStatusBarHeight, which each margin, padding and height helper calls first.
 * The first activity that gets a positive value fixes it for all later calls.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class StatusBarUtils {

	/**
	 * Cached height in pixels; 0 or less means not yet measured, so a failed measurement is
	 * retried on the next call.
	 */
	private static int statusBarHeight = 0;

	/**
	 * 设置Activity顶部margin
	 */
	public static void setContentTopMargin(Activity act) {
		// Replaces the first content child's top margin with the status bar height rather than
		// adding to it; resetContentTopMargin undoes this by subtraction.
		int statusBarHeight = getStatusBarHeight(act);
		View view = act.findViewById(android.R.id.content);
		if (view instanceof ViewGroup) {
			View firstChild = ((ViewGroup)view).getChildAt(0);
			if (firstChild != null) {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)firstChild.getLayoutParams();
				lp.topMargin = statusBarHeight;
				firstChild.setLayoutParams(lp);
			}
		}
	}

	/**
	 * 设置状态栏文字颜色及icon为暗色 状态栏颜色请在theme添加statusBarColor
	 */
	public static void setLightStatusBar(Activity act) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decorView = act.getWindow().getDecorView();
			int vis = decorView.getSystemUiVisibility();
			// OR-ing keeps every other system UI flag already set; below API 23 nothing changes.
			vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			decorView.setSystemUiVisibility(vis);
		}
	}

	public static boolean isLightStatusBar(Activity act) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decorView = act.getWindow().getDecorView();
			int vis = decorView.getSystemUiVisibility();
			return (vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		return false;
	}

	/**
	 * 取消状态栏文字及icon暗色
	 */
	public static void clearLightStatusBar(Activity act) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decorView = act.getWindow().getDecorView();
			int vis = decorView.getSystemUiVisibility();
			// Clears only the light flag and leaves the others as they were.
			vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			decorView.setSystemUiVisibility(vis);
		}
	}


	/**
	 * 设置View顶部Margin
	 */
	public static <T extends ViewGroup.MarginLayoutParams> void setViewTopMargin(Activity act, View view) {
		try {
			final int paddingTop = getStatusBarHeight(act);
			// After erasure the cast checks only against MarginLayoutParams; other params throw
			// ClassCastException, which is caught and printed.
			T texLayout = (T)view.getLayoutParams();
			texLayout.topMargin = paddingTop;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置View增加高度为状态栏高度
	 */
	public static void setViewHeight(Activity act, View view) {
		setViewHeightWithStatusBar(act, view, 0);
	}

	/**
	 * 设置View增加高度为状态栏高度
	 * 
	 * @param height 增加的高度
	 */
	public static void setViewHeightWithStatusBar(Activity act, View view, int height) {
		try {
			int systemUIHeight = getStatusBarHeight(act);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Sets the height to the given height plus the bar height; e.g. 48 with a 72 px bar
			// gives 120 px, and setViewHeight's 0 gives exactly the bar height.
			params.height = height + systemUIHeight;

			view.setLayoutParams(params);
			view.requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 设置View顶部Padding
	 */
	public static void setViewPaddingTop(Activity act, View view) {
		try {
			int paddingTop = getStatusBarHeight(act);
			// Only the top padding is replaced; the left, right and bottom padding are kept.
			view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
			view.requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取状态栏高度
	 *
	 */
	public static void initStatusBarHeight(Activity act) {
		if (statusBarHeight <= 0) {
			Rect frame = new Rect();
			// First reads the top of the window's visible display frame; a result of 0 or less
			// falls back to a dimension resource looked up by name.
			act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;

			if (statusBarHeight <= 0) {
				Resources res = act.getResources();
				int resourceId = res.getIdentifier(StringDecoder.decode(new byte[] {
					
				}, new byte[] {
					
				}), StringDecoder.decode(new byte[] {
					
				}, new byte[] {
					
				}), StringDecoder.decode(new byte[] {
					
				}, new byte[] {
					
				}));
				statusBarHeight = res.getDimensionPixelSize(resourceId);
			}
		}
	}


	/**
	 * 获取状态栏高度
	 *
	 * @return 状态栏高度
	 */
	public static int getStatusBarHeight(Activity act) {
		if (statusBarHeight <= 0) {
			initStatusBarHeight(act);
		}
		return statusBarHeight;
	}


	public static void setStatusBarColor2(Activity act, int color) {
		// Below API 19 nothing happens; API 21 and up sets the window color directly, while API
		// 19–20 paints through a SystemBarTint overlay.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = act.getWindow();
				window.setStatusBarColor(color);
			} else {
				try {
					SystemBarTint tint = new SystemBarTint(act);
					tint.setStatusBarTintEnabled(true);
					tint.setStatusBarTintColor(color);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 状态栏透明
	 */
	public static void setTransparentStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (Build.VERSION.SDK_INT >= 21) {
				Window window = activity.getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
				// setStatusBarColor take effect, and LAYOUT_STABLE with LAYOUT_FULLSCREEN lets
				// content draw beneath the transparent bar. On API 19–20 the tint overlay is only
				// disabled.
				window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else {
				try {
					SystemBarTint tint = new SystemBarTint(activity);
					tint.setStatusBarTintEnabled(false);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}


	/**
	 * 设置状态栏颜色（兼容性处理）
	 *
	 * @param lightStatusBar 是否将状态栏字体及图标颜色设置为深色
	 *                       仅在6.0及以上生效
	 * @param statusBarColor 状态栏颜色
	 * @param navBarColor    导航栏颜色
	 */
	public static void setStatusBarColorCompat(@NonNull Activity act, boolean lightStatusBar, int statusBarColor, int navBarColor) {
		Window window = act.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 5.0 及以上
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// This call replaces all system UI flags, including a light flag set earlier, so
			// setLightStatusBar must come after it; with lightStatusBar false the light flag stays
			// cleared.
			window.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// On API 21–22, statusBarColor and lightStatusBar are unused and the status bar takes
			// navBarColor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				window.setStatusBarColor(statusBarColor);
				if (lightStatusBar) {
					setLightStatusBar(act);
				}
			} else {
				// 5.0及以上没有字体颜色切换功能
				window.setStatusBarColor(navBarColor);
			}

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 4.4
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// On API 19–20 the status bar is made translucent and a SystemBarTint overlay gets
			// navBarColor; any failure there is ignored.
			try {
				SystemBarTint tint = new SystemBarTint(act);
				tint.setStatusBarTintEnabled(true);
				tint.setNavigationBarTintColor(navBarColor);
			} catch (Exception ignore) {
			}
		}
	}

	public static void resetContentTopMargin(Activity act) {
		int statusBarHeight = getStatusBarHeight(act);
		View view = act.findViewById(android.R.id.content);
		if (view instanceof ViewGroup) {
			View firstChild = ((ViewGroup)view).getChildAt(0);
			if (firstChild != null) {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)firstChild.getLayoutParams();
				// Subtracts only when the margin is at least the bar height, so the margin never
				// goes negative; e.g. a 72 px margin with a 72 px bar becomes 0, and a 40 px
				// margin is left alone.
				if (lp != null && lp.topMargin >= statusBarHeight) {
					lp.topMargin -= statusBarHeight;
					firstChild.setLayoutParams(lp);
				}
			}
		}
	}
}
