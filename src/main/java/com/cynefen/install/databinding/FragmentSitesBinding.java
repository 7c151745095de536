/*
 * Holds the four views of the fragment_sites layout and the SitesViewModel they show. Its static
 * factories inflate that layout or bind an existing view of it, using the default binding
 * component when none is given. Subclasses supply setViewModel and the code that writes values
 * into the views.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.install.R;
import com.cynefen.install.viewmodels.SitesViewModel;

public abstract class FragmentSitesBinding extends ViewDataBinding {

    @NonNull
    public final TextView emptyView;
    @NonNull
    public final ConstraintLayout layoutSites;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final RecyclerView rvSites;
    /**
     * Set by the subclass's setViewModel and returned by getViewModel; it is null until a view
     * model is set.
     */
    @Bindable
    protected SitesViewModel mViewModel;

    protected FragmentSitesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView emptyView, ConstraintLayout layoutSites, ContentLoadingProgressBar progressBar,
        RecyclerView rvSites) {
        // _localFieldCount is the number of observed objects the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.layoutSites = layoutSites;
        this.progressBar = progressBar;
        this.rvSites = rvSites;
    }

    public abstract void setViewModel(@Nullable SitesViewModel viewModel);

    @Nullable
    public SitesViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_sites under root, attaching it only when attachToRoot is
        // true, and returns the binding made for it.
        return ViewDataBinding.<FragmentSitesBinding>inflateInternal(inflater, R.layout.fragment_sites, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent the layout is inflated detached, so the caller must add the root view
        // itself.
        return ViewDataBinding.<FragmentSitesBinding>inflateInternal(inflater, R.layout.fragment_sites, null, false, component);
    }

    public static FragmentSitesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSitesBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of fragment_sites; the layout id passed here selects the
        // binding type, which the cast relies on.
        return (FragmentSitesBinding)bind(component, view, R.layout.fragment_sites);
    }
}
