/*
 * Implements the root binding for a layout with nothing to observe. The constructor maps the
 * single tagged view into frgContainer. executeBindings only clears the dirty flag, because no
 * view depends on data.
 */
package com.cynefen.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public class FragmentRootBindingImpl extends FragmentRootBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * 0x1 is the only flag ever set. invalidateAll sets it, so hasPendingBindings reports true until
   * one executeBindings pass clears it.
   */
  private long mDirtyFlags = -1L;

  public FragmentRootBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects one view, the container at index 0. The super call below passes zero
    // observable slots because nothing is registered.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FragmentRootBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FragmentContainerView) bindings[0]
        );
    // Clears the mapping tag now that the container is held in a field.
    this.frgContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No slots are ever registered, so no field change needs handling.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole pass; there are no views to update.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
