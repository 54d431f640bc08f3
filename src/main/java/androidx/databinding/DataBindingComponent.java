package androidx.databinding;

/**
 * The data binding compiler's component interface. The app's binding adapters are all static, so
 * it declares no getters.
 */
public interface DataBindingComponent {
}
