/*
 * Shows a bottom sheet dialog with the info-message layout and the app's bottom sheet theme, and
 * dismisses it when the OK button is tapped. The binding is created in onCreateView and then used
 * in onViewCreated.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evravo.chatai.aichatbot.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.ItemInfoMessageBinding

class ChatBottomSheet : BottomSheetDialogFragment() {
    companion object

    private var _binding: ItemInfoMessageBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ItemInfoMessageBinding.inflate(inflater, container, false)

        return binding.root
    }
    override fun getTheme() = R.style.AppBottomSheetDialogTheme
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnOk.setOnClickListener {
            dismiss()
        }
    }
}
