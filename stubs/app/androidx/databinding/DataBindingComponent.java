// A replacement for androidx.databinding's runtime, written from its callers.
package androidx.databinding;

/**
 * Supplies instance binding adapters to generated bindings. The app's layouts use only static
 * adapters, so it declares none.
 */
public interface DataBindingComponent {
}
