/*
 * Turns a layout resource id and its inflated root view into the matching data-binding object. A
 * static table gives each known layout an internal number from 1 to 32. The single-view
 * getDataBinder looks that number up, checks that the root view's tag equals the exact string
 * expected for that layout, and then builds the binding class for that case. An unknown layout
 * gives null, and collectDependencies adds one more mapper from the androidx base adapters
 * package. The multi-view overload never builds a binding; it either returns null or throws.
 */
package com.evravo.chatai.aichatbot;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityAdsBannerBinding;
import app.binding.ActivityContentDetailBindingImpl;
import app.binding.FragmentCategoryDetailBindingImpl;
import app.binding.ActivityChatBindingImpl;
import app.binding.ActivityHistoryDetailsBindingImpl;
import app.binding.ActivityIntroBindingImpl;
import app.binding.ActivityMainBindingImpl;
import app.binding.ActivityProfileBindingImpl;
import app.binding.ActivitySplashBindingImpl;
import app.binding.AdContainerBindingImpl;
import app.binding.BsdInAppPurchaseBindingImpl;
import app.binding.ChatAskMeBinding;
import app.binding.FragmentAssistanceBindingImpl;
import app.binding.FragmentCategoryBinding;
import app.binding.FragmentHistoryBinding;
import app.binding.FragmentHomeBindingImpl;
import app.binding.FragmentInfoBindingImpl;
import app.binding.FragmentSettingsBindingImpl;
import app.binding.HeaderChatFragmentBindingImpl;
import app.binding.HeaderMainBindingImpl;
import app.binding.ItemInfoMessageBindingImpl;
import app.binding.CategoryListBindingImpl;
import app.binding.CategoryItemBindingImpl;
import app.binding.CategoryNameBindingImpl;
import app.binding.ListItemChatMessageReceivedBinding;
import app.binding.ListItemChatMessageSentBinding;
import app.binding.ListItemHistoryBinding;
import app.binding.ListItemHistoryMessageReceivedBinding;
import app.binding.ChatItemBindingImpl;
import app.binding.ItemCategoryListBindingImpl;
import app.binding.ListItemIntroBindingImpl;
import app.binding.ItemTextBindingImpl;

/**
 * Holds no instance fields, and every lookup reads the shared static table, so any two instances
 * give the same results.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to internal binding ids.
    private static final SparseIntArray INTERNAL_LAYOUT_IDS = new SparseIntArray(32);

    static {
        // Each internal number here must match a case label in getDataBinder. If one side is
        // renumbered without the other, a layout is sent to the wrong binding constructor or falls
        // to the default branch and yields null. Zero is never used as a number because
        // SparseIntArray.get returns 0 for an absent key, and getDataBinder treats any value of 0
        // or below as unmapped. The initial capacity of 32 equals the number of entries put here.
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_ads_banner, 1);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_category_item_details, 2);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_category_item_details_old, 3);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_chat, 4);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_history_details, 5);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_intro, 6);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_main, 7);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_profile, 8);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_splash, 9);
        INTERNAL_LAYOUT_IDS.put(R.layout.banner_ad, 10);
        INTERNAL_LAYOUT_IDS.put(R.layout.bsd_in_app_purchase, 11);
        INTERNAL_LAYOUT_IDS.put(R.layout.chat_ask_me, 12);
        INTERNAL_LAYOUT_IDS.put(R.layout.fragment_assistance, 13);
        INTERNAL_LAYOUT_IDS.put(R.layout.fragment_category, 14);
        INTERNAL_LAYOUT_IDS.put(R.layout.fragment_history, 15);
        INTERNAL_LAYOUT_IDS.put(R.layout.fragment_home, 16);
        INTERNAL_LAYOUT_IDS.put(R.layout.fragment_info, 17);
        INTERNAL_LAYOUT_IDS.put(R.layout.fragment_profile, 18);
        INTERNAL_LAYOUT_IDS.put(R.layout.header_chat_fragment, 19);
        INTERNAL_LAYOUT_IDS.put(R.layout.header_main, 20);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_info_message, 21);
        INTERNAL_LAYOUT_IDS.put(R.layout.list_item_category, 22);
        INTERNAL_LAYOUT_IDS.put(R.layout.list_item_category_item, 23);
        INTERNAL_LAYOUT_IDS.put(R.layout.list_item_category_name, 24);
        INTERNAL_LAYOUT_IDS.put(R.layout.list_item_chat_message_received, 25);
        INTERNAL_LAYOUT_IDS.put(R.layout.list_item_chat_message_sent, 26);
        INTERNAL_LAYOUT_IDS.put(R.layout.list_item_history, 27);
        INTERNAL_LAYOUT_IDS.put(R.layout.list_item_history_message_received, 28);
        INTERNAL_LAYOUT_IDS.put(R.layout.list_item_history_message_sent, 29);
        INTERNAL_LAYOUT_IDS.put(R.layout.list_item_home, 30);
        INTERNAL_LAYOUT_IDS.put(R.layout.list_item_intro, 31);
        INTERNAL_LAYOUT_IDS.put(R.layout.list_item_question, 32);
    }

    /**
     * Builds a new list on every call, holding one newly created base-adapters mapper. No instance
     * is cached, so repeated calls give separate mapper objects.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Resolves a binding in three steps: map layoutId to an internal number, require a non-null
     * tag on the root view, then match the tag against the single string accepted for that number.
     * For example, R.layout.activity_chat maps to 4, and a tag of "layout/activity_chat_0" yields
     * an ActivityChatBindingImpl. The same layout with any other tag throws
     * IllegalArgumentException, and the message includes the tag that was received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For a layout id that is not in the table, SparseIntArray.get returns its default of 0,
        // which is how unknown layouts are detected.
        int internalId = INTERNAL_LAYOUT_IDS.get(layoutId);
        // The lookup is checked before the view is touched, so an unknown layout with an untagged
        // view gives null instead of the "must have a tag" exception.
        if (internalId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout whose root view has no tag throws a plain RuntimeException. This differs
        // from the IllegalArgumentException thrown later for a tag that is present but wrong.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts exactly one tag. Because the comparison calls equals on the string
        // literal, a tag object that is not a String simply fails to match and reaches the throw,
        // without a ClassCastException.
        switch (internalId) {
            case 1:
                if ("layout/activity_ads_banner_0".equals(tag)) {
                    return new ActivityAdsBannerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_ads_banner is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_category_item_details_0".equals(tag)) {
                    // The binding class name need not follow the layout name:
                    // activity_category_item_details is built as ActivityContentDetailBindingImpl.
                    return new ActivityContentDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_category_item_details is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_category_item_details_old_0".equals(tag)) {
                    // Internal number 3, the layout activity_category_item_details_old, is served
                    // by FragmentCategoryDetailBindingImpl.
                    return new FragmentCategoryDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_category_item_details_old is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_chat_0".equals(tag)) {
                    return new ActivityChatBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
            case 5:
                if ("layout/activity_history_details_0".equals(tag)) {
                    return new ActivityHistoryDetailsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_history_details is invalid. Received: " + tag);
            case 6:
                if ("layout/activity_intro_0".equals(tag)) {
                    return new ActivityIntroBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
            case 7:
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case 8:
                if ("layout/activity_profile_0".equals(tag)) {
                    return new ActivityProfileBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
            case 9:
                if ("layout/activity_splash_0".equals(tag)) {
                    return new ActivitySplashBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            case 10:
                if ("layout/banner_ad_0".equals(tag)) {
                    // The banner_ad layout is bound with AdContainerBindingImpl. Number 1,
                    // activity_ads_banner, uses a separate class.
                    return new AdContainerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for banner_ad is invalid. Received: " + tag);
            case 11:
                if ("layout/bsd_in_app_purchase_0".equals(tag)) {
                    return new BsdInAppPurchaseBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bsd_in_app_purchase is invalid. Received: " + tag);
            case 12:
                if ("layout/chat_ask_me_0".equals(tag)) {
                    return new ChatAskMeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for chat_ask_me is invalid. Received: " + tag);
            case 13:
                if ("layout/fragment_assistance_0".equals(tag)) {
                    return new FragmentAssistanceBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_assistance is invalid. Received: " + tag);
            case 14:
                if ("layout/fragment_category_0".equals(tag)) {
                    return new FragmentCategoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
            case 15:
                if ("layout/fragment_history_0".equals(tag)) {
                    return new FragmentHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
            case 16:
                if ("layout/fragment_home_0".equals(tag)) {
                    return new FragmentHomeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            case 17:
                if ("layout/fragment_info_0".equals(tag)) {
                    return new FragmentInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
            case 18:
                if ("layout/fragment_profile_0".equals(tag)) {
                    // The fragment_profile layout is built as FragmentSettingsBindingImpl. Anyone
                    // looking for the profile fragment's binding should search by this class.
                    return new FragmentSettingsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
            case 19:
                if ("layout/header_chat_fragment_0".equals(tag)) {
                    return new HeaderChatFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for header_chat_fragment is invalid. Received: " + tag);
            case 20:
                if ("layout/header_main_0".equals(tag)) {
                    return new HeaderMainBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for header_main is invalid. Received: " + tag);
            case 21:
                if ("layout/item_info_message_0".equals(tag)) {
                    return new ItemInfoMessageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_info_message is invalid. Received: " + tag);
            case 22:
                if ("layout/list_item_category_0".equals(tag)) {
                    // Numbers 22 to 24 bind the three list_item_category layouts to
                    // CategoryListBindingImpl, CategoryItemBindingImpl and CategoryNameBindingImpl
                    // respectively.
                    return new CategoryListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_category is invalid. Received: " + tag);
            case 23:
                if ("layout/list_item_category_item_0".equals(tag)) {
                    return new CategoryItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_category_item is invalid. Received: " + tag);
            case 24:
                if ("layout/list_item_category_name_0".equals(tag)) {
                    return new CategoryNameBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_category_name is invalid. Received: " + tag);
            case 25:
                if ("layout/list_item_chat_message_received_0".equals(tag)) {
                    return new ListItemChatMessageReceivedBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_chat_message_received is invalid. Received: " + tag);
            case 26:
                if ("layout/list_item_chat_message_sent_0".equals(tag)) {
                    return new ListItemChatMessageSentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_chat_message_sent is invalid. Received: " + tag);
            case 27:
                if ("layout/list_item_history_0".equals(tag)) {
                    return new ListItemHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_history is invalid. Received: " + tag);
            case 28:
                if ("layout/list_item_history_message_received_0".equals(tag)) {
                    return new ListItemHistoryMessageReceivedBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_history_message_received is invalid. Received: " + tag);
            case 29:
                if ("layout/list_item_history_message_sent_0".equals(tag)) {
                    // The sent-message history row is bound with ChatItemBindingImpl, while the
                    // received row at 28 uses ListItemHistoryMessageReceivedBinding.
                    return new ChatItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_history_message_sent is invalid. Received: " + tag);
            case 30:
                if ("layout/list_item_home_0".equals(tag)) {
                    // The list_item_home layout is bound with ItemCategoryListBindingImpl.
                    return new ItemCategoryListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_home is invalid. Received: " + tag);
            case 31:
                if ("layout/list_item_intro_0".equals(tag)) {
                    return new ListItemIntroBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_intro is invalid. Received: " + tag);
            case 32:
                if ("layout/list_item_question_0".equals(tag)) {
                    // The list_item_question layout is bound with ItemTextBindingImpl. This is the
                    // highest number in the table, so a new layout would take 33 both in the
                    // static block and here.
                    return new ItemTextBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_question is invalid. Received: " + tag);
            // Every number in the table, 1 through 32, has a case above. This branch runs only if
            // a table entry is added without a matching case, and it returns null instead of
            // throwing.
            default:
                return null;
        }
    }

    /**
     * The overload for layouts inflated into several root views. Of all the views it inspects only
     * views[0], and no path here constructs a binding: every input either returns null or throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The conditions short-circuit from left to right, so views[0] is read only after the
        // array is known to be non-null and non-empty and the layout is known to be mapped. Null,
        // an empty array or an unmapped layout returns null, and so does a mapped layout whose
        // first view already has a tag.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_IDS.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only for a mapped layout whose first view has no tag. The message matches the
        // single-view overload's, but that overload throws the same exception only when the tag is
        // missing.
        throw new RuntimeException("view must have a tag");
    }
}
