package androidx.databinding;

// Made by the data binding compiler in a normal build; this app's bindings use no component getters.
public interface DataBindingComponent {
}
