/*
 * Drives the visibility of three views on a login screen from two observable booleans of a
 * LoginViewModel, loggedIn and loading. The model is held in the inherited authModel field.
 * setViewModel and onFieldChange mark dirty bits and request a rebind. executeBindings reads both
 * booleans in one block and sets all three views together, so the content, the subtitle and the
 * submit button always reflect the same state. The other views passed to the superclass get no
 * binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import de.renmezo.galileo.auth.LoginViewModel;

/**
 * Binds fragment_post_login: the profile block and the logout text show while logged in, the login
 * button while logged out and not loading. Dirty bits: 0x1 loggedIn, 0x2 view model, 0x4 full rebind, 0x8 loading.
 */
public class FragmentPostLoginBinding extends AbstractScreenBinding {
    private final ConstraintLayout mboundView0;
    /**
     * Starts as -1, meaning everything is dirty, until the constructor's invalidateAll sets it to
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentPostLoginBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen views are mapped: index 0 is the root, and indexes 1 to 13 are handed to the
        // superclass in order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, null));
    }

    private FragmentPostLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots are used: 0 for loggedIn, 1 for the view model and 2 for
        // loading.
        super(bindingComponent, root, 3
            , (AppBarLayout) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (Guideline) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (AppCompatButton) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (ConstraintLayout) bindings[9]
            , (AppCompatTextView) bindings[10]
            , (Toolbar) bindings[11]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[13]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout.setTag(null);
        this.submitButton.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(LoginViewModel viewModel) {
        // Slot 1 makes the model's own property changes reach onFieldChange, which maps them to
        // 0x2.
        updateRegistration(1, viewModel);
        this.authModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local ids 0 to 2 are accepted, and the mapping is not a plain shift: loading at id
        // 2 uses bit 0x8 because 0x4 is taken by the full rebind.
        if (fieldId != 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : localFieldId == 1 ? 0x2L : 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = authModel;
        // 0xF matches any bit, so every change re-evaluates all three views; for example, loading
        // turning false (0x8) alone still re-reads loggedIn.
        if ((dirtyFlags & 0xFL) != 0) {
            ObservableBoolean loggedIn = viewModel != null ? viewModel.getLoggedIn() : null;
            updateRegistration(0, loggedIn);
            // A missing model or observable counts as false, so with no model the content and
            // subtitle are gone and the button shows.
            boolean loggedInGet = loggedIn != null && loggedIn.get();
            this.contentLayout.setVisibility(loggedInGet ? View.VISIBLE : View.GONE);
            this.subtitleText.setVisibility(loggedInGet ? View.VISIBLE : View.GONE);
            // The login needs the issuer's configuration, which is there once loading ends.
            ObservableBoolean loading = viewModel != null ? viewModel.getLoading() : null;
            updateRegistration(2, loading);
            boolean loadingGet = loading != null && loading.get();
            // Resulting button states: hidden when logged in, hidden when logged out and loading,
            // visible only when logged out and not loading.
            this.submitButton.setVisibility(loggedInGet || loadingGet ? View.GONE : View.VISIBLE);
        }
    }
}
