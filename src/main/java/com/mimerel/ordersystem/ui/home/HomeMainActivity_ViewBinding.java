/*
 * Connects the home activity's tab bar and overlay views to its fields by id. When only the
 * activity is given, the window's decor view is used as the lookup root. Building the binding
 * fills the fields, and unbind clears them; it may be called only once.
 */
package com.mimerel.ordersystem.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.ordersystem.R;

/**
 * Fills the activity's four tab radio buttons, their group, the floating image and its word, and
 * the overlay cart button. No listeners are set, so unbind only nulls the fields.
 */
public class HomeMainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings are released, so another unbind throws
     * IllegalStateException.
     */
    private HomeMainActivity target;

    public HomeMainActivity_ViewBinding(HomeMainActivity target) {
        // The decor view is the window's root, so ids anywhere in the activity's layout resolve.
        this(target, target.getWindow().getDecorView());
    }

    public HomeMainActivity_ViewBinding(HomeMainActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // message names the field.
        target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
        target.rbSystematics = Utils.findRequiredViewAsType(source, R.id.rb_systematics, "field 'rbSystematics'", RadioButton.class);
        target.rbShopcart = Utils.findRequiredViewAsType(source, R.id.rb_shopcart, "field 'rbShopcart'", RadioButton.class);
        target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
        target.mRg_main = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'mRg_main'", RadioGroup.class);
        target.fabActivityActionButton = Utils.findRequiredViewAsType(source, R.id.fab_activity_action_button, "field 'fabActivityActionButton'", ImageView.class);
        target.fabActivityActionWord = Utils.findRequiredViewAsType(source, R.id.fab_activity_action_word, "field 'fabActivityActionWord'", TextView.class);
        target.buttonOverlayShopcart = Utils.findRequiredViewAsType(source, R.id.overlaybuttonshopcart, "field 'buttonOverlayShopcart'", Button.class);
    }

    @Override
    public void unbind() {
        HomeMainActivity target = this.target;
        // Fails fast on a second call instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding the views after unbinding; there are
        // no listeners to remove.
        target.rbHome = null;
        target.rbSystematics = null;
        target.rbShopcart = null;
        target.rbMine = null;
        target.mRg_main = null;
        target.fabActivityActionButton = null;
        target.fabActivityActionWord = null;
        target.buttonOverlayShopcart = null;
    }
}
