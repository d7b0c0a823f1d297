package android.databinding;

/**
 * The component interface that the data-binding compiler generates. The app declares no binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
