package com.wechat.special.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.cyteto.bdbeauty.R;

public class SelectorImageView extends ImageView implements Checkable {

    private Drawable selectorDrawable;
    /**
     * Runs after the ImageView constructor, so this holds the XML src unless setmDrawable replaces
     * it.
     */
    private Drawable normalDrawable = getDrawable();
    private boolean checked;

    public SelectorImageView(Context context) {
        this(context, null);

    }

    /**
     * Indicates the current checked state of this view.
     *
     * @return true if the view is currently in the checked state; false otherwise.
     */
    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes the checked state of this view.
     *
     * @param checked true to set the state to checked
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * <p>Sets a drawable as the content of this ImageView.</p>
     *
     * @param drawable The drawable to set
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    /**
     * Only stores the drawable; call toggle() or setCheckedAndToggle() to show it.
     */
    public void setmDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
    }

    /**
     * Only stores the drawable. A null value makes toggle() clear the image while checked.
     */
    public void setmSelectorDrawable(Drawable selectorDrawable) {
        this.selectorDrawable = selectorDrawable;
    }

    /**
     * <p>Shows the selector drawable when checked, the normal drawable otherwise.</p>
     */
    @Override
    public void toggle() {
        // Does not invert the flag. It only shows the drawable matching the current state.
        if (isChecked()) {
            setImageDrawable(selectorDrawable);
        } else {
            setImageDrawable(normalDrawable);
        }

    }

    /**
     * The order matters because toggle() reads the flag just set.
     */
    public void setCheckedAndToggle(boolean checked) {
        setChecked(checked);
        toggle();
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }


    public SelectorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorImageView);
        selectorDrawable = typedArray.getDrawable(R.styleable.SelectorImageView_selector_src);
        checked = typedArray.getBoolean(R.styleable.SelectorImageView_checked, false);
        setChecked(checked);

        // Without selector_src, a view declared checked keeps its normal src.
        if (selectorDrawable != null && checked) {
            setImageDrawable(selectorDrawable);
        }

        typedArray.recycle();
    }
}
