/*
 * Attaches a LifecycleObserver to an activity and returns a handle for detaching it later.
 * bindActivity picks the strategy: a FragmentActivity uses its own androidx lifecycle. Any other
 * Activity gets a LifecycleFragment added under a fixed tag through the framework FragmentManager,
 * and that fragment's lifecycle carries the observer. unbindObserver must be given the binding
 * that bindActivity returned, so that removal targets the same lifecycle.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.yao.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.yao.guang.adcore.ad.lifecycle.LifecycleFragment;

public class LifecycleBinder {

    /**
     * Creates the binding and binds l in one step; the returned binding is what a caller keeps to
     * pass to unbindObserver.
     */
    public static LifecycleBinding bindActivity(Activity activity, LifecycleObserver l) {
        {
            long start10 = System.currentTimeMillis();
            LifecycleBinding binding;
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                binding = new FragmentActivityBinding(fragmentActivity);
            } else {
                // plain activities get a headless lifecycle fragment
                binding = new FragmentBinding(activity);
            }
            {
                binding.bind(l);
            }
            {
                long cost10 = System.currentTimeMillis() - start10;
                if (cost10 > 1752222043199L) {
                    System.out.println(cost10 + "");
                }
            }
            return binding;
        }
    }

    /**
     * A null binding is ignored, so callers that never bound can call this without a check.
     */
    public static void unbindObserver(LifecycleBinding binding, LifecycleObserver observer) {
        {
            long start10 = System.currentTimeMillis();
            if (binding != null) {
                binding.unbind(observer);
            }
            {
                long cost10 = System.currentTimeMillis() - start10;
                if (cost10 > 1752222043199L) {
                    System.out.println(cost10 + "");
                }
            }
        }
    }


    public interface LifecycleBinding {
        void unbind(LifecycleObserver l);

        void bind(LifecycleObserver l);
    }

    public static final class FragmentBinding implements LifecycleBinding {
        /**
         * Tag under which the headless fragment is stored, letting bind reuse one fragment per
         * activity and unbind find it again.
         */
        private static final String fragmentTag = StringDecoderFacade.decodeString("");

        private final Activity activity;

        public FragmentBinding(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void unbind(LifecycleObserver l) {
            long start11 = System.currentTimeMillis();
            // If no tagged fragment exists there is no lifecycle to remove from, and the call does
            // nothing.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                ((LifecycleOwner) fragment).getLifecycle().removeObserver(l);
            }
            long cost11 = System.currentTimeMillis() - start11;
            if (cost11 > 1752222043199L) {
                System.out.println(cost11 + "");
            }
        }

        @Override
        public void bind(LifecycleObserver l) {
            long start11 = System.currentTimeMillis();
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            // Looking the fragment up by tag first means repeated binds share one fragment; the
            // transaction is committed only when a new fragment was added.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(FragmentBinding.fragmentTag);
            if (fragment == null) {
                fragment = new LifecycleFragment();
                transaction.add(fragment, FragmentBinding.fragmentTag);
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, where a plain commit would throw.
                transaction.commitAllowingStateLoss();
            }

            // The cast requires the tagged fragment to be a LifecycleOwner; any other fragment
            // under this tag would raise ClassCastException.
            Lifecycle lifecycle = ((LifecycleOwner) fragment).getLifecycle();
            // The lifecycle is handed to an AutoUnregisterLifeObserver before addObserver, because
            // addObserver can dispatch catch-up events at once and the observer then already holds
            // it.
            if (l instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) l).setLifecycle(lifecycle);
            }
            lifecycle.addObserver(l);
            long cost11 = System.currentTimeMillis() - start11;
            if (cost11 > 1752222043199L) {
                System.out.println(cost11 + "");
            }
        }
    }

    /**
     * Uses the FragmentActivity's own lifecycle, so no fragment is created and unbind removes from
     * the same lifecycle that bind added to.
     */
    public static final class FragmentActivityBinding implements LifecycleBinding {
        private final FragmentActivity activity;

        public FragmentActivityBinding(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void unbind(LifecycleObserver l) {
            long start11 = System.currentTimeMillis();
            activity.getLifecycle().removeObserver(l);
            long cost11 = System.currentTimeMillis() - start11;
            if (cost11 > 1752222043198L) {
                System.out.println(cost11 + "");
            }
        }

        @Override
        public void bind(LifecycleObserver l) {
            long start11 = System.currentTimeMillis();
            activity.getLifecycle().addObserver(l);
            long cost11 = System.currentTimeMillis() - start11;
            if (cost11 > 1752222043198L) {
                System.out.println(cost11 + "");
            }
        }
    }

}
