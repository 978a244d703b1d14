// Stand-in for the data-binding runtime's android.databinding.DataBindingComponent. The generated
// component lists the binding adapters that have instance methods; this project has none, so it
// holds nothing.
package android.databinding;

public interface DataBindingComponent {
}
