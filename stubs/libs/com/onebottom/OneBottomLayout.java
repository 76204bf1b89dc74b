// Stand-in for the bottom-navigation library whose OneBottomLayout the doctor main screen shows (named only
// through activity_doctor_main's synthetic view, no Maven artifact): a bottom tab bar built from a menu resource,
// one tab per item, that shows the fragment added for the chosen item in the given container.
package com.onebottom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class OneBottomLayout extends LinearLayout {

    private final SparseArray<TextView> tabs = new SparseArray<>();
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private FragmentManager fragmentManager;
    private int containerId;
    private int firstItemId = -1;
    private int selectedId = -1;

    public OneBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMenu(int menuRes) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(item.getTitle());
            tab.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            tab.setOnClickListener(v -> select(item.getItemId()));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.put(item.getItemId(), tab);
            if (i == 0) {
                firstItemId = item.getItemId();
            }
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager, View container) {
        this.fragmentManager = fragmentManager;
        this.containerId = container.getId();
    }

    /** The first menu item's fragment is shown as soon as it is added. */
    public void addFragment(int itemId, Fragment fragment) {
        fragments.put(itemId, fragment);
        if (itemId == firstItemId && selectedId == -1) {
            select(itemId);
        }
    }

    public void setItemIconTint(int colorStateListRes) {
        ColorStateList tint = AppCompatResources.getColorStateList(getContext(), colorStateListRes);
        for (int i = 0; i < tabs.size(); i++) {
            Drawable icon = tabs.valueAt(i).getCompoundDrawables()[1];
            if (icon != null) {
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTintList(icon, tint);
                tabs.valueAt(i).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
        }
    }

    public void setItemColorStateList(int colorStateListRes) {
        ColorStateList colors = AppCompatResources.getColorStateList(getContext(), colorStateListRes);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.valueAt(i).setTextColor(colors);
        }
    }

    private void select(int itemId) {
        Fragment target = fragments.get(itemId);
        if (target == null || fragmentManager == null || itemId == selectedId) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = fragments.get(selectedId);
        if (current != null) {
            transaction.hide(current);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target);
        }
        transaction.commitAllowingStateLoss();
        selectedId = itemId;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.valueAt(i).setSelected(tabs.keyAt(i) == itemId);
        }
    }
}
