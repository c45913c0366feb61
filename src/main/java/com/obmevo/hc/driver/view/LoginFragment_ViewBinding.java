/*
 * Connects LoginFragment's sign-in views to its fields and sends clicks on five views to
 * loginOnClick. The constructor does all the work: it looks each id up in the inflated source
 * view, casts the view and stores it on the target. It also keeps the five clickable views in this
 * binding's own fields, because unbind clears the fragment's fields first and still needs those
 * views to detach their listeners. unbind may run only once. Every listener is a
 * DebouncingOnClickListener, whose enabled flag is static, so one click blocks clicks on every
 * ButterKnife-bound view until the main looper runs its re-enable post.
 */
package com.obmevo.hc.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.obmevo.hc.driver.R;

/**
 * Binds the sign-in form (fragment_login2) and routes the five clickable ids of @OnClick to
 * loginOnClick(View). 2131624165 is R.id.btn_login, so that view is bound once as field and
 * click target. 2131624176 to 2131624179 are used as the literal numbers @OnClick names;
 * res/values/public.xml pins them to bnt_get_registercode, forget_password, tv_register and one
 * more view, which the fields below also look up by name.
 */
public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
    /**
     * Set by the constructor and nulled as the last step of unbind; that null is how a second
     * unbind is detected.
     */
    protected T target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View btnLoginView;
    /**
     * Each of these holds the view found under the literal id in its name, so unbind can remove
     * that view's listener.
     */
    private View view2131624179;
    private View view2131624177;
    private View view2131624178;
    private View view2131624176;

    @UiThread
    public LoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused as a scratch holder for each clickable lookup before the view is copied into its
        // own field.
        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // absent from source or the view is not of the given class, so a layout mismatch fails
        // here at bind time rather than later.
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // btn_login is both a field and a click target, so it is looked up once untyped, then
        // cast; the plain View is what unbind later detaches.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'loginOnClick'");
        // The cast is only to TextView, so a Button or any other TextView subclass in the layout
        // passes.
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so loginOnClick can switch on its id.
                target.loginOnClick(p0);
            }
        });
        target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
        target.tlLogin = Utils.findRequiredViewAsType(source, R.id.tl_login, "field 'tlLogin'", SegmentTabLayout.class);
        target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPassword'", TextView.class);
        target.loginll = Utils.findRequiredViewAsType(source, R.id.login_ll, "field 'loginll'", LinearLayout.class);
        target.loginKj = Utils.findRequiredViewAsType(source, R.id.login_kj, "field 'loginKj'", LinearLayout.class);
        target.etUsernameKj = Utils.findRequiredViewAsType(source, R.id.et_username_kj, "field 'etUsernameKj'", EditText.class);
        target.registerAuthcode = Utils.findRequiredViewAsType(source, R.id.register_authcode, "field 'registerAuthcode'", EditText.class);
        target.bntGetRegistercode = Utils.findRequiredViewAsType(source, R.id.bnt_get_registercode, "field 'bntGetRegistercode'", Button.class);
        // The other four ids of @OnClick, in the order it names them. A missing id throws here.
        view = Utils.findRequiredView(source, 2131624179, "method 'loginOnClick'");
        view2131624179 = view;
        // Each of the four views gets its own listener object, but all of them forward to the one
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131624177, "method 'loginOnClick'");
        view2131624177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131624178, "method 'loginOnClick'");
        view2131624178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131624176, "method 'loginOnClick'");
        view2131624176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws here, because the last step of the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fragment's fields are nulled first so it stops holding the views; the listeners are
        // then removed from the views this binding kept.
        target.etUsername = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.tvRegister = null;
        target.tlLogin = null;
        target.forgetPassword = null;
        target.loginll = null;
        target.loginKj = null;
        target.etUsernameKj = null;
        target.registerAuthcode = null;
        target.bntGetRegistercode = null;

        // The anonymous listener captured target, so removing it also stops the view from holding
        // the fragment.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        view2131624179.setOnClickListener(null);
        view2131624179 = null;
        view2131624177.setOnClickListener(null);
        view2131624177 = null;
        view2131624178.setOnClickListener(null);
        view2131624178 = null;
        view2131624176.setOnClickListener(null);
        view2131624176 = null;

        this.target = null;
    }
}
