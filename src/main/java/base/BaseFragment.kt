/*
 * Base for fragments backed by a view binding: _binding lives from onCreateView to onDestroyView,
 * and reading binding outside that span throws. Subclasses supply inflateBinding and setupViews
 * and may override observeData, fetchData or the reflective getViewModel.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A fragment whose view is a binding: inflateBinding makes it, then setupViews, observeData and
 * fetchData run once the view exists.
 */
abstract class BaseFragment<VM : ViewModel, VB : ViewBinding> : Fragment() {
    private var _binding: VB? = null
    val binding: VB get() = _binding!!

    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    protected abstract fun setupViews()

    open fun fetchData() {}

    open fun observeData() {}

    /** The view model of the type this fragment is declared with. */
    @Suppress("UNCHECKED_CAST")
    open fun getViewModel(): VM {
        var type = javaClass.genericSuperclass
        // Walks up the superclasses until one carries type arguments, so a subclass of a subclass
        // still finds the VM it declares; argument 0 is VM.
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        return ViewModelProvider(this)[type.actualTypeArguments[0] as Class<VM>]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeData()
        fetchData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment drops the destroyed view tree; binding throws until the next
        // onCreateView.
        _binding = null
    }
}
