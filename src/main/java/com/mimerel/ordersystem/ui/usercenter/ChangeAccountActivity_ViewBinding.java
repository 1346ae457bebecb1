/*
 * Connects ChangeAccountActivity's annotated fields to views found under a root view and sends
 * taps on the code button and the confirm button to ClickInChangeAccount. The one-argument
 * constructor uses the activity window's decor view as that root. unbind nulls the fields,
 * detaches both click listeners and can succeed only once.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.views.ClearEditText;
import com.mimerel.ordersystem.views.ClearEditTextUser;
import com.flyco.roundview.RoundTextView;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
    private ChangeAccountActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View view2131230854;
    private View view2131230872;

    public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeAccountActivity_ViewBinding(final ChangeAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception if the id is missing from the layout or
        // the view has the wrong type. The message string names the field that could not be bound.
        target.editTextOldPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edittextoldphonenumber, "field 'editTextOldPhoneNumber'", ClearEditTextUser.class);
        target.editTextNewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edittextnewphonenumber, "field 'editTextNewPhoneNumber'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_codeagainchangeaccount, "field 'btnCodeAgaInChangeAccount' and method 'ClickInChangeAccount'");
        target.btnCodeAgaInChangeAccount = Utils.castView(view, R.id.btn_codeagainchangeaccount, "field 'btnCodeAgaInChangeAccount'", RoundTextView.class);
        view2131230854 = view;
        // DebouncingOnClickListener suppresses a rapid repeat tap, so a fast double tap produces
        // one call to ClickInChangeAccount.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {

                target.ClickInChangeAccount(clickedView);
            }
        });
        target.editTextVerificationCode = Utils.findRequiredViewAsType(source, R.id.edittextverificationcode, "field 'editTextVerificationCode'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.buttonchangeaccount, "field 'buttonChangeAccount' and method 'ClickInChangeAccount'");
        target.buttonChangeAccount = Utils.castView(view, R.id.buttonchangeaccount, "field 'buttonChangeAccount'", RoundTextView.class);
        view2131230872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {

                target.ClickInChangeAccount(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeAccountActivity target = this.target;
        // target is cleared first, so a second unbind call throws instead of dereferencing null
        // views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editTextOldPhoneNumber = null;
        target.editTextNewPhoneNumber = null;
        target.btnCodeAgaInChangeAccount = null;
        target.editTextVerificationCode = null;
        target.buttonChangeAccount = null;

        view2131230854.setOnClickListener(null);
        view2131230854 = null;
        view2131230872.setOnClickListener(null);
        view2131230872 = null;

    }
}
