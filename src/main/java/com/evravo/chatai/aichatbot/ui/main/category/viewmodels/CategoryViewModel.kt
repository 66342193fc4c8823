/*
 * Builds a fixed list of prompt categories from string resources and publishes it through
 * categoryState as a success result. Nothing is fetched. No value appears until onGetCategoryList
 * is called with a Context.
 */
package com.evravo.chatai.aichatbot.ui.main.category.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.api.ApiResult
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.main.category.model.CategoryDataModel

class CategoryViewModel : ViewModel() {

    /**
     * Backing store for categoryState, and only this class writes to it.
     */
    private val categories = MutableLiveData<ApiResult<List<CategoryDataModel>>>()
    private val categoryUpdates = MutableLiveData<ApiResult<List<CategoryDataModel>>>()

    val categoryState: LiveData<ApiResult<List<CategoryDataModel>>>
        get() = categories

    /**
     * The categories and items that CategoryItemDetailsActivity builds a form for. An item's id is
     * its position in the category, which is what the details screen reads as "categoryItemId".
     */
    fun onGetCategoryList(context: Context) {
        // Pairs each category title resource with its item title resources. List order fixes every
        // id, so inserting or reordering an entry shifts the ids of all entries after it. The
        // improve title is listed under both content and email, and the two are told apart only by
        // categoryId.
        val data = listOf(
            R.string.content to listOf(R.string.paragraph_title, R.string.summarize_title, R.string.improve_title, R.string.translate_title),
            R.string.artist to listOf(R.string.lyrics_title, R.string.poem_title, R.string.story_title, R.string.short_movie_title),
            R.string.business to listOf(R.string.name_generator_title, R.string.slogan_title, R.string.advertisements_title, R.string.job_post_title),
            R.string.personal to listOf(R.string.birthday_title, R.string.apology_title, R.string.invitation_title, R.string.pick_up_line_title),
            R.string.email to listOf(R.string.email_title, R.string.write_email_subject_title, R.string.improve_title),
            R.string.social to listOf(R.string.tweet_title, R.string.turn_into_tweet_title, R.string.linkedin_post_title, R.string.instagram_caption_title),
            R.string.code to listOf(R.string.write_code_title, R.string.explain_code_title),
            R.string.food to listOf(R.string.recipe_title, R.string.diet_plan_title),
            R.string.entertainment to listOf(R.string.movie_to_emoji_title, R.string.tell_joke_title, R.string.complete_sentence_title, R.string.create_conversation_title),
        )
        // Ids are list indexes. For example, code sits at index 6, so its explain-code item gets
        // id 1 and categoryId 6. Each item's description is its category's title, and every icon
        // is the launcher icon.
        val list = data.mapIndexed { categoryId, (title, items) ->
            CategoryDataModel(
                id = categoryId,
                title = context.getString(title),
                icon = R.mipmap.ic_launcher,
                dataList = items.mapIndexed { itemId, itemTitle ->
                    CategoryDataModel.Item(
                        id = itemId,
                        title = context.getString(itemTitle),
                        description = context.getString(title),
                        icon = R.mipmap.ic_launcher,
                        categoryId = categoryId
                    )
                }
            )
        }
        // Setting value must happen on the main thread. The whole list replaces any earlier
        // result.
        categories.value = ApiResult.SuccessResult(list)
    }
}
