/*
 * Wraps BottomNavigationView so that selections go through a listener held here, and animates the
 * menu view with a delayed transition when a selection changes the chosen item. The constructor
 * installs one wrapper on the base class; calling setOnNavigationItemSelectedListener with this
 * class's own listener type only replaces mListener, so the wrapper stays in place. setSelectIndex
 * and setShiftMode are conveniences over the base view's menu and label settings.
 */
package com.renteto.webview.bottom;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.ViewGroup;

/**
 * 底部导航栏,菜单项由布局中的 app:menu 指定(最多5项)
 */
public class MdBottomBar extends BottomNavigationView {

    private final BottomAnimationHelperBase mAnimationHelper;
    /**
     * 放置各菜单项的 BottomNavigationMenuView
     */
    private final ViewGroup mMenuView;
    private OnNavigationItemSelectedListener mListener;

    public MdBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The animation helper is chosen by API level: ICS and later get the Ics variant, older
        // devices get the base one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mAnimationHelper = new BottomAnimationHelperIcs();
        } else {
            mAnimationHelper = new BottomAnimationHelperBase();
        }
        // The base view's first child is taken as the menu view that the transition animates.
        mMenuView = (ViewGroup) getChildAt(0);

        super.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // 没有设置监听时直接选中
                boolean select = mListener == null || mListener.onNavigationItemSelected(item);
                // The transition starts only when the selection is accepted and differs from the
                // current selection, so reselecting the chosen item animates nothing.
                if (select && item.getItemId() != getSelectedItemId()) {
                    mAnimationHelper.beginDelayedTransition(mMenuView);
                }
                return select;
            }
        });
    }

    /**
     * 是否开启位移模式,关闭后所有菜单项都显示文字且不再左右位移
     */
    public void setShiftMode(boolean enable) {
        // Enabled uses AUTO labels; disabled labels every item, and turning off horizontal
        // translation stops the items from shifting.
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * 选中第 index 项,与点击一样会回调监听
     */
    public void setSelectIndex(int index) {
        // An out-of-range index is ignored; for example, index 5 on a five-item menu returns here.
        if (index < 0 || index >= getMenu().size()) {
            return;
        }
        // This goes through the wrapper listener, so mListener can still refuse the selection.
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(@NonNull MenuItem item);
    }
}
