/*
 * Finds the loading dialog's root and title view, and after that has nothing to observe or set.
 * One flag bit marks a pending pass. The constructor sets it through invalidateAll and
 * executeBindings only clears it, so hasPendingBindings is true from construction until that first
 * pass. setVariable returns true for any id without storing anything, and onFieldChange always
 * returns false.
 */
package com.cynefen.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;

public class DialogLoadingBindingImpl extends DialogLoadingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The title has an id and no binding, so it is found through this table at index 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 1);
  }

  @NonNull
  private final ViewGroup mboundView0;

  private long mDirtyFlags = -1L;

  public DialogLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array has 2 slots, the root at index 0 and the title, and the private constructor casts
    // both.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private DialogLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    // No observed fields: the layout has no variables.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ViewGroup) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this binding uses.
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
    // No field is ever registered, so no change can call for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to bind; clearing the flags ends the pending state.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
