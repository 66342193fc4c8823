/*
 * Exposes typed views of the activity_intro layout: a ViewPager2, a dots indicator, a bar
 * container, a progress bar and a next image. The inflate overloads create the layout without a
 * parent. The Impl subclass finds the views and passes them to the protected constructor, which
 * only stores them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evravo.chatai.aichatbot.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public abstract class ActivityIntroBinding extends ViewDataBinding {

    public final AppCompatImageView ivNext;

    public final RelativeLayout rootLayout;

    public final DotsIndicator dotsIndicator;

    public final LinearLayout layoutBars;

    public final ProgressBar progressBar;

    public final ViewPager2 viewPager;

    /**
     * The views arrive already found, so this constructor only records them; the final fields keep
     * those references for the binding's lifetime.
     */
    protected ActivityIntroBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatImageView ivNext,
            final RelativeLayout rootLayout, final DotsIndicator dotsIndicator,
            final LinearLayout layoutBars, final ProgressBar progressBar,
            final ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNext = ivNext;
        this.rootLayout = rootLayout;
        this.dotsIndicator = dotsIndicator;
        this.layoutBars = layoutBars;
        this.progressBar = progressBar;
        this.viewPager = viewPager;
    }

    /**
     * Uses the default component; the returned root is not attached to any parent.
     */
    public static ActivityIntroBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The one-argument overload routes through here; this form lets a specific component be
     * supplied.
     */
    @Deprecated
    public static ActivityIntroBinding inflate(final LayoutInflater inflater,
            final Object component) {
        return ViewDataBinding.inflateInternal(inflater,R.layout.activity_intro, null,false, component);
    }

}
