package androidx.databinding;

/**
 * The component handed to bindings and binding adapters. The data-binding compiler normally
 * generates it per app; the app's layouts use no instance binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
