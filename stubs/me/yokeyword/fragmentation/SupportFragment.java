// Small stand-in for the Fragmentation library (me.yokeyword.fragmentation), not the real thing;
// written from the app's callers.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class SupportFragment extends Fragment {

    protected SupportActivity _mActivity;

    private boolean resumed;
    private boolean supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    /**
     * Visible means resumed, user-visible hint true and, for a child fragment, the parent
     * SupportFragment visible too. Children are re-checked whenever this changes.
     */
    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean visible = resumed && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible());
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    public void onSupportVisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /**
     * Return true to consume the back press; false lets the activity pop or finish.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Replaces this fragment in its container and adds the change to the back stack.
     */
    public void start(SupportFragment toFragment) {
        getFragmentManager().beginTransaction()
                .replace(getId(), toFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Puts toFragment into a container of this fragment's own layout (child fragment manager).
     */
    public void replaceLoadRootFragment(int containerId, SupportFragment toFragment, boolean addToBackStack) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().replace(containerId, toFragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}
