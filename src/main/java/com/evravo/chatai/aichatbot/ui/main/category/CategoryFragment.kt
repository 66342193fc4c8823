/*
 * Connects the Category tab to its view model in the order BaseFragment calls the hooks.
 * setupViews attaches the list, observeData sends each successful result to the adapter, and then
 * fetchData asks the view model to load, so the observer exists before loading starts. Item clicks
 * come back through the adapter's listener and open the details screen.
 */
package com.evravo.chatai.aichatbot.ui.main.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.CategoryAdapter
import app.binding.FragmentCategoryBinding
import app.network.api.ApiResult
import app.util.startActivityWithExtras
import base.BaseFragment
import com.evravo.chatai.aichatbot.ui.main.category.model.CategoryDataModel
import com.evravo.chatai.aichatbot.ui.main.category.viewmodels.CategoryViewModel

/**
 * The Category tab: lists CategoryViewModel's categories; an item opens its prompt form in
 * CategoryItemDetailsActivity with the extras that screen reads.
 */
class CategoryFragment : BaseFragment<CategoryViewModel, FragmentCategoryBinding>(),
    CategoryAdapter.ItemClickListener {
    private val categoryViewModel: CategoryViewModel by viewModels()
    private val adapter by lazy { CategoryAdapter(this@CategoryFragment) }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCategoryBinding {
        return FragmentCategoryBinding.inflate(inflater, container, false)
    }

    /**
     * Returns the viewModels() instance, which skips BaseFragment's reflective lookup.
     */
    override fun getViewModel(): CategoryViewModel {
        return categoryViewModel
    }

    override fun fetchData() {
        super.fetchData()
        getViewModel().onGetCategoryList(requireContext())
    }

    override fun observeData() {
        // Results other than success are ignored, and so is a null value, so the list keeps its
        // last contents.
        getViewModel().categoryState.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.SuccessResult) {
                result.value?.let { adapter.submitList(it) }
            }
        }
    }

    override fun setupViews() {
        binding.rcvList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CategoryFragment.adapter
        }
    }

    override fun onItemClick(category: CategoryDataModel, item: CategoryDataModel.Item) {
        // These keys must match the ones CategoryItemDetailsActivity reads; item.description
        // travels under categoryItemDeception.
        val bundle = bundleOf(
            "categoryTitle" to category.title,
            "categoryItemId" to item.id,
            "categoryItemLogo" to item.icon,
            "categoryItemTitle" to item.title,
            "categoryItemDeception" to item.description
        )
        requireActivity().startActivityWithExtras(CategoryItemDetailsActivity::class.java, bundle)
    }
}
