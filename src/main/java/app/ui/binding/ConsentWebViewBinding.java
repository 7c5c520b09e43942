/*
 * Binds an EmbedIframeTopicItem to a FrameLayout that holds a WebView and an included no-consent
 * placeholder layout. Setting the item sets a bit in a dirty mask, and so does a change in its
 * placeholder view model or its tracking-flags boolean. executeBindings then clears the mask and
 * refreshes only the parts whose bits are set: HTML loading, the placeholder's view model, and
 * which of the two views is visible. The included placeholder binding is invalidated, checked for
 * pending work, given the lifecycle owner and executed together with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LifecycleOwner;

import app.ads.ContentBoxItemViewModel;
import app.ads.NoConsentPlaceholderViewModel;
import app.player.ViewExtensionsKt;
import topic.embed.EmbedIframeTopicItem;
import de.cellular.galileo.R;

public class ConsentWebViewBinding extends ProfileBinding  {

    private final FrameLayout mboundView0;
    @NonNull
    private final TitleBinding2 placeholderBinding;
    private final WebView mboundView1;

    /**
     * Dirty bits: 1 placeholder view model changed, 2 tracking-flags boolean changed, 4 item set
     * or changed, 8 full invalidation; it is only read or written under the instance lock.
     */
    private long mDirtyFlags;

    public ConsentWebViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: 0 the root FrameLayout, 1 the WebView, 2 the
        // included placeholder binding described by INCLUDES.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private ConsentWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        placeholderBinding = (TitleBinding2) bindings[2];
        // Marks the placeholder binding as contained in this one, so its rebind requests go
        // through this binding.
        setContainedBinding(this.placeholderBinding);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        // The tags were only needed to find the views during mapping, so they are cleared.
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (WebView) bindings[1];
        this.mboundView1.setTag((Object) null);
        setRootTag(root);
        // Replaces the -1 with bit 8 so the first executeBindings computes every part.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies in all three masks used in executeBindings (12, 13 and 14), so every part
            // is recomputed.
            this.mDirtyFlags = 8L;
        }
        this.placeholderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // With no own dirty bits, pending work may still remain in the included placeholder
        // binding.
        return this.placeholderBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        var valueSet = true;
        // Variable id 1 is the only one handled; any other id returns false, and a non-null value
        // of another type throws ClassCastException at the cast.
        if (1 == variableId) {
            this.setViewModel((EmbedIframeTopicItem) variable);
        } else {
            valueSet = false;
        }

        return valueSet;
    }

    public void  setViewModel(EmbedIframeTopicItem viewModel) {

        // Slot 2 observes the item itself, so its own change notifications later set bit 4 through
        // onChangeViewModel.
        updateRegistration(2, viewModel);
        this.profile = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        // Tells listeners of this binding that variable 1 changed, then schedules executeBindings.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateRegistration: 0 placeholder view model, 1
        // tracking-flags boolean, 2 item; returning true makes the base class schedule a rebind.
        if (localFieldId == 0) {
            return onChangeItem((NoConsentPlaceholderViewModel) object, fieldId);
        } else if (localFieldId == 1) {
            return onChangeIsLoading((ObservableBoolean) object, fieldId);
        } else if (localFieldId == 2) {
            return onChangeViewModel((EmbedIframeTopicItem) object, fieldId);
        } else {
            return false;
        }
    }

    private boolean onChangeItem(NoConsentPlaceholderViewModel item, int fieldId) {
        // Only field id 0 marks the binding dirty; notifications for any other field id are
        // ignored, here and in the two handlers below.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeIsLoading(ObservableBoolean isLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel(EmbedIframeTopicItem viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is copied and cleared under the lock, so changes arriving during this pass
            // set fresh bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EmbedIframeTopicItem embedIframeTopicItem = this.profile;
        NoConsentPlaceholderViewModel noConsentPlaceholderViewModel;
        java.lang.String html;
        int noConsentViewVisibility;
        int webViewVisibility;
        ContentBoxItemViewModel.ContentSource contentBoxStyle;

        // Mask 15 is any dirty bit; with none, every output keeps a neutral value and all apply
        // steps below are skipped.
        if ((dirtyFlags & 15L) != 0L) {
            // Mask 12 (item or full invalidation) gates the HTML and content box style; with a
            // null item both stay null and loadHtml still runs with them.
            if ((dirtyFlags & 12L) != 0L && embedIframeTopicItem != null) {
                html = embedIframeTopicItem.getHtml();
                contentBoxStyle = embedIframeTopicItem.getContentBoxStyle();
            } else {
                html = null;
                contentBoxStyle = null;
            }

            // Mask 13 adds bit 1, so a replaced placeholder view model is re-read and slot 0 is
            // moved to observe it instead of the previous one.
            if ((dirtyFlags & 13L) != 0L) {
                if (embedIframeTopicItem != null) {
                    noConsentPlaceholderViewModel = embedIframeTopicItem.getViewModel();
                } else {
                    noConsentPlaceholderViewModel = null;
                }
                updateRegistration(0, noConsentPlaceholderViewModel);
            } else {
                noConsentPlaceholderViewModel = null;
            }

            // Mask 14 adds bit 2. Example: when only the tracking flag changes, dirtyFlags is 2; 2
            // & 12 and 2 & 13 are 0 while 2 & 14 is 2, so only visibility is recomputed and the
            // HTML is not reloaded.
            long dirtyFlagsDerivedForVisibility = dirtyFlags & 14L;
            if (dirtyFlagsDerivedForVisibility != 0L) {
                ObservableBoolean consentObservable;
                if (embedIframeTopicItem != null) {
                    consentObservable = embedIframeTopicItem.getTrackingFlags();
                } else {
                    consentObservable = null;
                }
                // Observing the boolean in slot 1 makes a later consent change set bit 2 and rerun
                // this pass.
                updateRegistration(1, consentObservable);
                // A missing item or observable counts as no consent.
                boolean consentGiven = false;
                if (consentObservable != null) {
                    consentGiven = consentObservable.get();
                }

                dirtyFlags |= consentGiven ? ((1L << 5) | (1L << 7)) : ((1L << 4) | (1L << 6));

                // the placeholder is shown instead of the web view until consent is given
                noConsentViewVisibility = consentGiven ? View.GONE : View.VISIBLE;
                webViewVisibility = consentGiven ? View.VISIBLE : View.GONE;
            } else {
                // These defaults never reach a view, since the visibility step below checks the
                // same mask 14.
                noConsentViewVisibility = 0;
                webViewVisibility = 0;
            }
        } else {
            noConsentViewVisibility = 0;
            html = null;
            contentBoxStyle = null;
            noConsentPlaceholderViewModel = null;
            webViewVisibility = 0;
        }

        // Each apply step uses the same mask as the values it applies, so a view is only touched
        // when its inputs may have changed.
        if ((dirtyFlags & 14L) != 0L) {
            this.placeholderBinding.getRoot().setVisibility(noConsentViewVisibility);
            this.mboundView1.setVisibility(webViewVisibility);
        }

        if ((dirtyFlags & 13L) != 0L) {
            this.placeholderBinding.setViewModel(noConsentPlaceholderViewModel);
        }
        
        if ((dirtyFlags & 12L) != 0L) {
            ViewExtensionsKt.loadHtml(mboundView1, html, true, false, contentBoxStyle);
        }
        
        // Runs the placeholder binding's pending work within this pass, including the view model
        // set just above.
        executeBindingsOn(placeholderBinding);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        // The included binding gets the same owner so its observers follow the same lifecycle.
        super.setLifecycleOwner(owner);
        this.placeholderBinding.setLifecycleOwner(owner);
    }

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = new IncludedLayouts(3);
        // Layout index 0, the root, includes the placeholder layout whose binding lands in slot 2
        // of the mapped array.
        INCLUDES.setIncludes(0, new String[]{"item_no_consent_placeholder"}, new int[]{2}, new int[]{R.layout.item_no_consent_placeholder});
        VIEWS_WITH_IDS = null;
    }
}
