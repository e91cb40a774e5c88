/*
 * Attaches androidx lifecycle observers to an activity. bind uses FragmentActivityBinder when the
 * activity is a FragmentActivity; otherwise it uses ActivityBinder, which hosts the observer on a
 * headless LifecycleFragment that it finds or adds by tag. The returned Binder2 must be kept and
 * passed to unbind together with the same observer to remove it.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talratra.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.talratra.guang.adcore.ad.lifecycle.LifecycleFragment;

/**
 * 向页面绑定生命周期观察者；普通 Activity 通过插入 {@link LifecycleFragment} 获取生命周期
 */
public class LifecycleBinder {

    /**
     * The observer is already added when the binder is returned; callers hold the binder for the
     * later unbind.
     */
    public static Binder2 bind(Activity activity, LifecycleObserver observer) {
        Binder2 binder;
        if (activity instanceof FragmentActivity) {
            FragmentActivity convertedActivity = (FragmentActivity) activity;
            binder = new FragmentActivityBinder(convertedActivity);
        } else {
            binder = new ActivityBinder(activity);
        }
        binder.addObserver2(observer);
        return binder;
    }

    /**
     * 解除绑定
     */
    public static void unbind(Binder2 binder, LifecycleObserver observer) {
        // A null binder is ignored, so unbind can be called even when bind never ran.
        if (binder != null) {
            binder.removeObserver2(observer);
        }
    }



    /**
     * 通用 Binder 接口，统一 Activity 和 FragmentActivity 的绑定操作
     */
    public interface Binder2 {
        void removeObserver2(LifecycleObserver observer);
        void addObserver2(LifecycleObserver observer);
    }

    /**
     * 普通 Activity 绑定器，通过隐藏 Fragment 获取生命周期
     */
    public static final class ActivityBinder implements Binder2 {

        /**
         * With one fixed tag per activity, repeated binds share a single hidden fragment.
         */
        private static final String fragmentTag = StringDecoder.decode(new byte[]{}, new byte[]{});

        private final Activity activity;

        public ActivityBinder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void removeObserver2(LifecycleObserver observer) {
            // If no fragment carries the tag, nothing is removed; the cast assumes the tagged
            // fragment is a LifecycleOwner.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                Lifecycle lifecycle = ((LifecycleOwner) fragment).getLifecycle();
                lifecycle.removeObserver(observer);
            }
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            // The transaction is begun before the lookup but is committed only when a new fragment
            // is added; otherwise it is left unused.
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            FragmentManager fragmentManager = activity.getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = new LifecycleFragment();
                transaction.add(fragment, fragmentTag);
                // commitAllowingStateLoss lets the add proceed even after the activity saved its
                // state; the commit runs later, so findFragmentByTag sees the fragment only once
                // the transaction executes.
                transaction.commitAllowingStateLoss();
            }
            Lifecycle lifecycle = ((LifecycleOwner) fragment).getLifecycle();
            // The observer receives the lifecycle before it is registered, because addObserver can
            // dispatch catch-up events right away.
            if (observer instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) observer).setLifecycle(lifecycle);
            }
            lifecycle.addObserver(observer);
        }
    }

    /**
     * FragmentActivity 绑定器，直接使用其自带的 Lifecycle
     */
    public static final class FragmentActivityBinder implements Binder2 {

        private final FragmentActivity activity;

        public FragmentActivityBinder(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void removeObserver2(LifecycleObserver observer) {
            // A FragmentActivity is itself a LifecycleOwner, so no hidden fragment is needed.
            activity.getLifecycle().removeObserver(observer);
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            activity.getLifecycle().addObserver(observer);
        }
    }

}
